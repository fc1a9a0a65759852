/*
 * Looks up the app's own package through the package manager of the application instance and
 * returns its versionName, or "" when the package isn't found.
 */
package com.garrebex.passerby.commerce.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garrebex.passerby.commerce.PasserbyApplication;

public class PackageUtil {

    /**
     * 当前版本名
     */
    public static String getVersion() {
        Context context = PasserbyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
