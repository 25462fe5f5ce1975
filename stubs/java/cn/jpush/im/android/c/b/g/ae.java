/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.c.b.g;

public class ae {

    public long c() {
        return 0;
    }

    public long g() {
        return 0;
    }

    public long v() {
        return 0;
    }

    public long x() {
        return 0;
    }
}
