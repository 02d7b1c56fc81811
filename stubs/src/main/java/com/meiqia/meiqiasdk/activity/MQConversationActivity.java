// Stand-in for the Meiqia SDK's com.meiqia.meiqiasdk.activity.MQConversationActivity (customer-service
// chat screen; no registry serves it).
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.core.MQMessageManager;
import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

/**
 * A plain conversation screen: a title bar (ids back_iv, title_rl, title_tv of the app's
 * resources, when they exist), the messages sent so far and an input with a send button. Sent
 * text messages are stored in MQMessageManager and listed; no agent is reachable to answer.
 */
public class MQConversationActivity extends Activity {

    private LinearLayout messageList;
    private ScrollView scroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        MQSimpleActivityLifecyleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MQSimpleActivityLifecyleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MQSimpleActivityLifecyleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityPaused(this);
        }
    }

    /** Stores the message and shows it in the list. */
    public void sendMessage(BaseMessage message) {
        if (message == null) {
            return;
        }
        String agent = getIntent() != null ? getIntent().getStringExtra(MQIntentBuilder.EXTRA_SCHEDULED_AGENT) : null;
        // The message is only kept in this process's memory and shown in the list; the Meiqia
        // SDK's own screen sends it to the service. The agent id stored with it is the
        // scheduled-agent extra of the intent.
        MQMessageManager.getInstance(this).saveMessage(message.getContentType(), message.getContent(), agent);
        TextView item = new TextView(this);
        item.setText(message.getContent());
        item.setGravity(Gravity.END);
        item.setPadding(24, 12, 24, 12);
        messageList.addView(item);
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /** Gives the view the app's id of this name, if the app has one. */
    private void setAppId(View view, String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        if (id != 0) {
            view.setId(id);
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBar = new RelativeLayout(this);
        setAppId(titleBar, "title_rl");
        ImageView back = new ImageView(this);
        setAppId(back, "back_iv");
        if (MQConfig.ui.backArrowIconResId > 0) {
            back.setImageResource(MQConfig.ui.backArrowIconResId);
        } else {
            back.setImageResource(android.R.drawable.ic_media_previous);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(back, backParams);
        TextView title = new TextView(this);
        setAppId(title, "title_tv");
        title.setText(getTitle());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(MQConfig.ui.titleGravity == MQConfig.ui.MQTitleGravity.CENTER
                ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_VERTICAL);
        if (MQConfig.ui.titleGravity != MQConfig.ui.MQTitleGravity.CENTER) {
            titleParams.leftMargin = 120;
        }
        titleBar.addView(title, titleParams);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144));

        scroller = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(messageList);
        root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(this);
        final EditText input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    input.setText("");
                    sendMessage(new BaseMessage(BaseMessage.TYPE_CONTENT_TEXT, text));
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }
}
