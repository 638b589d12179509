/*
 * Carries one tag query: the identifiers, plus the error and one-slot results shared with
 * PushRequests.checkRequiredInfo. Its run method posts "{}" and leaves completion to
 * QueryTagResponseHandler.
 */
package com.ixvirex.sdk.push;

import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.push.utils.PushHttpClient;

final class QueryTagTask implements Runnable {
	
	final String appId, deviceId, apiKey;
	final DroiError error;
	final DroiCallback callback;
	final String[] results;
	
	QueryTagTask(String appId, String deviceId, String apiKey, DroiError error, DroiCallback callback, String[] results) {
		this.appId = appId;
		this.deviceId = deviceId;
		this.apiKey = apiKey;
		this.error = error;
		this.callback = callback;
		this.results = results;
	}
	
	@Override
	public void run() {
		PushHttpClient.post("/api/v2/sdk/tag", appId, deviceId, apiKey, "{}", new QueryTagResponseHandler(this));
	}

}
