/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.b;

public class g {

    public String getUserName() {
        return null;
    }

    public String getAppKey() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
