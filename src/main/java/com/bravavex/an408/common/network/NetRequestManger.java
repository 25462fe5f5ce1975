/*
 * Keeps one process-wide Volley RequestQueue with no cache, running over UrlNetwork, an
 * HttpURLConnection transport. init must run before either add method, because both use the static
 * queue directly. Calling init again stops the old queue and builds a new one. The timeout set in
 * each retry policy is read back by UrlNetwork for both connect and read. UrlNetwork turns HTTP
 * error statuses, timeouts and I/O failures into Volley error types.
 */
package com.bravavex.an408.common.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求队列，结果在主线程回调。
 * Volley 自带的 BasicNetwork 依赖 org.apache.http，这里用 HttpURLConnection 实现 Network。
 */
public class NetRequestManger {

    private static RequestQueue requestQueue;

    /**
     * Stopping the old queue ends its dispatcher threads; requests still waiting in it are not
     * moved to the new queue.
     */
    public static void init(Context context) {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = new RequestQueue(new NoCache(), new UrlNetwork());
        requestQueue.start();
    }

    public static void addToRequestQueue(Request<?> request) {
        // 不重试：下单、支付等请求重发会重复执行
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        requestQueue.add(request);
    }

    public static void addToFileRequestQueue(Request<?> request) {
        // Uploads get 30 s under the same no-retry rule.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        requestQueue.add(request);
    }

    private static class UrlNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // getTimeoutMs comes from the retry policy set when the request was queued, e.g.
                // 10000 for ordinary calls.
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                byte[] body = request.getBody();
                // Whether POST is used depends on the body alone: a request with a body goes as
                // POST, one without stays on HttpURLConnection's default GET.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int status = conn.getResponseCode();
                // For status 400 and above the error stream is read, which can be null when there
                // is no body; the null check below covers that.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        data.write(buf, 0, n);
                    }
                    in.close();
                }
                Map<String, String> headers = new HashMap<>();
                // Content-Type is the one response header passed on to Volley.
                headers.put("Content-Type", conn.getContentType());
                NetworkResponse response = new NetworkResponse(status, data.toByteArray(), headers, false);
                // The response is built first so ServerError carries the status and body;
                // ErrorHelper reads the status from it.
                if (status >= 400) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                // Runs after every attempt, failed ones included.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
