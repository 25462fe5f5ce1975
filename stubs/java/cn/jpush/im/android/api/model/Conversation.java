/* Stand-in for JMessage's single conversation (no IM server here): its messages are kept in memory. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    public List<Message> getAllMessage() {
        return messages;
    }

    public Message createSendTextMessage(String text) {
        return new Message(targetId, targetAppKey, text, true);
    }
}
