/*
 * Shows a shop web page inside a WebView and connects it to native screen controls. onCreate sets
 * the layout, then the @AfterViews initViews does the setup. It resolves the url extra against the
 * shop base address, installs the page and chrome clients, enables JavaScript and rewrites the
 * user agent. It also exposes this activity to scripts as androidApi and loads the page. Page
 * progress drives a SmoothLoader and page titles replace the header title. Back requests from the
 * key or from page script walk the WebView history first and close the screen when none is left,
 * and closing tears the WebView down.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SmoothLoader;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MallWebActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_URL_KEY = "extra_url";

    @ViewById
    protected WebView webView;

    @ViewById
    protected ViewGroup container;

    private SmoothLoader progressHelper;

    @Extra(EXTRA_URL_KEY)
    protected String url;

    /**
     * Puts url into the intent under EXTRA_URL_KEY and launches MallActivity_.
     */
    public static void start(Context ctx, String url) {
        Intent intent = new Intent(ctx, MallActivity_.class);
        intent.putExtra(EXTRA_URL_KEY, url);
        ctx.startActivity(intent);
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, MallActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before the @AfterViews step, because initViews uses the
        // injected webView, container and header.
        setContentView(R.layout.layout_act_mall);
    }

    /**
     * Loads every clicked link in this same WebView and returns true, so navigation stays in the
     * app and each page lands in the history that goBackIfPossible walks.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected void initViews() {
        header.setBackOnClickListener(this);
        header.setBackButtonIconRes(R.mipmap.nav_menu_close, AppUtils.dpToPx(this, 25), AppUtils.dpToPx(this, 25));
        header.setBackButtonText(R.string.close);
        header.showBackButton();
        // A non-blank extra is passed with the base address to decodeUrlBlocking and its result
        // replaces url; a blank or missing extra opens the base address itself.
        if (!CommonUtils.isBlank(url)) {
            url = CommonUtils.decodeUrlBlocking("http://shop.example", url);
        }else {
            url = "http://shop.example";
        }
        // Created before the chrome client is installed, since onProgressChanged calls it from the
        // first progress report.
        progressHelper = new SmoothLoader(webView, this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        String uaString = webSettings.getUserAgentString();
        System.out.println("mall activity ua : " + uaString);
        // Every occurrence of Android is replaced, so a part such as Linux; Android 10; becomes
        // Linux; SHOP_APP_ANDROID 10; and the page sees a marker for this app.
        uaString = uaString.replace("Android", "SHOP_APP_ANDROID");
        webSettings.setUserAgentString(uaString);
        // Page script can call androidApi.onBackCalled(); only methods marked @JavascriptInterface
        // are visible to it.
        webView.addJavascriptInterface(this, "androidApi");
        loadUrl();
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Replaces the browser alert with a native dialog that cannot be cancelled, so OK is
            // the only way out and it confirms the JsResult the page waits on; returning true
            // tells WebView the alert is handled.
            new AlertDialog.Builder(MallWebActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        result.confirm();
                    }).setCancelable(false).show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            System.out.println("onReceivedTitle:" + title);
            if (!CommonUtils.isBlank(title)) {
                header.setHeaderTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            System.out.println("onProgressChanged:" + newProgress);
            // Any report under 100 keeps the loader running and 100 stops it; reports of 30, 80
            // and 100 start it twice, then stop it once.
            if (newProgress >= 100) {
                progressHelper.stopSmoothLoading();
            } else {
                progressHelper.startSmoothLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

    };

    public void loadUrl() {
        String realUrl = url;
        webView.loadUrl(realUrl);
        Debugger.printSimpleLog("商城url:" + realUrl);
    }

    @JavascriptInterface
    public void onBackCalled() {
        handleBack();
    }

    @UiThread
    protected void handleBack() {
        Debugger.printSimpleLog("Js呼叫onBackCalled-----");
        // Same rule as the back key: go back in web history if possible, otherwise close the
        // screen.
        if (!goBackIfPossible()) {
            finish();
        }
    }

    /**
     * Releases the WebView before finishing; onDestroy calls releaseWebView again, so it can run
     * twice.
     */
    @Override
    public void finish() {
        releaseWebView();
        super.finish();
    }

    /**
     * Removes the WebView's children, detaches it from container, drops both clients and destroys
     * it; any exception is printed and swallowed.
     */
    private void releaseWebView() {
        try {
            webView.removeAllViews();
            container.removeView(webView);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public String onPageTitle() {
        return "商城";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView had history to go back to; any other key, or back
        // with no history, goes to the default handling.
        return (KeyEvent.KEYCODE_BACK == keyCode && goBackIfPossible()) || super.onKeyDown(keyCode, event);
    }

    private boolean goBackIfPossible() {

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // The header's back button, shown with a close icon, finishes the screen at once and skips
        // web history.
        if (v.getId() == R.id.baseheader_back) {
            finish();
        }
    }
}
