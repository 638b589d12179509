package com.ixvirex.sdk.push;

import com.ixvirex.sdk.push.report.PushClickReporter;

/**
 * On close, reports action 5 when the activity has a positive message id, always sends the click
 * report, then finishes.
 */
class PushClickCallback implements ActivityCallback {
	
	final DroiPushActivity activity;
	final int eventType;
	final String title, content;
	
	PushClickCallback(DroiPushActivity activity, int eventType, String title, String content) {
		this.activity = activity;
		this.eventType = eventType;
		this.title = title;
		this.content = content;
	}
	
	@Override
	public void onClose() {
		if (activity.msgId > 0) {
			// eventId -1 appears in the key as "-1".
			PushStatistics.reportEvent(activity, activity.msgId, "m01", 5, 1, -1, "DROIPUSH");
		}
		PushClickReporter.getInstance(activity).report(activity.msgId, eventType, title, content);
		activity.finish();
	}
	
}
