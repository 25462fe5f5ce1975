/* Stand-in for JMessage's prompt message content: a prompt text and its type. */
package cn.jpush.im.android.api.content;

public class PromptContent {
    public enum PromptType {app_rprbs}

    private final String promptText;
    private final PromptType promptType;

    public PromptContent(String promptText, PromptType promptType) {
        this.promptText = promptText;
        this.promptType = promptType;
    }
}
