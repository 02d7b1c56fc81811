/*
 * Renders a prescription chat message as a bubble showing a title, a drug text and a diagnosis
 * text. The bubble background, text colours, arrow icon and divider colours follow the message
 * direction. Views are looked up once per item view and cached in a holder stored as the view's
 * tag, so later binds of a recycled view reuse them. Tapping the detail area posts an event
 * carrying the prescription id on the default EventBus; the reaction to that tap is left to
 * whichever subscriber receives the event.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.data.entity.event.ViewPrescriptionDetailEvent;
import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = MMShowPrescriptionMessage.class, showReadState = true)
public class PrescriptionProvider extends BaseMessageProvider<MMShowPrescriptionMessage> {
    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_prescription;
    }

    @Override
    protected void bindContent(View v, MMShowPrescriptionMessage content) {
        // A null tag means this provider has never bound this view; the holder is built once and
        // attached with setTag, so the findViewById lookups run only on the first bind.
        PrescriptionViewHolder holder = (PrescriptionViewHolder) v.getTag();

        if (holder == null) {
            holder = new PrescriptionViewHolder();
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.titleDiagnoseView = (TextView) v.findViewById(R.id.title_diagnose);
            holder.titleMedicineView = (TextView) v.findViewById(R.id.title_medicine);
            holder.diagnoseView = (TextView) v.findViewById(R.id.diagnose);
            holder.medicineView = (TextView) v.findViewById(R.id.medicine);
            holder.viewDetailView = v.findViewById(R.id.view_detail);
            holder.contentOrderContainer = v.findViewById(R.id.content_order_container);
            holder.viewTitleView = (TextView) v.findViewById(R.id.viewTitle);
            holder.arrowView = (ImageView) v.findViewById(R.id.arrow);
            holder.dividerView = (ImageView) v.findViewById(R.id.divider);
            holder.divider2View = (ImageView) v.findViewById(R.id.divider2);
            v.setTag(holder);
        }

        /**
         * 处理数据显示
         */
        MMShowPrescriptionMessage.PrescriptionInfo info = content.getPrescriptionInfo();
        // When info is null the texts and click listener are cleared, and a recycled view keeps
        // the colours from its previous bind.
        if (null != info) {
            // messageDirection is inherited from the base provider. SEND picks the right-hand
            // bubble and the Send colour set, and any other direction picks the left-hand bubble
            // and the Receive colours. Each branch sets all ten styled views, so a recycled view
            // never keeps the other side's look.
            if (Message.MessageDirection.SEND == messageDirection) {
                holder.contentOrderContainer.setBackgroundResource(R.drawable.talk_right);
                holder.titleDiagnoseView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleSend));
                holder.titleMedicineView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleSend));
                holder.viewTitleView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleSend));
                holder.titleView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentSend));
                holder.medicineView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentSend));
                holder.diagnoseView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentSend));
                holder.arrowView.setImageResource(R.mipmap.arrow_more_w_im_send);
                holder.dividerView.setBackgroundResource(R.color.colorCustomMessageDividerSend);
                holder.divider2View.setBackgroundResource(R.color.colorCustomMessageDividerSend);
            } else {
                holder.contentOrderContainer.setBackgroundResource(R.drawable.talk_left);
                holder.titleDiagnoseView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                holder.titleMedicineView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                holder.viewTitleView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageTitleReceive));
                holder.titleView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentReceive));
                holder.medicineView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentReceive));
                holder.diagnoseView.setTextColor(v.getResources().getColor(R.color.colorCustomMessageContentReceive));
                holder.arrowView.setImageResource(R.mipmap.arrow_more_w_im_recieve);
                holder.dividerView.setBackgroundResource(R.color.colorCustomMessageDividerReceive);
                holder.divider2View.setBackgroundResource(R.color.colorCustomMessageDividerReceive);
            }

            // The medicine view takes info.drug and the diagnose view takes info.diagnose; the
            // section headings in titleDiagnoseView and titleMedicineView only get colours, never
            // text.
            holder.titleView.setText(CommonUtils.nullToEmpty(info.title));
            holder.medicineView.setText(CommonUtils.nullToEmpty(info.drug));
            holder.diagnoseView.setText(CommonUtils.nullToEmpty(info.diagnose));

            /**
             * 点击显示处方详情
             */
            holder.viewDetailView.setOnClickListener(v1 -> EventBus.getDefault().post(new ViewPrescriptionDetailEvent(info.id)));
        } else {
            holder.titleView.setText("");
            holder.medicineView.setText("");
            holder.diagnoseView.setText("");
            // Removing the listener stops a recycled view from posting the id of a prescription it
            // showed in an earlier bind.
            holder.viewDetailView.setOnClickListener(null);
        }
    }

    /**
     * Holds the views found on first bind. It is an inner (non-static) class, so each instance
     * also keeps a reference to the enclosing provider.
     */
    class PrescriptionViewHolder {
        TextView titleView, titleDiagnoseView, titleMedicineView;
        TextView diagnoseView;
        TextView medicineView;
        TextView viewTitleView;
        ImageView arrowView;
        ImageView dividerView;
        ImageView divider2View;
        View viewDetailView;
        View contentOrderContainer;
    }
}
