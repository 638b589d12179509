package com.ixvirex.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.CorePriv;
import com.ixvirex.signinstub.SignInStandIn;

import org.json.JSONException;
import org.json.JSONObject;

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
     * Fed from onActivityResult / onNewIntent. The sign-in (stubs/ stand-in) finishes without
     * leaving the app, so there is no pending result to take.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Signs in with the provider's service (the stand-in in stubs/), which gives the account's
     * openid and an access token.
     */
    DroiError signIn(Activity activity) {
        // Without a device id, the installation id keys the sign-in instead.
        String device = CorePriv.getDeviceId();
        if (device == null) {
            device = CorePriv.getInstallationId();
        }
        String[] account = SignInStandIn.signIn(type.name(), device);
        id = account[0];
        token = account[1];
        // id and token are overwritten on each sign-in, and the result is always an OK error.
        return new DroiError();
    }

    /**
     * The provider entry sent to the cloud. With org.json, putting a null token or openid removes
     * that key instead of writing null.
     */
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
