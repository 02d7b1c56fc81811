/*
 * Lists saved search keywords and reports a tapped keyword to the host activity.
 * SearchHistoryPresenter receives this view in initViews and supplies entries through showItems; a
 * clear entry is appended after them when there are any. A long click clears the history in both
 * the presenter and the adapter. The base refresh cycle loads nothing here, because onRefresh is
 * empty.
 */
package com.lanbelor.bm.presentation.view.search.impl;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.searchhistory.SearchHistoryAdapter;
import com.lanbelor.bm.presentation.model.common.TextHolder;
import com.lanbelor.bm.presentation.presenter.search.SearchHistoryPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.search.SearchItemListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class SearchHistoryFragment extends BaseRxRecyclerFragment<Object> implements SearchItemListView {
    /**
     * Assigned by SearchHistoryFragmentImpl in onCreate, before initViews passes this view to it.
     */
    @Bean
    protected SearchHistoryPresenter presenter;

    public static SearchHistoryFragment create() {
        return SearchHistoryFragmentImpl.builder().create();
    }

    @AfterViews
    protected void initViews() {
        header.setVisibility(View.GONE);
        setRefreshMode(0);
        setTipsViewDrawable(R.mipmap.default_data2x);
        setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无历史数据</textSize></font>",
                null, new TextSizeTagHandler()));
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(getContext(), 1)));
        presenter.setValue(this);
    }

    @Override
    public void onDestroyView() {
        // Stops presenter subscriptions before teardown, because initViews registers this view
        // with the presenter again on each view creation.
        presenter.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Adds the given keyword to the history through the presenter; blank input is ignored.
     */
    public void showMessage(String keyword) {
        if (!CommonUtils.isBlank(keyword)) {
            presenter.addHistory(keyword);
        }
    }

    @Override
    public void showItems(List<TextHolder> holders) {
        // The clear entry is added only when holders is not empty, so an empty history shows no
        // clear entry.
        mAdapter.setItems2(CommonUtils.cast(holders));
        if (CommonUtils.isNotEmptyCollection(holders))
            mAdapter.addItem(new SearchHistoryAdapter.ClearItem());
    }

    @Override
    protected RxRecyclerAdapter<Object> initRxAdapter() {
        // A long click clears the stored history and the adapter entries together, so the list
        // empties without waiting for showItems.
        return new SearchHistoryAdapter(getContext()).setItemLongClickListener(() -> {
            presenter.clearHistory();
            mAdapter.clearItems();
        });
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {

    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        super.onItemClick(view, position, item);
        // Only TextHolder items carry a keyword; other entries, and host activities that do not
        // implement SearchKeywordListener, produce no callback.
        if (item instanceof TextHolder) {
            FragmentActivity activity = getActivity();
            if (activity instanceof SearchKeywordListener) {
                ((SearchKeywordListener) activity).onKeywordSelected(((TextHolder) item).getText().get());
            }
        }
    }

    @Override
    public String onPageTitle() {
        return "搜索历史";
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
     * Package-private, so only activities in this package can implement it.
     */
    interface SearchKeywordListener {
        void onKeywordSelected(String keyword);
    }


}
