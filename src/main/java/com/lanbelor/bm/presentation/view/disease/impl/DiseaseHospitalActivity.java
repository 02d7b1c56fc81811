/*
 * Lists hospitals recommended for one disease, a page at a time, on a pull-to-refresh recycler
 * screen. The disease model arrives as an extra, and its name becomes the keyword that
 * PagedDiseasePresenter queries with. The presenter returns each page through showDiseases. A pull
 * refresh asks for a fresh load, while any other refresh mode asks for more. A header row above
 * the list shows the disease name and opens its introduction when tapped.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.recommend.DiseaseHospitalAdapter;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.PagedDiseasePresenter;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.DiseaseKeywordView;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 针对某疾病，推荐医院
 */
@EActivity
public class DiseaseHospitalActivity extends BaseRxRecyclerActivity<Object> implements DiseaseKeywordView {
    private static final String TAG = "DiseaseHospitalActivity";
    private static final String EXTRA_DISEASE = "flag_disease";

    @Bean
    protected PagedDiseasePresenter hospitalPresenter;

    @Extra(EXTRA_DISEASE)
    protected IDiseaseModel disease;

    public static void start(Context context, IDiseaseModel disease) {
        // A null model is logged and nothing starts. Otherwise the model is sent under the
        // EXTRA_DISEASE key.
        if (disease == null) {
            Debugger.printLog(TAG, "\u75be\u75c5\u6a21\u578b\u4e0d\u53ef\u4e3a\u7a7a", Log.ERROR);
            return;
        }

        Intent intent = new Intent(context, DiseaseHospitalActivityNew_.class);
        intent.putExtra(EXTRA_DISEASE, disease);
        context.startActivity(intent);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.recommend_hospital);
        header.showBackButton();
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(
                Html.fromHtml("<font color=#333333><textSize size=15>\u6682\u65e0\u6570\u636e</textSize></font>", null, new TextSizeTagHandler()));

        // disease must be non-null here, because addDiseaseHeader reads its name directly.
        addDiseaseHeader();

        firstLoading();
        hospitalPresenter.setValue(this);
    }

    private void addDiseaseHeader() {
        // The header lives in a BottomBarLayout attached to the refresh layout's parent, so it
        // stays outside the scrolling list. The row goes in at index 0 so it comes first in that
        // bar.
        BottomBarLayout header = new BottomBarLayout(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_disease_item, header, false);
        view.setOnClickListener(v -> DiseaseIntroductionActivity.start(this, disease));
        header.attachTo((ViewGroup) mCircleRefreshLayout.getParent());
        header.addView(view, 0);
        ((TextView)view.findViewById(R.id.disease_name)).setText(CommonUtils.nullToEmpty(disease.getName().get()));
    }

    @Override
    protected RxRecyclerAdapter<Object> createAdapter() {
        // Tapping a hospital row opens HospitalActivity for that row's model.
        return new DelegatingAdapter(this).setTypeDelegate(new DiseaseHospitalAdapter(1).setHospitalClickListener((view, model) -> {
            HospitalActivity.start(this, model);
        }));
    }

    @Override
    public void reload() {
        // Starts a pull refresh, which runs onRefresh.
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public int getLoadedCount() {
        // Reports how many items the adapter already holds. Together with the page limit of 20,
        // this is the paging state the view exposes to its presenter.
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 20;
    }

    @Override
    public String onPageTitle() {
        return "\u75be\u75c5-\u63a8\u8350\u533b\u9662";
    }

    @Override
    public String getKeyword() {
        // Returns null when there is no model or its name is blank. For example, a name of "  "
        // gives null rather than spaces.
        return disease != null && CommonUtils.isNotBlank(disease.getName().get()) ? disease.getName().get() : null;
    }

    @Override
    public void showDiseases(List<Object> results, boolean hasMore) {
        // The received count and the limit go to the base class before the adapter changes. For
        // example, 7 results are reported against a limit of 20.
        onDataSize(results.size(), getPageLimit());

        // When hasMore is true the page is appended to the items already shown; otherwise
        // setItems2 is called with just this page.
        if (hasMore) {
            mAdapter.addItems(results);
        } else {
            mAdapter.setItems2(results);
        }
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // The mode becomes a flag: PULL gives false, and any other mode gives true. reload starts
        // a PULL, so it always arrives here with false.
        hospitalPresenter.loadDiseases(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    public void onLoadStart() {

    }

    @Click(com.lanbelor.im.R.id.baseheader_back)
    protected void handleClick(View v) {
        switch (v.getId()) {
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

}
