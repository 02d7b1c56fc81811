/*
 * Two-level disease picker. Groups, each an IdName with its children, fill the parent list.
 * Tapping a group shows its children in the child list. Tapping a child passes it to the listener
 * held by BaseSelectHelper. IdNameTreePresenter delivers the tree through showItems, and the
 * presenter's loading state is mapped onto the helper's progress display.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.lanbelor.bm.presentation.adapter.ExpandableRxRecycleBaseAdapter;
import com.lanbelor.bm.presentation.adapter.DiseaseAdapter;
import com.lanbelor.bm.presentation.adapter.SelectableNameAdapter;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.disease.IdNameTreePresenter;
import com.lanbelor.bm.presentation.view.disease.DepartmentListView;
import com.lanbelor.bm.presentation.view.select.BaseSelectHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class DiseaseSelectFragment extends BaseSelectHelper<ExpandableRxRecycleBaseAdapter.Item, IdName> implements DepartmentListView {

    /**
     * Given this fragment as its view in setupListeners; it fills the lists through showItems and
     * the loading callbacks.
     */
    @Bean
    protected IdNameTreePresenter presenter;

    private boolean multiSelect = true;

    public static DiseaseSelectFragment newInstance() {
        return DiseaseSelectHelper_.newFragmentBuilder().build();
    }

    /**
     * Both adapters exist when this runs; the view is given to the presenter only after both click
     * listeners are set.
     */
    @AfterViews
    protected void setupListeners() {
        this.mParentAdapter.setItemClickListener((view, position, item) -> {
            onParentSelected(view, position, item);
        });
        this.mChildAdapter.setItemClickListener((view, position, data) -> {
            onChildSelected(view, position, data);
        });

        presenter.setValue(this);
    }

    @Override
    protected RecyclerListAdapter<ExpandableRxRecycleBaseAdapter.Item> initParentAdapter() {
        // The parent list must be a DiseaseAdapter, because showItems casts it back to add groups
        // and children.
        return new DiseaseAdapter(getContext());
    }

    @Override
    protected RecyclerListAdapter<IdName> initChildAdapter() {
        return new SelectableNameAdapter(getContext());
    }


    @Override
    public void showItems(List<IdName> items) {
        // An empty or missing list leaves the parent list unchanged; otherwise the groups are
        // added after any rows already there.
        if (!CommonUtils.isEmptyCollection(items)) {
            DiseaseAdapter adapter = CommonUtils.cast(this.mParentAdapter);
            for (IdName dept : items) {
                // Each item becomes a group row, with its children attached under it.
                adapter.addChildren(adapter.addGroup(dept), dept.getChildren());
            }
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    private void onParentSelected(View view, int position, ExpandableRxRecycleBaseAdapter.Item item) {
        // The child list is replaced with the group's children, or cleared when it has none, e.g.
        // a group with no children leaves the child list empty; a null item changes nothing.
        if (item != null) {
            IdName dept = (IdName) item.data;
            if (!CommonUtils.isEmptyCollection(dept.getChildren())) {
                this.mChildAdapter.setItems2(dept.getChildren());
            } else {
                this.mChildAdapter.clearItems();
            }
        }
    }

    private void onChildSelected(View view, int position, IdName data) {
        // A pick with no listener set is ignored.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(data);
        }
    }

    @Override
    public void onDestroyView() {
        // The parent adapter reference is dropped and detached from its RecyclerView before the
        // base class tears down the view.
        this.mParentAdapter = null;
        this.rvParent.setAdapter(null);
        super.onDestroyView();
    }
}
