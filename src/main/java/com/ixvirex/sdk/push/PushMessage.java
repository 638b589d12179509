package com.ixvirex.sdk.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as the cloud sends it: {"id":n,"type":1|2,"title":"...","content":"..."}; type 1
 * is shown as a notification, type 2 as a popup.
 */
public class PushMessage {
    static final int TYPE_NOTIFICATION = 1;
    static final int TYPE_MESSAGE = 2;

    private final long id;
    private final int type;
    private final String title;
    private final String content;
    private final String json;

    private PushMessage(JSONObject json) {
        // Missing fields get defaults: id -1, type 0, and "" for title and content. An id of -1
        // fails isValid.
        id = json.optLong("id", -1);
        type = json.optInt("type", 0);
        title = json.optString("title", "");
        content = json.optString("content", "");
        // The received object is serialized back to text. toJson returns this text and the store
        // saves it.
        this.json = json.toString();
    }

    /**
     * Null when the text is not a JSON object.
     */
    static PushMessage parse(String text) {
        try {
            return new PushMessage(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    boolean isValid() {
        // A message needs a positive id, because the store keys on it, and a non-empty title or
        // content. The type is not checked here.
        return id > 0 && (title.length() > 0 || content.length() > 0);
    }

    boolean isNotification() {
        return type == TYPE_NOTIFICATION;
    }

    boolean isMessage() {
        return type == TYPE_MESSAGE;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String toJson() {
        return json;
    }
}
