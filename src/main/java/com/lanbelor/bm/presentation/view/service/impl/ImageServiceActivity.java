/*
 * Lists a doctor's consultation services for one category as buttons in a grid and lets the user
 * pick one. It then opens the order form for the picked service. State lives in RxProperty fields
 * (selected id and price, category, buy count, hospital level) that bindViews and each service
 * button bind to views. All those bindings sit in one CompositeSubscription, released in finish
 * and in onDestroy. initViews needs the injected doctor and category extras; it embeds the doctor
 * info fragment, fills the state and binds the views before handing the presenter this
 * ServiceView. An OrderCreatedEvent from EventBus closes the screen.
 */
package com.lanbelor.bm.presentation.view.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.event.OrderCreatedEvent;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.presenter.service.ImageServicePresenter;
import com.lanbelor.bm.presentation.view.service.ServiceView;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@EActivity(R.layout.activity_imageservice)
public class ImageServiceActivity extends BaseActivity implements ServiceView{

    /**
     * Extra keys written by launch; ImageServiceActivity_ reads the same strings back.
     */
    private static final String EXTRA_DOCTOR = "_doctor";
    private static final String EXTRA_CATE_ID = "_cateid";
    @Extra(EXTRA_DOCTOR) protected IDoctorModel doctor;
    @Extra(EXTRA_CATE_ID) protected String cateId;
    /**
     * Receives one button per service; createButtonParams reads its column and child counts.
     */
    @ViewById protected GridLayout prices;

