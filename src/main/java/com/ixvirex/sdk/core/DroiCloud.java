package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.RestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls a cloud REST API and hands back its body as it is.
 */
public class DroiCloud {
    public enum Method {
        GET, POST, PUT, DELETE
    }

    /**
     * Blocking; returns the response body, or null with error set.
     */
    public static String callRestApi(String apiKey, String path, Method method, String body, DroiError error) {
        // A null error is allowed; a failure then shows only as a null return.
        if (error == null) {
            error = new DroiError();
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (apiKey != null) {
            headers.put("X-Droi-Api-Key", apiKey);
        }
        // A GET never carries a body, even when one is given.
        String result = RestHelper.request(path, method.name(), method == Method.GET ? null : body, headers,
                RestHelper.Mode.RAW, error);
        return error.isOk() ? result : null;
    }
}
