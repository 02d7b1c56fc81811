/*
 * Fills the select helper's parent list with the sort options that SortPresenter delivers, and
 * passes a tapped option to the select listener. The presenter is created and bound only after
 * super.onViewCreated has built the adapters.
 */
package com.lanbelor.bm.presentation.view.comprehensive.impl;

import android.os.Bundle;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.lanbelor.bm.presentation.adapter.ComprehensiveAdapter;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.sort.ContextSortPresenter;
import com.lanbelor.bm.presentation.presenter.sort.SortPresenter;
import com.lanbelor.bm.presentation.view.comprehensive.ComprehensiveView;
import com.lanbelor.bm.presentation.view.select.BaseSelectHelper;

import java.util.List;

/**
 * Overall-sort option list (declared in the online-treatment layout): one list of options from
 * SortPresenter; a tap hands the chosen option to the select listener.
 */
public class ComprehensiveSelectFragment extends BaseSelectHelper<IdName, IdName> implements ComprehensiveView {

    protected SortPresenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is checked on each tap, so one set after the view exists still gets the
        // choice; with none set, a tap does nothing.
        mParentAdapter.setItemClickListener((v, position, data) -> {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(data);
            }
        });
        // Only the option list is used.
        rvChild.setVisibility(View.GONE);
        // This runs after super.onViewCreated, so mParentAdapter already exists if the presenter
        // calls showItems during setValue.
        presenter = ContextSortPresenter.create(getActivity());
        presenter.setValue(this);
    }

    @Override
    protected RecyclerListAdapter<IdName> initParentAdapter() {
        return new ComprehensiveAdapter(getContext());
    }

    @Override
    protected RecyclerListAdapter<IdName> initChildAdapter() {
        // The child list is hidden, so it gets no adapter.
        return null;
    }

    @Override
    public void showItems(List<IdName> items) {
        // A null or empty list clears the options rather than leaving the previous ones shown.
        if (CommonUtils.isEmptyCollection(items)) {
            mParentAdapter.clearItems();
        } else {
            mParentAdapter.setItems2(items);
        }
    }
}
