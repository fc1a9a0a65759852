/*
 * Stand-in for the analytics service's MobclickAgent: the service can't be had here and the served
 * library lacks updateOnlineConfig. Only the members the app calls; it records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * Empty here; the real agent starts session timing.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
