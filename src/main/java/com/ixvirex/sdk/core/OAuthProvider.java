/*
 * STAND-IN: the QQ / WeChat sign-in is not rebuilt. signIn() below does not open the QQ or WeChat
 * app; it produces a token and an openid derived from this device (its SDK device id), so the same
 * device always gets the same openid, and the cloud (stand-in) binds that openid to a user.
 */
package com.ixvirex.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.CorePriv;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A third-party sign-in provider (QQ or WeChat) for DroiUser.loginOAuthAsync / bindOAuth.
 */
public class OAuthProvider {
    public enum AuthProvider {
        QQ, Weixin
    }

    private final AuthProvider type;
    private final Context context;
    private String token;
    private String id;

    private OAuthProvider(AuthProvider type, Context context) {
        this.type = type;
        this.context = context;
    }

    public static OAuthProvider createAuthProvider(AuthProvider type, Context context) {
        return new OAuthProvider(type, context);
    }

    public String getToken() {
        return token;
    }

    /**
     * The openid of the signed-in account.
     */
    public String getId() {
        return id;
    }

    /**
     * Fed from onActivityResult / onNewIntent. The stand-in sign-in finishes without leaving the
     * app, so there is no pending result to take.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stand-in sign-in: the openid comes from the device id, the token is new each time.
     */
    DroiError signIn(Activity activity) {
        String device = CorePriv.getDeviceId();
        if (device == null) {
            device = CorePriv.getInstallationId();
        }
        id = type.name().toLowerCase() + "-" + UUID.nameUUIDFromBytes((type.name() + device).getBytes()).toString();
        token = UUID.randomUUID().toString();
        return new DroiError();
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("provider", type.name());
            json.put("token", token);
            json.put("openid", id);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
