/*
 * Content provider whose only real work is receiving push messages: insert passes the "pushMsg"
 * value to the message dispatcher, while query, update and delete do nothing. onCreate builds the
 * URI matcher, with the app id as authority, and getType uses it.
 */
package com.ixvirex.sdk.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.StringUtils;

public class PushProvider extends ContentProvider {
	private String appId;
	private UriMatcher uriMatcher;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		String type = "";

		if (TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appId.trim())) {
			uriMatcher.addURI(appId, "msg", 1);
			uriMatcher.addURI(appId, "msg/#", 2);
		}
		if (!StringUtils.isBlank(appId))
			switch (uriMatcher.match(uri)) {
			default:
				break;
			case 1:
				type = "vnd.android.cursor.dir/" + appId;
				break;
			case 2:
				type = "vnd.android.cursor.item/" + appId;
				break;
			}
		return type;

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final String pushMsg = values
				.getAsString("pushMsg");
		PushLogger.debug("method2 receive message...");
		// A missing or empty message is dropped, and null is returned either way.
		if (!TextUtils.isEmpty(pushMsg)) {
			MessageDispatcher.getInstance(getContext()).dispatch(getContext(),
					pushMsg);
		}

		return null;
	}

	@Override
	public boolean onCreate() {
		appId = DroiPush.getAppId(getContext());
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// With a blank app id no patterns are registered, so every match yields NO_MATCH.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appId.trim())) {
			uriMatcher.addURI(appId, "msg", 1);
			uriMatcher.addURI(appId, "msg/#", 2);
		}
		
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		return 0;
	}
}
