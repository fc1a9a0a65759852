/*
 * Reads telephony and system identifiers through the application context and turns them into a
 * UUID-shaped device ID, and also exposes the device software version.
 */
package com.garrebex.passerby.commerce.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garrebex.passerby.commerce.PasserbyApplication;

import java.util.UUID;

public class TelephonyUtil {

    private static Context getContext() {
	return PasserbyApplication.getsApplicationContext();
    }

    /**
     * The result is deterministic, so the same inputs always give the same ID, but it changes if
     * the SIM serial or Android ID changes.
     */
    public static String getUniqueDeviceId() {
	final TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
	final String tmDevice, tmSerial;
	// Concatenating with "" turns a null return into the text "null", so the later hashCode calls
	// never meet a null.
	tmDevice = "" + tm.getDeviceId();
	if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
	    // With no SIM inserted, the serial is not read at all.
	    tmSerial = "";
	} else {
	    tmSerial = "" + tm.getSimSerialNumber();
	}
	final String androidId = "" + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	// The Android ID hash fills the high 64 bits. The device ID hash fills the upper half of the
	// low 64 bits, and the SIM serial hash is OR-ed into them.
	final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
	return deviceUuid.toString();
    }

    public static String getDeviceSoftwareVersion() {
	final TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
	return tm.getDeviceSoftwareVersion();
    }
}
