/*
 * Opens the IM single conversation named by the intent extras and lists its messages as one text
 * row each. The send button posts the trimmed input as a text message. The adapter keeps no copy:
 * the count, items and rows all read the conversation's message list directly, so
 * notifyDataSetChanged is enough to redraw from the SDK's current list.
 */
package com.bravavex.an408.ui.chatting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.ui.ELSuperActivity;

/**
 * 单聊界面: the conversation with targetId / targetAppKey under the title conv_title.
 */
public class ChatActivity extends ELSuperActivity {

    private Conversation mConversation;
    private ChatAdapter mAdapter;
    private EditText mInput;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleText(getIntent().getStringExtra("conv_title"));
        // mConversation is used by send and by every adapter call.
        mConversation = JMessageClient.getSingleConversation(getIntent().getStringExtra("targetId"),
                getIntent().getStringExtra("targetAppKey"));

        mAdapter = new ChatAdapter();
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        mInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (text.length() == 0) return;
        Message message = mConversation.createSendTextMessage(text);
        JMessageClient.sendMessage(message, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                // Code 0 is success in the SDK's BasicCallback. The input is cleared only then, so
                // a failed text stays in the box for a retry.
                if (code == 0) {
                    mInput.setText("");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage(getString(R.string.chat_send_failed));
                }
            }
        });
    }

    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The SDK list is read on every call instead of being cached.
            return mConversation.getAllMessage().size();
        }

        @Override
        public Message getItem(int position) {
            return mConversation.getAllMessage().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // chat_item's root must be a TextView for this cast, whether the row is reused or
            // freshly inflated.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_item, parent, false));
            Message message = getItem(position);
            // Own messages on the right, the driver's on the left.
            view.setGravity(message.isSend() ? Gravity.RIGHT : Gravity.LEFT);
            view.setText(message.getText());
            return view;
        }
    }
}
