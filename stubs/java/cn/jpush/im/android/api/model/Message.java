/* Stand-in for JMessage's message (no IM server here): a text in a single conversation, sent by this user or
 * received from the conversation's target. */
package cn.jpush.im.android.api.model;

public class Message {
    private final String targetId;
    private final String targetAppKey;
    private final String text;
    private final boolean send;

    public Message(String targetId, String targetAppKey, String text, boolean send) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.text = text;
        this.send = send;
    }

    public String getTargetID() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getText() {
        return text;
    }

    public boolean isSend() {
        return send;
    }
}
