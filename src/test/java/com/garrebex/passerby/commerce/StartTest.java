/*
 * Checks what app start sets up and where the launcher goes next. Application start fills
 * Constants and GloableParams, and DataConfig.init can be run again to pick up new telephony
 * values. The launcher stays on its splash for about two seconds, then opens login on the first
 * run and afterwards follows the islogin flag.
 */
package com.garrebex.passerby.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrebex.passerby.commerce.common.Constants;
import com.garrebex.passerby.commerce.common.DataConfig;
import com.garrebex.passerby.commerce.common.GloableParams;
import com.garrebex.passerby.commerce.ui.login.LauncherActivity;
import com.garrebex.passerby.commerce.ui.login.LoginActivity;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartReadsChannelAndFillsParams() {
        // SPCODE is filled at start; RequestTest shows it sent as the pcode parameter.
        assertEquals("01011003", Constants.SPCODE);
        assertEquals("1.0", GloableParams.versionName);
        assertEquals(Build.MODEL, GloableParams.phoneMode);
        assertFalse(TextUtils.isEmpty(GloableParams.usrAgnet));
        assertFalse(TextUtils.isEmpty(GloableParams.deviceID));
        assertTrue(GloableParams.winWidth > 0 && GloableParams.winHeight > 0);
        // The cache root is the application's own cache directory.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getPath(), GloableParams.mCacheRootPath);

        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // The shadow telephony values are set before init runs again so init reads them; only the
        // software version is checked, through deviceInnerVersion.
        phone.setDeviceId("358240051111110");
        phone.setDeviceSoftwareVersion("07");
        DataConfig.with(RuntimeEnvironment.getApplication()).init();
        assertEquals("07", GloableParams.deviceInnerVersion);
    }

    @Test
    public void launcherShowsSplashThenLoginOnFirstRun() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // After 1.9 seconds no screen has started yet; next then idles two more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next(launcher));
        // The launcher finishes once it has started the next screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunsFollowTheLoginFlagThatLogoutClears() {
        // The first launch takes the first-run path; later launches go by islogin.
        next(Robolectric.setupActivity(LauncherActivity.class));
        // logout clears the app's preferences but not the first-run flag
        SharedPreferencesUtil.clearData();
        // With the first-run flag kept, islogin true sends the launcher to main and false sends it
        // to login.
        SharedPreferencesUtil.saveBoolean("islogin", true);
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(LauncherActivity.class)));
        SharedPreferencesUtil.saveBoolean("islogin", false);
        assertEquals(LoginActivity.class.getName(), next(Robolectric.setupActivity(LauncherActivity.class)));
    }

    /**
     * Runs two seconds of main-looper time, past the splash delay, and returns the class name of
     * the screen the launcher started.
     */
    private static String next(LauncherActivity launcher) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
