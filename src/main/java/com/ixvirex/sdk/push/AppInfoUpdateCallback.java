/*
 * Handles the server reply to an app-info upload. It logs the outcome, and only when the exchange
 * succeeded (errorCode 0, status 200) and the JSON body has Code 0 and Result.rCode 0 does it
 * clear "updateai" and store the current time as "luat" in the preferences file that
 * PushRequests.updateAppInfo reads. Any other outcome, including a null or undecodable body or a
 * JSONException, leaves the flag as it was, so the next updateAppInfo call tries the upload again.
 */
package com.ixvirex.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvirex.sdk.core.DroiHttpRequest;
import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoUpdateCallback implements ResponseCallback {
	
	final Context context;
	AppInfoUpdateCallback(Context context) { this.context = context; }

	@Override
	public void onResponse(DroiHttpRequest.Response response) {
		if (response == null) {
			PushLogger.debug("Update app info failed: internal error");
			return;
		}
		int errorCode = response.getErrorCode();
		int statusCode = response.getStatusCode();
		if (errorCode != 0 || statusCode != 200) {
			PushLogger.debug("Upload app info failed: errorCode(" + errorCode + "), statusCode(" + statusCode + ")");
			return;
		}
		byte[] data = response.getData();
		String body = null;
		if (data != null) {
			try {
				body = new String(data, "UTF-8");
			} catch (Exception ignored) { }
		}
		if (!TextUtils.isEmpty(body)) {
			PushLogger.debug("Update app info result: " + body);
			try {
				JSONObject result = new JSONObject(body);
				int rcode = result.getInt("Code");
				if (rcode == 0) {
					JSONObject resultData = result.getJSONObject("Result");
					if (resultData != null && resultData.getInt("rCode") == 0) { // param valid
						// Clearing the flag and stamping the time together makes updateAppInfo
						// skip uploads for the next 15 days, unless updateAiToken sets the flag
						// again.
						SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("updateai", false);
						editor.putLong("luat", System.currentTimeMillis());
						editor.commit();
					}
				}
			} catch (JSONException ignored) { }
		}
	}
	
}
