/*
 * Handles the server reply to a device-info upload. Only a successful exchange (errorCode 0,
 * status 200) whose JSON body has Code 0 and Result.rCode 0 clears "updatedi" and stores the
 * current time as "ludt" in the preferences file read by PushRequests.updateDeviceInfo. A null
 * response, a transport or HTTP failure, an empty or undecodable body, or a JSONException all
 * return without touching preferences, so the next updateDeviceInfo call uploads again.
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

final class DeviceInfoUpdateCallback implements ResponseCallback {
	
	final Context context;
	DeviceInfoUpdateCallback(Context context) { this.context = context; }

	@Override
	public void onResponse(DroiHttpRequest.Response response) {
		if (response == null) {
			PushLogger.debug("Update device info failed: response is null.");
			return;
		}
		int errorCode = response.getErrorCode();
		int statusCode = response.getStatusCode();
		if (errorCode != 0 || statusCode != 200) {
			PushLogger.debug("Upload device info failed: errorCode(" + errorCode + "), statusCode(" + statusCode + ")");
			return;
		}
		byte[] data = response.getData();
		String body = null;
		if (data != null) {
			try {
				body = new String(data, "UTF-8");
			} catch (Exception ignored) { }
		}
		// Logged before the empty check, so a missing body shows up here as "null".
		PushLogger.debug("Update device info result: " + body);
		if (!TextUtils.isEmpty(body)) {
			try {
				JSONObject result = new JSONObject(body);
				int rcode = result.getInt("Code");
				if (rcode == 0) {
					JSONObject resultData = result.getJSONObject("Result");
					if (resultData != null && resultData.getInt("rCode") == 0) { // param valid
						// Clearing the flag and stamping the time together make updateDeviceInfo
						// wait 15 days, unless updateDeviceToken sets the flag again.
						SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("updatedi", false);
						editor.putLong("ludt", System.currentTimeMillis());
						editor.commit();
					}
				}
			} catch (JSONException ignored) { }
		}
	}

}
