/*
 * Connects a RongExtension input widget to one private conversation. bind finds the widget in the
 * fragment's activity and makes this object its listener. The callbacks then build text, image,
 * location and voice messages for targetId, pass them to the Rong SDK and send typing status along
 * the way. handleBackPressed collapses the panel or hides the keyboard, and release detaches the
 * widget and the voice controller. bind must come before the other calls, since they use the
 * fragment, widget and input manager it sets.
 */
package com.lanbelor.im.impl.rongim.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.conversation.media.MediaSender;
import com.lanbelor.im.impl.rongim.conversation.voice.VoiceInputController;
import com.lanbelor.im.ui.SourceConsumer;
import com.lanbelor.im.ui.TextSupplier;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;

class ExtensionHandler implements SourceConsumer, IExtensionClickListener {
    private String targetId;
    private RongExtension extension;
    /**
     * Never reassigned in this class, so the PRIVATE branches below are the ones that apply.
     */
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private Fragment fragment;
    private InputMethodManager inputMethodManager;
    /**
     * Set once the finger has slid up past cancelDistance while recording, and cleared when it
     * slides back or a new press starts.
     */
    private boolean voiceCancelled = false;

    /**
     * 70 dp in pixels, set by bind: the upward slide needed to mark a recording for cancel.
     */
    private int cancelDistance;
    private float touchStartY;

    private TextSupplier conversationTarget;

    private ExtensionHandler() {

    }

    public static ExtensionHandler create() {
        return new ExtensionHandler();
    }

    public void bind(Fragment fragment, @IdRes int widgetId, String targetId) {
        // A missing widget leaves extension null, and the methods that touch the widget check for
        // that and skip it.
        this.extension = (RongExtension) fragment.getActivity().findViewById(widgetId);
        this.fragment = fragment;
        this.targetId = targetId;
        this.cancelDistance = AppUtils.dpToPx(fragment.getContext(), 70);
        attachExtension(fragment);
    }

    private void attachExtension(Fragment fragment) {
        if (extension != null) {
            extension.setExtensionClickListener(this);
            extension.setFragment(fragment);
            extension.setConversation(Conversation.ConversationType.PRIVATE, targetId);
        }
        // The input manager is fetched even without a widget; hideKeyboard checks extension first.
        inputMethodManager = (InputMethodManager) this.fragment.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean handleBackPressed() {
        boolean isHandled = false;
        if (this.extension != null && this.extension.isExtensionExpanded()) {
            this.extension.collapseExtension();
            isHandled = true;
        } else {
            //检查键盘
            hideKeyboard();
        }
        return isHandled;
    }

    private void hideKeyboard() {
        // isActive() with no argument reports whether any view is active in the input method.
        if (extension != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(extension.getInputEditText().getWindowToken(), 0);
            extension.getInputEditText().clearFocus();
        }
    }

    public void release() {
        if (extension != null) {
            // The fragment reference is cleared before onDestroy. The voice controller and the
            // target are released even when there is no widget.
            extension.setFragment(null);
            extension.onDestroy();
        }
        extension = null;
        VoiceInputController.getInstance().release();
        conversationTarget = null;
    }

    void handlePluginResult(int requestCode, int resultCode, Intent data) {
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSendToggleClick(View v, String text) {
        // Blank or whitespace-only text is not sent. Mention info is attached when
        // RongMentionManager returns some, and no send callback is given.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            TextMessage myTextMessage = TextMessage.obtain(text);
            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                myTextMessage.setMentionedInfo(mentionedInfo);
            }
            Message myMessage = Message.obtain(this.targetId, this.conversationType, myTextMessage);
            RongIM.getInstance().sendMessage(myMessage, null, getConversationTargetId(), (IRongCallback.ISendMessageCallback) null);
        }
    }

    @Override
    public final void onImageResult(List<Uri> list, boolean isOriginal) {

        // The supplier is set on the MediaSender instance right before each image send.
        MediaSender.getInstance().setTextSupplier(conversationTarget);
        MediaSender.getInstance().sendImages(conversationType, targetId, list, isOriginal);

        if (this.conversationType == Conversation.ConversationType.PRIVATE) {
            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
        }
    }

