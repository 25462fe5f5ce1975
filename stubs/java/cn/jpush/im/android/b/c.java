/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Message;

public class c {

    public Message a(PromptContent content, String s1, String userName, String appKey, long l1, long l2, String s2) {
        return null;
    }
}
