/*
 * Models a cloud user and manages the process-wide current user. setCurrentUser keeps three things
 * in step: the static field, RestHelper's session token, and ConfigStore "config".
 * restoreCurrentUser rebuilds them at start. signUp, login and the OAuth login all POST, read a
 * "Result" holding "Token" and "User", then make that user current. The background methods run on
 * the shared pool and deliver results to the dispatcher captured on the calling thread.
 * getCurrentUser(Class) switches user classes through fullJson, which merges the last cloud copy
 * with the object's own fields.
 */
package com.ixvirex.sdk.core;

import android.app.Activity;

import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.ConfigStore;
import com.ixvirex.sdk.core.priv.RestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A cloud user (table "_User"). There is always a current user once the SDK has started: an
 * anonymous one until someone signs up or logs in, and again after logout. The current user and
 * its session are kept in ConfigStore "config" so they survive restarts.
 */
@DroiObjectName("_User")
public class DroiUser extends DroiObject {
    private static final long serialVersionUID = 1L;
    /**
     * Base path; every endpoint in this class is appended to it.
     */
    private static final String USERS = "/droi/users/v2";
    /**
     * Key for the current user's fullJson text; the session token is saved separately under
     * KEY_TOKEN, and restoreCurrentUser reads both.
     */
    private static final String KEY_CURRENT = "cur_user";
    private static final String KEY_TOKEN = "cur_user_token";
    /**
     * JSON key for the anonymous flag; fullJson writes it and readJson reads it back.
     */
    private static final String KEY_ANONYMOUS = "_Anonymous";

    /**
     * Read and written only inside static synchronized methods, which hold the class lock.
     */
    private static DroiUser currentUser = null;

    @DroiExpose
    private String userId;
    @DroiExpose
    private String phoneNumber;

    /**
     * Sent only in the signUp body and cleared after a successful sign-up; transient keeps it out
     * of Java serialization.
     */
    private transient String password;
    /**
     * Set from the response "Token" and carried over by convert; isAuthorized depends only on it.
     */
    private String sessionToken;
    private boolean anonymous;
    // the user as the cloud last sent it, so a conversion to another user class keeps its fields
    private String cloudJson;

    public DroiUser() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isAuthorized() {
        // The offline anonymous user built in restoreCurrentUser has no token, so it is not
        // authorized.
        return sessionToken != null;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw JSON is kept so convert can rebuild fields this class does not declare.
        super.readJson(json);
        cloudJson = json.toString();
        // The flag changes only when the key is present, so a response without it keeps the
        // previous value.
        if (json.has(KEY_ANONYMOUS)) {
            anonymous = json.optBoolean(KEY_ANONYMOUS, false);
        }
    }

    // ---- current user ----

    public static synchronized DroiUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The current user as an instance of clazz; a current user of another class is converted
     * and replaces it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends DroiUser> T getCurrentUser(Class<T> clazz) {
        // Subclass instances pass isInstance, so no conversion happens when the current user
        // already fits.
        if (currentUser == null || clazz.isInstance(currentUser)) {
            return (T) currentUser;
        }
        T user = convert(currentUser, clazz);
        // If conversion fails, null is returned and the previous current user stays.
        if (user != null) {
            currentUser = user;
        }
        return user;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DroiUser> T convert(DroiUser src, Class<T> clazz) {
        // The token is copied directly because it is set from the response, not read back from the
        // JSON.
        T user = (T) fromJson(src.fullJson(), clazz);
        if (user != null) {
            ((DroiUser) user).sessionToken = src.sessionToken;
        }
        return user;
    }

    /**
     * The cloud's last copy overlaid with this object's fields.
     */
    private JSONObject fullJson() {
        // Builds from the cloud copy, then lets the object's own fields win. For example, cloud
        // {"a":1,"b":2} with own {"b":3} gives {"a":1,"b":3,"_Anonymous":...}.
        JSONObject json = new JSONObject();
        try {
            if (cloudJson != null) {
                json = new JSONObject(cloudJson);
            }
            JSONObject own = toJson(null);
            Iterator<String> keys = own.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                json.put(k, own.get(k));
            }
            json.put(KEY_ANONYMOUS, anonymous);
        } catch (JSONException ignored) {
        }
        // After a JSONException, whatever was merged up to that point is returned.
        return json;
    }

