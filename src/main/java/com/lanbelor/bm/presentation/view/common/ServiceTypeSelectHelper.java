/*
 * Fragment that lists every ServiceCategory value in a vertical list with dividers and reports a
 * tapped category to a Callback. The highlighted position can be set before or after the views
 * exist: it is kept in a field that setupViews passes to the adapter, and it is also passed
 * directly once the adapter exists.
 */
package com.lanbelor.bm.presentation.view.common;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.adapter.ServiceCategoryAdapter;
import com.lanbelor.bm.presentation.view.select.Callback;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_service_type)
public class ServiceTypeSelectHelper extends Fragment {
    @ViewById
    protected RecyclerView recyclerView;

    private ServiceCategoryAdapter adapter;
    private int selectedPosition = 0;
    private Callback<ServiceCategory> listener;

    public ServiceTypeSelectHelper() {
    }

    public static ServiceTypeSelectHelper builder() {
        return ServiceTypeFragmentFactory.builder().build();
    }

    @AfterViews
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.adapter = new ServiceCategoryAdapter(getContext());
        // Applies a position set before the views existed.
        adapter.setSelectedPosition(selectedPosition);
        // listener is read at click time, so setListener may also be called after setupViews.
        adapter.setItemClickListener((view, position, item) -> {
            if (listener != null) {
                listener.onResult(item);
            }
        });
        recyclerView.setAdapter(adapter);
        bindCategories();
    }

    public ServiceTypeSelectHelper setListener(Callback<ServiceCategory> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Safe to call at any time: the adapter is updated only once setupViews has created it.
     */
    public ServiceTypeSelectHelper setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if(adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }
        return this;
    }

    private void bindCategories() {
        adapter.setItems2(allCategories());
    }

    private List<ServiceCategory> allCategories() {
        // Lists the categories in the enum's declaration order, so list positions follow that
        // order.
        return Arrays.asList(ServiceCategory.values());
    }
}
