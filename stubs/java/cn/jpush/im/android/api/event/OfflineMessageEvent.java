/* Stand-in for JMessage's event for messages received while offline: a conversation and its messages. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.b.c;

import java.util.List;

public class OfflineMessageEvent {
    private final c conversation;
    private final List<Message> messages;

    public OfflineMessageEvent(c conversation, List<Message> messages) {
        this.conversation = conversation;
        this.messages = messages;
    }
}
