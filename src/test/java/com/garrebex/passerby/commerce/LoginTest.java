/*
 * Exercises the login screen against the partner server. A good login saves the token, shop title
 * and login flag and starts the main screen with the password. A wrong password shows the server's
 * message, bad input is refused before any request, and the sign parameters are sorted.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrebex.passerby.commerce.ui.login.LoginActivity;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends WithServer {

    @Test
    public void signedLoginSavesThePartnerAndOpensMain() throws Exception {
        Intent main = login("shop01", "abc123");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The password typed at login reaches the main screen as "oldpass", which MainTest shows
        // being passed on to the change-password screen.
        assertEquals("abc123", main.getStringExtra("oldpass"));
        assertEquals(36, SharedPreferencesUtil.getString("token", "").length());
        assertEquals("街角咖啡", SharedPreferencesUtil.getString("title", ""));
        assertTrue(SharedPreferencesUtil.getBoolean("islogin", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.user_name, "shop01");
        type(login, R.id.user_password, "abc1234");
        click(login, R.id.btn_login);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after a refused login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // In order: empty account, empty password, then the format rule with five characters, an
        // underscore and 19 characters.
        assertEquals("请输入账号", attempt(login, "", "abc123"));
        assertEquals("请输入密码", attempt(login, "shop01", ""));
        assertEquals("密码必须是6-18位字母或数字", attempt(login, "shop01", "abc12"));
        assertEquals("密码必须是6-18位字母或数字", attempt(login, "shop01", "abc_123"));
        assertEquals("密码必须是6-18位字母或数字", attempt(login, "shop01", "abcdefghij123456789"));
    }

    @Test
    public void signPairsAreSortedIgnoringCase() {
        // Pairs are ordered by name ignoring case, so "a" comes before "B" even though "B" sorts
        // first in plain ASCII, and both come before "pass".
        assertEquals("a=1&B=2&pass=x", LoginActivity.sortParams("pass=x&B=2&a=1"));
    }

    /**
     * No wait is needed because these checks toast on the click itself, before any request.
     */
    private static String attempt(LoginActivity login, String user, String pass) {
        type(login, R.id.user_name, user);
        type(login, R.id.user_password, pass);
        click(login, R.id.btn_login);
        return ShadowToast.getTextOfLatestToast();
    }
}
