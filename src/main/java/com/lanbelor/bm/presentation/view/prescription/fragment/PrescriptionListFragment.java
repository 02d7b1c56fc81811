/*
 * Shows the current user's prescriptions as a paged, refreshable list and serves as the view side
 * of PrescriptionListPresenter. After the views exist, initViews hides the header, sets the
 * empty-list picture and text, and hands this fragment to the presenter. A pull refresh calls
 * loadPrescriptions with false and a push refresh calls it with true. Results come back through
 * onPrescriptionData, where loadMore chooses between appending and replacing rows. The getters
 * expose the user id, page size, loaded count, year-month and state, and applyFilter stores a date
 * and state and starts a fresh load.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.PrescriptionState;
import com.lanbelor.bm.data.entity.enums.RefreshType;
import com.lanbelor.bm.presentation.adapter.PrescriptionAdapter;
import com.lanbelor.bm.presentation.geo.Navigator;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.PrescriptionListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.prescription.LoadingHost;
import com.lanbelor.bm.presentation.view.prescription.PrescriptionListView;
import com.lanbelor.bm.session.UserManager;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class PrescriptionListFragment extends BaseRxRecyclerFragment<IPrescriptionModel>
                implements PrescriptionListView{

    @Bean(PrescriptionListPresenter.class)
    protected PrescriptionListPresenter prescriptionPresenter;

    @Bean(UserManager.class)
    protected UserManager commonService;


    /*查询表单中的数据*/
    private String keyword = null;
    /**
     * Both filter values stay null until applyFilter sets them.
     */
    private Date filterDate;
    private PrescriptionState filterState;
    /**
     * ALL until applyFilter switches it to CONDITION; nothing in this class switches it back.
     */
    private RefreshType refreshType = RefreshType.ALL;

    @Override
    protected RxRecyclerAdapter<IPrescriptionModel> initRxAdapter() {
        return new PrescriptionAdapter(getContext());
    }


    @AfterViews
    protected void initViews(){
        header.setVisibility(View.GONE);

        setTipsViewDrawable(R.mipmap.default_order2x);
        // TextSizeTagHandler is passed because textSize is a custom tag that Html.fromHtml does
        // not handle by itself.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>您还没有任何处方单</textSize></font>",
                null, new TextSizeTagHandler()));

        // Registers this fragment with the presenter only once the layout is ready.
        prescriptionPresenter.setValue(this);

    }

    public static PrescriptionListFragment newInstance() {
        // Goes through the builder so the returned object is the subclass that injects the beans
        // and calls initViews.
        return PrescriptionListFragmentGenerated.builder().build();
    }


    @Override
    protected void onRefresh(Refreshable.RefreshMode pull) {
        // PULL passes false and PUSH passes true; any other mode does nothing.
        switch (pull) {
            case PULL:
                prescriptionPresenter.loadPrescriptions(false);
                break;
            case PUSH:
                prescriptionPresenter.loadPrescriptions(true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, IPrescriptionModel data) {
        super.onItemClick(view, position, data);
        // Runs after the parent's click handling and passes the tapped item on to the detail
        // screen.
        openDetail(view, position, data);


    }

    public void openDetail(View view, int position, IPrescriptionModel data) {
        Navigator.openPrescription(getActivity(), data);
    }

    @Override
    public String onPageTitle() {
        return "处方列表";
    }

    /****
     * 获取当前用户的ID
     */
    @Override
    public String getUid() {
        return commonService.getUid();
    }

    /***
     * 返回搜索患者的ID
     */
    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getPageSize() {
        // Fixed page size, also handed to onDataSize alongside the count of delivered rows.
        return 10;
    }

    //根据反馈页号计算offset
    @Override
    public int getLoadedCount() {
        // Rows already in the adapter, for example 20 after two full pages, so the next request
        // can start after them.
        return mAdapter.getCount();
    }


    @Override
    public void onPrescriptionData(List<IPrescriptionModel> data, boolean loadMore) {
        // A null list and an empty list both count as 0. For example, 7 rows gives onDataSize the
        // values 7 and 10.
        final int size = CommonUtils.isEmptyCollection(data) ? 0 :data.size();

        onDataSize(size, getPageSize());
        // An append keeps existing rows. A fresh load replaces them, and an empty fresh load
        // clears the list so stale rows are not left behind.
        if (loadMore) {
            mAdapter.addItems(data);
        } else {
            if(CommonUtils.isEmptyCollection(data)) {
                mAdapter.clearItems();
            } else {
                mAdapter.setItems(data);
            }

        }
    }

    @Override
    public String getYearMonth() {
        return DateUtils.formatYearMonth(filterDate);
    }

    @Override
    public PrescriptionState getState() {
        return filterState;
    }

    @Override
    public void refresh() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showLoading() {
        firstLoading();

    }

    @Override
    public void showError(String msg) {
        showMsg(msg);
    }

    @Override
    public RefreshType getRefreshType() {
        return refreshType;
    }

    @Override
    public void onRequestStart() {
        FragmentActivity activity = getActivity();
        // The host is optional. If the activity does not implement LoadingHost, or the fragment is
        // detached and getActivity returns null, no indicator is shown.
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).showLoading();
        }
    }

    @Override
    public void onRequestFinish() {
        FragmentActivity activity = getActivity();
        // Same check as onRequestStart, so hide only goes to a host that could have shown the
        // indicator.
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).hideLoading();
        }
    }


    @Override
    public void onLoadError() {
        // Both error paths end in the same handling.
        onLoadFailed();
    }

    @Override
    public void onLoadFailed() {
        // Clears the rows before the message, so a failed load leaves the list empty rather than
        // showing old data.
        mAdapter.clearItems();
        showMsg("获取失败，请稍后再试");
    }

    //添加筛选条件
    public void applyFilter(Date orderNo, PrescriptionState state) {
        // Set before the reload so getRefreshType already reports CONDITION during the load it
        // starts.
        this.refreshType = RefreshType.CONDITION;
        this.filterDate = orderNo;
        this.filterState = state;

        reloadWithFilter();
    }

    private void reloadWithFilter() {
        // Shows the first-load state, then starts a PULL refresh through refresh().
        firstLoading();
        refresh();
    }


}
