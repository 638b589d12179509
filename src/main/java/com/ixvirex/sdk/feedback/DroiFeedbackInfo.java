/*
 * Holds one past feedback entry as plain strings that are set field by field. The picture list is
 * kept as raw JSON text and is only parsed when getImageList reads it.
 */
package com.ixvirex.sdk.feedback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * One past feedback and its reply, as the cloud lists them.
 */
public class DroiFeedbackInfo {
    private String content;
    private String contact;
    private String createTime;
    private String reply;
    private String replyTime;
    /**
     * Raw JSON array text as given to setImageList; it stays unparsed, so a malformed value is
     * only noticed when getImageList runs.
     */
    private String imageList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    /**
     * The picture URLs; the cloud gives them as a JSON array string.
     */
    public ArrayList<String> getImageList() {
        // A new list is built on every call, so a caller may change it without affecting this
        // object.
        ArrayList<String> urls = new ArrayList<String>();
        // Null or empty text gives an empty list, never null.
        if (imageList == null || imageList.length() == 0) {
            return urls;
        }
        try {
            JSONArray array = new JSONArray(imageList);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            FeedbackLog.e("DroiFeedbackInfo", "bad image list: " + imageList);
        }
        return urls;
    }
}
