/*
 * Shows msg as a short toast through the application context, so callers without an Activity can
 * use it.
 */
package com.garrebex.passerby.commerce.util;

import android.widget.Toast;

import com.garrebex.passerby.commerce.PasserbyApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(PasserbyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
