/*
 * Keeps one shared list of activities. exitClient finishes every one that isn't already finishing,
 * then empties the list so it can be filled again.
 */
package com.garrebex.passerby.commerce.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，退出登录时统一关闭
 */
public class ActivityCollectUtil {

    public static List<Activity> activityList = new ArrayList<Activity>();

    public static void exitClient(Context context) {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
