package com.bravavex.an408.common.helper;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to and from plain maps and lists. Objects become HashMaps, arrays ArrayLists, JSON
 * null becomes null, and numbers stay Integer, Long or Double as written. Empty text reads as
 * an empty map or list; malformed text throws IllegalArgumentException.
 */
public class JsonHelper {

    /**
     * Maps, collections, strings, numbers and booleans, nested in any depth.
     */
    public static String objToJson(Object obj) {
        return String.valueOf(JSONObject.wrap(obj));
    }

    public static Map<String, Object> jsonToMapObj(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static List<Map<String, Object>> jsonToObjList(String json) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(toMap(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * For replies that carry one record as a list: gives the first object of an array (an empty
     * map for an empty array), or the object itself when the reply is a single object.
     */
    public static Map<String, Object> jsonlistToObj(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                return array.length() == 0 ? new HashMap<String, Object>() : toMap(array.getJSONObject(0));
            }
            if (value instanceof JSONObject) {
                return toMap((JSONObject) value);
            }
            throw new IllegalArgumentException("not a JSON object or array: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(object.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
