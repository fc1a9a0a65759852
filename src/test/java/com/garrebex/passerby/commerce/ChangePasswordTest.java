/*
 * Drives the change-password screen against the partner server from WithServer. Each case opens
 * the screen with the old password in the "oldpass" extra, types the two new-password fields,
 * clicks OK and reads the toast that follows. The cases cover a successful change that replaces
 * the saved token, the local and server checks in order, the help-mail and title-bar back buttons,
 * and the offline error page with its reload.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrebex.passerby.commerce.ui.main.ChangePasswordActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ChangePasswordTest extends WithServer {

    @Test
    public void newPasswordIsSavedAndItsTokenReplacesTheOldOne() throws Exception {
        login("shop01", "abc123");
        // The token saved by login, kept to show that the change replaces it.
        String oldToken = SharedPreferencesUtil.getString("token", "");
        ChangePasswordActivity change = open("abc123");
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals("修改成功", attempt(change, "new456", "new456"));
        assertTrue(change.isFinishing());
        String newToken = SharedPreferencesUtil.getString("token", "");
        assertNotEquals(oldToken, newToken);
        // The new token has the same 36-character length that LoginTest expects from a login.
        assertEquals(36, newToken.length());
    }

    @Test
    public void passwordsAreCheckedHereAndOnTheServer() throws Exception {
        login("shop01", "abc123");
        // Opening with "wrong1" as the old password lets each local check fail first; only the
        // last attempt, which passes them all, reaches the server and is refused.
        ChangePasswordActivity change = open("wrong1");
        // Each attempt breaks one rule: an empty field, a five-character confirmation ("new45"),
        // two different entries, and finally the server's old-password check.
        assertEquals("密码不能为空", attempt(change, "", "new456"));
        assertEquals("密码必须是6-18位字母或数字", attempt(change, "new456", "new45"));
        assertEquals("两次输入密码不一致", attempt(change, "new456", "new457"));
        assertEquals("原密码错误", attempt(change, "new456", "new456"));
        // No failure closes the screen.
        assertFalse(change.isFinishing());
    }

    @Test
    public void helpMailsSupportAndTheTitleBarGoesBack() {
        ChangePasswordActivity change = open("abc123");
        click(change, R.id.email_helper);
        Intent mail = shadowOf(change).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The help button starts a mail compose intent rather than a screen of the app.
        assertEquals("mailto:support@commerce.example", mail.getDataString());
        click(change, R.id.iv_menu_btn);
        assertTrue(change.isFinishing());
    }

    @Test
    public void offlinePageShowsErrorAndReloadShowsContentOnceOnline() {
        // Going offline is simulated by removing the active network; the original info is kept so
        // it can be restored before the second reload.
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        ChangePasswordActivity change = open("abc123");
        MultiStateView states = change.findViewById(R.id.multiStateView);
        // With no network the screen opens on its error view.
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_ERROR).getVisibility());

        // A reload while still offline ends on the error view again.
        reload(states);
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_ERROR).getVisibility());
        connectivity.setActiveNetworkInfo(online);
        reload(states);
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_CONTENT).getVisibility());
        assertEquals(View.GONE, states.getView(MultiStateView.VIEW_STATE_ERROR).getVisibility());
    }

    /**
     * Clicks reload and checks that the loading view is still shown after 2.9 seconds of
     * main-looper time. It then runs 100 ms more, so whatever the reload scheduled by the 3-second
     * mark has run before the caller checks the result.
     */
    private static void reload(MultiStateView states) {
        states.findViewById(R.id.layout_reload).performClick();
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_LOADING).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, states.getView(MultiStateView.VIEW_STATE_LOADING).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The intent carries the old password as "oldpass"; setup runs create, start and resume.
     */
    private ChangePasswordActivity open(String oldpass) {
        Intent intent = new Intent(app, ChangePasswordActivity.class).putExtra("oldpass", oldpass);
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /**
     * Resetting ShadowToast clears the latest toast, so the wait below ends on this attempt's
     * toast and not on an earlier one.
     */
    private static String attempt(ChangePasswordActivity change, String pass, String again) throws Exception {
        ShadowToast.reset();
        type(change, R.id.password_tv, pass);
        type(change, R.id.password_again_tv, again);
        click(change, R.id.btn_ok);
        // Local checks toast at once; the server check needs looper runs until its response is
        // handled.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
