/*
 * Shows a web page in an X5 web view, taking its title, URL and a parameter string from the
 * launching Intent, and exposes Java methods to page script under the name ElFunction. Page script
 * can read the parameter string, dial a number, close the screen, or close it with an OK result.
 * File inputs in the page open an image picker. A picked or captured image is shrunk, saved to a
 * file, and its Uri is handed to the pending web view callback; cancel or failure hands back null.
 * Back presses step through web history.
 */
package com.bravavex.an408.ui.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.utils.GetImageUtils;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.browser.utils.WebViewJavaScriptFunction;
import com.bravavex.an408.ui.browser.utils.X5WebView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

@SuppressWarnings("deprecation")
public class BrowserActivity extends ELSuperActivity {
    /**
     * 地图返回标识
     */
    public final static int FROM_MAP = 1032;
    /**
     * 标题
     */
    public final static String REQUEST_TITLE = "request_title";
    /**
     * URL
     */
    public final static String REQUEST_URL = "request_url";
    /**
     * 参数
     */
    public final static String REQUEST_PARA = "request_para";
    /**
     * js函数名前缀
     */
    public final static String FUNCTION_PREFIX = "ElFunction";
    private int jumpCount = 1;

    /**
     * URL loaded first, kept so back handling can tell when the view is on the start page.
     */
    private String strUrl;
    /**
     * Passed unchanged to page script through getparasStr; null when the Intent lacks the extra.
     */
    private String parasStr;
    private X5WebView webView;

    /**
     * Pending answers for file-input requests: uploadFile is set by the openFileChooser variants
     * and uploadFiles by onShowFileChooser. loadFile and clearFile answer whichever is set and
     * then null it, so no callback is answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(REQUEST_TITLE);
        strUrl = intent.getStringExtra(REQUEST_URL);
        parasStr = intent.getStringExtra(REQUEST_PARA);
        getTopBarView().setMiddleText(title);
        webView = findViewById(R.id.web_filechooser);
        // SINGLE_COLUMN makes the view lay content out to fit the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(webChromeClient);
        // When the X5WebView reports a response, the page's own getAndroidMsg function is invoked;
        // a page without that function gets nothing from this call.
        webView.setOnLoadListener(new X5WebView.OnLoadListener() {
            @Override
            public void onResponse() {
                webView.loadUrl("javascript:getAndroidMsg()");
            }
        });
        webView.loadUrl(strUrl);

        // Page script reaches these methods as ElFunction.name(), for example
        // ElFunction.getparasStr().
        webView.addJavascriptInterface(javaFunction, FUNCTION_PREFIX);
    }

    WebViewJavaScriptFunction javaFunction = new WebViewJavaScriptFunction() {

        @Override
        public void onJsFunctionCalled(String tag) {

        }

        @JavascriptInterface
        public String getparasStr() {
            return parasStr;
        }

        @JavascriptInterface
        public void finishAct() {
            finish();
        }

        @JavascriptInterface
        public void call(String phone) {
            CCPAppManager.callSomeone(BrowserActivity.this, phone);
        }

        @JavascriptInterface
        public void jouneryCancelSuccess() {
            // RESULT_OK is set before finishing so the launching screen sees success in its
            // onActivityResult.
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public String getVersion() {
            return "11111";
        }
    };

    /**
     * Routes every file-input request to the image picker; confirm and alert dialogs keep the
     * default behaviour.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        // The three openFileChooser overloads accept the single-Uri callback in different
        // signatures; each stores it and opens the picker.
        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
            Log.i("test", "openFileChooser 2");
            uploadFile = uploadMsgs;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.i("test", "openFileChooser 1");
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            uploadFile = uploadMsg;
            openFileChooseProcess();
        }


        // Returning true tells the web view this activity will answer filePathCallback, so a later
        // loadFile or clearFile must deliver a value.
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Registration with the crash reporter's JavaScript monitor is repeated on every
            // progress update.
            CrashReport.setJavascriptMonitor(webViewInterface, true);
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Adapter through which the crash reporter reads the URL, switches JavaScript, loads URLs and
     * adds its own script interface on the X5 view.
     */
    CrashReport.WebViewInterface webViewInterface = new CrashReport.WebViewInterface() {

        @Override
        public String getUrl() {
            return webView.getUrl();
        }

        @Override
        public void setJavaScriptEnabled(boolean enabled) {
            webView.getSettings().setJavaScriptEnabled(enabled);
        }

        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public void addJavascriptInterface(H5JavaScriptInterface inter, String class_name) {
            webView.addJavascriptInterface(inter, class_name);
        }

        @Override
        public CharSequence getContentDescription() {
            return webView.getContentDescription();
        }

    };

    @Override
    public void onTopBack(View backButton) {
        backPressed();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {
        String url = webView.getUrl();
        // On the first page, or when the view has no URL, finish is requested; goBack then runs in
        // every case.
        if (url == null || strUrl.equals(webView.getUrl())) {
            finish();
        }
        webView.goBack();
    }

    @Override
    protected void onDestroy() {
        // webView is only assigned in initViews, so it can still be null here.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Function:打开选择文件的处理
     */
    private void openFileChooseProcess() {
        // Cancelling the dialog answers the callbacks with null so the page is not left waiting; a
        // real choice comes back through onActivityResult as REQUEST_CAMERA or REQUEST_ALBUM.
        GetImageUtils.showImagePickDialog(this, getActivityLayoutView(), new GetImageUtils.OnCancelListener() {
            @Override
            public void onCancel() {
                clearFile();
            }
        });
    }

    /**
     * Function:选择图片后的结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass.
        if (requestCode == GetImageUtils.REQUEST_CAMERA || requestCode == GetImageUtils.REQUEST_ALBUM) {
            try {
                Uri fileUri;
                if (requestCode == GetImageUtils.REQUEST_CAMERA) {// 拍照
                    if (resultCode == RESULT_CANCELED) {// 取消拍照
                        // On camera cancel, the Uri prepared for the photo is deleted before the
                        // callbacks are cleared.
                        GetImageUtils.deleteImageUri(this, GetImageUtils.imageUriFromCamera);
                        clearFile();
                        return;
                    }
                    fileUri = GetImageUtils.imageUriFromCamera;
                } else {// 从图库选择
                    if (resultCode == RESULT_CANCELED) {// 取消选择
                        clearFile();
                        return;
                    }
                    fileUri = data.getData();
                }
                String fileName = GetImageUtils.getPicFileName();
                // The image is shrunk with getSmallBitmap and written under a fresh name, so the
                // page receives the saved copy's file Uri, not the source Uri.
                File f = GetImageUtils.saveFile(GetImageUtils.getSmallBitmap(this, fileUri), fileName);
                Uri uri = Uri.fromFile(f);
                loadFile(uri);
            } catch (Exception e) {
                e.printStackTrace();
                clearFile();
            }

        }
    }

    /**
     * Function:清除上传文件
     */
    private void clearFile() {
        if (uploadFile != null) {
            // Null tells the web view the selection was cancelled.
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }

        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    /**
     * Function:加载文件
     */
    private void loadFile(Uri uri) {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(uri);
            uploadFile = null;
        }

        if (uploadFiles != null) {
            // The array-form callback gets a one-element array holding the saved file.
            uploadFiles.onReceiveValue(new Uri[]{uri});
            uploadFiles = null;
        }
    }

}
