/* Stand-in for JPush (no JIGUANG push servers here): the alias is kept in preferences like JPush keeps it
 * across starts; while one is set, a background thread polls the backend stand-in's push queue
 * (<an408.server>/push/poll?alias=) and broadcasts each message to the app as JPush does. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class JPushInterface {
    private static final String KEY_ALIAS = "alias";
    private static final long POLL_INTERVAL = 1000;

    /** Each start or stop of polling makes a new generation; a poller runs only while its own is current. */
    private static volatile int generation = 0;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        startPolling(context, prefs(context).getString(KEY_ALIAS, null));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        startPolling(context, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        startPolling(context, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_alias", Context.MODE_PRIVATE);
    }

    private static synchronized void startPolling(Context context, final String alias) {
        final int gen = ++generation;
        final String server = System.getProperty("an408.server");
        if (alias == null || server == null) return;
        final Context appContext = context.getApplicationContext();
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == generation) {
                    try {
                        JSONArray messages = new JSONArray(get(server + "/push/poll?alias=" + URLEncoder.encode(alias, "UTF-8")));
                        for (int i = 0; i < messages.length(); i++) {
                            broadcast(appContext, messages.getString(i));
                        }
                    } catch (Exception e) {
                        // The server may be away; the next round tries again.
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "jpush-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void broadcast(final Context context, String message) {
        final Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.setPackage(context.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