    @Override
    public final void onLocationResult(double lat, double lng, String poi, Uri locationImage) {
        LocationMessage locationMessage = LocationMessage.obtain(lat, lng, poi, locationImage);
        Message message = Message.obtain(this.targetId, this.conversationType, locationMessage);
        RongIM.getInstance().sendLocationMessage(message, null, getConversationTargetId(), null);
        if (this.conversationType == Conversation.ConversationType.PRIVATE) {
            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:LBSMsg");
        }
    }

    @Override
    public final void onSwitchToggleClick(View v, ViewGroup inputBoard) {

    }

    @Override
    public final void onVoiceInputToggleTouch(View v, MotionEvent event) {
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        // Only an ACTION_DOWN without the permission requests it, with request code 100; every
        // other case, including moves and releases without the permission, goes to the recording
        // branch.
        if (!PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            PermissionCheckUtil.requestPermissions(this.fragment.getActivity(), permissions, 100);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AudioPlayManager.getInstance().stopPlay();
                VoiceInputController.getInstance().startRecord(v.getRootView(), this.conversationType, this.targetId);
                touchStartY = event.getY();
                voiceCancelled = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example with cancelDistance 210 px: a press at y=800 and a move to y=550 gives
                // 250 > 210, so the recording is marked for cancel; moving back to y=650 gives
                // -150 > -210, so recording continues.
                if (touchStartY - event.getY() > cancelDistance && !voiceCancelled) {
                    VoiceInputController.getInstance().willCancelRecord();
                    voiceCancelled = true;
                    ((Button) v).setText(R.string.rc_audio_input);
                } else if (event.getY() - touchStartY > -cancelDistance && voiceCancelled) {
                    VoiceInputController.getInstance().continueRecord();
                    voiceCancelled = false;
                    ((Button) v).setText(R.string.rc_audio_input_hover);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // stopRecord is called the same way whether or not willCancelRecord ran earlier.
                VoiceInputController.getInstance().stopRecord();
                ((Button) v).setText(R.string.rc_audio_input);
            }

            // Typing status is sent on every touch event that reaches this branch, including each
            // move.
            if (this.conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:VcMsg");
            }
        }
    }

    private String getConversationTargetId() {
        return null != conversationTarget ? conversationTarget.getText() : null;
    }

    @Override
    public final void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {

    }

    @Override
    public final void onPluginToggleClick(View v, ViewGroup extensionBoard) {

    }

    @Override
    public final void onMenuClick(int menuId, int location) {

    }

    @Override
    public final void onEditTextClick(EditText editText) {

    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // On ACTION_DOWN the mention manager sees the caret before the deletion. Returning false
        // leaves the key to the EditText.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) view;
            int place = editText.getSelectionStart();
            RongMentionManager.getInstance().onDeleteClick(this.conversationType, this.targetId, editText, place);
        }

        return false;
    }

    @Override
    public final void onExtensionCollapsed() {
    }

    @Override
    public final void onExtensionExpanded(int height) {
    }

    @Override
    public final void onPluginClicked(IPluginModule clickedModule, int position) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A pure deletion reports count 0, so start moves past the deleted span and count becomes
        // minus its length. Example: deleting 3 characters at 5 gives start 8 and count -3.
        if (count == 0) {
            start += before;
            count -= before;
        }

        if (this.conversationType.equals(Conversation.ConversationType.GROUP)
                || this.conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            RongMentionManager.getInstance().onTextEdit(this.conversationType, this.targetId, start, count, s.toString());
        }

        if (this.conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // Because of that adjustment, deletions also send typing status; only a change with no
            // insert and no deletion sends none.
            if (count != 0) {
                RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:TxtMsg");
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public void accept(TextSupplier t) {
        // Used by getConversationTargetId and passed to MediaSender in onImageResult; release sets
        // it back to null.
        this.conversationTarget = t;
    }
}
