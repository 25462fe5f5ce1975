/*
 * Robolectric tests of the in-app browser. The first test opens the about page from settings and
 * checks its title, address and JavaScript setting. It then triggers the page-finished callback by
 * hand and drives the script bridge as the page would: reading the parameters and reporting a
 * successful cancel. The second test answers the page's file chooser with an album pick that
 * yields no data and expects exactly one null answer back.
 */
package com.bravavex.an408.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // In this environment getView() gives the platform WebView, so ShadowWebView can report
        // what was loaded and which clients and bridges were set.
        WebView system = (WebView) page.getView();
        ShadowWebView shadow = shadowOf(system);
        // The page address is the an408.web system property followed by the about page's path, and
        // it is expected to be loaded unchanged.
        String url = System.getProperty("an408.web") + HtmlUrlSettings.PAGE_ABOUT.getmUrl();
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(system.getSettings().getJavaScriptEnabled());
        // Not performSuccessfulPageLoadClientCallbacks: the page's script call would load again forever.
        shadow.getWebViewClient().onPageFinished(system, url);
        // On page finish the activity is expected to call back into the page's script through a
        // javascript: URL.
        assertEquals("javascript:getAndroidMsg()", shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface(BrowserActivity.FUNCTION_PREFIX);
        // The bridge registered under FUNCTION_PREFIX gives the page a JSON string whose
        // sCustomerId is the signed-in user.
        JSONObject paras = new JSONObject((String) js(bridge, "getparasStr"));
        assertEquals(CCPAppManager.getClientUser().getUserId(), paras.getString("sCustomerId"));
        // The cancel-success call is expected to set RESULT_OK and finish the activity.
        js(bridge, "jouneryCancelSuccess");
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPickedImageThatCannotBeReadStillAnswersThePage() {
        // The page address arrives in the REQUEST_URL extra, so the about page is opened directly
        // without going through settings.
        BrowserActivity browser = launch(BrowserActivity.class, new Intent(app(), BrowserActivity.class)
                .putExtra(BrowserActivity.REQUEST_URL, System.getProperty("an408.web") + HtmlUrlSettings.PAGE_ABOUT.getmUrl()));
        WebView system = (WebView) ((X5WebView) browser.findViewById(R.id.web_filechooser)).getView();
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the callback the page waits on; the chooser parameters are null.
        shadowOf(system).getWebChromeClient().onShowFileChooser(system, answers::add, null);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.base_pick_album).performClick();
        // An OK result with no data gives no image to read, yet the callback must be called
        // exactly once, with null, so the page is not left waiting.
        shadowOf(browser).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** Calls a bridge method as the page's script would; the bridge is an anonymous (non-public) class. */
    private static Object js(Object bridge, String name) throws Exception {
        // getMethod finds the public no-argument method, but the declaring class is not public, so
        // invoking it from here needs setAccessible(true) or it throws IllegalAccessException.
        Method m = bridge.getClass().getMethod(name);
        m.setAccessible(true);
        return m.invoke(bridge);
    }
}
