/*
 * Checks whether a scanned QR code belongs to the app and, if so, opens MainActivity with that URL
 * plus the saved login token; otherwise it shows an "invalid code" toast.
 */
package com.garrebex.passerby.commerce.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.ToastUtil;

/**
 * @formatter:off
 *                   扫码结果解析类
 */
// @formatter:on
public class ScanResultParser {

    Activity mActivity;

    public ScanResultParser(Activity activity) {
	mActivity = activity;
    }

    public void parser(String qrcodeStr) {
	// Both the marker and the exact host must match. The marker starts with "&", so a matching
	// string already has a query, and appending "&token=" keeps it well formed.
	if (qrcodeStr.contains("&from=lrjAppScan") && "app.commerce.example".equals(Uri.parse(qrcodeStr).getHost())) {
	    // An empty string is appended when no token is stored, so the URL still ends in "&token=".
	    String url = qrcodeStr + "&token=" + SharedPreferencesUtil.getString("token", "");

	    // MainActivity reads the URL through "qrcodeUrl" and the scan origin through "isFromScan".
	    Intent intent = new Intent(mActivity, MainActivity.class);
	    intent.putExtra("qrcodeUrl", url);
	    intent.putExtra("isFromScan", true);
	    mActivity.startActivity(intent);
	} else {
	    ToastUtil.show("该二维码无效");
	}
    }
}
