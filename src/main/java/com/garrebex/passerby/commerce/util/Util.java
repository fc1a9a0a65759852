/*
 * UI helpers: one hides the soft keyboard of the focused view and one checks the password format.
 */
package com.garrebex.passerby.commerce.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Util {

    /**
     * 隐藏当前页面获得焦点控件的软键盘
     */
    public static void hideKeyboard(Context context) {
        // Only an Activity has a current focus; any other context, or an Activity with no focused
        // view, leaves the keyboard as it is.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 密码必须是6-18位字母或数字
     */
    public static boolean checkPassword(String password) {
        // The whole string must match: "abc123" passes, while "abc12" (five characters), "abc_123"
        // (underscore) and a 19-character string fail. A null password throws
        // NullPointerException.
        return password.matches("[A-Za-z0-9]{6,18}");
    }
}
