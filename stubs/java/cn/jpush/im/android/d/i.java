/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.g;

public class i {

    public static i a() {
        return new i();
    }

    public g a(long id) {
        return null;
    }
}
