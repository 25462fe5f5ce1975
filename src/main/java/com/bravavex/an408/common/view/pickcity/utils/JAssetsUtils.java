package com.bravavex.an408.common.view.pickcity.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/***
 * 文件工具类
 *
 */
public class JAssetsUtils {

    /***
     * 通过流生成JSON的字符
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getJsonDataFromAssets(Context context, String fileName) {
        StringBuilder jsonString = new StringBuilder();
        // Loads through the class loader with an "assets/" prefix, so fileName is a path inside
        // the assets folder.
        InputStream is = context.getClass().getClassLoader().getResourceAsStream("assets/" + fileName);
        int size;
        try {
            size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            // One read may return fewer bytes than asked for, so it is repeated until the buffer is
            // full or the stream ends.
            int read = 0;
            while (read < size) {
                int n = is.read(buffer, read, size - read);
                if (n < 0) break;
                read += n;
            }
            // Bytes are decoded as UTF-8. After an IOException the result is empty or partial, but
            // it is never null.
            jsonString.append(new String(buffer, 0, read, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonString.toString();
    }

}
