/*
 * Shows a paged list of medicine stores for one prescription, lets the user mark one store and
 * confirms the choice from the header button. The presenter loads pages and reports back through
 * onData, the submit and request hooks and the error hooks. It reads its query values from this
 * view: prescriptionId, drugstoreId, status, medicineIds, pageSize and location. For the
 * MEDICINE_STORE type, loading goes through doRefresh, which carries a location permission
 * requirement. A refusal arrives as a LocationDeniedEvent over the event bus, which is registered
 * in initMedicineStoreListFragment and unregistered in onDestroyView. Confirming either opens the
 * dispatch-way screen with the chosen store id or submits through the presenter.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent;
import com.lanbelor.bm.presentation.adapter.MedicineStoreAdapter;
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel;
import com.lanbelor.bm.presentation.presenter.prescription.MedicineStoreListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreSelectView;
import com.lanbelor.bm.presentation.view.prescription.impl.DispatchWayActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreDetailActivity;
import com.lanbelor.bm.service.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

@Keep
@EFragment
public class MedicineStoreListFragment extends BaseRxRecyclerFragment<IMedicineStoreSelectModel> implements
        MedicineStoreAdapter.CheckBoxListener, MedicineStoreSelectView {

    @Bean
    protected MedicineStoreListPresenter presenter;


    @Bean
    protected LocationManager locationManager;


    /**
     * Prescription being served; it supplies the prescription code, the image flag and the
     * medicine ids sent with requests.
     */
    @FragmentArg
    protected IPrescriptionModel model;

    @FragmentArg
    protected PrescriptionOrderType type; //药店列表类型

    /**
     * Store confirmed by the header button; set by onCheckBoxClick or to the first item of a fresh
     * page, and null until a page with data arrives.
     */
    private IMedicineStoreSelectModel selectModel;

    /**
     * Progress dialog shared by the submit and request hooks; each begin call dismisses the
     * previous one so only one is on screen.
     */
    private ProgressDialog pd;

    public MedicineStoreListFragment() {
    }

    /**
     * Returns null when either argument is null, so callers must check the result before using it.
     */
    public static MedicineStoreListFragment create(IPrescriptionModel model, PrescriptionOrderType type) {
        MedicineStoreListFragment fragment = null;
        if (model != null && type != null) {
            fragment = MedicineStoreListFragment_.builder()
                    .withModel(model)
                    .withType(type)
                    .buildFragment();
        } else {
            Debugger.printSimpleLog("IPrescriptionModel或type为空");

        }
        return fragment;
    }

    @AfterViews
    protected void initMedicineStoreListFragment() {

        header.setHeaderTitle(R.string.title_medicinestorelist);
        header.setRightButtonText(com.lanbelor.im.R.string.ok);


        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        presenter.setValue(this);
        // Registered here and unregistered in onDestroyView, so onLocationPermissionDenied only
        // fires while the view exists.
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);

    }

    @Override
    public void onDestroyView() {
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        super.onDestroyView();
    }

    @Override
    protected RxRecyclerAdapter<IMedicineStoreSelectModel> initRxAdapter() {
        return new MedicineStoreAdapter(getContext()).setCheckBoxListener(this);
    }

    @Override
    public void onItemClick(View view, int position, IMedicineStoreSelectModel item) {
        super.onItemClick(view, position, item);

        MedicineStoreDetailActivity.launch(getActivity(), item);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Only PULL starts over; every other mode loads the next page.
        boolean append = Refreshable.RefreshMode.PULL != mode;

        // Only the MEDICINE_STORE type goes through doRefresh and its permission requirement;
        // other types load directly.
        if (PrescriptionOrderType.MEDICINE_STORE == type) {

            doRefresh(append);

        } else {
            presenter.loadStores(append);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the first page each time the fragment resumes, including when it returns
        // from the detail or dispatch screens.
        pull();
    }

    /**
     * Body of doRefresh as the MedicineStoreListRefreshClosure (AspectJ around closure) runs it.
     */
    static void doRefresh_aroundBody0(MedicineStoreListFragment target, boolean append, org.aspectj.lang.JoinPoint joinPoint) {
        target.doRefresh(append);
    }

    //定位权限由切面校验，拒绝时发出LocationDeniedEvent
    @PermissionRequired(
            event = LocationDeniedEvent.class,
            value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
    )
    private void doRefresh(boolean append) {

        presenter.loadStores(append);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationDeniedEvent event) {
        LocationPermissionDialog.showLocationDeniedDialog(getActivity(), event);
    }

    @Override
    public String onPageTitle() {
        return "选择药店";
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func})
    protected void click(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                //返回
                getActivity().onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                //确定 上传处方或进入选择配送方式页面
                if (selectModel == null) {
                    // No store has loaded, so there is none to confirm.
                    break;
                }
                if (PrescriptionOrderType.MEDICINE_STORE == type) {
                    DispatchWayActivity.launch(getContext(), model, selectModel.getId());
                } else {
                    // submit reads drugstoreId, which uses selectModel, so this is only reached
                    // after the null check above.
                    presenter.submit();
                }

                break;
        }
    }


    /**
     * Marks every item whose id equals the tapped item's id and clears the rest, e.g. with ids A,
     * B and C, tapping B leaves only B selected. The tapped item's id must not be null.
     */
    @Override
    public void onCheckBoxClick(IMedicineStoreSelectModel item, int position) {

        //记录
        selectModel = item;

        List<IMedicineStoreSelectModel> models = mAdapter.getItems();
        String storeId = item.getId();

        for (int i = 0; i < models.size(); i++) {

            IMedicineStoreSelectModel model = models.get(i);
            if (storeId.equals(models.get(i).getId())) {
                //勾选
                model.getSelected().set(true);
            } else {
                //反选
                model.getSelected().set(false);
            }
        }
    }

    @Override
    public void asFirstLoading() {
        firstLoading();
    }

    @Override
    public void pull() {
        // Shows the first-load state, then starts a PULL refresh, which reaches onRefresh with
        // append false.
        firstLoading();
        startRefreshing(Refreshable.RefreshMode.PULL);
    }


    @Override
    public void onData(List<IMedicineStoreSelectModel> models, boolean append) {
        // Reports this page's item count against the page size of 10 to the base class.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(models), pageSize());
        if (append) {
            //加载更多
            mAdapter.addItems(models);
        } else {
            if (CommonUtils.isEmptyCollection(models)) {
                //空数据
                mAdapter.clearItems();
            } else {
                //第一个默认选中
                IMedicineStoreSelectModel defaultModel = models.get(0);
                // The first store is preselected and kept in selectModel so confirm works without
                // a tap; appended pages leave the selection alone.
                defaultModel.setSelected(true);
                selectModel = defaultModel;

                //下拉刷新
                mAdapter.setItems2(models);
            }
        }
    }


    @Override
    public int dataCount() {
        return mAdapter.getCount();
    }

    @Override
    public String prescriptionId() {
        // Needs model to be set; create only builds a fragment when it is non-null.
        return model.getPrescriptionCode();
    }


    @Override
    public String drugstoreId() {
        // Precondition: a store has been selected; click checks this before submit.
        return selectModel.getId();
    }

    @Override
    public PrescriptionOrderType type() {
        return type;
    }

    @Override
    public int pageSize() {
        // Fixed page size of 10, also passed by onData when reporting page counts.
        return 10;
    }

    @Override
    public void showMessage(String resId) {
        showMsg(resId);
    }


    @Override
    public void onSubmitSuccess() {

        showMessage("选择成功，请等待审核");
        //通知

        Intent intent = new Intent("com.lanbelor.bm.action.medicinesuccess");
        // Broadcasts an intent with no extras; only its action identifies the event.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onSubmitFail() {
        showMessage("提交失败");
    }

    @Override
    public void beginSubmit() {

        // A dialog left from an earlier submit is dismissed before a new one replaces the
        // reference.
        if (pd != null) {
            pd.dismiss();
        }

        pd = AppUtils.showProgressDialog(getActivity(), "正在提交，请稍候..");
    }

    @Override
    public void finishSubmit() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void beginRequest(String message) {

        // Unlike beginSubmit, this dismisses the old dialog only if it is still showing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        pd = AppUtils.showProgressDialog(getActivity(), message);
    }

    @Override
    public void finishRequest() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            // Clears the reference, so a repeated finishRequest does nothing; finishSubmit keeps
            // it instead.
            pd = null;
        }
    }

    @Override
    public void onErr() {
        onLoadFailed();
    }

    @Override
    public void onLoadFailed() {
        // Empties the list after a failed load; selectModel keeps its old value.
        mAdapter.clearItems();
        showMsg("获取失败，请稍后再试");
    }

    /**
     * Two characters: the first is 0 for ONLINE_PAY and 1 for any other type, the second comes
     * from hasImage. For example, ONLINE_PAY with images gives 01, and another type without images
     * gives 10.
     */
    @Override
    public String status() {

        String image = hasImage();
        if (PrescriptionOrderType.ONLINE_PAY == type) {
            return "0" + image;
        }
        return "1" + image;
    }

    /**
     * Returns null, not an empty list, when there is no model or no medicines; blank medicine ids
     * are skipped, so the list may be shorter than the medicines.
     */
    @Override
    public List<String> medicineIds() {
        if (model != null && CommonUtils.isNotEmptyCollection(model.getMedicines().get())) {
            List<String> list = new ArrayList<>();
            for (IMedicineUsageModel usageModel : model.getMedicines().get()) {
                if (CommonUtils.isNotBlank(usageModel.getMedicineId())) {
                    list.add(usageModel.getMedicineId());
                }
            }

            Debugger.printSimpleLog("药品规格id:" + AppUtils.toJson2(list));
            return list;
        }
        return null;
    }

    private String hasImage() {

        // 1 when the prescription's image string is not blank, else 0; model must be non-null.
        return CommonUtils.isNotBlank(model.getImages().get()) ? "1" : "0";
    }

    @Override
    public void validateErr() {
        showMsg("药品校验失败，请稍后再试");
    }

    @Override
    public void validateFailed(String msg) {
        // Shows the presenter's message in a plain dialog with no buttons.
        new AlertDialog.Builder(getContext())
                .setMessage(msg)
                .show();
    }


    @Override
    public Observable<GeoPosition> location() {
        // Converts each GPS fix into a GeoPosition of latitude and longitude.
        return locationManager.locateWithGps()
                .map(location -> new GeoPosition(location.latitude, location.longitude));
    }
}
