/*
 * Keeps one shared manager that an activity attaches to. It builds a row of share-target buttons
 * whose visibility comes from a bit mask, and sends a title, text and link to the chosen app.
 * newShare returns an inner Share bound to this manager, so its send methods read whatever
 * activity and callback are current at send time, and they do nothing after release. A started
 * share calls onShareShown. The activity must forward its onActivityResult here so that the
 * matching request code calls onShareHidden. When the target app cannot be resolved, a system
 * chooser with the same text starts instead.
 */
package com.lanbelor.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.beautifulmumu.R;

/**
 * Shares a link to WeChat (chat or moments), QQ, QZone or Weibo by handing the text to that app;
 * without the app installed, the system share sheet opens instead. Also builds the menu of those
 * targets.
 */
public class ShareManager {

    /**
     * Request code passed to startActivityForResult; onActivityResult reacts only to this value.
     */
    private static final int REQUEST_SHARE = 0x5a;
    /**
     * One bit per target, in the same order as ITEM_IDS and ITEM_NAMES. Index i of all three
     * arrays describes the same item, so they must keep the same length and order.
     */
    private static final int[] TYPES = {1, 1 << 1, 1 << 2, 1 << 3, 1 << 4};
    private static final int[] ITEM_IDS = {R.id.ll_weixin, R.id.ll_friend, R.id.ll_QQ, R.id.ll_Qzone, R.id.ll_sina};
    private static final String[] ITEM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    /**
     * getInstance creates it lazily under the class lock and nothing clears it, so attach and
     * release change the state of the one shared object.
     */
    private static ShareManager instance;

    private Activity activity;
    private ShareCallback callback;
    private View menuView;

    public interface ShareCallback {
        void onShareShown();

        void onShareHidden();
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the activity, callback and menu so the manager holds no reference to a finished
     * activity. After this, Share.start returns at once and hideItems does nothing.
     */
    public void release() {
        activity = null;
        callback = null;
        menuView = null;
    }

    /** The target buttons (the types whose bits are set) over a cancel button. */
    public View getMenuView(int types) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = new TextView(activity);
            item.setId(ITEM_IDS[i]);
            item.setText(ITEM_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 32, 0, 32);
            // An item is shown when its bit is in the mask. For example, types 5 (1 | 4) shows the
            // first and third items and hides the other three, and types 0 hides all five.
            item.setVisibility((types & TYPES[i]) != 0 ? View.VISIBLE : View.GONE);
            // Zero width with weight 1 splits the row equally among the visible items, since GONE
            // items take no space.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        panel.addView(row);
        Button cancel = new Button(activity);
        cancel.setId(R.id.bt_cancel);
        cancel.setText("取消");
        panel.addView(cancel);
        // Kept so hideItems can find the items later by their ids; each call replaces the previous
        // menu.
        menuView = panel;
        return panel;
    }

    /**
     * Each argument is a mask like the one getMenuView takes, so hideItems(1 | 2) and hideItems(1,
     * 2) both hide the first two items. Items are only hidden here, never shown again.
     */
    public void hideItems(int... types) {
        if (menuView == null || types == null) {
            return;
        }
        for (int type : types) {
            for (int i = 0; i < TYPES.length; i++) {
                if ((type & TYPES[i]) != 0) {
                    View item = menuView.findViewById(ITEM_IDS[i]);
                    if (item != null) {
                        item.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public Share newShare(String title, String content, String url, ShareImage image) {
        return new Share(title, content, url, image);
    }

    /**
     * The result code and data are ignored, so a cancelled share and a completed share both report
     * onShareHidden.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE && callback != null) {
            callback.onShareHidden();
        }
    }

    /** One share of a title, text and link, sent to the chosen target. */
    public class Share {
        private final String title;
        private final String content;
        private final String url;
        private final ShareImage image;

        Share(String title, String content, String url, ShareImage image) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.image = image;
        }

        public void toWeixin() {
            send(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        }

        public void toFriend() {
            send(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        }

        public void toQQ() {
            send("com.tencent.mobileqq");
        }

        public void toQzone() {
            send("com.qzone");
        }

        public void toSina() {
            send("com.sina.weibo");
        }

        /**
         * Builds a fresh plain-text intent on each call, so the chooser fallback never carries the
         * component or package set on the first intent. Content and url are joined by one space
         * only when both are present: content "Hi" and url "u" give "Hi u", a null content gives
         * just "u", and both null give empty text.
         */
        private Intent textIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            StringBuilder text = new StringBuilder();
            if (content != null) {
                text.append(content);
            }
            if (url != null) {
                text.append(text.length() > 0 ? " " : "").append(url);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            return intent;
        }

        private void send(ComponentName component) {
            Intent intent = textIntent();
            intent.setComponent(component);
            start(intent);
        }

        private void send(String packageName) {
            Intent intent = textIntent();
            intent.setPackage(packageName);
            start(intent);
        }

        private void start(Intent intent) {
            if (activity == null) {
                return;
            }
            Intent target = intent;
            // resolveActivity returns null when no installed activity matches the component or
            // package. The chooser then lets the user pick any app that accepts plain text.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                Intent plain = textIntent();
                target = Intent.createChooser(plain, title);
            }
            try {
                activity.startActivityForResult(target, REQUEST_SHARE);
            } catch (ActivityNotFoundException e) {
                return;
            }
            if (callback != null) {
                callback.onShareShown();
            }
        }
    }
}
