/*
 * Finishes a QueryTagTask by turning the HTTP response into a code on the task's shared DroiError
 * and a string in results[0]. On every path it calls the callback at most once. Code 49002 means a
 * null response, an empty body or unparsable JSON. A nonzero transport errorCode is copied as is,
 * and a non-200 status gives 49001. A nonzero server Code is copied. Otherwise Result.rCode
 * becomes the code and Result.data the result.
 */
package com.ixvirex.sdk.push;

import android.text.TextUtils;

import com.ixvirex.sdk.core.DroiHttpRequest;
import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QueryTagResponseHandler implements ResponseCallback {
	
	final QueryTagTask task;
	
	QueryTagResponseHandler(QueryTagTask task) {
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
		// Transport errors win over HTTP status. Example: errorCode 0 with status 500 gives 49001.
		if (errorCode != 0) {
			task.error.setCode(errorCode);
		} else if (statusCode != 200) {
			task.error.setCode(49001);
		}
		
		if (errorCode != 0 || statusCode != 200) {
			PushLogger.debug("query tags failed: errorCode(" + errorCode + "), statusCode(" + statusCode + ")");
			task.error.setAppendedMessage("errorCode: " + errorCode + ", statusCode: " + statusCode);
			if (task.callback != null) {
				task.callback.result(task.results[0], task.error);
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
			// The raw body is stored first, so even a successful result carries it as the message.
			task.error.setAppendedMessage(body);
			try {
				JSONObject result = new JSONObject(body);
				int rcode = result.getInt("Code");
				if (rcode == 0) {
					JSONObject resultData = result.getJSONObject("Result");
					if (resultData != null) {
						// The rCode is passed on as the error code, so callers judge success by
						// the error, not by results[0]. optString yields "" when data is absent.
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
