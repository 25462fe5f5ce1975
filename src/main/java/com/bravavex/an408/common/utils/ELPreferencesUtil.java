/*
 * Wraps one lazily opened SharedPreferences file and a single reused Editor, reading and writing
 * entries keyed by ELPreferenceSettings constants. Each entry's default is the fallback on read
 * and the type check on write. A separate static in-memory map passes arbitrary objects between
 * callers by string key, and reading an entry from it also removes it.
 */
package com.bravavex.an408.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravavex.an408.ELApplication;

import java.util.HashMap;

public class ELPreferencesUtil {


    /**
     * Opened once, through the application instance, on the first getSharedPreferences call and
     * then reused by all reads and writes.
     */
    private static SharedPreferences sp = null;

    private static SharedPreferences.Editor editor = null;
    
    /**
     * In-memory only and never persisted, so its contents are lost when the process ends.
     */
    public static HashMap<String, Object> prefValues  = new HashMap<>();

    public static SharedPreferences getSharedPreferences() {

        if ( sp == null ){
            sp = ELApplication.getInstance().getSharedPreferences(getDefaultSharedPreferencesFileName(), Context.MODE_MULTI_PROCESS);
        }

        return sp;
    }

    public static SharedPreferences.Editor getSharedPreferencesEditor() {
        if ( editor == null ){
            editor = getSharedPreferences().edit();
        }

        return editor;
    }

    public static String getString(ELPreferenceSettings settings) {
        // Valid only for entries whose default is a String; any other entry throws
        // ClassCastException on this cast.
        return getSharedPreferences().getString(settings.getId(), (String) (settings.getDefaultValue()));
    }

    public static boolean getBoolean(ELPreferenceSettings settings) {
        return getSharedPreferences().getBoolean(settings.getId(), (Boolean) (settings.getDefaultValue()));
    }

    /**
     * Ignores the entry's own default and falls back to the caller's value instead.
     */
    public static boolean getBoolean(ELPreferenceSettings settings, boolean defaultValue) {
        return getSharedPreferences().getBoolean(settings.getId(), defaultValue);
    }

    public static void put(ELPreferenceSettings settings, Object value) {
        
        // Called for its side effect of creating the shared editor on first use, before the null
        // check below.
        getSharedPreferencesEditor();

        if ( value == null || editor == null )
            return;
        
        // The value's type must match the default's type. For example,
        // put(SETTINGS_KEYBORD_HEIGHT, 5L) matches no branch because that default is an Integer,
        // so nothing is written, though commit still runs.
        if (value instanceof Boolean && settings.getDefaultValue() instanceof Boolean) {
            editor.putBoolean(settings.getId(), (Boolean) value);
        } else if (value instanceof String && settings.getDefaultValue() instanceof String) {
            editor.putString(settings.getId(), (String) value);
        } else if (value instanceof Integer && settings.getDefaultValue() instanceof Integer) {
            editor.putInt(settings.getId(), (Integer) value);
        } else if (value instanceof Long && settings.getDefaultValue() instanceof Long) {
            editor.putLong(settings.getId(), (Long) value);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
    
    public static void putPref(String key, Object value)  {
        prefValues.put(key, value);
    }
    
    /**
     * Consumes the value: a second call with the same key returns null.
     */
    public static Object getPref(String key)  {
        return prefValues.remove(key);
    }
    
    public static void removePref(String key)  {
        prefValues.remove(key);
    }

    public static String getDefaultSharedPreferencesFileName() {
        return "com.bravavex.an408_preferences";
    }
}
