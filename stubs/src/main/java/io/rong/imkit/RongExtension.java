// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: the chat input bar, here a text field and a
// send button. Send passes the text to the click listener and clears the field; typing and keys are
// forwarded to the listener too.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final EditText inputEditText;
    private IExtensionClickListener listener;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean expanded;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputEditText = new EditText(context);
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendToggleClick(v, inputEditText.getText().toString());
            }
            inputEditText.setText("");
        });
        inputEditText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditTextClick(inputEditText);
            }
        });
        inputEditText.setOnKeyListener((v, keyCode, event) -> listener != null && listener.onKey(v, keyCode, event));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Nothing in this stub sets expanded to true, so this always gives false and collapseExtension
     * never calls onExtensionCollapsed; RongCloud's bar tracks its emoticon and plugin boards for
     * this.
     */
    public boolean isExtensionExpanded() {
        return expanded;
    }

    public void collapseExtension() {
        if (expanded) {
            expanded = false;
            if (listener != null) {
                listener.onExtensionCollapsed();
            }
        }
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void onDestroy() {
        listener = null;
        fragment = null;
    }

    /** Plugin results come back here; this bar has no plugins that start activities. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
    }
}
