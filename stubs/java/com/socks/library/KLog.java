/*
 * Stand-in for the KLog logger library, which no registry serves: only the members the app calls.
 * It hands each line on to android.util.Log, JSON pretty-printed, and logs nothing after init(false).
 */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static final String TAG = "KLog";
    private static boolean enabled = true;

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    /**
     * The library prefixes each message with the caller's file, line and method; this passes msg
     * through bare.
     */
    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void json(String json) {
        if (!enabled) {
            return;
        }
        try {
            String trimmed = json.trim();
            Log.d(TAG, trimmed.startsWith("[") ? new JSONArray(trimmed).toString(4) : new JSONObject(trimmed).toString(4));
        } catch (JSONException e) {
            Log.e(TAG, "invalid json: " + json);
        }
    }
}
