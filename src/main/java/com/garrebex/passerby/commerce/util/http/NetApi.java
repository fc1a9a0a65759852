/*
 * Builds and sends POST requests. It fails fast through the callback when offline, copies the
 * caller's parameters and adds the stored token. It also appends device, product and version query
 * parameters to the URL before handing everything to RequestManager.
 */
package com.garrebex.passerby.commerce.util.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.garrebex.passerby.commerce.PasserbyApplication;
import com.garrebex.passerby.commerce.common.Constants;
import com.garrebex.passerby.commerce.common.GloableParams;
import com.garrebex.passerby.commerce.util.NetworkUtil;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.ToastUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class NetApi {
    public static void post(Context mCxt, String url, Map<String, String> params, ResultCallBack callBack) {
	// Defaults are no cancel tag, which makes RequestManager group the request by the context, and
	// default URL parameters on.
	post(mCxt, url, params, null, true, callBack);
    }

    public static void post(Context mCxt, String url, Map<String, String> params, String idTag, boolean addDefaultParams, ResultCallBack callBack) {
	// This uses the application context, so the check works even if mCxt is an Activity that is
	// finishing. The request is never started, and onBefore and onAfter are not called on this
	// path.
	if (!NetworkUtil.isNetworkConnected(PasserbyApplication.getsApplicationContext())) {
	    ToastUtil.show("网络在旁观...");
	    if (callBack != null) {
		callBack.onFailure(new NetworkErrorException("network error"));
	    }
	    return;
	}
	// Copying keeps the caller's map unchanged when the token is added.
	Map<String, String> postParams = new HashMap<String, String>();

	if (params != null) {
	    postParams.putAll(params);
	}

	String token = SharedPreferencesUtil.getString("token", null);
	if (!TextUtils.isEmpty(token)) {
	    // The token is put after the caller's parameters, so a stored token replaces any "token"
	    // the caller passed.
	    postParams.put("token", token);
	}
	String completeUrl = postCompleteUrl(url, addDefaultParams);
	// log the names of the caller's parameters only, so no password or token is written to the log
	KLog.d("Post request", "URL: " + completeUrl + " | with post data: " + (params == null ? null : params.keySet()));
	RequestManager.doPost(mCxt, completeUrl, postParams, idTag, callBack);
    }

    private static String postCompleteUrl(String url, boolean addDefaultParams) {
	if (addDefaultParams) {
	    url = appendDefaultPostParams(url);
	}
	return url;
    }

    public static String appendDefaultPostParams(String url) {
	// The URL is joined with "&", so it must already contain a "?" query. For example,
	// "…/api?act=x" becomes "…/api?act=x&devid=…&pcode=…&version=…".
	return url + "&devid=" + GloableParams.deviceID + "&pcode=" + Constants.SPCODE + "&version=" + GloableParams.versionName;
    }

}
