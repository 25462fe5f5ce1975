/*
 * Reads one property from a raw resource in Properties format, returning null when the key is
 * absent or when opening or parsing the resource throws.
 */
package com.bravavex.an408.common.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ELPropertiesUtil {

    public static String readData(Context context, String key, int id) {
        Properties props = new Properties();
        try {
            InputStream is = new BufferedInputStream(context.getResources().openRawResource(id));
            props.load(is);
            is.close();
            return props.getProperty(key);
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }
}
