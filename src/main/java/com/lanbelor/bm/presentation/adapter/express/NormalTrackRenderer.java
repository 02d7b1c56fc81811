/*
 * Draws the middle entries of the tracking list. Unlike the first and last renderers, it caches
 * the two text views in a holder stored as the view's plain tag, so later binds of the same view
 * skip the id lookups.
 */
package com.lanbelor.bm.presentation.adapter.express;

import android.view.View;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

public class NormalTrackRenderer extends TrackItemRenderer {
    @Override
    protected void bindView(View view, ITrackModel model) {
        // This untyped tag is separate from the keyed tag that TrackItemRenderer sets under the
        // layout id, so neither overwrites the other.
        TrackViewHolder holder = (TrackViewHolder) view.getTag();
        if (holder == null) {
            holder = new TrackViewHolder();
            holder.stateView = (TextView) view.findViewById(R.id.state);
            holder.timeView = (TextView) view.findViewById(io.rong.imkit.R.id.time);
            view.setTag(holder);
        }
        holder.stateView.setText(model.getState().get());
        holder.timeView.setText(model.getTime().get());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_express_normal;
    }

    private class TrackViewHolder {
        private TextView stateView;
        private TextView timeView;
    }
}
