/*
 * Builds Volley POST requests of two kinds. JSON calls carry the given text as a UTF-8 body.
 * Uploads carry a multipart body that is assembled fully in memory before the request exists. The
 * roots are looked up on every call, so a property changed at runtime takes effect on the next
 * request. Both kinds share BodyRequest, which decodes the reply as a UTF-8 string and hands it to
 * the listener.
 */
package com.bravavex.an408.common.network.client;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.bravavex.an408.common.RestServerDefines;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 接口地址：POST <服务器>/api，请求体为 RequestJson 的 JSON 文本；
 * 文件上传：POST <服务器>/upload，multipart/form-data。
 * 服务器根地址取系统属性 an408.server，网页根地址取 an408.web。
 */
public class Client {

    /**
     * Used for request bodies and reply text alike, independent of the device's default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Client instance;

    public static synchronized Client getInstance() {
        if (instance == null) {
            instance = new Client();
        }
        return instance;
    }

    private static String getServer() {
        return System.getProperty("an408.server", RestServerDefines.SERVER);
    }

    public String getWebUrl(String path) {
        return System.getProperty("an408.web", RestServerDefines.WEB_SERVER) + path;
    }

    /**
     * 服务器返回的相对路径补全为地址，"" 仍为 ""
     */
    public String getPicUrl(String path) {
        // Null or empty paths come back unchanged, and anything starting with "http", https
        // included, counts as absolute; e.g. "/img/a.png" becomes the server root plus
        // "/img/a.png".
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return getServer() + path;
    }

    public Request<String> getStringRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String params) {
        // params is sent byte for byte; a null params throws NullPointerException here.
        return new BodyRequest(getServer() + "/api", "application/json; charset=utf-8",
                params.getBytes(UTF8), listener, errorListener);
    }

    /**
     * 上传 paramsMap 中的文件（File 值作为文件部分，其余作为表单字段）
     */
    public Request<String> getFileRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, Object> paramsMap) {
        // Built from the current time; the same string must appear in the Content-Type header
        // passed below, or the server cannot split the parts.
        String boundary = "----an408" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                Object value = entry.getValue();
                // Each part opens with the boundary line and its Content-Disposition; the key goes
                // in unescaped, so it must not contain a double quote.
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
                if (value instanceof File) {
                    File file = (File) value;
                    // The file part is named after the file itself and sent as raw bytes, which
                    // are copied fully into memory.
                    out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                } else {
                    // Any other value is written by string concatenation, so null becomes the text
                    // "null".
                    out.write((head + "\r\n\r\n" + value).getBytes(UTF8));
                }
                // Each part ends with CRLF before the next boundary line.
                out.write("\r\n".getBytes(UTF8));
            }
            // The closing boundary has two trailing dashes.
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            // A missing or unreadable file surfaces as IllegalStateException on the caller's
            // thread, before any request is built.
            throw new IllegalStateException(e);
        }
        return new BodyRequest(getServer() + "/upload", "multipart/form-data; boundary=" + boundary,
                out.toByteArray(), listener, errorListener);
    }

    /**
     * POST 固定的请求体，回复按 UTF-8 读成字符串
     */
    private static class BodyRequest extends Request<String> {
        private final String contentType;
        private final byte[] body;
        private final Response.Listener<String> listener;

        BodyRequest(String url, String contentType, byte[] body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            // The body passed here is never null, which is what makes UrlNetwork send a POST.
            super(Method.POST, url, errorListener);
            this.contentType = contentType;
            this.body = body;
            this.listener = listener;
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            return contentType;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The null cache entry means nothing is stored; the reply is decoded as UTF-8 whatever
            // charset its Content-Type names.
            return Response.success(new String(response.data, UTF8), null);
        }

        @Override
        protected void deliverResponse(String response) {
            // Volley calls this on the queue's delivery thread, which is the main thread for the
            // queue NetRequestManger builds.
            listener.onResponse(response);
        }
    }
}
