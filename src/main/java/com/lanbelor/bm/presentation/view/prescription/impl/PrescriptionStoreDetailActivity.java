/*
 * Extends the prescription preview with a store header for prescriptions bought in a store.
 * bindData inflates the header into headerPanel, then binds the store name and a combined
 * address-and-phone line. It also binds the button's visibility to a false property and starts
 * EncodeActivity to render the order number as a QR code. onActivityResult puts the returned
 * bitmap into the header's QR image view.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.pay.impl.alipay.Base64Codec;
import com.lanbelor.zx.EncodeActivity;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_prescription_preview)
public class PrescriptionStoreDetailActivity extends PrescriptionPreviewActivity {
    private static final String TAG = "PrescriptionStoreDetailActivity";
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * Starts at false and nothing in this class changes it, so R.id.btn's visibility binding
     * always sees false.
     */
    private RxProperty<Boolean> buttonEnabled = RxProperty.of(false);
    private RxProperty<String> addressText;

    @ViewById
    protected RelativeLayout headerPanel;

    private static final int QR_REQUEST_CODE = 0x1001;


    private ImageView qrImageView;

    /**
     * A null prescription is logged as an error and nothing starts. Otherwise the prescription and
     * a true medicinal-price flag go into the extras under the keys shown.
     */
    public static void buildIntent(Context context, IPrescriptionModel prescription) {
        if (prescription == null) {
            Debugger.printLog(TAG, "参数[prescription]不可为空", Log.ERROR);
        } else {
            Intent intent = new Intent(context, PrescriptionStoreDetailActivity_.class);
            intent.putExtra("flag_data_prescription", prescription);
            intent.putExtra("flag_medicinal_price", true);
            context.startActivity(intent);
        }
    }

    /**
     * addressText must
     * exist before bindData runs.
     */
    public PrescriptionStoreDetailActivity() {
        this.addressText = RxProperties.newProperty();
    }

    @AfterViews
    protected void bindData() {
        // With attachToRoot set to true, inflate adds the layout to headerPanel and returns
        // headerPanel itself, so the lookups below search the panel.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_panel_prescriptionstore_detail_header, headerPanel, true);


        headerView.findViewById(R.id.map).setOnClickListener(view -> {
            // The store is read when the map is tapped, not when the listener is set.
            if (prescription.getMedicineStore().get() == null) {
                showMsg("没有药店信息");
            } else {
                MedicineStoreMapActivity.start(PrescriptionStoreDetailActivity.this, prescription.getMedicineStore().get());
            }

        });

        // Assigned before bindDoctorInfo starts the encoder, so the field is set when the result
        // comes back.
        qrImageView = (ImageView) headerView.findViewById(R.id.QRcode);
        headerPanel.setVisibility(View.VISIBLE);
        IMedicineStoreModel channel = prescription.getMedicineStore().get();
        if (channel != null) {
            // Address and phone are joined with no separator: address "A" and phone "5" give "A5".
            // With no store, the property keeps its initial value.
            addressText.set(channel.getAddress().get() + channel.getPhone().get());
        }


        subscription.set(Subscriptions.from(
                RxView.findById(this, R.id.btn).bind(buttonEnabled, ViewActions.bindVisibility()),
                RxView.findById(headerView, R.id.name).bind(channel != null ? channel.getName() : RxProperties.<String>newProperty(), ViewActions.bindText()),
                RxView.findById(headerView, R.id.address).bind(addressText, ViewActions.bindText())));

        bindDoctorInfo();
    }

    private void bindDoctorInfo() {
        Intent i = new Intent(this, EncodeActivity.class);
        // The order number's bytes are Base64-encoded first, and the encoder receives that text
        // along with a 300 by 300 size.
        i.putExtra("content", Base64Codec.encode(prescription.getOrderNo().getBytes()));
        i.putExtra("width", 300);
        i.putExtra("height", 300);
        startActivityForResult(i, QR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (QR_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            Bitmap bitmap = data.getParcelableExtra("result");
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "药店购买处方单详情";
    }
}
