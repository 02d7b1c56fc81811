/*
 * Shows the service protocol: it sets the header title and a back button, then reads protocol.html
 * from the app's assets and loads it as HTML into the WebView.
 */
package com.lanbelor.bm.presentation.view.main.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;

import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @功能描述 使用协议
 */
@EActivity(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

    @ViewById(com.lanbelor.im.R.id.content)
    protected WebView webView;

    public static void start(Context context) {
        context.startActivity(intent(context, ProtocolActivity_.class));
    }

    @AfterViews
    protected void loadProtocol() {
        header.setHeaderTitle(R.string.service_protocol);
        header.showBackButton();
        forcePinsHeader();
        // A failure to open or read the asset is only printed, which leaves the WebView empty; the
        // page is loaded with no base URL.
        try {
            InputStream is = getAssets().open("protocol.html");
            String content = FileIoUtil.readString(is);
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.baseheader_back)
    public void onClick(View view) {
        // Only the header's back button is routed here, and it acts like a system back press.
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.service_protocol);
    }
}