    private static synchronized void setCurrentUser(DroiUser user) {
        currentUser = user;
        RestHelper.setSessionToken(user == null ? null : user.sessionToken);
        ConfigStore config = ConfigStore.get("config");
        if (user == null) {
            // Clearing both keys makes the next restore find nothing and log in anonymously.
            config.putString(KEY_CURRENT, null);
            config.putString(KEY_TOKEN, null);
            return;
        }
        // fullJson keeps the cloud fields and the anonymous flag, so a restored user matches the
        // saved one.
        config.putString(KEY_CURRENT, user.fullJson().toString());
        config.putString(KEY_TOKEN, user.sessionToken);
    }

    /**
     * Called at SDK start: restores the saved current user, or logs in a new anonymous one.
     */
    static synchronized void restoreCurrentUser() {
        // Everything is reset first, so a failed restore leaves null, which triggers the anonymous
        // login below.
        currentUser = null;
        RestHelper.setSessionToken(null);
        ConfigStore config = ConfigStore.get("config");
        String saved = config.getString(KEY_CURRENT, null);
        if (saved != null) {
            try {
                // Always restored as DroiUser; getCurrentUser(Class) converts it later when asked
                // for a subclass. Bad JSON falls through to the anonymous login.
                DroiUser user = (DroiUser) fromJson(new JSONObject(saved), DroiUser.class);
                // The token may be missing, in which case the restored user is not authorized.
                user.sessionToken = config.getString(KEY_TOKEN, null);
                currentUser = user;
                RestHelper.setSessionToken(user.sessionToken);
            } catch (JSONException ignored) {
            }
        }
        if (currentUser == null) {
            // A blocking network call, made while the class lock is held.
            DroiError error = loginAnonymous();
            if (!error.isOk()) {
                // The cloud is out of reach: an anonymous user without session until it is back.
                DroiUser user = new DroiUser();
                user.anonymous = true;
                currentUser = user;
            }
        }
    }

    static DroiError loginAnonymous() {
        DroiError error = new DroiError();
        DroiUser user = sessionRequest(USERS + "/anonymous", new JSONObject(), DroiUser.class, error);
        if (user != null) {
            setCurrentUser(user);
        }
        return error;
    }

    /**
     * POSTs body and reads {"Token":..., "User":{...}} into a new instance of clazz.
     */
    private static <T extends DroiUser> T sessionRequest(String path, JSONObject body, Class<T> clazz, DroiError error) {
        String result = RestHelper.request(path, "POST", body.toString(), null, RestHelper.Mode.DEFAULT, error);
        if (!error.isOk()) {
            return null;
        }
        try {
            // The catch takes any exception, including a missing key or a failed cast, and reports
            // it as a parse failure with code 1070001.
            JSONObject json = new JSONObject(result).getJSONObject("Result");
            @SuppressWarnings("unchecked")
            T user = (T) fromJson(json.getJSONObject("User"), clazz);
            ((DroiUser) user).sessionToken = json.getString("Token");
            return user;
        } catch (Exception e) {
            error.setCode(1070001);
            error.setAppendedMessage("parse json fail");
            return null;
        }
    }

    @Override
    public DroiError save() {
        DroiError error = super.save();
        // Identity check: only the current user's saved copy and token are rewritten, so a restart
        // sees the changes.
        if (error.isOk() && this == getCurrentUser()) {
            setCurrentUser(this);
        }
        return error;
    }

    // ---- sign-up, login, logout, password ----

    /**
     * Blocking. Upgrades the current anonymous user in place when this is that user; otherwise
     * creates a new user. Either way this becomes the current user. A taken userId gives 1070004.
     */
    public DroiError signUp() {
        DroiError error = new DroiError();
        // Checked before any request is sent.
        if (userId == null || password == null) {
            return new DroiError(1070012, "userId and password are needed");
        }
        JSONObject body = toJson(error);
        try {
            // The password is added to the body explicitly.
            body.put("password", password);
        } catch (JSONException e) {
            return new DroiError(1070001, "to json fail");
        }
        String result = RestHelper.request(USERS + "/signup", "POST", body.toString(), null, RestHelper.Mode.DEFAULT, error);
        if (!error.isOk()) {
            return error;
        }
        try {
            JSONObject json = new JSONObject(result).getJSONObject("Result");
            // This object is updated in place and becomes current, even if another user was
            // current before.
            readJson(json.getJSONObject("User"));
            sessionToken = json.getString("Token");
            // Cleared only after success; on failure it stays set, so a retry can reuse it.
            password = null;
            setCurrentUser(this);
        } catch (JSONException e) {
            return new DroiError(1070001, "parse json fail");
        }
        return error;
    }

