package com.bravavex.an408.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravavex.an408.common.helper.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a String-to-Object map that can be filled from a JSON text, an existing map or a Parcel.
 * Values are read back with lenient conversion: a missing key gives the caller's default, and text
 * that will not parse as a number gives 0. toString turns the map back into JSON, and
 * writeToParcel with CREATOR lets the bean travel between Android components.
 */
public class MapBean implements Parcelable, Cloneable {

    /**
     * Backing map used by every accessor. getData returns it directly, and the Map constructor and
     * setData keep the caller's map, so changes made on either side are seen by the other.
     */
    private Map<String, Object> data;

    public MapBean(Map<String, Object> data) {
        super();
        this.data = data;
    }

    public MapBean(String json) {
        super();
        try {
            this.data = JsonHelper.jsonToMapObj(json);
        } catch (Exception e) {
            e.printStackTrace();
            // Text that is no JSON object gives an empty bean, so the getters give their defaults.
            this.data = new HashMap<String, Object>();
        }
    }

    public MapBean() {
        data = new HashMap<String, Object>();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Unlike the String constructor, a parse failure here is swallowed and the previous data stays
     * in place.
     */
    public void from(String json) {
        try {
            this.data = JsonHelper.jsonToMapObj(json);

        } catch (Exception e) {
        }
    }

    /**
     * super.clone alone would share the same map, so a fresh HashMap is filled to keep puts on the
     * copy separate; the values themselves are still shared.
     */
    @Override
    public MapBean clone() throws CloneNotSupportedException {
        MapBean mapbean = (MapBean) super.clone();
        mapbean.setData(new HashMap<String, Object>());
        mapbean.getData().putAll(this.data);
        return mapbean;
    }

    public String getStr(String key) {
        return getStr(key, "");
    }

    /**
     * Any stored object is turned into text with toString, so a stored Double 3 gives "3.0".
     */
    public String getStr(String key, String def) {
        Object o = data.get(key);
        return o != null ? o.toString() : def;
    }


    public double getDouble(String key) {
        return getDouble(key, 0);
    }


    public double getDouble(String key, double def) {
        Object v = data.get(key);
        if (v == null)
            return def;
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        return MapBean.getDoubleIgnoreErr(v.toString());
    }


    public int getInt(String key) {
        return getInt(key, 0);
    }


    /**
     * Numbers are truncated toward zero, so 3.9 gives 3. Strings go through getIntIgnoreErr, so
     * def applies only to a missing key, and unparsable text yields 0, not def.
     */
    public int getInt(String key, int def) {
        Object v = data.get(key);
        if (v == null)
            return def;
        if (v instanceof Number)
            return ((Number) v).intValue();
        return MapBean.getIntIgnoreErr(v.toString());
    }


    public long getLong(String key) {
        return getLong(key, 0);
    }


    public long getLong(String key, long def) {
        Object v = data.get(key);
        if (v == null)
            return def;
        if (v instanceof Number)
            return ((Number) v).longValue();

        return MapBean.getLongIgnoreErr(v.toString());
    }


    public boolean getBool(String key) {
        return getBool(key, false);
    }

    /**
     * Only "1", "t" in any case and lowercase "true" count as true, so "TRUE" or "yes" give false.
     */
    public boolean getBool(String key, boolean def) {

        Object o = data.get(key);
        if (o == null)
            return def;
        String v = o.toString();
        return "1".equals(v) || "t".equalsIgnoreCase(v) || "true".equals(v);
    }

    /**
     * 设置值
     *
     * @param key
     * @param val
     */
    public void put(String key, Object val) {
        data.put(key, val);
    }

    /**
     * 设置值
     *
     * @param key
     * @param val
     */
    public void setBool(String key, boolean val) {
        // Stored as 1 or 0, so getBool reads it back through "1" and getInt also reads it.
        data.put(key, val ? 1 : 0);
    }

    /**
     * 获取值
     *
     * @param key
     * @return
     */
    public Object get(String key) {
        return data.get(key);
    }

    public static double getDoubleIgnoreErr(String v) {

        if (v == null)
            return 0;
        v = v.trim();
        if (v.equals(""))
            return 0;
        v = v.replaceAll(",", "").replaceAll("\u951b\ufffd", "");

        try {
            return Double.valueOf(v);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Example: " 1,234 " is trimmed to "1,234", its commas are removed to give "1234", and it
     * parses to 1234. Null, blank, non-numeric or out-of-int-range text all give 0.
     */
    public static int getIntIgnoreErr(String v) {

        if (v == null)
            return 0;
        v = v.trim();
        if (v.equals(""))
            return 0;

        v = v.replaceAll(",", "").replaceAll("\u951b\ufffd", "");

        try {
            return Integer.valueOf(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 返回值忽略异常
     *
     * @param v
     * @return
     */

    public static long getLongIgnoreErr(String v) {

        if (v == null)
            return 0;
        v = v.trim();
        if (v.equals(""))
            return 0;
        v = v.replaceAll(",", "").replaceAll("\u951b\ufffd", "");

        try {
            return Long.valueOf(v);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Gives "" only when setData or the Map constructor left the map null; otherwise it gives the
     * JSON form of all entries.
     */
    @Override
    public String toString() {
        if (data == null) {
            return "";
        }
        return JsonHelper.objToJson(data);
    }

    /**
     * Reads the single map written by writeToParcel, so both methods must keep writing and reading
     * the same fields.
     */
    protected MapBean(Parcel in) {
        data = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(data);
    }

    public static final Creator<MapBean> CREATOR = new Creator<MapBean>() {
        @Override
        public MapBean createFromParcel(Parcel in) {
            return new MapBean(in);
        }

        @Override
        public MapBean[] newArray(int size) {
            return new MapBean[size];
        }
    };
}
