package com.bravavex.an408.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bravavex.an408.R;

/**
 * Alert with a title ("提示" until changed), a message or a custom content view, and up to three
 * buttons in slots 0 (left), 1 and 2 (right). A button calls its listener and then closes the
 * dialog, unless setDismissFalse was called.
 */
public class ELAlertDialog extends Dialog {

    private TextView mTitle;
    private TextView mMessage;
    private ViewGroup mContent;
    private TextView[] mButtons;
    private boolean mDismissOnClick = true;

    public ELAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.base_dialog_alert);
        mTitle = (TextView) findViewById(R.id.base_dialog_title);
        mMessage = (TextView) findViewById(R.id.base_dialog_message);
        mContent = (ViewGroup) findViewById(R.id.base_dialog_content);
        mButtons = new TextView[]{(TextView) findViewById(R.id.base_dialog_btn0),
                (TextView) findViewById(R.id.base_dialog_btn1), (TextView) findViewById(R.id.base_dialog_btn2)};
    }

    /**
     * An empty title hides the title line.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void hideTitle() {
        setTitleVisibility(View.GONE);
    }

    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * Replaces the message with the given view; the buttons stay.
     */
    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, mContent, false));
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
    }

    public void setButton(int index, int textResId, OnClickListener listener) {
        setButton(index, getContext().getString(textResId), listener);
    }

    /**
     * The listener gets the slot index as "which"; a null listener only closes the dialog.
     */
    public void setButton(final int index, CharSequence text, final OnClickListener listener) {
        TextView button = mButtons[index];
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ELAlertDialog.this, index);
                }
                if (mDismissOnClick) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The buttons no longer close the dialog; their listeners must.
     */
    public void setDismissFalse() {
        mDismissOnClick = false;
    }
}
