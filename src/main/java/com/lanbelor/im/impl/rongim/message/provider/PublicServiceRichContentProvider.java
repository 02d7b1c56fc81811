/*
 * Renders a single public-service article as a card with a title, digest, image and the received
 * time. On the first bind of an item view it sizes the card from the screen width. It also stores
 * width and image-height values in provider fields, which every later bind through this provider
 * instance shares.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.PublicServiceRichContentMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

@ProviderTag(messageContent = PublicServiceRichContentMessage.class,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showPortrait = false)
public class PublicServiceRichContentProvider extends BaseMessageProvider<PublicServiceRichContentMessage> {

    /**
     * Set on the first bind of any view to the screen width minus 135 px; for example, a 1080 px
     * screen gives 945.
     */
    private int contentWidth;
    private int maxImageHeight;

    @Override
    public void bindView(ViewGroup parent, RMessageModel model) {
    }

    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_item_public_service_rich_content_message;
    }

    @Override
    protected void bindContent(View view, PublicServiceRichContentMessage content) {
        PublicServiceRichContentViewHolder holder = (PublicServiceRichContentViewHolder) view.getTag();

        if (holder == null) {
            holder = new PublicServiceRichContentViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.rc_title);
            holder.timeView = (TextView) view.findViewById(R.id.rc_time);
            holder.digestView = (TextView) view.findViewById(R.id.rc_content);
            holder.imageView = (AsyncImageView) view.findViewById(R.id.rc_img);

            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            int widthPixels = wm.getDefaultDisplay().getWidth();
            // The card width is the screen width minus 35 px (1080 gives 1045), and its height
            // wraps the content.
            view.setLayoutParams(new LinearLayout.LayoutParams(widthPixels - 35, ViewGroup.LayoutParams.WRAP_CONTENT));

            contentWidth = widthPixels - 35 - 100;
            maxImageHeight = 800;
            view.setTag(holder);
        }

        holder.titleView.setText(content.getMessage().getTitle());
        holder.digestView.setText(content.getMessage().getDigest());

        int contentWidth = this.contentWidth;
        int maxImageHeight = this.maxImageHeight;
        holder.imageView.setResource(content.getMessage().getImageUrl(), 0);

        // receivedTime comes from the base provider; the pattern gives zero-padded month and day
        // followed by the 24-hour time.
        holder.timeView.setText(formatTime(receivedTime, "MM月dd日 HH:mm"));
    }

    private String formatTime(long time, String pattern) {
        // A new formatter is built on each call using the default locale, so no formatter is
        // shared between binds.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    private static class PublicServiceRichContentViewHolder {
        TextView titleView;
        TextView timeView;
        TextView digestView;
        AsyncImageView imageView;
    }
}
