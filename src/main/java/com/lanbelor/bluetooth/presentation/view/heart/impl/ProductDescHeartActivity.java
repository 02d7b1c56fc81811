/*
 * Product description screen for the heart device. It has a header and four tappable sections,
 * three of which open HtmlSpanActivity with a Bundle holding a title and an asset HTML file name.
 * onCreate sets the layout; initViews then runs after the views are injected and wires the back
 * button and all four sections to onClick, which dispatches on view id. The buy section is wired,
 * but its branch does nothing.
 */
package com.lanbelor.bluetooth.presentation.view.heart.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.lanbelor.bluetooth.R;
import com.lanbelor.bluetooth.presentation.view.weight.impl.HtmlSpanActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ProductDescHeartActivity extends BaseActivity implements View.OnClickListener {

    @ViewById protected LinearLayout tipsLayout;
    @ViewById protected LinearLayout bottomLayout;
    @ViewById protected LinearLayout imageKnowledge;
    @ViewById protected LinearLayout heartTip;
    @ViewById protected LinearLayout howUse;
    @ViewById protected LinearLayout buy;


    public static void start(Context context) {
        // Launches ProductDescHeartActivity_, the AndroidAnnotations subclass that injects the
        // @ViewById fields and calls initViews.
        context.startActivity(new Intent(context, ProductDescHeartActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_product_desc_heart);
    }

    @Override
    public String onPageTitle() {
        return "胎心产品说明";
    }

    @AfterViews
    protected void initViews() {
        // Clears the right button's text.
        header.setRightButtonText("");
        header.setHeaderTitle("产品说明");
        header.setBackOnClickListener(this);
        heartTip.setOnClickListener(this);
        howUse.setOnClickListener(this);
        buy.setOnClickListener(this);
        imageKnowledge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // baseheader_back is the header back button's id, registered through
        // setBackOnClickListener.
        if (id == R.id.baseheader_back) {
            finish();
        } else if (id == R.id.heartTip) {
            Bundle bundleHeartTip = new Bundle();
            // Every page gets the same title string; only the filename differs between the
            // branches.
            bundleHeartTip.putString("title", getString(R.string.tip_sweet));
            bundleHeartTip.putString("filename", "what_is_heart_jh.html");
            HtmlSpanActivity.start(this, bundleHeartTip);
        } else if (id == R.id.howUse) {
            Bundle bundleHowUse = new Bundle();
            bundleHowUse.putString("title", getString(R.string.tip_sweet));
            bundleHowUse.putString("filename", "how_use_heart_jh.html");
            HtmlSpanActivity.start(this, bundleHowUse);
        } else if (id == R.id.buy) {
        } else if (id == R.id.imageKnowledge) { //图文知识
            Bundle bundleIk = new Bundle();
            bundleIk.putString("title", getString(R.string.tip_sweet));
            bundleIk.putString("filename", "heart_tips.html");
            bundleIk.putString("img_jh_ts01@2x.png", "file:///android_asset/img_jh_ts_new.png");
            bundleIk.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
            HtmlSpanActivity.start(this, bundleIk);
        }
    }
}
