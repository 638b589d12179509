/*
 * Carries one tag change: the identifiers, the JSON body built by PushRequests.setTags, and the
 * shared error and one-slot results. Its run method posts the body, and SetTagResponseHandler
 * fills in the outcome and calls the callback.
 */
package com.ixvirex.sdk.push;

import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.push.utils.PushHttpClient;

final class SetTagTask implements Runnable {
	
	final String appId, deviceId, apiKey, body;
	final DroiError error;
	final DroiCallback callback;
	final String[] results;
	
	SetTagTask(String appId, String deviceId, String apiKey, String body, DroiError error, DroiCallback callback, String[] results) {
		this.appId = appId;
		this.deviceId = deviceId;
		this.apiKey = apiKey;
		this.body = body;
		this.error = error;
		this.callback = callback;
		this.results = results;
	}
	
	@Override
	public void run() {
		PushHttpClient.post("/api/v2/sdk/setTag", appId, deviceId, apiKey, body, new SetTagResponseHandler(this));
	}
}
