/*
 * Single-list selection fragment built on BaseSelectHelper. Only the parent list is used, filled
 * through a ComprehensiveAdapter; the child list is hidden and has no adapter. Tapping an item
 * passes its IdName to the select listener. A selected position can be set before the views exist;
 * it is stored and applied in setupViews. Progress calls from EmptyDetailPresenter are routed to
 * the base class's progress display.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.lanbelor.bm.presentation.adapter.ComprehensiveAdapter;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.hospital.EmptyDetailPresenter;
import com.lanbelor.bm.presentation.view.hospital.ProgressView;
import com.lanbelor.bm.presentation.view.select.BaseSelectHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class HospitalSelectHelper extends BaseSelectHelper<IdName, IdName> implements ProgressView {

    @Bean
    protected EmptyDetailPresenter presenter;

    /**
     * -1 means no item is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    @AfterViews
    protected void setupViews() {
        mParentAdapter.setItemClickListener((view, position, data) -> {
            onParentItemSelected(view, position, data);
        });
        ((ComprehensiveAdapter) mParentAdapter).setSelectedPosition(selectedPosition);
        rvChild.setVisibility(View.GONE);
        presenter.setValue(this);
    }

    @Override
    protected RecyclerListAdapter<IdName> initParentAdapter() {
        return new ComprehensiveAdapter(getContext());
    }

    /**
     * Returning null gives the base class no child adapter; a subclass may override this to supply
     * one.
     */
    protected RxRecyclerAdapter<IdName> createChildAdapter() {
        return null;
    }

    @Override
    protected RecyclerListAdapter initChildAdapter() {
        return createChildAdapter();
    }

    public static HospitalSelectHelper newInstance() {
        return HospitalSelectHelper_.newBuilder().newFragment();
    }

    /**
     * Before views exist mParentAdapter is null, so the position is only stored and applied later
     * in setupViews.
     */
    public HospitalSelectHelper setSelectedPosition(int position) {
        if (mParentAdapter != null) {
            ((ComprehensiveAdapter) mParentAdapter).setSelectedPosition(position);
        }
        this.selectedPosition = position;
        return this;
    }

    @Override
    public void showProgress2() {
        showProgress();
    }

    @Override
    public void hideProgress2() {
        hideProgress();
    }

    private void onParentItemSelected(View view, int position, IdName data) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(data);
        }
    }

    /**
     * A null or empty list clears the parent list instead of setting it.
     */
    public void showItems(List<IdName> items) {
        if (CommonUtils.isEmptyCollection(items)) {
            mParentAdapter.clearItems();
        } else {
            mParentAdapter.setItems2(items);
        }
    }
}
