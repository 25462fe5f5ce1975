/*
 * Registers itself with the IM client in its constructor. The client then hands notification-click
 * events to onEvent, which builds the chat intent from the message's target.
 */
package com.bravavex.an408.ui.chatting.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;

import com.bravavex.an408.ui.chatting.ChatActivity;

/**
 * A tapped message notification opens the chat with that message's conversation.
 */
public class NotificationClickEventReceiver {

    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent notificationClickEvent) {
        Message msg = notificationClickEvent.getMessage();
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("targetId", msg.getTargetID());
        intent.putExtra("targetAppKey", msg.getTargetAppKey());
        // The title shown in the chat is the target id itself.
        intent.putExtra("conv_title", msg.getTargetID());
        // NEW_TASK is required when mContext is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
