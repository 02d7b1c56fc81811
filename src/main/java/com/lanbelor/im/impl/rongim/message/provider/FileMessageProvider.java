/*
 * Renders a file message as a bubble with a type icon, name, formatted size, upload progress bar,
 * cancel button and canceled label, reusing a view holder kept in the content view's tag.
 * BaseMessageProvider.bindView first copies the message's direction, sent status, progress and id
 * into this provider. It then calls bindContent, which reads those fields to choose colors and to
 * decide which of the progress, cancel and canceled widgets show. Tapping cancel loads the stored
 * message by id and asks RongIM to stop sending it. Tapping the bubble opens the file URL through
 * a view intent.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class, showProgress = false, showReadState = true)
public class FileMessageProvider extends BaseMessageProvider<FileMessage> {

    public FileMessageProvider() {
    }

    @Override
    public void bindView(ViewGroup parentView, RMessageModel messageModel) {
        super.bindView(parentView, messageModel);
    }

    /**
     * Returning false keeps the copy label out of the long-press popup built in
     * BaseMessageProvider, so only delete is offered.
     */
    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected void bindContent(View contentView, final FileMessage contentEntity) {
        // The holder is built only on the first bind of a given view and stored as its tag, so
        // later binds skip the findViewById lookups. The cast assumes the view was inflated from
        // this provider's layout.
        FileViewHolder fileViewHolder = (FileViewHolder) contentView.getTag();
        if (fileViewHolder == null) {
            fileViewHolder = new FileViewHolder();
            fileViewHolder.container = (LinearLayout) contentView.findViewById(R.id.rc_message);
            fileViewHolder.fileTypeIcon = (ImageView) contentView.findViewById(R.id.rc_msg_iv_file_type_image);
            fileViewHolder.fileName = (TextView) contentView.findViewById(R.id.rc_msg_tv_file_name);
            fileViewHolder.fileSize = (TextView) contentView.findViewById(R.id.rc_msg_tv_file_size);
            fileViewHolder.progressBar = (ProgressBar) contentView.findViewById(R.id.rc_msg_pb_file_upload_progress);
            fileViewHolder.cancelButton = (RelativeLayout) contentView.findViewById(R.id.rc_btn_cancel);
            fileViewHolder.canceledText = (TextView) contentView.findViewById(R.id.rc_msg_canceled);
            // The container's width is changed only when the holder is first built; later binds of
            // the same view keep that width.
            ViewGroup.LayoutParams layoutParams = fileViewHolder.container.getLayoutParams();
            layoutParams.width = -1;
            fileViewHolder.container.setLayoutParams(layoutParams);
            contentView.setTag(fileViewHolder);
        }
        // messageDirection was set by bindView just before this call, so it describes the message
        // being bound now.
        if (this.messageDirection == Message.MessageDirection.SEND) {
            fileViewHolder.container.setBackgroundResource(com.lanbelor.im.R.drawable.talk_right);
            fileViewHolder.fileName.setTextColor(Color.WHITE);
            fileViewHolder.fileSize.setTextColor(Color.parseColor("#666666"));
            fileViewHolder.canceledText.setTextColor(Color.parseColor("#666666"));
        } else {
            fileViewHolder.container.setBackgroundResource(com.lanbelor.im.R.drawable.talk_left);
            fileViewHolder.fileName.setTextColor(Color.parseColor("#333333"));
            fileViewHolder.fileSize.setTextColor(Color.parseColor("#999999"));

        }
        fileViewHolder.fileName.setText(contentEntity.getName());
        long sizeLong = contentEntity.getSize();
        // The size text comes from the byte count through FileTypeUtils.formatFileSize, and the
        // icon comes from the file name, so both follow each newly bound message.
        fileViewHolder.fileSize.setText(FileTypeUtils.formatFileSize(sizeLong));
        fileViewHolder.fileTypeIcon.setImageResource(FileTypeUtils.fileTypeImageId(contentEntity.getName()));
        final FileViewHolder holder = fileViewHolder;
        // The bar and cancel button show only while the message is SENDING with progress below
        // 100. For example, SENDING at 42 shows the bar at 42, while SENDING at 100 takes the else
        // branch and hides both.
        if (sentStatus.equals(Message.SentStatus.SENDING) && progress < 100) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.canceledText.setVisibility(View.INVISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            // Only the CANCELED status shows the canceled label; every other status reaching this
            // branch hides it.
            if (sentStatus.equals(Message.SentStatus.CANCELED)) {
                holder.canceledText.setVisibility(View.VISIBLE);
            } else {
                holder.canceledText.setVisibility(View.INVISIBLE);
            }

            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
        }

        // The id is copied into a local because this one provider instance serves many rows, and
        // its messageId field is overwritten by the next bindView. The listener must act on the
        // message bound here.
        final int boundMessageId = messageId;
        fileViewHolder.cancelButton.setOnClickListener((view) ->
                RongIMClient.getInstance().getMessage(boundMessageId, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        RongIM.getInstance().cancelSendMediaMessage((Message) o, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                // After a successful cancel, the label appears and the bar hides
                                // at once, without waiting for the row to be rebound.
                                holder.canceledText.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }));
    }

    @Override
    protected void onItemClick(View v, RMessageModel messageModel) {
        super.onItemClick(v, messageModel);
        // Opens the file's URL with a plain VIEW intent and lets the system pick a handler; the
        // lookup and start run inside CommonUtils.runSilently.
        CommonUtils.runSilently(() -> {
            FileMessage message = (FileMessage) messageModel.content.get();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(message.getFileUrl());
            v.getContext().startActivity(intent);
        });
    }

    private Message fetchMessage(int messageId) {
        final Message[] messages = new Message[1];
        RongIMClient.getInstance().getMessage(messageId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                this.storeMessage((Message) o);
            }

            public void storeMessage(Message message) {
                messages[0] = message;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return messages[0];
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from RongIM kit's resources (io.rong.imkit.R), while the bubble
        // backgrounds come from this module's R.
        return R.layout.rc_item_file_message;
    }

    /**
     * Holds the widget references, which are looked up only once per inflated view.
     */
    private class FileViewHolder {
        private LinearLayout container;
        private ImageView fileTypeIcon;
        private TextView fileName;
        private TextView fileSize;
        private ProgressBar progressBar;
        private RelativeLayout cancelButton;
        private TextView canceledText;
    }
}
