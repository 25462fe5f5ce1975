/*
 * A WebView from the Tencent X5 SDK that can only be built from layout XML. It installs its own
 * WebViewClient, whose page-finished hook calls one optional listener.
 */
package com.bravavex.an408.ui.browser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核WebView：开启js，页面加载完成时回调OnLoadListener
 */
public class X5WebView extends WebView {

    private OnLoadListener mOnLoadListener;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Any later setWebViewClient call replaces this client and ends the listener callbacks.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A null listener just skips the callback, and a page that finishes before the
                // listener is set is not reported.
                if (mOnLoadListener != null) {
                    mOnLoadListener.onResponse();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onResponse();
    }
}
