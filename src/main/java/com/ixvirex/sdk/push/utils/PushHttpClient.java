/*
 * Sends push-module POST requests to the base URL from RestHelper and hands the outcome to a
 * callback. It also builds the app info JSON body and reads and writes serialized objects as files
 * under the app cache directory. post does not throw for network trouble: a missing base URL or an
 * IOException becomes a Response with ERROR_NETWORK, status 0 and no body. A completed exchange
 * gives error 0 with the HTTP status and body. cacheKey derives the key that readCache and
 * writeCache use as a file name.
 */
package com.ixvirex.sdk.push.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixvirex.sdk.core.Core;
import com.ixvirex.sdk.core.DroiHttpRequest;
import com.ixvirex.sdk.core.priv.CorePriv;
import com.ixvirex.sdk.core.priv.RestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP of the push module (to the cloud address of the core), the app info body, and a small
 * file cache of serialized values.
 */
public class PushHttpClient {

    /**
     * Error code put in the Response when no exchange with the server was completed.
     */
    private static final int ERROR_NETWORK = 1070001;
    private static final String SDK_VERSION = "2.0.002";

    /**
     * Blocking POST of a JSON body; the callback gets the answer (errorCode 0 when the request
     * went through) on the calling thread.
     */
    public static void post(String path, String appId, String deviceId, String apiKey, String body,
                            ResponseCallback callback) {
        DroiHttpRequest.Response response;
        String base = RestHelper.getBaseUrl();
        // Without a base URL no connection is attempted.
        if (base == null) {
            response = new DroiHttpRequest.Response(ERROR_NETWORK, 0, null);
        } else {
            HttpURLConnection conn = null;
            try {
                // The body is encoded once so its byte count can set the fixed streaming length
                // below.
                byte[] data = body.getBytes("UTF-8");
                conn = (HttpURLConnection) new URL(base + path).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("X-Droi-AppID", appId);
                conn.setRequestProperty("X-Droi-Device-Id", deviceId);
                conn.setRequestProperty("X-Droi-Api-Key", apiKey);
                // Fixed-length streaming sends the body with a known Content-Length instead of
                // buffering it first.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                int status = conn.getResponseCode();
                // For status 400 and up the body comes from the error stream, which may be null.
                // For example, a 404 with no body yields error 0, status 404 and null data.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                response = new DroiHttpRequest.Response(0, status, in == null ? null : readAll(in));
            } catch (IOException e) {
                PushLogger.error(e);
                response = new DroiHttpRequest.Response(ERROR_NETWORK, 0, null);
            } finally {
                if (conn != null) {
                    // disconnect runs after success and failure alike.
                    conn.disconnect();
                }
            }
        }
        // The callback runs on the calling thread, so post blocks until the exchange ends or times
        // out (5 s connect, 15 s read).
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    public static String buildAppInfoBody(Context context, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            String[] sims = getSimInfo(context);
            json.put("did", deviceId);
            json.put("appId", CorePriv.appId);
            json.put("pkg", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("versionCode", info.versionCode);
            json.put("versionName", info.versionName);
            json.put("channel", Core.getChannelName(context));
            json.put("sdkVersion", SDK_VERSION);
            json.put("simOperator", sims[0]);
            json.put("simCountry", sims[1]);
        } catch (Exception e) {
            // Any failure, such as the package not being found, is logged and leaves only the
            // fields put so far.
            PushLogger.error(e);
        }
        return json.toString();
    }

    /**
     * The SIM's operator code and country, "" when unknown.
     */
    public static String[] getSimInfo(Context context) {
        // Both entries start as empty strings, so callers get two strings even when the telephony
        // service is missing or throws.
        String[] sims = new String[] {"", ""};
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                sims[0] = tm.getSimOperator() == null ? "" : tm.getSimOperator();
                sims[1] = tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso();
            }
        } catch (Exception e) {
            PushLogger.error(e);
        }
        return sims;
    }

    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String cacheKey(String name) {
        try {
            // The key is the lower-case hex MD5 of the prefixed name, a fixed 32-character file
            // name. If digesting fails, the plain prefixed name is used.
            return StringUtils.digest("droi_push_" + name);
        } catch (Exception e) {
            return "droi_push_" + name;
        }
    }

    public static Object readCache(String key) throws IOException, ClassNotFoundException {
        File file = cacheFile(key);
        // A missing entry reads as null rather than throwing.
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static void writeCache(Serializable value, String key) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(key)));
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
    }

    private static File cacheFile(String key) {
        Context context = CorePriv.getContext();
        // Falls back to the JVM temp directory when the core has no context yet.
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Reads until read returns -1 at end of stream; this method closes the stream itself.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }
}
