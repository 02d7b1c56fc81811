/*
 * Shows a location message as a map image with the place text at the bottom of the bubble. The
 * bubble background and the text's side margin are chosen by message direction. Widgets are cached
 * once per inflated view in a holder kept as the view's tag.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/**
 * 位置消息
 */
@ProviderTag(messageContent = LocationMessage.class, showReadState = true)
public class LocationMessageProvider extends BaseMessageProvider<LocationMessage> {
    public LocationMessageProvider() {
    }

    @Override
    public void bindView(ViewGroup parentView, RMessageModel messageModel) {
        super.bindView(parentView, messageModel);
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected void bindContent(View contentView, LocationMessage contentEntity) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) contentView.getTag();
        if (locationViewHolder == null) {
            locationViewHolder = new LocationViewHolder();
            locationViewHolder.mapImage = (AsyncImageView) contentView.findViewById(R.id.location_img);
            locationViewHolder.contentText = (TextView) contentView.findViewById(R.id.location_content);
            locationViewHolder.container = (FrameLayout) contentView.findViewById(R.id.location_layout);
            contentView.setTag(locationViewHolder);
        }

        final Uri uri = contentEntity.getImgUri();

        Debugger.printSimpleLog("LocationMessageItemProvider", "uri = " + uri);

        // The map is loaded only from a local file URI; a null URI or any other scheme shows the
        // default drawable.
        if (uri != null && uri.getScheme().equals("file")) {
            locationViewHolder.mapImage.setResource(uri);
        } else {
            locationViewHolder.mapImage.setDefaultDrawable();
        }

        // New params are built on every bind, keeping the text's current width, so margins from an
        // earlier bind are replaced rather than added to.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(locationViewHolder.contentText.getLayoutParams().width, -2);
        params.gravity = 80;

        // Margins are given in dp and scaled by screen density. At density 2.0, a sent message
        // gets a 24 px right margin and a received one a 17 px left margin (8.5 × 2); the other
        // side is set to 0.
        if (messageDirection == Message.MessageDirection.SEND) {
            locationViewHolder.container.setBackgroundResource(R.drawable.talk_right);
            params.leftMargin = 0;
            params.rightMargin = (int) (12.0F * contentView.getResources().getDisplayMetrics().density);
            locationViewHolder.contentText.setLayoutParams(params);
        } else {
            params.leftMargin = (int) (8.5D * (double) contentView.getResources().getDisplayMetrics().density);
            params.rightMargin = 0;
            locationViewHolder.contentText.setLayoutParams(params);
            locationViewHolder.container.setBackgroundResource(R.drawable.talk_left);
        }

        // The caption is the message's POI text.
        locationViewHolder.contentText.setText(contentEntity.getPoi());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_location_message;
    }

    private static class LocationViewHolder {
        AsyncImageView mapImage;
        TextView contentText;
        FrameLayout container;

        private LocationViewHolder() {
        }
    }
}
