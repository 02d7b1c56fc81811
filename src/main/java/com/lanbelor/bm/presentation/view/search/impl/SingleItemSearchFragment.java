/*
 * Shows search results for one search type in a pull-to-refresh list that mixes doctors, treatment
 * centers, medicines, hospitals, diseases and departments. A caller passes the keyword and type
 * through setSearch. The zipped RxProperty stream in subscribeSearchInput calls reload only for
 * usable input, and the refresh that follows reaches SearchPartialPresenter through onRefresh. The
 * presenter is handed this view in initViews. getKeyword, getSearchType, getLoadedCount and
 * getPageLimit expose the query and paging state to it. showObjects takes rows back and either
 * appends a page or replaces the list.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.DepartmentListAdapter;
import com.lanbelor.bm.presentation.adapter.processor.DiseaseAdapter;
import com.lanbelor.bm.presentation.adapter.processor.HospitalProcessor;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendMedicineItem;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.search.SearchPartialPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity;
import com.lanbelor.bm.presentation.view.medicine.impl.MedicineDetailActivityBase;
import com.lanbelor.bm.presentation.view.search.SearchObjectListView;
import com.lanbelor.bm.presentation.view.search.SearchableView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailActivity_;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

import rx.Observable;
import rx.Subscription;

@EFragment
public class SingleItemSearchFragment extends BaseRxRecyclerFragment<Object> implements SearchObjectListView {

    /**
     * Injected as an AndroidAnnotations bean; initViews attaches this view to it.
     */
    @Bean
    protected SearchPartialPresenter searchPresenter;

    /**
     * The initial values, a blank keyword and ALL, both fail the check in subscribeSearchInput, so
     * they can never start a search.
     */
    private RxProperty<String> keywordProperty = RxProperty.of("");
    private RxProperty<SearchableView.SearchType> searchTypeProperty = RxProperty.of(SearchableView.SearchType.ALL);
    /**
     * Kept so onDestroyView can end the input stream together with the view.
     */
    private Subscription subscription;

    public static SingleItemSearchFragment newInstance() {
        return SearchPartialFragmentImpl.builder().create();
    }

    @AfterViews
    protected void initViews(){
        // The header is hidden and the empty-result tips get an icon and two-line HTML text. Its
        // custom textSize tags are rendered by TextSizeTagHandler.
        header.setVisibility(View.GONE);
        setTipsViewDrawable(R.mipmap.default_search);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>"+
                "<p><font color=#999999><textSize size=14>请更改搜索关键字</textSize></font>", null, new TextSizeTagHandler()));
        // Each row gets a 1dp top offset, converted to pixels for this context.
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));
        // The input stream is subscribed before the presenter receives this view.
        subscribeSearchInput();
        searchPresenter.setValue(this);
    }

    // Refreshes once the keyword has at least two characters and a specific search type is chosen
    private void subscribeSearchInput() {
        // zip pairs the n-th keyword with the n-th type. Each call to setSearch sets both
        // properties, giving one pair per call. For example, "ab" with a type other than ALL
        // passes; "a", or any keyword with ALL, is dropped.
        subscription = Observable.zip(
                keywordProperty.asObservable(),
                searchTypeProperty.asObservable(),
                (keyword, type) -> CommonUtils.isNotBlank(keyword) && keyword.length() >= 2 && SearchableView.SearchType.ALL != type)
                .filter(valid -> valid).subscribe(valid -> reload(), ErrorActions.logError());
    }

    @Override public void reload() {
        // Always uses PULL mode, which onRefresh turns into refresh(false).
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override public void onLoadStart() {

    }

    @Override public void onDestroyView() {
        // Without this, later setSearch calls could still reach reload after the view is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override protected RxRecyclerAdapter<Object> initRxAdapter() {
        // Each delegate gets a distinct integer, 1 to 6, in its constructor. Clicks on doctors,
        // treatment centers, medicines, hospitals and diseases open the matching detail screen. A
        // doctor's service click goes through ServiceRouter with the category id. The department
        // delegate gets no listener.
        CompositeDelegate delegate = new CompositeDelegate()
                .addDelegate(new RecommendDoctorAdapter(1)
                        .setOnDoctorClickListener((v, doctor) -> DoctorDetailActivity.start(getContext(), doctor))
                        .setOnServiceClickListener((v, doctor, catId) -> ServiceRouter.route(getContext(), doctor, catId)))
                .addDelegate(new RecommendTreatCenterAdapter(2)
                        .setClickListener((view, treatCenter) -> TreatCenterDetailActivity_.start(getContext(), treatCenter)))
                .addDelegate(new RecommendMedicineItem(3)
                        .setListener((view, medicine) -> MedicineDetailActivityBase.start(getContext(), medicine)))
                .addDelegate(new HospitalProcessor(4)
                        .setClickListener((view, hospital) -> HospitalActivity.start(getContext(), hospital)))
                .addDelegate(new DiseaseAdapter(5)
                        .setOnItemClickListener((view, disease) -> DiseaseDetailActivity.startWithModel(getContext(), disease)))
                .addDelegate(new DepartmentListAdapter(6));
        return new DelegatingAdapter(getContext()).setTypeDelegate(delegate);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // A PULL refresh maps to refresh(false); every other mode maps to true.
        searchPresenter.refresh(Refreshable.RefreshMode.PULL != mode);
    }

    @Override public String onPageTitle() {
        return "单项搜索";
    }

    @Override public int getLoadedCount() {
        // Rows already in the adapter; showObjects reports this with the page limit.
        return mAdapter.getCount();
    }

    @Override public int getPageLimit() {
        // Page size reported to onDataSize in showObjects.
        return 10;
    }

    @Override public void showMessage(String message) {
        showMsg(message);
    }

    @Override public String getKeyword() {
        return keywordProperty.get();
    }

    @Override public SearchableView.SearchType getSearchType() {
        return searchTypeProperty.get();
    }

    @Override public void setSearch(String keyword, SearchableView.SearchType type) {
        // Both properties must be set on every call, even when only one of them changes. Otherwise
        // zip pairs later values out of step.
        keywordProperty.set(keyword);
        searchTypeProperty.set(type);
    }

    @Override public void showObjects(List<Object> objects, boolean isMore) {
        // onDataSize receives the count from before this batch is added. When isMore is true the
        // objects are appended after the current rows; when it is false the whole list is
        // replaced.
        onDataSize(getLoadedCount(), getPageLimit());
        if (isMore) {
            mAdapter.addItems(objects);
        } else {
            mAdapter.setItems2(objects);
        }
    }
}
