/*
 * Collects request parameters in one JSONObject; the method name is stored under the "method" key
 * like any other parameter.
 */
package com.bravavex.an408.common.network.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体：{"method":"...", 参数...}，toString() 即发送的 JSON 文本
 */
public class RequestJson {

    private final JSONObject json = new JSONObject();

    public void setMethod(String method) {
        put("method", method);
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A null value removes the key, while a null key or a non-finite number such as NaN is
            // rejected and rethrown unchecked with the key as its message.
            throw new IllegalArgumentException(key, e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
