/*
 * Sends HTTP requests to baseUrl + path, adding the app id, api key, device id and session token
 * as headers, and turns the outcome into a DroiError. request encodes a JSON body and upload sends
 * raw bytes. Both go through send, which keeps the network off the main thread, and then sendNow,
 * which checks setup, writes the body and reads the answer. In DEFAULT mode the envelope's Code
 * decides the error; in RAW mode only the HTTP status does. atomicAdd builds on request and
 * unwraps the envelope's Result.
 */
package com.ixvirex.sdk.core.priv;

import android.os.Looper;

import com.ixvirex.sdk.DroiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP to the cloud. Every answer of the SDK's own paths is an envelope
 * {"Code":0,"Result":...} (or {"Code":n,"Message":"..."} on failure).
 */
public class RestHelper {
    public enum Mode {
        /** The body is an envelope; a nonzero Code becomes the error. */
        DEFAULT,
        /** The body is handed back as it is; only the HTTP status is checked. */
        RAW
    }

    private static final int ERROR_NETWORK = 1070001;

    private static volatile String baseUrl = null;
    private static volatile String sessionToken = null;

    /**
     * Drops one trailing slash, so "base/" becomes "base". Paths start with "/", so they then join
     * without a double slash.
     */
    public static void setBaseUrl(String url) {
        if (url != null && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }

    /**
     * Needs both the base URL and CorePriv.appId. sendNow runs this check first and copies a
     * failure into the caller's error.
     */
    public static DroiError checkReady() {
        if (baseUrl == null || CorePriv.appId == null) {
            return new DroiError(ERROR_NETWORK, "sdk not initialized");
        }
        return new DroiError();
    }

    public static String request(String path, String method, String body, Map<String, String> headers,
                                 Mode mode, DroiError error) {
        byte[] data = null;
        if (body != null) {
            try {
                // Java requires UTF-8 support, so the platform-charset fallback is not expected to
                // run.
                data = body.getBytes("UTF-8");
            } catch (IOException e) {
                data = body.getBytes();
            }
        }
        return send(path, method, data, "application/json; charset=utf-8", headers, mode, error);
    }

    /**
     * Sends raw bytes (a file upload).
     */
    public static String upload(String path, byte[] data, Map<String, String> headers, DroiError error) {
        return send(path, "POST", data, "application/octet-stream", headers, Mode.DEFAULT, error);
    }

    /**
     * Adds delta to the numeric field on the cloud and returns {field: newValue}.
     */
    public static JSONObject atomicAdd(String table, String objectId, String field, int delta, DroiError error) {
        // With no error passed in, a local one still lets this method detect failure, but the
        // caller only sees a null result.
        if (error == null) {
            error = new DroiError();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("field", field);
            body.put("delta", delta);
        } catch (JSONException e) {
            error.setCode(1070001);
            return null;
        }
        // For table "Score" and objectId "abc", this posts {"field":...,"delta":...} to
        // /droi/objects/v2/Score/abc/atomic.
        String path = "/droi/objects/v2/" + table + "/" + objectId + "/atomic";
        String result = request(path, "POST", body.toString(), null, Mode.DEFAULT, error);
        if (!error.isOk()) {
            return null;
        }
        try {
            // Reached only when Code was 0. A missing or non-object Result becomes a parse
            // failure.
            return new JSONObject(result).getJSONObject("Result");
        } catch (JSONException e) {
            error.setCode(1070001);
            error.setAppendedMessage("parse json fail");
            return null;
        }
    }

    private static String send(final String path, final String method, final byte[] data, final String contentType,
                               final Map<String, String> headers, final Mode mode, DroiError error) {
        if (error == null) {
            error = new DroiError();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The platform refuses network on the main thread, where some callers make blocking
            // calls: the request runs on a worker while this thread waits for it.
            final DroiError workerError = error;
            final String[] result = new String[1];
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    result[0] = sendNow(path, method, data, contentType, headers, mode, workerError);
                }
            }, "DroiRest");
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller. Without a result the call reports a
                // network error and returns null.
                Thread.currentThread().interrupt();
                error.setCode(ERROR_NETWORK);
                error.setAppendedMessage("interrupted");
                return null;
            }
            return result[0];
        }
        return sendNow(path, method, data, contentType, headers, mode, error);
    }

    private static String sendNow(String path, String method, byte[] data, String contentType,
                                  Map<String, String> headers, Mode mode, DroiError error) {
        DroiError ready = checkReady();
        if (!ready.isOk()) {
            error.copy(ready);
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // 5 s to connect and 15 s per read. A timeout surfaces as an IOException and becomes
            // ERROR_NETWORK below.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("X-Droi-AppID", CorePriv.appId);
            if (CorePriv.appKey != null) {
                conn.setRequestProperty("X-Droi-Api-Key", CorePriv.appKey);
            }
            String deviceId = CorePriv.getDeviceId();
            if (deviceId != null) {
                conn.setRequestProperty("X-Droi-Device-Id", deviceId);
            }
            if (sessionToken != null) {
                conn.setRequestProperty("X-Droi-Session-Token", sessionToken);
            }
            // Caller headers are set after the SDK's own, so a header with the same name replaces
            // the SDK value.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (data != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length streaming sends a Content-Length and writes the body straight out
                // without buffering it in the connection.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            int status = conn.getResponseCode();
            // A status of 400 or more is read from the error stream, which can be null; the result
            // is then "".
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String result = in == null ? "" : readAll(in);
            // RAW success and failure both return the body, so a caller must check error rather
            // than the result.
            if (mode == Mode.RAW) {
                if (status / 100 != 2) {
                    error.setCode(1070001);
                    error.setAppendedMessage("http status " + status);
                }
                return result;
            }
            try {
                JSONObject json = new JSONObject(result);
                // A body without Code takes 0 for a 2xx status and 1070001 otherwise. For example,
                // {"Result":1} with status 500 fails, and its message is "http status 500".
                int code = json.optInt("Code", status / 100 == 2 ? 0 : 1070001);
                error.setCode(code);
                error.setAppendedMessage(code == 0 ? null : json.optString("Message", "http status " + status));
            } catch (JSONException e) {
                error.setCode(1070001);
                error.setAppendedMessage("bad response, http status " + status);
            }
            return result;
        } catch (IOException e) {
            error.setCode(ERROR_NETWORK);
            error.setAppendedMessage("network: " + e);
            return null;
        } finally {
            // Runs on every path, including the RAW return and the IOException branch.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Decoding happens once over all bytes, so a UTF-8 character split between two 8 KB reads
        // stays whole.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
