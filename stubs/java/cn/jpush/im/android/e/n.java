/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.e;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;

import java.util.Set;

public class n {

    public static void a(Set<Long> userIds, GetUserInfoListCallback callback) {
    }
}
