package com.lanbelor.bm.presentation.adapter.express;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

public abstract class TrackItemRenderer implements TrackRenderer {

    @Override
    public void render(ViewGroup parent, ITrackModel model) {
        // The parent's first child is reused when it has this layout, so parent should hold only this entry's
        // view. The layout is inflated when parent is empty or holds a view of another layout.
        View view = parent.getChildAt(0);
        if (view == null || view.getTag(getLayoutId()) == null) {
            parent.removeAllViews();
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            view.setTag(getLayoutId(), Boolean.TRUE);
            parent.addView(view);
        }
        bindView(view, model);
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View view, ITrackModel model);
}
