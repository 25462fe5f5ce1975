/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.d;

import cn.jpush.im.android.c.b.g.ae;

import java.util.List;

public class d {

    public static d a() {
        return new d();
    }

    public boolean a(int type, long id) {
        return false;
    }

    public void b(int type, List<ae> messages) {
    }
}
