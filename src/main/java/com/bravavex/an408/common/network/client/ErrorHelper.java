/*
 * Maps a Volley error to a Chinese user message, separating timeouts, failed connections and HTTP
 * error statuses, with a generic message for anything else.
 */
package com.bravavex.an408.common.network.client;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorHelper {

    public static String getMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "网络连接超时，请稍后重试";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        }
        if (error instanceof ServerError) {
            // A ServerError from UrlNetwork always carries its response, e.g. status 502 puts
            // (502) in the message.
            return "服务器异常(" + error.networkResponse.statusCode + ")";
        }
        return "网络异常，请稍后重试";
    }
}
