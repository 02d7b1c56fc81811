/*
 * Shows an HTML file from the app's assets in a WebView, with simple text substitution. start
 * packs a Bundle under the "extra" key. init takes the asset file name and the header title out of
 * that bundle and turns every other entry into a literal find-and-replace pair. loadHtml reads the
 * asset, applies those replacements and hands the result to the WebView as UTF-8 text.
 */
package com.lanbelor.bluetooth.presentation.view.weight.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.lanbelor.bluetooth.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class HtmlSpanActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Bundle keys that name the asset file and the header title; any other key in the bundle is
     * treated as a placeholder to replace.
     */
    public static final String FILENAME_KEY = "filename";
    public static final String TITLE_KEY = "title";

    @ViewById
    protected WebView webView;

    @Extra
    protected Bundle extra;

    private Map<String, String> params = new HashMap<>();
    private String title;
    private String fileName;

    /**
     * Reads the image source as an integer drawable resource id, so a non-numeric source makes
     * parseInt throw. The bounds are set to the drawable's own size because Html draws nothing
     * with empty bounds.
     */
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    public static void start(Context context, Bundle extra) {
        final Intent intent = new Intent(context, HtmlSpanActivity_.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_htmlspan);
    }

    @AfterViews
    protected void init() {
        // With no extras, nothing is set up or loaded.
        if (extra == null || extra.isEmpty()) return;

        for (String key : extra.keySet()) {
            Object obj = extra.get(key);
            if (FILENAME_KEY.equals(key)) {
                // Values are turned into text by concatenation, so a null value becomes the text
                // "null".
                fileName = obj + "";
            } else if (TITLE_KEY.equals(key)) {
                title = obj + "";
            } else {
                params.put(key, obj + "");
            }
        }

        header.setHeaderTitle(TextUtils.isEmpty(title) ? "" : title);
        header.setBackOnClickListener(this);
        header.hideRightButton();

        loadHtml();
    }

    private void loadHtml() {
        if (TextUtils.isEmpty(fileName)) return;
        try {
            // The file name is a path inside the assets folder. If it cannot be read, the
            // IOException is only printed and the WebView stays empty.
            String html = FileIoUtil.readString(this.getAssets().open(fileName));
            html = replaceParams(html);
            Debugger.printSimpleLog(html);
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String replaceParams(String html) {
        for (String key : params.keySet()) {
            // Plain replacement of every occurrence. For example, {"{w}": "60"} turns "W={w}" into
            // "W=60". HashMap order is unspecified, so if one value contains another key, the
            // result depends on the iteration order.
            html = html.replace(key, params.get(key));
        }
        return html;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baseheader_back) {
            finish();
        }
    }

    @Override
    public String onPageTitle() {
        return "小贴士";
    }
}
