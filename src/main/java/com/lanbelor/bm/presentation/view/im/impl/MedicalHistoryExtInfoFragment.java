/*
 * Shows a medical-history summary by binding three TextViews to reactive properties, each rendered
 * through an HTML format template. The bindings are created once the views are injected after
 * @AfterViews and released in onDestroyView. setPrice pushes a new value into the price property
 * that is bound to priceView.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.TextView;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_medical_history_ext_info)
public class MedicalHistoryExtInfoFragment extends Fragment {
    @ViewById protected TextView diseaseView;
    @ViewById protected TextView descriptionView;
    @ViewById protected TextView priceView;
    private Subscription subscription;
    private RxProperty<String> diseaseText = RxProperty.of("");
    private RxProperty<String> descriptionText = RxProperty.of("");
    /**
     * With the initial value 0.0, the price template's %.2f renders "0.00".
     */
    private RxProperty<Double> priceValue = RxProperty.of(0.0);

    public void setModel(IMedicalHistoryModel model) {

    }

    public static MedicalHistoryExtInfoFragment create() {
        return MedicalHistoryExtInfoFragment2.builder().create();
    }

    public void setPrice(double price) {
        // Stores the value in the property that bindTexts binds to priceView.
        priceValue.set(price);
    }

    public String getTitle() {
        return "病例信息";
    }

    @AfterViews protected void onViewsReady() {
        bindTexts();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is destroyed stops the bindings from writing into views
        // that are going away.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void bindTexts() {
        // Groups the three bindings into one subscription. For example, a price of 12.5 renders as
        // "购买了图文问诊（12.50元）" under a locale that uses a dot as its decimal separator.
        subscription = Subscriptions.from(RxViewBinder.wrap(priceView)
                        .bind(priceValue, htmlBinder("购买了图文问诊（%.2f元）")),
                RxViewBinder.wrap(diseaseView)
                        .bind(diseaseText, htmlBinder("<font color=\"#10b5a7\">疾病：</font>%s")),
                RxViewBinder.wrap(descriptionView)
                        .bind(descriptionText,
                                htmlBinder("<font color=\"#10b5a7\">病情描述：</font>%s")));
    }

    private <T> Rx.Action<TextView, T> htmlBinder(String template) {
        // Formats with the default locale and then parses the result as HTML, so the font tags
        // colour the labels. Values are inserted without escaping, and the locale sets the decimal
        // separator, so 12.5 may appear as 12,50.
        return (view, text) -> view.setText(Html.fromHtml(
                String.format(
                        Locale.getDefault(),
                        template, text)));
    }
}
