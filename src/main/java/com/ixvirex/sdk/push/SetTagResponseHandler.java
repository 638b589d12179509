/*
 * Finishes a SetTagTask by putting a code on the task's shared DroiError and a string in
 * results[0], then calls the callback at most once per path. A null response, an empty body or bad
 * JSON gives 49002. A transport errorCode is copied, and a non-200 status gives 49001. A nonzero
 * server Code is copied. Otherwise Result.rCode becomes the code and Result.data the result.
 */
package com.ixvirex.sdk.push;

import android.text.TextUtils;

import com.ixvirex.sdk.core.DroiHttpRequest;
import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SetTagResponseHandler implements ResponseCallback {
	
	final SetTagTask task;
	
	SetTagResponseHandler(SetTagTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(DroiHttpRequest.Response response) {
		if (response == null) {
			task.error.setCode(49002);
			task.error.setAppendedMessage("response is null");
			if (task.callback != null) {
				task.callback.result(task.results[0], task.error);
			}
			return;
		}
		
		int errorCode = response.getErrorCode();
		int statusCode = response.getStatusCode();
		// Transport errors take precedence. Example: errorCode 0 with status 404 gives 49001.
		if (errorCode != 0) {
			task.error.setCode(errorCode);
		} else if (statusCode != 200) {
			task.error.setCode(49001);
		}
		
		if (errorCode != 0 || statusCode != 200) {
			PushLogger.debug("set tags failed: errorCode(" + errorCode + "), statusCode(" + statusCode + ")");
			task.error.setAppendedMessage("errorCode: " + errorCode + ", statusCode: " + statusCode);
			if (task.callback != null) {
				// This path passes a literal "" rather than results[0].
				task.callback.result("", task.error);
			}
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
			// The raw body becomes the message even on success.
			task.error.setAppendedMessage(body);
			try {
				JSONObject result = new JSONObject(body);
				int rcode = result.getInt("Code");
				if (rcode == 0) {
					JSONObject resultData = result.getJSONObject("Result");
					if (resultData != null) {
						// rCode is reported through the error, so success is judged there.
						// optString gives "" when data is missing.
						rcode = resultData.getInt("rCode");
						task.error.setCode(rcode);
						task.results[0] = resultData.optString("data");
					}
				} else {
					task.error.setCode(rcode);
					task.error.setAppendedMessage(body);
				}
			} catch (JSONException ignored) {
				task.error.setCode(49002);
				task.error.setAppendedMessage("response data format error: " + body);
			}
		} else {
			task.error.setCode(49002);
			task.error.setAppendedMessage("empty response data.");
		}
		if (task.callback != null) {
			task.callback.result(task.results[0], task.error);
		}
	}
	
}
