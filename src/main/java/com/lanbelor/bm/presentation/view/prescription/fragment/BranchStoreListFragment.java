/*
 * Shows a list of branch stores for one prescription, lets the user pick exactly one, and submits
 * that choice. On resume it shows the first-load state and starts a pull refresh. onRefresh turns
 * PULL into a fresh load and PUSH into an appended page, and both go through the
 * permission-guarded refresh to presenter.loadBranches. onData replaces or appends adapter items
 * and preselects the first item of a fresh load, while checkbox taps move the selection and
 * remember it in selectModel. The header's right button calls presenter.submit, and the view
 * methods prescriptionId, drugstoreId, status, medicineIds and mainStoreId expose this screen's
 * inputs through MedicineStoreBranchSelectView.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.utils.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent;
import com.lanbelor.bm.presentation.adapter.BranchSelectAdapter;
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog;
import com.lanbelor.bm.presentation.model.IMedicineUsageModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchSelectModel;
import com.lanbelor.bm.presentation.presenter.prescription.BranchMedicineStoreListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreBranchSelectView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
@EFragment
public class BranchStoreListFragment extends BaseRxRecyclerFragment<IMedicineStoreBranchSelectModel>
        implements BranchSelectAdapter.CheckListener, MedicineStoreBranchSelectView {


    @FragmentArg
    protected IPrescriptionModel model;

    @FragmentArg
    protected String mainStoreId;

    @Bean
    protected BranchMedicineStoreListPresenter presenter;
    private ProgressDialog pd;
    private IMedicineStoreBranchSelectModel selectModel;

    /**
     * Returns null instead of a fragment when model is null, so callers must check the result;
     * storeId is passed on as given, even if null.
     */
    public static BranchStoreListFragment create(IPrescriptionModel model, String storeId) {
        if (model == null) {
            Debugger.printSimpleLog("IPrescriptionModel或type为空");
            return null;
        }

        // Builds the wiring subclass and packs both values into its argument bundle, from which
        // they are copied back into the fields when the fragment is created.
        return BranchStoreListFragment_.builder()
                .model(model)
                .mainStoreId(storeId)
                .createFragment();
    }

    /**
     * Runs once the views are bound: it sets the header title, right button text and empty-state
     * tip, gives the presenter this view, and registers for events such as LocationDeniedEvent.
     */
    @AfterViews
    protected void initMedicineStoreListFragment() {
        header.setHeaderTitle(R.string.title_medicinestorelist);
        header.setRightButtonText(com.lanbelor.im.R.string.ok);
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        presenter.setValue(this);
        CommonUtils.registerEvents(this);
    }

    @Override
    protected RxRecyclerAdapter<IMedicineStoreBranchSelectModel> initRxAdapter() {
        // Registers this fragment as the adapter's CheckListener, so checkbox taps reach
        // onCheckBoxClick.
        return new BranchSelectAdapter(getContext()).setItemClickListener((BranchSelectAdapter.CheckListener) this);
    }


    @Override
    public void onItemClick(View v, int position, IMedicineStoreBranchSelectModel item) {
        super.onItemClick(v, position, item);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL reloads from the start (append false) and PUSH fetches a further page to append;
        // any other mode does nothing.
        switch (mode) {
            case PULL:
                refresh(false);
                break;
            case PUSH:
                refresh(true);
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, and a fresh load preselects the first item again, so a choice
        // made before leaving the screen is replaced.
        super.onResume();
        asFirstLoading();
        pull();
    }

    /**
     * Body of refresh as the RefreshClosure (AspectJ around closure) runs it.
     */
    static void refresh_aroundBody0(BranchStoreListFragment target, boolean append, org.aspectj.lang.JoinPoint joinPoint) {
        target.refresh(append);
    }

    // Runs only once the location permissions are granted; otherwise a LocationDeniedEvent is posted
    @PermissionRequired(value = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    }, event = LocationDeniedEvent.class)
    private void refresh(boolean append) {
        presenter.loadBranches(append);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationDeniedEvent event) {
        // Delivered on the main thread because it opens a dialog on the host activity.
        LocationPermissionDialog.showLocationDeniedDialog(getActivity(), event);
    }

    @Override
    public String onPageTitle() {
        return "选择分店";
    }

    @Click(value = {com.lanbelor.im.R.id.baseheader_back, com.lanbelor.im.R.id.baseheader_func})
    protected void click(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                getActivity().onBackPressed();
                break;
            case com.lanbelor.im.R.id.baseheader_func:
                // Submits only when a chosen branch has a non-blank id; otherwise it shows a
                // prompt and the presenter is not called.
                if (selectModel == null || com.bm.lib.common.android.common.file.CommonUtils.isBlank(selectModel.getId())) {
                    showMessage("请选择药店");
                    return;
                }
                this.presenter.submit();
                break;
        }
    }


    @Override
    public void onCheckBoxClick(IMedicineStoreBranchSelectModel selectModel, int position) {
        this.selectModel = selectModel;
        // Walks every loaded item and sets it selected only if its id equals the tapped item's id,
        // clearing all others, so with unique ids exactly one item stays checked.
        List<IMedicineStoreBranchSelectModel> list = mAdapter.getItems();

        String id = selectModel.getId();

        for (int i = 0; i < list.size(); i++) {

            IMedicineStoreBranchSelectModel model = list.get(i);
            if (id.equals(list.get(i).getId())) {
                model.getSelected().set(true);
            } else {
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
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void onData(List<IMedicineStoreBranchSelectModel> list, boolean append) {

        // Reports the size of the received batch together with the page size of 10 to the base
        // class.
        onDataSize(CommonUtils.sizeOf(list), pageSize());
        if (append) {
            mAdapter.addItems(list);
        } else {
            if (com.bm.lib.common.android.common.file.CommonUtils.isEmptyCollection(list)) {
                mAdapter.clearItems();
            } else {
                // A non-empty fresh load preselects its first item and stores it in selectModel,
                // so submit works without a tap.
                IMedicineStoreBranchSelectModel model = list.get(0);
                model.setSelected(true);
                selectModel = model;
                mAdapter.setItems(list);
            }
        }
    }

    @Override
    public int dataCount() {
        return mAdapter.getCount();
    }

    @Override
    public String prescriptionId() {
        return model.getPrescriptionCode();
    }

    @Override
    public String drugstoreId() {
        // Null while nothing is selected.
        return selectModel == null ? null : selectModel.getId();
    }

    @Override
    public int pageSize() {
        return 10;
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @Override
    public void onSubmitSuccess() {
        showMessage("选择成功，请等待审核");
        getActivity().sendBroadcast(new Intent("com.lanbelor.bm.action.medicinesuccess"));
    }

    @Override
    public void onSubmitFail() {
        showMessage("提交失败");
    }

    @Override
    public void beginSubmit() {
        // Dismisses any earlier dialog before showing a new one, so only one progress dialog is
        // up.
        if (pd != null) {
            pd.dismiss();
        }
        pd = AppUtils.showProgressDialog(getActivity(), "正在提交，请稍候..");
    }

    @Override
    public void finishSubmit() {
        // Unlike finishRequest, this keeps the reference, and a later begin call dismisses that
        // dialog again before replacing it.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void beginRequest(String msg) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = AppUtils.showProgressDialog(getActivity(), msg);
    }

    @Override
    public void finishRequest() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void onErr() {
        onLoadFailed();
    }

    @Override
    public void onLoadFailed() {
        mAdapter.clearItems();
        showMsg("获取失败，请稍后再试");
    }

    @Override
    public String status() {
        // Joins "1" with hasImage's flag, giving "11" when the prescription has images and "10"
        // otherwise.
        return "1" + hasImage();
    }

    @Override
    public List<String> medicineIds() {
        // Returns null rather than an empty list when there is no model or no medicines. Only
        // medicines whose usage is non-blank contribute an id: with three medicines, one of which
        // has a blank usage, the result holds two ids.
        if (model == null || !com.bm.lib.common.android.common.file.CommonUtils.isNotEmptyCollection(model.getMedicines().get())) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (IMedicineUsageModel item : model.getMedicines().get()) {
            if (com.bm.lib.common.android.common.file.CommonUtils.isNotBlank(item.getUsage().get())) {
                list.add(item.getMedicineId());
            }
        }

        Debugger.printSimpleLog("药品规格id:" + AppUtils.toJson2(list));

        return list;
    }

    @Override
    public String mainStoreId() {
        return mainStoreId;
    }

    private String hasImage() {
        // Treats the images value as a string and yields "1" if it is non-blank, else "0".
        return com.bm.lib.common.android.common.file.CommonUtils.isNotBlank(model.getImages().get()) ? "1" : "0";
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no location event arrives once the views are
        // going away.
        CommonUtils.unregisterEvents(this);
        super.onDestroyView();
    }
}
