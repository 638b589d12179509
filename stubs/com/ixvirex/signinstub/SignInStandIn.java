/*
 * STAND-IN for the QQ and WeChat sign-in services, which are not rebuilt: no QQ or WeChat app is
 * opened. An account's openid is derived from the provider and this device, so the same device
 * always signs in as the same account; the access token is new on every sign-in.
 */
package com.ixvirex.signinstub;

import java.util.UUID;

public class SignInStandIn {

    /** Returns {openid, token} for a sign-in with the given provider ("QQ" or "Weixin"). */
    public static String[] signIn(String provider, String device) {
        String openid = provider.toLowerCase() + "-" + UUID.nameUUIDFromBytes((provider + device).getBytes()).toString();
        return new String[]{openid, UUID.randomUUID().toString()};
    }
}
