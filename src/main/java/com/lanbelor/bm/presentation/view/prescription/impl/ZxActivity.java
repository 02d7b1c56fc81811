/*
 * Generates a QR image on tap. Clicking the image starts EncodeActivity with a fixed content
 * string at 200 by 200, and onActivityResult sets the returned bitmap on that same image view.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.zx.EncodeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zx)
public class ZxActivity extends BaseActivity {


    @ViewById(R.id.image)
    protected ImageView qrImage;
    /**
     * onActivityResult checks this code, so only the encoder's result is used.
     */
    private static final int QR_REQUEST_CODE = 0x1001;

    public static void launch(Context context) {
        // Takes no extras; the generated ZxActivity_ subclass wires up the views and click
        // handlers.
        context.startActivity(new Intent(context, ZxActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_zx);
        header.showBackButton();
    }

    @Click({R.id.image, R.id.baseheader_back})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.image:
                // Uses the same content, width and height keys as the encoder request in
                // PrescriptionStoreDetailActivity.
                Intent i = new Intent(this, EncodeActivity.class);
                i.putExtra("content", "12345612345678" +
                        "fjldwjfioehwoifheowihfehwoifhioewhofheiowhfoiehwofheiowhfoiewhio9");
                i.putExtra("width", 200);
                i.putExtra("height", 200);
                startActivityForResult(i, QR_REQUEST_CODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (QR_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // The bitmap comes back as a Parcelable under the result key, and a null bitmap leaves
            // the image unchanged.
            Bitmap bitmap = data.getParcelableExtra("result");
            if (bitmap != null) {
                qrImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public String onPageTitle() {
        // Returns an empty title, since initViews sets the visible header title from a string
        // resource.
        return "";
    }
}
