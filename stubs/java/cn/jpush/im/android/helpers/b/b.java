/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class b {

    protected abstract void a(String key, List<ae> messages, int contentType);

    protected abstract void a(List<ae> messages, BasicCallback callback);
}
