/*
 * Covers the main screen: its title and coupon-list page built from the saved token, the
 * first-login dialog, the menu popup's password-change and logout paths, and back navigation with
 * its exit animations. State is set either straight through preferences or by logging in through
 * WithServer. Dialogs are read as ShadowDialog's latest, so each helper opens exactly one before
 * returning it.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garrebex.passerby.commerce.ui.login.LoginActivity;
import com.garrebex.passerby.commerce.ui.main.ChangePasswordActivity;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends WithServer {

    /**
     * Address of the list page; the saved token is appended at its end.
     */
    private static final String LIST = "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=coupon&act=list&token=";

    @Test
    public void mainPageShowsTitleAndLoadsTheCouponListOnEachResume() {
        SharedPreferencesUtil.saveString("token", "t1");
        SharedPreferencesUtil.saveString("title", "街角咖啡");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("街角咖啡", ((TextView) main.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_qrcode).getVisibility());
        WebView webView = main.findViewById(R.id.webView);
        // The WebView loads the list with the token saved when the screen was created.
        assertEquals(LIST + "t1", shadowOf(webView).getLastLoadedUrl());
        // With the islogin flag unset, no first-login dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        // After the token changes, a pause and resume reloads the list with "t2", so the page
        // follows the saved token on every resume.
        SharedPreferencesUtil.saveString("token", "t2");
        controller.pause().resume();
        assertEquals(LIST + "t2", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void firstLoginDialogLeadsToChangePasswordOrCloses() {
        Dialog dialog = firstLoginDialog();
        dialog.findViewById(R.id.change_pass).performClick();
        assertFalse(dialog.isShowing());
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("abc123", change.getStringExtra("oldpass"));
        // Choosing to change the password also clears the islogin flag.
        assertFalse(SharedPreferencesUtil.getBoolean("islogin", true));

        // Cancel and the area outside the dialog (out_view) each only close it; the check after
        // them shows no screen was started.
        dialog = firstLoginDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog = firstLoginDialog();
        dialog.findViewById(R.id.out_view).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuVerifiesTheOldPasswordBeforeChangingIt() throws Exception {
        // login returns the intent that started main, so this main gets the same "oldpass" extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login("shop01", "abc123")).setup().get();
        click(main, R.id.iv_menu_btn);
        // The popup is reached through MainActivity's popupWindow field.
        assertTrue(main.popupWindow.isShowing());
        main.popupWindow.getContentView().findViewById(R.id.action_change_password).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        // Picking an action closes the popup before the verify dialog is used.
        assertFalse(main.popupWindow.isShowing());

        verify.findViewById(R.id.btn_ok).performClick();
        // An empty entry is refused locally, with no request.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.password)).setText("wrong1");
        verify.findViewById(R.id.btn_ok).performClick();
        // A wrong old password is checked by the server, and its message is toasted.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.password)).setText("abc123");
        verify.findViewById(R.id.btn_ok).performClick();
        // The right password closes the dialog and opens the change screen with the verified
        // password as "oldpass".
        await(() -> !verify.isShowing());
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("abc123", change.getStringExtra("oldpass"));
        // No captured log message contains the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("abc123")));
    }

    @Test
    public void logoutAsksThenFinishesEveryScreenAndClearsTheLogin() {
        SharedPreferencesUtil.saveString("token", "t1");
        // A second open screen checks that logout finishes screens other than main.
        ChangePasswordActivity other = Robolectric.setupActivity(ChangePasswordActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog alert = exitDialog(main);
        assertEquals("退出登录", ((TextView) alert.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("确定要退出当前账号吗?", ((TextView) alert.findViewById(R.id.msg_txt)).getText().toString());
        // The negative button only closes the dialog; the token stays saved.
        alert.findViewById(R.id.negative_btn).performClick();
        assertFalse(alert.isShowing());
        assertFalse(main.isFinishing());
        assertEquals("t1", SharedPreferencesUtil.getString("token", null));

        alert = exitDialog(main);
        alert.findViewById(R.id.positive_btn).performClick();
        assertTrue(main.isFinishing() && other.isFinishing());
        // The null default comes back only when the key is gone, so the token was removed.
        assertNull(SharedPreferencesUtil.getString("token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyAndTitleBarBackLeaveWithTheExitTransition() {
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        // A fragment is pushed onto the back stack so that the first back press has something to
        // pop.
        change.getSupportFragmentManager().beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
        change.getSupportFragmentManager().executePendingTransactions();
        // The first back press only pops the fragment and leaves the screen open.
        change.onBackPressed();
        assertEquals(0, change.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(change.isFinishing());
        // With an empty back stack, the back key finishes the screen using the pop_left_in and
        // pop_right_out transition.
        change.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(change.isFinishing());
        assertEquals(R.anim.pop_left_in, shadowOf(change).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.pop_right_out, shadowOf(change).getPendingTransitionExitAnimationResourceId());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The title-bar back button on login also finishes the screen with the pop_right_out exit.
        click(login, R.id.iv_menu_btn);
        assertTrue(login.isFinishing());
        assertEquals(R.anim.pop_right_out, shadowOf(login).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Sets islogin and builds a new main with "oldpass", returning the dialog it shows on
     * creation; each call starts a fresh main.
     */
    private Dialog firstLoginDialog() {
        SharedPreferencesUtil.saveBoolean("islogin", true);
        Intent intent = new Intent(app, MainActivity.class).putExtra("oldpass", "abc123");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the menu, picks logout and returns the confirmation dialog.
     */
    private static Dialog exitDialog(MainActivity main) {
        click(main, R.id.iv_menu_btn);
        main.popupWindow.getContentView().findViewById(R.id.action_exit).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
