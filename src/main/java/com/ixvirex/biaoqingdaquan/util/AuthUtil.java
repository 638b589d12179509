/*
 * Fetches a URL with a blocking HTTP GET through one shared OkHttp client and returns the body
 * text. It returns null on a non-2xx status, a missing body or an I/O error, so callers must check
 * for null and run it off the main thread.
 */
package com.ixvirex.biaoqingdaquan.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方登录后取用户信息的网络请求 (阻塞, 在子线程调用)
 */
public class AuthUtil {

    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * GET url, 返回响应体; 失败时返回 null
     */
    public static String sendByOkHttpGet(String url) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and its body stream with it, on every path,
        // including the non-success branch that returns nothing.
        try (Response response = sClient.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            LogUtil.e("sendByOkHttpGet: " + e);
        }
        return null;
    }
}