    @Bean protected ImageServicePresenter presenter;
    /**
     * 10dp in pixels, set in setupState and used as the spacing between buttons.
     */
    private int margin;
    private ProgressDialog progressDialog;
    /**
     * Id of the clicked service. It drives the order button's enabled state and the selected state
     * of every service button.
     */
    private RxProperty<String> selectedServiceId = RxProperties.newProperty();
    private RxProperty<String> categoryId = RxProperties.newProperty();
    private RxProperty<Integer> buyCount = RxProperties.newProperty();
    private RxProperty<String> hospitalLevelText = RxProperties.newProperty();
    /**
     * Price of the clicked service, shown divided by 100. It starts at 0, which the description
     * binding treats as free.
     */
    private RxProperty<Double> selectedPrice = RxProperty.of(0d);
    /**
     * Holds the bindings from bindViews and the three bindings added for each service button.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static void launch(Context context, IDoctorModel doctor, String cateId) {
        // Logs and starts nothing when the doctor is null or the category id is blank. Otherwise
        // it targets ImageServiceActivity_, which injects these extras.
        if(doctor == null || CommonUtils.isBlank(cateId)){
            Debugger.printSimpleLog("医生模型为空或cateId为空，无法启动图文咨询服务界面");
        } else {
            Intent intent = new Intent(context, ImageServiceActivity_.class);
            intent.putExtra(EXTRA_DOCTOR, doctor);
            intent.putExtra(EXTRA_CATE_ID, cateId);
            context.startActivity(intent);
        }
    }

    @AfterViews
    protected void initViews(){
        header.setHeaderTitle(R.string.title_imageservice);
        header.hideRightButton();
        letHeaderFloating();
        // The doctor info fragment replaces whatever doctorInfo_container holds.
        final Fragment doctorInfoFragment = DoctorInfoFragment.newInstance(doctor);
        getSupportFragmentManager().beginTransaction().replace(R.id.doctorInfo_container, doctorInfoFragment).commit();
        // State and bindings are ready before presenter.setValue, so any callback it triggers
        // finds the properties and the grid in place.
        setupState();
        bindViews();
        presenter.setValue(this);
    }

    private void setupState(){
        // A doctor without a hospital leaves hospitalLevelText unset.
        IHospitalModel hospital = doctor.getHospital();
        if(hospital != null){
            hospitalLevelText.set(hospital.getLevel().get());
        }
        margin = AppUtils.dpToPx(this, 10);
        // Setting categoryId drives the header title binding in bindViews.
        categoryId.set(cateId);
        // Registers for EventBus events such as OrderCreatedEvent; they are unregistered in
        // finish or onDestroy.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
    }

    private void bindViews(){
        subscriptions.addAll(
                RxViewBinder.wrap(header).bind(categoryId, (header,  id) -> {
                    // IM and TEL category ids use their category names as the title; any other id
                    // gets a generic consultation title.
                    if(ServiceCategory.IM_SERVICE.id.equals(id)){
                        header.setHeaderTitle(ServiceCategory.IM_SERVICE.name);
                    } else if(ServiceCategory.TEL_SERVICE.id.equals(id)){
                        header.setHeaderTitle(ServiceCategory.TEL_SERVICE.name);
                    } else {
                        header.setHeaderTitle("咨询");
                    }
                }),
                RxViewBinder.findInActivity(this, R.id.btn).bind(selectedServiceId, (button, serviceId) -> button.setEnabled(CommonUtils.isNotBlank(serviceId))),
                RxViewBinder.<TextView>findInActivity(this, R.id.hospitalLevel).bind(hospitalLevelText, (textView, level) -> {
                    // A blank level hides the view instead of showing empty text.
                    if(CommonUtils.isNotBlank(level)){
                        textView.setText(level);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }),
                RxViewBinder.<TextView>findInActivity(this, R.id.buyNumber).bind(buyCount, (textView, count) -> {
                    SpannableString ss = new SpannableString(String.format(Locale.getDefault(), "已有%d人次付费购买", count));
                    // The span colors only the number. For a count of 35, the text is 2 + 2 + 6 =
                    // 10 characters long, so the span covers indices 2 to 4, which is "35".
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6b94")), 2, ss.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                }),
                RxViewBinder.<TextView>findInActivity(this, R.id.serviceDesc).bind(selectedPrice, (textView, price) -> {
                    // Only an exact 0 counts as free. For example, 2500 is shown as 25.00.
                    if(0d == price){
                        textView.setText("1、此次咨询为免费服务。");
                    } else {
                        textView.setText(String.format(Locale.getDefault(), "1、付费咨询价格为%.2f元。", price / 100));
                    }

                })
        );
    }

    /**
     * Handles the order button and the header back button, whose id comes from the im module's
     * resources.
     */
    @Click({R.id.btn, com.lanbelor.im.R.id.baseheader_back})
    protected void onButtonClick(View v){
        switch (v.getId()){
            case R.id.btn:
                // Passes the current selected id; the binding enables this button only while that
                // id is non-blank.
                OrderWriteActivity.launch(this, selectedServiceId.get());
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreated(OrderCreatedEvent event){
        finish();
    }

    @Override public String onPageTitle() {
        return "图文咨询";
    }

    @Override public String getDoctorId() {
        return doctor.getId();
    }

    @Override public String getCateId() {
        return cateId;
    }

    @Override public void showLoading() {
        progressDialog = AppUtils.showProgressDialog(this, "正在获取服务信息,请稍候...");
        // Not cancelable, so the dialog stays until hideLoading dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override public void hideLoading() {
        // Tolerates a call before showLoading has created the dialog.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override public void setBuyCount(int count) {
        buyCount.set(count);
    }

    @Override public void showServices(List<IServiceModel> models) {
        // Clearing first means a repeated call replaces the buttons rather than adding to them. An
        // empty result leaves the grid empty and shows a retry message.
        prices.removeAllViews();
        if(CommonUtils.isEmptyCollection(models)){
            showMessage("获取服务信息失败，请重试");
        } else {
            for (IServiceModel model : models) {
                addServiceButton(model);
            }
        }
    }

    @Override public void finish() {
        // Cleanup runs both here and in onDestroy, covering an explicit finish and a destroy
        // without one.
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscriptions);
        super.finish();
    }

    @Override protected void onDestroy() {
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscriptions);
        super.onDestroy();
    }

    @Override public void showMessage(String errMsg) {
        showMsg(errMsg);
    }

    @Override public void addServiceButton(IServiceModel model) {
        prices.addView(createServiceButton(model));
    }

    @Override public void loadServices() {
        // Hands off to the presenter's loadServiceInfo.
        presenter.loadServiceInfo();
    }

