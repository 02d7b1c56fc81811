/*
 * Draws the final entry of the tracking list with the last-entry layout. Like the first-entry
 * renderer, it looks up the state and time views on every bind, with the time id taken from
 * io.rong.imkit's R class, and copies the model's values into them.
 */
package com.lanbelor.bm.presentation.adapter.express;

import android.view.View;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;

public class LastTrackRenderer extends TrackItemRenderer {
    @Override
    protected void bindView(View view, ITrackModel model) {
        TextView stateView = (TextView) view.findViewById(R.id.state);
        TextView timeView = (TextView) view.findViewById(io.rong.imkit.R.id.time);
        stateView.setText(model.getState().get());
        timeView.setText(model.getTime().get());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_express_last;
    }
}
