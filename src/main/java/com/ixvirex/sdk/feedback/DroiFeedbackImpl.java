/*
 * Backs the feedback feature with one shared instance that holds the application context, API key
 * and image loader. It opens the feedback screen and calls the cloud REST API. Sending feedback
 * uploads up to three image files as cloud files, then posts a JSON body of user, app, device,
 * contact and content fields. Listing feedback posts the user and app ids and turns the returned
 * array into info objects. Both network paths report their outcome only through a DroiError the
 * caller passes in. The async variants run this blocking work in a background task and deliver
 * results through the dispatcher obtained when they were called.
 */
package com.ixvirex.sdk.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCloud;
import com.ixvirex.sdk.core.DroiFile;
import com.ixvirex.sdk.core.DroiRunnable;
import com.ixvirex.sdk.core.DroiTask;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.core.FeedbackCoreHelper;
import com.ixvirex.sdk.core.TaskDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DroiFeedbackImpl {
    /**
     * Created lazily by getInstance and never replaced, so a context or key passed on later calls
     * is ignored; only setApiKey changes the key afterwards.
     */
    private static DroiFeedbackImpl instance;
    private String apiKey = "";

    private ImageEngine imageEngine = new PicassoEngine();
    Context context;


    private DroiFeedbackImpl(Context context, String apiKey) {
        init(context, apiKey);
    }

    /**
     * The null-context check runs only while no instance exists, so it returns null on the first
     * call with a null context. Once an instance exists, a null context is accepted and the
     * existing instance is returned.
     */
    static DroiFeedbackImpl getInstance(Context context, String apiKey) {
        if (instance == null) {
            synchronized (DroiFeedbackImpl.class) {
                if (context == null) {
                    FeedbackLog.e("DroiFeedbackImpl", "unexpected null context!");
                    return null;
                }
                if (instance == null) {
                    instance = new DroiFeedbackImpl(context, apiKey);
                }
            }
        }
        return instance;
    }

    private void init(Context context, String apiKey){
        FeedbackLog.i("DroiFeedbackImpl", "DroiFeedback initializing:1.1.013");
        // The application context is kept rather than the given one, so the long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    void setApiKey(String apiKey){
        this.apiKey = apiKey;
    }

    void openFeedbackActivity(Activity activity ){

        FeedbackLog.i("DroiFeedbackImpl", "openFeedbackActivity");

        // A null or empty key only shows a toast, and the activity is not started.
        if( TextUtils.isEmpty(apiKey) ){
            Toast.makeText(activity, "not set apiKey", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(activity, DroiFeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            activity.startActivity( intent );
        }
    }


    /**
     * A non-null holder value wins, even an empty one. Otherwise the current user's object id is
     * used, or an empty string when no user is logged in.
     */
    String getUserId(){
        String userId = UserIdHolder.userId;
        if( userId == null ){
            userId = DroiUser.getCurrentUser() != null ? DroiUser.getCurrentUser().getObjectId() : "";
        }
        return userId;
    }

    void setImageEngine( final ImageEngine imageEngine ){
        this.imageEngine = imageEngine;
    }
    ImageEngine getImageEngine(){
        return imageEngine;
    }

    /**
     * Returns what runInBackground reports. The submission's outcome is carried only in the shared
     * error object, which the background run fills before the callback reads it.
     */
    boolean sendFeedback(final String contact, final String content, final List<File> files, final DroiFeedbackSendListener listener){

        final DroiError error = new DroiError();

        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        DroiTask task = DroiTask.create(new DroiRunnable() {
            @Override
            public void run() {
                // The boolean result is dropped; the listener learns the outcome from the error
                // code alone.
                submitFeedback(contact, content, files, error);
            }
        }).callback(new DroiRunnable() {
            @Override
            public void run() {
                if (listener != null)
                {
                    // The listener runs through the caller's dispatcher rather than on the
                    // background thread.
                    dispatcher.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReturned(error);
                        }
                    });
                }
            }
        });

        return task.runInBackground("TaskDispatcher_BackgroundThreadName");
    }

    /**
     * Returns false on every path, so callers must check the error code for OK. A null error is
     * replaced by a local one, and the caller then cannot see the outcome.
     */
    boolean submitFeedback(String contact, String content, List<File> files, DroiError error) {

    	if( error == null ){
            error = new DroiError();
        }

        //校验
        if( content.equals("") || contact.equals("") ){
            error.setCode(DroiFeedbackError.FEEDBACK_NOT_FOUND);
            error.setAppendedMessage("feedback not found");
            return false;
        }

        List<String> imageList = new ArrayList<>();

        if( files != null && files.size() != 0 ){

            FeedbackLog.i("DroiFeedbackImpl", "size:"+files.size());

            // Extra files are ignored rather than rejected: five files give end = 3, and files
            // four and five are never uploaded.
            int end = files.size() < 3 ?  files.size() : 3;  //不作报错处理，只取3个

            for( int i = 0; i < end ; i++ ){
                File file = files.get(i);
                // A null or non-regular file aborts the whole submission, and files already saved
                // earlier in this loop stay uploaded.
                if (file == null ||  !file.isFile()) {
                    error.setCode(DroiFeedbackError.UPLOAD_IMAGE_FAILED);
                    error.setAppendedMessage("file is null or file isFile = false");
                    return false;
                }

                DroiFile droiFile = new DroiFile(file);

                DroiError droiError = droiFile.save();

                FeedbackLog.i("DroiFeedbackImpl", droiError.toString());

                if (!droiError.isOk()) {
                    error.setCode(DroiFeedbackError.UPLOAD_IMAGE_FAILED);
                    error.setAppendedMessage("upload image failed");
                    return false;
                }

                // A saved file with no uri adds no id, and this is not treated as an error.
                if (droiFile.hasUri()) {
                    FeedbackLog.i("DroiFeedbackImpl", "uri:" + droiFile.getObjectId() );
                    imageList.add(droiFile.getObjectId());
                }
            }

            FeedbackLog.i("DroiFeedbackImpl", "upload image completed");
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", DroiFeedback.getUserId() );
            obj.put("appId", FeedbackCoreHelper.getAppId());
            obj.put("did", FeedbackCoreHelper.getDeviceId());
            obj.put("platform", "android");
            obj.put("contact", contact);
            obj.put("content", content);
            if(imageList.size()!= 0){
                // The ids are sent as a string holding a JSON array, not as a nested array. The
                // key is left out entirely when no ids were collected.
                obj.put("objList", new JSONArray(imageList).toString() );
            }
            FeedbackLog.i("DroiFeedbackImpl", "submitFeedback:"+obj.toString());
        } catch (JSONException e1) {
            error.setCode(DroiFeedbackError.ERROR);
            error.setAppendedMessage("input json exception");
            return false;
        }

        // callRestApi writes transport failures into error. If it is not OK afterwards, that code
        // is left as the call set it.
        String response = DroiCloud.callRestApi(apiKey, "/api/v2/droifeedback/2/add", DroiCloud.Method.POST, obj.toString(), error);
        if (error.isOk()) {
            if (response != null) {

                FeedbackLog.i("DroiFeedbackImpl", "submitFeedback:"+response);

                try {
                    JSONObject json = new JSONObject(response);
                    int result = json.getInt("code");

                    // Code 0 means success. Otherwise the message joins code and info; code 5 with
                    // info "bad" gives "server_error:5,bad". A missing info field throws and ends
                    // up as the output json exception.
                    if( result == 0 ){
                        error.setCode(DroiFeedbackError.OK);
                        error.setAppendedMessage("ok");
                    }else{
                        error.setCode(DroiFeedbackError.ERROR);
                        error.setAppendedMessage("server_error:"+json.getInt("code")+","+json.getString("info"));
                    }
                } catch (JSONException e) {
                    error.setCode(DroiFeedbackError.ERROR);
                    error.setAppendedMessage("output json exception");
                    return false;
                }
            } else {
                // A successful call with a null body is still reported as an error.
                error.setCode(DroiFeedbackError.ERROR);
                error.setAppendedMessage("server error");
            }
        }

        return false;
    }

    /**
     * Returns null on every failure and also on success with no entries, so callers must use the
     * error code to tell these cases apart.
     */
    List<DroiFeedbackInfo> getFeedbackList(DroiError error){

        if( error == null ){
        	error = new DroiError();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", DroiFeedback.getUserId());
            obj.put("appId", FeedbackCoreHelper.getAppId() );
        } catch (JSONException e1) {

            error.setCode(DroiFeedbackError.ERROR);
            error.setAppendedMessage("request json exception");

            return null;
        }

        String response = DroiCloud.callRestApi(apiKey, "/api/v2/droifeedback/1/list", DroiCloud.Method.POST, obj.toString(), error);
        if (error.isOk()) {
            if (response != null) {

                FeedbackLog.i("DroiFeedbackImpl", "getReply:"+response);

                try {
                    JSONObject json = new JSONObject(response);
                    int result = json.getInt("code");

                    if( result == 0 ){
                        // A missing result field throws JSONException and is reported as the
                        // output json exception.
                        JSONArray feedbackArray = json.getJSONArray("result");

                        error.setCode(DroiFeedbackError.OK);
                        error.setAppendedMessage("ok");

                        // An empty array returns null rather than an empty list, with the error
                        // still set to OK.
                        if( feedbackArray != null && feedbackArray.length() != 0 ){
                            List<DroiFeedbackInfo> infoList = new ArrayList<DroiFeedbackInfo>();

                            for( int i = 0 ; i < feedbackArray.length() ; i++  ){
                                JSONObject feedbackJson =  feedbackArray.getJSONObject(i);

                                DroiFeedbackInfo info = new DroiFeedbackInfo();
                                // content and createTime are required, and one entry missing
                                // either throws and discards the whole list. The other fields use
                                // optString and become empty strings when absent.
                                info.setContent(feedbackJson.getString("content") );
                                info.setContact(feedbackJson.optString("contact"));
                                info.setCreateTime(feedbackJson.getString("createTime"));
                                info.setReply( feedbackJson.optString("reply") );
                                info.setReplyTime(feedbackJson.optString("replyTime"));
                                // objList is stored as the raw string the server sent, unparsed.
                                info.setImageList(feedbackJson.optString("objList"));

                                infoList.add(info);
                            }

                            return infoList;

                        }

                        return null;

                    }else{
                        error.setCode(DroiFeedbackError.ERROR);
                        error.setAppendedMessage("server_error:"+json.getInt("code")+","+json.getString("info"));
                        return null;
                    }
                } catch (JSONException e) {
                    error.setCode(DroiFeedbackError.ERROR);
                    error.setAppendedMessage("output json exception");
                    return null;
                }
            } else {
                error.setCode(DroiFeedbackError.ERROR);
                error.setAppendedMessage("server error");
            }
        }

        return null;
    }

    /**
     * Unlike sendFeedback, this discards the result of runInBackground and calls back from inside
     * the task body instead of through a callback.
     */
    void getFeedbackListAsync(final DroiFeedbackReplyListener listener){

        final DroiError error = new DroiError();

        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        DroiTask task = DroiTask.create(new DroiRunnable() {
            @Override
            public void run() {
                // replyList can be null even when error is OK, meaning there are no entries.
                final List<DroiFeedbackInfo> replyList = getFeedbackList(error);
                if (listener != null)
                {
                    dispatcher.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(error,replyList);
                        }
                    });
                }
            }
        });

        task.runInBackground("TaskDispatcher_BackgroundThreadName");
    }


}
