/*
 * Shows a tip screen whose text and image come from intent extras, under a header with the accent
 * background.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.lanbelor.bluetooth.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class CareTipActivity extends BaseActivity {

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_RES_IMAGE = "res_image";

    @ViewById(R.id.content) protected TextView contentText;
    @ViewById(R.id.image) protected ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In CareTipActivity_ this call binds contentText and imageView and then runs setupViews.
        setContentView(R.layout.layout_act_care_tip);
    }

    @AfterViews
    protected void setupViews(){
        Intent intent = getIntent();

        String content = intent.getStringExtra("content");
        // -1 marks a missing image extra; any other value is applied as the image view's
        // background resource.
        int imageres = intent.getIntExtra("res_image", -1);

        // An absent or empty content extra leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
        if(imageres != -1){
            imageView.setBackgroundResource(imageres);
        }
        header.setHeaderTitle(R.string.tip_sweet);
        header.showBackButton();
        header.setBackgroundResource(R.color.colorAccent);
    }
    @Override
    public String onPageTitle() {
        return "小贴士";
    }
}
