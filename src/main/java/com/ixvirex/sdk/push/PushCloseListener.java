package com.ixvirex.sdk.push;

import android.view.View;

/**
 * Close button: reports action 6 if msgId is set, then finishes.
 */
class PushCloseListener implements View.OnClickListener {
	
	final DroiPushActivity activity;
	
	PushCloseListener(DroiPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.msgId > 0) {
			PushStatistics.reportEvent(activity, activity.msgId, "m01", 6, 1, -1, "DROIPUSH");
		}
		activity.finish();
	}
	
}
