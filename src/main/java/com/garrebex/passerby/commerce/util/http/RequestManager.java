/*
 * Sends form-encoded POST requests through Ion and unwraps the JSON reply into the ResultCallBack.
 * It also offers cancellation by group and a form-encoding helper.
 */
package com.garrebex.passerby.commerce.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garrebex.passerby.commerce.common.GloableParams;
import com.garrebex.passerby.commerce.util.ToastUtil;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestManager {
    public static String USER_ARGENT = null;
    /**
     * When set, this value is sent as the "p" request header on every POST.
     */
    public static String P = null;

    /**
     * params must not be null, because it is iterated directly. NetApi always passes a non-null
     * map. For every request that reaches here, onBefore runs first and onAfter runs exactly once
     * at the end.
     */
    public static void doPost(final Context mCxt, final String url, final Map<String, String> params, final String idTag, final ResultCallBack callBack) {
	if (callBack != null) {
	    callBack.onBefore();
	}
	Builders.Any.B builder = Ion.with(mCxt).load("POST", url).setTimeout(30 * 1000);
	// The group is the key that cancelAll uses. Requests with no idTag can be cancelled by passing
	// the same Context.
	builder.group(TextUtils.isEmpty(idTag) ? mCxt : idTag);
	if (!TextUtils.isEmpty(GloableParams.usrAgnet)) {
	    builder.userAgent(GloableParams.usrAgnet);
	}
	if (!TextUtils.isEmpty(P)) {
	    builder.setHeader("p", P);
	}
	for (Map.Entry<String, String> entity : params.entrySet()) {
	    builder.setBodyParameter(entity.getKey(), entity.getValue());
	}
	builder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
	    @Override
	    public void onCompleted(Exception e, JsonObject result) {
		if (e != null) {
		    if (callBack != null) {
			callBack.onFailure(e);
			callBack.onAfter();
		    }
		} else {
		    try {
			// A reply missing "header" or "body" leads to a NullPointerException. The catch below
			// turns it into onFailure.
			HttpResult httpResult = new Gson().fromJson(result.toString(), HttpResult.class);
			// Status "1" is the only success. Status "6" only shows a toast and calls neither
			// onSuccess nor onFailure. Any other status is reported as a failure.
			if ("1".equals(httpResult.getHeader().getStatus())) {
			    if (callBack != null) {
				callBack.onSuccess(httpResult.getBody().toString());
			    }
			} else if ("6".equals(httpResult.getHeader().getStatus())) {
			    // token过期，弹出提示
			    ToastUtil.show("用户认证失败");
			} else {
			    if (callBack != null) {
				callBack.onFailure(new IllegalStateException("unkonw response status"));
			    }
			}
		    } catch (Exception ex) {
			if (callBack != null) {
			    // This also catches exceptions thrown inside the caller's onSuccess, which then
			    // see an onFailure for the same request.
			    callBack.onFailure(ex);
			}
		    } finally {
			if (callBack != null) {
			    // The finally block ensures onAfter runs on every non-error path, including status
			    // "6".
			    callBack.onAfter();
			}
		    }
		}
	    }
	});
    }

    public static void cancelAll(Context mCxt, Object obj) {
	// The same Context or idTag that was used as the group in doPost must be passed as obj.
	Ion.getDefault(mCxt).cancelAll(obj);
    }

    /**
         * Converts <code>params</code> into an application/x-www-form-urlencoded
         * encoded string.
         */
    public static String encodeParameters(Map<String, String> params, String paramsEncoding) {
	// A null or empty encoding falls back to UTF-8.
	if (TextUtils.isEmpty(paramsEncoding)) {
	    paramsEncoding = "utf-8";
	}
	StringBuilder encodedParams = new StringBuilder();
	try {
	    // For example, {a:"1", b:"x y"} builds "a=1&b=x+y&", and the trailing "&" is then cut off.
	    for (Map.Entry<String, String> entry : params.entrySet()) {
		encodedParams
			.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
		encodedParams.append('=');
		encodedParams.append(URLEncoder.encode(entry.getValue(),
			paramsEncoding));
		encodedParams.append('&');
	    }
	    String paramsStr = encodedParams.toString();
	    // Keys and values are encoded, so any "&" inside them becomes "%26". The last "&" is
	    // therefore always the trailing separator, and it is missing only for an empty map, which
	    // returns "".
	    int lastSeparator = paramsStr.lastIndexOf('&');
	    if (lastSeparator < 0) {
		return paramsStr;
	    }
	    return paramsStr.substring(0, lastSeparator);
	} catch (UnsupportedEncodingException uee) {
	    throw new RuntimeException("Encoding not supported: " + paramsEncoding,
		    uee);
	}
    }

}
