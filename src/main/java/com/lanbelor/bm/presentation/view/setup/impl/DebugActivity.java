/*
 * Shows a debug screen listing push state from PushManager: whether push is enabled, its token and
 * its channel, one per line under a heading. The text is built once when views are bound. The copy
 * button puts that text, trimmed, on the clipboard as plain text and shows a toast, and the header
 * back button closes the screen.
 */
package com.lanbelor.bm.presentation.view.setup.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.push.PushManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <pre>
 *     desc  : 调试界面
 *
 * </pre>
 */
@EActivity(R.layout.activity_debug)
public class DebugActivity extends BaseActivity {

    /**
     * Holds the debug text; the copy handler reads back from this view rather than rebuilding the
     * string, so what is copied matches what is shown.
     */
    @ViewById(R.id.tvContent)
    protected TextView contentView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("调试信息");
        header.hideRightButton();
        contentView.setText(getDebugInfo());
    }

    private String getDebugInfo() {
        return "" + buildDebugInfo();
    }

    private String buildDebugInfo() {
        StringBuilder builder = new StringBuilder();
        // Each label is followed by its value and a newline; values go through StringBuilder's
        // append overloads, so a null token or channel shows as the text "null".
        builder.append("推送信息:")
                .append("\n")
                .append("推送是否启动:")
                .append(PushManager.isPushEnabled(this))
                .append("\n")
                .append("Token:")
                .append(PushManager.getToken(this))
                .append("\n")
                .append("通道:")
                .append(PushManager.getChannel(this))
                .append("\n");

        return  builder.toString();
    }

    @Click({com.lanbelor.im.R.id.baseheader_back, R.id.copy})
    protected void handleClick(View view) {
        switch (view.getId()) {
            // 返回
            case com.lanbelor.im.R.id.baseheader_back: {
                finish();
            }
            break;

            // 复制
            case R.id.copy: {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard write and the toast happen only on API level 11 and above; on
                // older devices tapping copy does nothing visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, contentView.getText().toString().trim()));
                    AppUtils.showToast(this, "复制成功");
                }
            }
            break;
        }
    }

    @Override
    public String onPageTitle() {
        return "调试界面";
    }
}
