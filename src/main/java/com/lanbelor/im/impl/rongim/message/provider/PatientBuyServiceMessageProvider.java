/*
 * Renders a patient's service purchase message as an order card with title, disease and
 * description, colored for sent or received bubbles, plus a detail button. All card data come from
 * the message's introduction. When an introduction exists, tapping detail posts a
 * ViewOrderDetailEvent carrying its order id on the default EventBus, for whichever subscriber
 * handles opening the order. Widgets are cached once per inflated view in a holder kept as its
 * tag. Copying is turned off, so the long-press menu offers only delete.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.event.ViewOrderDetailEvent;
import com.lanbelor.im.impl.rongim.message.MMPatientBuyServiceMessage;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = MMPatientBuyServiceMessage.class, showReadState = true)
public class PatientBuyServiceMessageProvider extends BaseMessageProvider<MMPatientBuyServiceMessage> {

    public PatientBuyServiceMessageProvider() {
    }

    /**
     * Returning false leaves only the delete option in the long-press popup.
     */
    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected void bindContent(View contentView, MMPatientBuyServiceMessage contentEntity) {
        // The cast assumes this view was inflated from list_item_content_order by this provider,
        // since the holder is stored only here.
        OrderViewHolder viewHolder = (OrderViewHolder) contentView.getTag();
        if (viewHolder == null) {
            viewHolder = new OrderViewHolder();
            viewHolder.title = (TextView) contentView.findViewById(R.id.title);
            viewHolder.titleDisease = (TextView) contentView.findViewById(R.id.title_disease);
            viewHolder.titleDescription = (TextView) contentView.findViewById(R.id.title_description);
            viewHolder.diseaseText = (TextView) contentView.findViewById(R.id.disease);
            viewHolder.descriptionText = (TextView) contentView.findViewById(R.id.description);
            viewHolder.detailButton = contentView.findViewById(R.id.view_detail);
            viewHolder.orderContainer = contentView.findViewById(R.id.content_order_container);
            viewHolder.viewTitle = (TextView) contentView.findViewById(R.id.viewTitle);
            viewHolder.arrow = (ImageView) contentView.findViewById(R.id.arrow);
            viewHolder.firstDivider = (ImageView) contentView.findViewById(R.id.divider);
            viewHolder.secondDivider = (ImageView) contentView.findViewById(R.id.divider2);
            contentView.setTag(viewHolder);
        }

        // Everything below depends on the introduction. When it is null the texts are cleared and
        // the click listener is removed.
        final MMPatientBuyServiceMessage.MessageIntroduction introduction = contentEntity.getIntroduction();

        if (introduction != null) {
            // Sent cards use the Send colors, arrow image and divider color; received cards use
            // the Receive set. The three captions (disease, description, view detail) take the
            // title color, while the three value texts take the content color.
            if (Message.MessageDirection.SEND == messageDirection) {
                viewHolder.orderContainer.setBackgroundResource(R.drawable.talk_right);
                viewHolder.titleDisease.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleSend));
                viewHolder.titleDescription.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleSend));
                viewHolder.viewTitle.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleSend));
                viewHolder.title.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentSend));
                viewHolder.descriptionText.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentSend));
                viewHolder.diseaseText.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentSend));
                viewHolder.arrow.setImageResource(R.mipmap.arrow_more_w_im_send);
                viewHolder.firstDivider.setBackgroundResource(R.color.colorCustomMessageDividerSend);
                viewHolder.secondDivider.setBackgroundResource(R.color.colorCustomMessageDividerSend);
            } else {
                viewHolder.orderContainer.setBackgroundResource(R.drawable.talk_left);
                viewHolder.titleDisease.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                viewHolder.titleDescription.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                viewHolder.viewTitle.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                viewHolder.title.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentReceive));
                viewHolder.descriptionText.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentReceive));
                viewHolder.diseaseText.setTextColor(contentView.getResources().getColor(R.color.colorCustomMessageContentReceive));
                viewHolder.arrow.setImageResource(R.mipmap.arrow_more_w_im_recieve);
                viewHolder.firstDivider.setBackgroundResource(R.color.colorCustomMessageDividerReceive);
                viewHolder.secondDivider.setBackgroundResource(R.color.colorCustomMessageDividerReceive);
            }

            viewHolder.title.setText(CommonUtils.nullToEmpty(introduction.title));
            viewHolder.descriptionText.setText(CommonUtils.nullToEmpty(introduction.desc));
            viewHolder.diseaseText.setText(CommonUtils.nullToEmpty(introduction.disease));
            // The listener captures this bind's introduction, so it posts the order id of the
            // message shown now. Each bind replaces the previous listener on the reused button.
            viewHolder.detailButton.setOnClickListener(view -> {
                EventBus.getDefault().post(new ViewOrderDetailEvent(introduction.orderId));
            });
        } else {
            // Only the three value texts and the listener are reset here. Background, colors,
            // arrow and dividers keep whatever an earlier bind set on this reused view.
            viewHolder.title.setText("");
            viewHolder.descriptionText.setText("");
            viewHolder.diseaseText.setText("");
            viewHolder.detailButton.setOnClickListener(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_order;
    }

    /**
     * Holds the card's widgets, which are looked up only when the view is first bound.
     */
    class OrderViewHolder {
        TextView title;
        TextView diseaseText;
        TextView descriptionText;
        TextView viewTitle;
        TextView titleDisease;
        TextView titleDescription;
        View detailButton;
        View orderContainer;
        ImageView arrow;
        ImageView firstDivider;
        ImageView secondDivider;

        OrderViewHolder() {
        }
    }

}
