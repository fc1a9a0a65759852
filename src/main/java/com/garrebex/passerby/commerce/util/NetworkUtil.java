/*
 * Reports whether an active network connection exists, with a static switch that skips the check
 * and reports connected.
 */
package com.garrebex.passerby.commerce.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private static boolean reverseProxyOn = false;

    public static boolean isNetworkConnected(final Context context) {
	// The switch is initialised to false, so by default the real ConnectivityManager check runs.
	if (!reverseProxyOn) {
	    final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    final NetworkInfo info = connManager.getActiveNetworkInfo();
	    // A null NetworkInfo means there is no active network, which counts as disconnected.
	    return info != null && info.isConnected();
	}
	return true;
    }
}
