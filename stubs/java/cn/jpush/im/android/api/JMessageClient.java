/* Stand-in for JMessage's IM client (no IM server here): sign-in always succeeds and remembers the user
 * across starts as JMessage keeps its session; messages are kept in memory per single conversation; event
 * receivers go on the EventBus. */
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.Map;

public class JMessageClient {
    private static SharedPreferences session;
    private static final Map<String, Conversation> conversations = new HashMap<>();

    public static void init(Context context) {
        session = context.getSharedPreferences("jmessage_session", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    /**
     * Here any name and password are stored and reported as success at once, whereas the real
     * JMessage client checks them with its IM server and answers later.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        session.edit().putString("userName", userName).apply();
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        session.edit().remove("userName").apply();
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        String key = appKey + "/" + userName;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(userName, appKey);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public static void sendMessage(Message message, BasicCallback callback) {
        if (session.getString("userName", null) == null) {
            callback.gotResult(871300, "not logged in");
            return;
        }
        getSingleConversation(message.getTargetID(), message.getTargetAppKey()).getAllMessage().add(message);
        callback.gotResult(0, "Success");
    }
}
