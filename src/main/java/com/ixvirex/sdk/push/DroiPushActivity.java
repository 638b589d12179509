/*
 * Reads the extras that MessageDispatcher puts on its intent. When the clicked flag is set, it
 * passes the notification click to PushClickCallback and builds no view. Otherwise it builds a
 * popup in code with a title, content and a close button, and a tap on the title or content
 * reports a popup click.
 */
package com.ixvirex.sdk.push;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a push message as a popup (a click on it opens the app, the close button only closes),
 * or, opened from a notification, handles the click on it.
 */
public class DroiPushActivity extends Activity {
    /**
     * Extra keys shared with MessageDispatcher.activityIntent; if a key changes on one side only,
     * this activity reads defaults instead.
     */
    static final String EXTRA_ID = "msgId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CLICKED = "clicked";

    /**
     * Event codes handed to PushClickCallback so it can tell a notification click (1) from a popup
     * click (2).
     */
    static final int EVENT_NOTIFICATION = 1;
    static final int EVENT_POPUP = 2;

    /** The message id (the cloud's ids are the message's send time). */
    long msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0.
        msgId = getIntent().getLongExtra(EXTRA_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (getIntent().getBooleanExtra(EXTRA_CLICKED, false)) {
            // Returning here means no layout is set; what happens to the activity after the click
            // is left to PushClickCallback.
            new PushClickCallback(this, EVENT_NOTIFICATION, title, content).onClose();
            return;
        }
        // 16 dp in pixels; at density 2.0 this is 32 px of padding, and the content text gets half
        // of that, 16 px, above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        TextView contentView = new TextView(this);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new PushCloseListener(this));
        // The title and content listeners share this one callback instance.
        final ActivityCallback callback = new PushClickCallback(this, EVENT_POPUP, title, content);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        };
        titleView.setOnClickListener(open);
        contentView.setOnClickListener(open);
        layout.addView(titleView);
        layout.addView(contentView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Places the close button at the trailing edge and sizes it to its text rather than the
        // full width.
        lp.gravity = Gravity.END;
        layout.addView(close, lp);
        setContentView(layout);
    }
}
