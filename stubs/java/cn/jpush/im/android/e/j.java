/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.e;

public class j {

    public static void f(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }
}
