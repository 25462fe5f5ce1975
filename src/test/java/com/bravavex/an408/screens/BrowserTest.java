package com.bravavex.an408.screens;

import android.app.Activity;
import android.webkit.WebView;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.ui.browser.BrowserActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.browser.utils.X5WebView;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserTest extends AppHost {

    @Test
    public void pageOpensWithTitleAndParametersAndCancelSuccessReturnsOk() throws Exception {
        signIn("13800000609");
        launch(MainActivity.class).findViewById(R.id.main_left_middle_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.st_about).performClick();
        BrowserActivity browser = next(BrowserActivity.class);
        assertEquals("关于我们", title(browser));

        X5WebView page = browser.findViewById(R.id.web_filechooser);
        WebView system = (WebView) page.getView();
        ShadowWebView shadow = shadowOf(system);
        String url = System.getProperty("an408.web") + HtmlUrlSettings.PAGE_ABOUT.getmUrl();
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(system.getSettings().getJavaScriptEnabled());
        // Not performSuccessfulPageLoadClientCallbacks: the page's script call would load again forever.
        shadow.getWebViewClient().onPageFinished(system, url);
        assertEquals("javascript:getAndroidMsg()", shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface(BrowserActivity.FUNCTION_PREFIX);
        JSONObject paras = new JSONObject((String) js(bridge, "getparasStr"));
        assertEquals(CCPAppManager.getClientUser().getUserId(), paras.getString("sCustomerId"));
        js(bridge, "jouneryCancelSuccess");
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertTrue(browser.isFinishing());
    }

    /** Calls a bridge method as the page's script would; the bridge is an anonymous (non-public) class. */
    private static Object js(Object bridge, String name) throws Exception {
        Method m = bridge.getClass().getMethod(name);
        m.setAccessible(true);
        return m.invoke(bridge);
    }
}
