/*
 * Shows the tracking steps of a shipment. Each row is a container that a TrackRenderer fills.
 * TrackRendererFactory picks the renderer from the row's position and the total item count, so a
 * row can be drawn differently depending on where it falls in the list. Rows set no click
 * listener.
 */
package com.lanbelor.bm.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.BaseViewHolder;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.express.TrackRenderer;
import com.lanbelor.bm.presentation.adapter.express.TrackRendererFactory;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

public class TrackAdapter extends RxRecyclerAdapter<ITrackModel> {
    public TrackAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new TrackViewHolder(root);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_expressinfo_new;
    }

    private class TrackViewHolder extends BaseViewHolder implements Bindable<ITrackModel> {
        private RxView<ViewGroup> container;
        TrackViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        protected void initViews(View root) {
            container = RxViewBinder.findInView(root,com.lanbelor.im.R.id.container);
        }

        @Override
        public void bind(ITrackModel input) {
            // Wrapping the item in a new RxProperty makes the binding run with this item. The
            // rendering then belongs to the holder subscription that the next bind replaces.
            getSubscription().set(container.bind(RxProperty.of(input),(view, model) -> {
                // Position and count are read when the binding runs; when the factory returns null
                // nothing is rendered and the container is left as it was.
                TrackRenderer render = formatterAt(getAdapterPosition(), getItemCount());
                if (render != null){
                    render.render(view,model);
                }
            }));
        }
        /**
         * Wraps the factory call so the holder has one place to choose a renderer from a row's
         * position and the item count.
         */
        private TrackRenderer formatterAt(int position, int itemCount) {
            return TrackRendererFactory.getRenderer(position,itemCount);
        }


    }
}
