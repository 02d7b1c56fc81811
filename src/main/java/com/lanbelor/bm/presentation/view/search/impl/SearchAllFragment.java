/*
 * Shows search results from several categories in one recycler list, with a SearchType entry
 * before each non-empty category. setSearch pushes a keyword and a type into two RxProperty
 * values. A zipped subscription reloads the list only when the keyword has at least two
 * characters, is not blank and the type is ALL. A reload starts a PULL refresh that asks
 * SearchAllPresenter for data; results come back through showResults and are flattened into the
 * adapter. Item clicks open detail screens, and a clicked SearchType goes to the host activity if
 * it implements SearchTypeListener.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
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
import com.lanbelor.bm.presentation.adapter.processor.SearchDataTypeItem;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.model.common.ListState;
import com.lanbelor.bm.presentation.presenter.search.SearchAllPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.hospital.impl.HospitalActivity;
import com.lanbelor.bm.presentation.view.medicine.impl.MedicineDetailActivityBase;
import com.lanbelor.bm.presentation.view.search.SearchModelListView;
import com.lanbelor.bm.presentation.view.search.SearchableView;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

import rx.Observable;
import rx.Subscription;

/**
 * 全部搜索视图
 */
@EFragment
public class SearchAllFragment extends BaseRxRecyclerFragment<Object> implements SearchModelListView {
    /**
     * Assigned by SearchAllFragmentImpl in onCreate, before initViews passes this view to it
     * through setValue.
     */
    @Bean
    protected SearchAllPresenter presenter;
    /**
     * 关键字
     */
    private RxProperty<String> keyword = RxProperty.of("");

    /**
     * 类型搜索状态
     */
    private RxProperty<SearchableView.SearchType> searchType = RxProperty.of(SearchableView.SearchType.ALL);
    /**
     * Holds the zip subscription from subscribeKeyword; it is replaced each time initViews runs
     * and released in onDestroyView.
     */
    private Subscription subscription;

    /**
     * Returns an instance of SearchAllFragmentImpl, the concrete subclass that assigns the
     * presenter and calls initViews.
     */
    public static SearchAllFragment create() {
        return SearchAllFragmentImpl.builder().create();
    }

    /**
     * Runs after each view creation: it subscribes to search changes first and only then registers
     * this view with the presenter.
     */
    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        setTipsViewDrawable(R.mipmap.default_search);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无数据</textSize></font>" +
                "<p><font color=#999999><textSize size=14>请更改搜索关键字</textSize></font>", null, new TextSizeTagHandler()));
        setRefreshMode(0);
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));
        subscribeKeyword();
        presenter.setValue(this);
    }

    /**
     * Observable.zip pairs the n-th keyword emission with the n-th type emission, so nothing
     * passes until both have emitted. Example: ("ab", ALL) maps to true and reloads, while ("a",
     * ALL) or ("ab", another type) maps to false and is filtered out. Errors are only logged.
     */
    private void subscribeKeyword() {
        subscription = Observable.zip(keyword.asObservable(), searchType.asObservable(), (s, type) -> {
            if (CommonUtils.isNotBlank(s) && s.length() >= 2 && SearchableView.SearchType.ALL == type)
                return true;
            return false;
        }).filter(v -> v).subscribe(aBoolean -> reload(), ErrorActions.logError());
    }

    @Override
    public void onDestroyView() {
        // Uses a different CommonUtils class from the imported one. Without this call, each
        // recreated view would leave its old zip subscription alive, and one search would trigger
        // several reloads.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(subscription);
        super.onDestroyView();
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        // Registers one delegate per result kind, each with its own integer view type, and wires
        // item clicks to the matching detail screen. The SearchDataTypeItem listener receives a
        // SearchType and passes it to notifySearchType.
        CompositeDelegate delegate = new CompositeDelegate().addDelegate(new RecommendDoctorAdapter(1)
                .setOnDoctorClickListener((view, model) -> DoctorDetailActivity.start(getContext(), model))
                .setOnServiceClickListener((view, model, category) -> ServiceRouter.route(getContext(), model, category)))
                .addDelegate(new RecommendTreatCenterAdapter(2)
                        .setClickListener((view, model) -> TreatCenterDetailBaseActivity.start(getContext(), model)))
                .addDelegate(new RecommendMedicineItem(3)
                        .setListener((view, model) -> MedicineDetailActivityBase.start(getContext(), model)))
                .addDelegate(new HospitalProcessor(4)
                        .setClickListener((view, model) -> HospitalActivity.start(getContext(), model)))
                .addDelegate(
                        new DiseaseAdapter(5)
                                .setOnItemClickListener((view, model) -> DiseaseDetailActivity.startWithModel(getContext(), model)))
                .addDelegate(new SearchDataTypeItem(7).setListener((view, type) -> notifySearchType(type)))
                .addDelegate(new DepartmentListAdapter(6));
        return new DelegatingAdapter(getContext()).setTypeDelegate(delegate);
    }

    /**
     * Does nothing when the host activity does not implement SearchTypeListener.
     */
    private void notifySearchType(SearchableView.SearchType type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchTypeListener)
            ((SearchTypeListener) activity).onSearchTypeChanged(type);
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        // Passes true for every mode except PULL. reload always starts a PULL, so keyword
        // changes lead to refresh(false).
        presenter.refresh(Refreshable.RefreshMode.PULL != mode);
    }

    @Override
    public String onPageTitle() {
        return "";
    }

    @Override
    public int getLoadedCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 10;
    }


    /**
     * Feeds both properties that subscribeKeyword zips; a reload follows only if the resulting
     * pair passes the length and ALL checks.
     */
    @Override
    public void setSearch(String key, SearchableView.SearchType type) {
        this.keyword.set(key);
        this.searchType.set(type);
    }

    @Override
    public void reload() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public SearchableView.SearchType getSearchType() {
        return searchType.get();
    }

    @Override
    public String getKeyword() {
        return keyword.get();
    }

    @Override
    public void showMessage(String message) {
        showMsg(message);
    }

    /**
     * haveMore is not used; every call replaces the whole adapter content with the flattened
     * result.
     */
    @Override
    public void showResults(List<ListState> items, boolean haveMore) {
        mAdapter.setItems2(buildItems(items));
    }

    /**
     * For each ListState with items, adds a SearchType built from its model type code, then its
     * items. Example: states with 2, 0 and 1 items give 1+2 + 1+1 = 5 entries, and the empty state
     * is skipped. A null or empty input returns null, not an empty list.
     */
    private List<Object> buildItems(List<ListState> lists) {
        if (CommonUtils.isEmptyCollection(lists)) {
            return null;
        }
        List<Object> items = new ArrayList<>();
        for (ListState state : lists) {
            if (!CommonUtils.isEmptyCollection(state.getItems())) {
                items.add(SearchableView.SearchType.fromCode(state.getModelType()));
                items.addAll(state.getItems());
            }
        }
        return items;
    }

    /**
     * Implemented by the host activity to react when a SearchType entry in the list is clicked.
     */
    public interface SearchTypeListener {
        void onSearchTypeChanged(SearchableView.SearchType type);
    }

}
