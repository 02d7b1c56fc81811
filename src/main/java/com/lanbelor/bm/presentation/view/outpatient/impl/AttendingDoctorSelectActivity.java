/*
 * Shows a paged, searchable list of doctors and returns the one the user picks to the calling
 * activity. A search panel attached beside the list supplies the keyword. The activity exposes the
 * keyword, shown count and page size to DoctorListPresenter and takes each loaded page in
 * showDoctors. Pull-to-refresh and load-more arrive through onRefresh. Confirming with the
 * header's right button puts the adapter's selected doctor in the result under RESULT_DATA.
 */
package com.lanbelor.bm.presentation.view.outpatient.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.doctor.DoctorAdapter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.presenter.outpatient.DoctorListPresenter;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.outpatient.AttendingDoctorSelectView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Description 选择主治医生
 */
@EActivity
public class AttendingDoctorSelectActivity extends BaseRxRecyclerActivity<IDoctorModel> implements AttendingDoctorSelectView {

    /**
     * Assigned by the subclass in initState before the parent onCreate runs, so it already exists
     * when setupViews calls setValue.
     */
    @Bean
    protected DoctorListPresenter doctorPresenter;

    /**
     * Null until createSearchPanel runs, so getKeyword is only usable after setupViews.
     */
    private EditText keyWordEdit;

    /**
     * Must match DOCTOR_ID_EXTRA in AttendingDoctorSelectActivity_, which reads this extra back
     * into doctorId.
     */
    private static final String DOCTOR_ID = "doctor_id";

    /**
     * Id passed in by the caller and handed to DoctorAdapter in createAdapter; it stays null when
     * the extra is absent.
     */
    @Extra(DOCTOR_ID)
    protected String doctorId;

    /**
     * Key under which confirmSelection returns the chosen IDoctorModel to the caller.
     */
    public final static String RESULT_DATA = "result_data";

    /**
     * Starts the AttendingDoctorSelectActivity_ subclass rather than this class, because that
     * subclass injects the presenter and extras and binds the header clicks. The result reaches
     * the caller's onActivityResult with requestCode.
     */
    public static void start(Activity context, int requestCode, String targetId) {
        Intent intent = intent(context, AttendingDoctorSelectActivity_.class);
        intent.putExtra(DOCTOR_ID, targetId);
        context.startActivityForResult(intent, requestCode);
    }

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle(R.string.attending_doctor_select);
        header.setRightButtonText(R.string.sure);

        forcePinsHeader();
        setTipsViewDrawable(R.mipmap.default_data2x);
        // The custom textSize tag is handled by TextSizeTagHandler, which sets the empty-list tip
        // at size 15.
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=" + 15 + ">暂无数据</textSize></font>", null, new TextSizeTagHandler()));
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)));
        createSearchPanel();

        firstLoading();
        doctorPresenter.setValue(this);
    }

    /**
     * 创建搜索面板
     */
    private void createSearchPanel() {
        BottomBarLayout panel = new BottomBarLayout(this);

        View layout = LayoutInflater.from(this).inflate(R.layout.view_search_panel_attending_doctor, panel, false);
        View searchBtn = layout.findViewById(R.id.search);
        // A search always reloads from the first page and replaces the list.
        searchBtn.setOnClickListener(v -> loadDoctors());

        keyWordEdit = (EditText) layout.findViewById(R.id.key_word);
        keyWordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Enables search only for a keyword that is non-blank after trimming; for example,
                // a keyword of only spaces disables the button.
                searchBtn.setEnabled(CommonUtils.isNotBlank(AppUtils.getTrimmedText(keyWordEdit)));
            }
        });

        // The panel goes into the refresh layout's parent, beside the list rather than inside its
        // scrolling content. The inflated layout becomes the panel's first child.
        panel.attachTo((ViewGroup) mCircleRefreshLayout.getParent());
        panel.addView(layout, 0);
    }

    /**
     * 加载医生数据
     */
    private void loadDoctors() {
        firstLoading();//设置标记
        doctorPresenter.loadDoctors(false);//false 标记代表不是下载下一页
    }


    @Override
    protected RxRecyclerAdapter<IDoctorModel> createAdapter() {
        // confirmSelection later casts mAdapter back to DoctorAdapter, so this must stay a
        // DoctorAdapter.
        return new DoctorAdapter(this).setDoctorId(doctorId);
    }

    @Override
    public void refreshDoctors() {
        // Ends up in onRefresh with PULL, so the list is reloaded and replaced.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public String getKeyword() {
        return AppUtils.getTrimmedText(keyWordEdit);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public int getDoctorCount() {
        // The doctors already shown; the next page starts after them.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        // Must agree with getPageLimit; both are 10.
        return 10;
    }

    @Override
    public void showDoctors(List<IDoctorModel> doctors, boolean loadMore) {
        // Reports the returned count against the 10-row page size to the base class before the
        // rows are shown.
        onDataSize(com.bm.lib.common.android.utils.CommonUtils.sizeOf(doctors),getPageSize());
        //判断加载更多还是下啦刷新
        if (loadMore) {
            // Load-more appends: 10 rows shown plus 10 returned gives 20.
            mAdapter.addItems(doctors);
        } else {
            // A refresh or a new search replaces every shown row.
            mAdapter.setItems2(doctors);
        }
    }

    @Click(value = {R.id.baseheader_back, R.id.baseheader_func})
    protected void onHeaderClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.baseheader_func:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        // Relies on createAdapter returning a DoctorAdapter.
        DoctorAdapter adapter = CommonUtils.cast(mAdapter);
        IDoctorModel doctor = adapter.getSelectedItem();

        if (doctor == null) {
            showMsg("请选择一个主治医生");
        } else {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, doctor);

            // The result is set before onBackPressed, so it is in place when the screen closes.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // PULL reloads the first page (false); any other mode requests the next page (true).
        doctorPresenter.loadDoctors(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    public String onPageTitle() {
        return getResources().getString(R.string.attending_doctor_select);
    }

    @Override
    public int getLoadedCount() {
        // Same count as getDoctorCount, exposed to the base class for its paging.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        // Mirrors getPageSize.
        return 10;
    }


}
