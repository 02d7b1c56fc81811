/*
 * Base fragment for two-column pickers: a parent list and a child list share one layout with a
 * progress bar. onCreateView inflates that layout and gives each RecyclerView a vertical
 * LinearLayoutManager. It then attaches the adapters returned by initParentAdapter and
 * initChildAdapter, so subclasses can use the adapter fields only after that point. A chosen child
 * is reported through the SelectListener set by the host.
 */
package com.lanbelor.bm.presentation.view.select;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.example.beautifulmumu.R;

public abstract class BaseSelectHelper<P, C> extends Fragment {

    protected RecyclerListAdapter<P> mParentAdapter;
    protected RecyclerListAdapter<C> mChildAdapter;
    protected SelectListener<C> mOnSelectListener;
    protected RecyclerView rvParent;
    protected RecyclerView rvChild;
    protected ProgressBar pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_options_menu, container, false);
        rvParent = (RecyclerView) view.findViewById(R.id.rv_parent);
        rvChild = (RecyclerView) view.findViewById(R.id.rv_child);
        pb = (ProgressBar) view.findViewById(R.id.progress_bar);
        rvParent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChild.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapters are built after inflation, so subclass factories can use getContext. They
        // are created again on every onCreateView.
        mParentAdapter = initParentAdapter();
        mChildAdapter = initChildAdapter();
        rvParent.setAdapter(mParentAdapter);
        rvChild.setAdapter(mChildAdapter);
        return view;
    }

    protected abstract RecyclerListAdapter<C> initChildAdapter();

    protected abstract RecyclerListAdapter<P> initParentAdapter();

    /**
     * pb is assigned in onCreateView, so showProgress and hideProgress need the view to exist
     * first.
     */
    protected void showProgress() {
        pb.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        pb.setVisibility(View.GONE);
    }

    /**
     * Only one listener is held: a later call replaces it, and subclasses skip reporting while it
     * is null.
     */
    public void setOnSelectListener(SelectListener<C> listener) {
        this.mOnSelectListener = listener;
    }

    public void showMsg(String msg) {
        Toast.makeText(getContext(), CommonUtils.nullToEmpty(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host to receive the chosen item of child type C.
     */
    public interface SelectListener<C> {
        public void onSelect(C item);
    }
}