    private GridLayout.LayoutParams createButtonParams(){
        // Runs before the new button is added, so the child count is the number of buttons already
        // in the grid.
        int columnCount = prices.getColumnCount();
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setGravity(Gravity.CENTER);
        params.width = AppUtils.dpToPx(this, 120);
        params.height = AppUtils.dpToPx(this, 60);
        // Java's remainder keeps the sign, so the first button gets (0 - 1) % columns = -1 and no
        // left margin. With 3 columns, buttons at indices 1, 4 and 7 get a left margin. Every
        // button after the first row gets a top margin.
        params.leftMargin = ((prices.getChildCount() - 1) % columnCount) == 0 ? margin : 0;
        params.topMargin = (prices.getChildCount() >= columnCount) ? margin : 0;
        return params;
    }

    private View createServiceButton(IServiceModel model){
        View item = LayoutInflater.from(this).inflate(R.layout.view_service_button, null);
        item.setLayoutParams(createButtonParams());
        // The model is tagged on the item, title and price views, so the click handler and the
        // selection bindings can read it back from the view.
        item.setTag(com.lanbelor.im.R.id.tag_service, model);
        item.setOnClickListener(v -> {
            IServiceModel m = (IServiceModel) v.getTag(com.lanbelor.im.R.id.tag_service);
            // Selecting sets both the id and the price; the order button and the description text
            // update from these.
            selectedServiceId.set(m.getId());
            selectedPrice.set(m.getPrice().get());
        });
        TextView title = (TextView) item.findViewById(R.id.serviceTitle);
        TextView price = (TextView) item.findViewById(R.id.servicePrice);
        title.setTag(com.lanbelor.im.R.id.tag_service, model);
        price.setTag(com.lanbelor.im.R.id.tag_service, model);
        // Title and price texts are set only for IM and TEL categories; other categories keep the
        // layout's own text.
        if(model != null) {
            ServiceCategory category = model.getCategory().get();
            if (ServiceCategory.IM_SERVICE.id.equals(category.id)) {
                if (0d == model.getPrice().get()) {
                    title.setText("免费咨询");
                    price.setText("");
                } else {
                    title.setText("付费咨询");
                    price.setText(String.format(Locale.getDefault(), "%.2f元", model.getPrice().get() / 100));
                }
            } else if (ServiceCategory.TEL_SERVICE.id.equals(category.id)) {
                // The minute count comes from the note JSON; a note that fails to parse gives an
                // empty count.
                String minute = parseTelMinute(model.getNote().get());
                if (0d == model.getPrice().get()) {
                    title.setText("免费咨询");
                    price.setText(String.format(Locale.getDefault(), "%s分钟", minute));
                } else {
                    title.setText("付费咨询");
                    // For example, a price of 3000 with a 15-minute note shows 30.00元/15分钟.
                    price.setText(String.format(Locale.getDefault(), "%.2f元/%s分钟", model.getPrice().get() / 100, minute));
                }
            }
        }

        // All three views follow selectedServiceId, so the whole button shows the selected state.
        // Each compares its model's getId to the current id.
        subscriptions.addAll(
                RxViewBinder.wrap(item).bind(selectedServiceId, (view, id) -> {
                    view.setSelected(((IServiceModel)view.getTag(com.lanbelor.im.R.id.tag_service)).getId().equals(id));
                }),
                RxViewBinder.wrap(title).bind(selectedServiceId, (view, id) -> {
                    view.setSelected(((IServiceModel)view.getTag(com.lanbelor.im.R.id.tag_service)).getId().equals(id));
                }),
                RxViewBinder.wrap(price).bind(selectedServiceId, (view, id) -> {
                    view.setSelected(((IServiceModel)view.getTag(com.lanbelor.im.R.id.tag_service)).getId().equals(id));
                })
        );
        return item;
    }

    @Keep
    private class TelServiceMinute{
        String minute;
    }

    // Reads the "minute" field from the service note JSON; empty on any parse error
    private String parseTelMinute(String str){
        // toBlocking runs the chain on the calling thread. A null note makes fromJson return null,
        // so reading the field throws and falls back like a malformed note.
        return Observable.just(str).map(s -> {
            return GsonHolder.getGson().fromJson(s, TelServiceMinute.class);
        }).map(m -> m.minute).onErrorReturn(throwable -> "").toBlocking().firstOrDefault("");
    }
}
