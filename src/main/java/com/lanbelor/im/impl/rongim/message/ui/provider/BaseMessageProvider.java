/*
 * Runs the shared binding flow for message providers. bindView copies a message model's status
 * fields into the provider, reuses or inflates the item view, wires click and long-press handlers,
 * and passes the cast content to the subclass's bindContent. One provider instance serves many
 * messages, so its fields describe only the most recently bound message and are meant to be read
 * during that bind. The listeners capture the model itself. The long-press popup offers copy and
 * delete as each subclass allows.
 */
package com.lanbelor.im.impl.rongim.message.ui.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的消息提供者基类
 */

public abstract class BaseMessageProvider<T> implements MessageProvider {

    private static final String copyLabel = "复制";

    private static final String deleteLabel = "删除";

    protected T content;

    /**
     * Holds the id of the last bound message; subclass listeners copy it to a local when they need
     * it later.
     */
    public int messageId;

    public int progress;

    protected Message.MessageDirection messageDirection;
    protected Message.ReceivedStatus receivedStatus;
    protected Message.SentStatus sentStatus;
    protected long receivedTime;

    public BaseMessageProvider() {
    }

    @Override
    public ProviderTag getProviderTag() {
        return this.getClass().getAnnotation(ProviderTag.class);
    }

    @Override
    public void bindView(ViewGroup parentView, RMessageModel messageModel) {
        this.messageDirection = messageModel.messageDirection.get();
        this.receivedStatus = messageModel.receivedStatus.get();
        this.sentStatus = messageModel.sentStatus.get();
        this.receivedTime = messageModel.receivedTime.get();
        this.progress = messageModel.progress.get();
        this.messageId = messageModel.messageId;

        // The first child of parentView is reused as the content view; a fresh view is inflated
        // from getLayoutId only when the parent is empty.
        View view = parentView.getChildAt(0);
        if (view == null) {
            view = LayoutInflater.from(parentView.getContext()).inflate(this.getLayoutId(), parentView, false);
            parentView.addView(view);
        }
        // 单击
        view.setOnClickListener(v -> this.onItemClick(v, messageModel));
        // 长按
        view.setOnLongClickListener((v) -> this.showOptionsPopup(v, messageModel));
        // All fields above are set before bindContent runs, because subclasses read them there.
        this.content = CommonUtils.cast(messageModel.content.get());
        this.bindContent(view, this.content);
    }

    protected boolean showOptionsPopup(final View view, RMessageModel messageModel) {
        // Options are added copy first, then delete. The dialog listener matches on labels rather
        // than positions, so either option may be absent. For example, canCopy false and canDelete
        // true gives one item, where index 0 is delete.
        List<String> optionList = new ArrayList();

        if (this.canCopy()) {
            optionList.add(copyLabel);
        }
        if (this.canDelete()) {
            optionList.add(deleteLabel);
        }

        final String[] optionItems = optionList.toArray(new String[optionList.size()]);
        OptionsPopupDialog.newInstance(view.getContext(), optionItems).setOptionsPopupDialogListener((which) -> {
            if (optionItems[which].equals(copyLabel)) {
                // The default getCopyData returns null, so copy does nothing unless a subclass
                // overrides it.
                ClipData copyData = this.getCopyData();
                if (copyData != null) {
                    ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(copyData);
                }
            } else if (optionItems[which].equals(deleteLabel)) {
                // Ids of zero or below are refused with a toast instead of being passed to
                // RongIM.deleteMessages.
                if (messageModel.messageId <= 0) {
                    AppUtils.showToast(view.getContext(), "该消息暂时无法删除");
                } else {
                    RongIM.getInstance().deleteMessages(new int[]{messageModel.messageId}, null);
                }
            }
        }).show();
        // Returning true consumes the long press, so releasing the touch does not fire
        // the click listener.
        return true;
    }

    protected ClipData getCopyData() {
        return null;
    }

    protected abstract boolean canCopy();

    protected boolean canDelete() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void bindContent(View content, T contentEntity);

    /**
     * 单击事件
     */
    protected void onItemClick(View v, RMessageModel messageModel) {
        return;
    }
}
