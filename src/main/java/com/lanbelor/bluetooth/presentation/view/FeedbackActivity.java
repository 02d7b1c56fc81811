/*
 * Feedback screen built in code, with no layout file. onCreate stacks a multi-line text field
 * above a send button. send trims the text and refuses it with a short toast when it is empty.
 * Otherwise it passes the text to a chooser of apps that accept plain text, using the page title
 * as both subject and chooser title, and then closes the screen.
 */
package com.lanbelor.bluetooth.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bm.lib.common.android.presentation.ui.BaseActivity;

/**
 * Feedback screen of the account menu: the user writes a message and hands it to an app of their
 * choice (mail, chat...) through the system share sheet.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentView;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // A context that is not an activity, such as a service or the application, has no task to
        // start into, so Android needs FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new EditText(this);
        contentView.setHint("请输入您的意见或建议");
        contentView.setMinLines(5);
        Button sendButton = new Button(this);
        sendButton.setText("提交");
        sendButton.setOnClickListener(v -> send());
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void send() {
        // The text is trimmed first, so input made only of spaces or line breaks counts as empty
        // and is rejected.
        String text = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, onPageTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, onPageTitle()));
        // The screen closes as soon as the chooser is launched, whether or not the user then picks
        // an app and sends; the typed text is not kept.
        finish();
    }

    @Override
    public String onPageTitle() {
        return "意见反馈";
    }
}
