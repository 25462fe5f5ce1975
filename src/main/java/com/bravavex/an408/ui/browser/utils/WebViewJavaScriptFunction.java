/*
 * Callback for calls from page script, taking one tag string.
 */
package com.bravavex.an408.ui.browser.utils;

/**
 * js触发java
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
