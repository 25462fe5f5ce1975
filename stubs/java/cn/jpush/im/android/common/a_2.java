/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

public class a_2 {

    public static void a() {
    }

    public static void a(int type, String action, Message message) {
    }
}