    /**
     * Blocking. 1070002: no such user, 1070003: wrong password.
     */
    public static <T extends DroiUser> T login(String userId, String password, Class<T> clazz, DroiError error) {
        if (error == null) {
            error = new DroiError();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userId", userId);
            body.put("password", password);
        } catch (JSONException e) {
            // Only the code is set, with no message.
            error.setCode(1070012);
            return null;
        }
        T user = sessionRequest(USERS + "/login", body, clazz, error);
        // If the login fails, the current user is left unchanged.
        if (user != null) {
            setCurrentUser(user);
        }
        return user;
    }

    /**
     * Blocking. Ends the session; a new anonymous user becomes current.
     */
    public DroiError logout() {
        DroiError error = new DroiError();
        // The local session is always dropped, whatever the request returns; the returned error is
        // that of the logout request alone.
        RestHelper.request(USERS + "/logout", "POST", "{}", null, RestHelper.Mode.DEFAULT, error);
        sessionToken = null;
        setCurrentUser(null);
        // Its error is discarded; if this login fails, the current user stays null.
        loginAnonymous();
        return error;
    }

    public DroiError changePassword(String oldPassword, String newPassword) {
        DroiError error = new DroiError();
        JSONObject body = new JSONObject();
        try {
            body.put("oldPassword", oldPassword);
            body.put("newPassword", newPassword);
        } catch (JSONException e) {
            return new DroiError(1070012, null);
        }
        // No local state changes; the outcome is reported only through the returned error.
        RestHelper.request(USERS + "/password", "POST", body.toString(), null, RestHelper.Mode.DEFAULT, error);
        return error;
    }

    /**
     * Asks the cloud to send a validation code to the phone number.
     */
    public void validatePhoneNumberInBackground(final DroiCallback<Boolean> callback) {
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                DroiError error = new DroiError();
                JSONObject body = new JSONObject();
                try {
                    // If phoneNumber is null, put removes the key, so the body is "{}".
                    body.put("phoneNumber", phoneNumber);
                } catch (JSONException ignored) {
                }
                RestHelper.request(USERS + "/phone/validate", "POST", body.toString(), null, RestHelper.Mode.DEFAULT, error);
                deliver(dispatcher, callback, error);
            }
        });
    }

    // ---- OAuth ----

    /**
     * Signs in with the provider, then logs in (or creates) the cloud user bound to its openid.
     */
    public static void loginOAuthAsync(final Activity activity, final OAuthProvider provider,
                                       final DroiCallback<DroiUser> callback) {
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                // The provider's error object is reused for the request, so the callback gets the
                // first failure.
                final DroiError error = provider.signIn(activity);
                DroiUser user = null;
                if (error.isOk()) {
                    // The result is always a plain DroiUser, whatever user class is in use.
                    user = sessionRequest(USERS + "/oauth/login", provider.toJson(), DroiUser.class, error);
                    if (user != null) {
                        setCurrentUser(user);
                    }
                }
                // null unless both the provider sign-in and the cloud login succeed.
                final DroiUser result = user;
                // With a null callback the login still takes place and the result is dropped.
                if (callback != null) {
                    dispatcher.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            callback.result(result, error);
                        }
                    });
                }
            }
        });
    }

    public void bindOAuth(final Activity activity, final OAuthProvider provider, final DroiCallback<Boolean> callback) {
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                DroiError error = provider.signIn(activity);
                // The bind request is sent only after the provider sign-in succeeds.
                if (error.isOk()) {
                    RestHelper.request(USERS + "/oauth/bind", "POST", provider.toJson().toString(), null,
                            RestHelper.Mode.DEFAULT, error);
                }
                deliver(dispatcher, callback, error);
            }
        });
    }

    public void unbindOAuth(final Activity activity, final OAuthProvider provider, final DroiCallback<Boolean> callback) {
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                DroiError error = new DroiError();
                // No provider sign-in is done here; the body is whatever provider.toJson currently
                // holds.
                RestHelper.request(USERS + "/oauth/unbind", "POST", provider.toJson().toString(), null,
                        RestHelper.Mode.DEFAULT, error);
                deliver(dispatcher, callback, error);
            }
        });
    }
}
