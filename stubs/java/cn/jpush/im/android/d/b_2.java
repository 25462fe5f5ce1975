/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.c;

public class b_2 {

    public static b_2 a() {
        return new b_2();
    }

    public c a(String userName, String appKey) {
        return null;
    }

    public c a(long id) {
        return null;
    }
}
