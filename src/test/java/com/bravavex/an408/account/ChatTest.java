/*
 * Checks the chat screen. First, opening a conversation with a driver and sending a message, which
 * must appear as the list's only row and empty the input. Second, opening a conversation from a
 * tapped IM notification, which runs signed out.
 */
package com.bravavex.an408.account;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.ui.chatting.ChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChatTest extends AppHost {

    @Test
    public void chatSendsAMessageToTheDriver() {
        signIn("13800000501");
        // startChattingAction only records the start; next() launches ChatActivity from that
        // intent.
        CCPAppManager.startChattingAction(app(), "driver3", "王师傅");
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("王师傅", title(chat));

        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("我在路口等你");
        chat.findViewById(R.id.chat_send).performClick();
        ListView list = chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        // Each row's view is a plain TextView holding the sent text.
        assertEquals("我在路口等你", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void tappedMessageNotificationOpensItsConversation() {
        // The message carries the driver app key, so the notification is handled as a driver
        // conversation.
        Message message = new Message("driver4", CCPAppManager.getDriverJpushAppkey(), "我到了", false);
        EventBus.getDefault().post(new NotificationClickEvent(message));
        ChatActivity chat = next(ChatActivity.class);
        // With no name supplied, the title shows the sender id.
        assertEquals("driver4", title(chat));
    }
}
