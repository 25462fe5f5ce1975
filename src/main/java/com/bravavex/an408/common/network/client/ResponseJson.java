/*
 * Parses the reply once and answers each lookup with a default, so malformed or non-object text
 * behaves like an empty object: state false, the fallback message, and empty data and remote path.
 */
package com.bravavex.an408.common.network.client;

import org.json.JSONObject;

/**
 * 服务器回复：{"state":true/false, "msg":"...", "data":..., "remotePath":"..."}
 */
public class ResponseJson {

    private JSONObject json;

    public ResponseJson(String s) {
        try {
            // Any parse failure, null text included, leaves an empty object instead of throwing.
            json = new JSONObject(s);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public boolean getState() {
        return json.optBoolean("state");
    }

    public String getMsg() {
        return json.has("msg") ? json.optString("msg") : "服务器返回数据错误";
    }

    /**
     * data 为对象、数组或数字时返回其 JSON 文本，为字符串时返回字符串本身，没有时返回 ""
     */
    public String getData() {
        Object data = json.opt("data");
        // E.g. data {"a":1} gives that JSON text and data 5 gives "5".
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    }

    public String getRemotePath() {
        return json.optString("remotePath");
    }
}
