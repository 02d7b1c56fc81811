/*
 * Controls a bottom share sheet inside a CoordinatorLayout, backed by ShareManager. attachTo binds
 * the manager to the activity and finds or inflates the share container. When it inflates the
 * container, it also builds the menu panel and routes the five platform items to onClick.
 * setShareContent stores the title, text, link and image that every platform share reuses. onClick
 * starts the matching share through ShareManager.newShare and hides the sheet. show and hideShare
 * slide the panel in and out and hide or restore an optional floating button. Hosts must forward
 * onActivityResult.
 */
package com.lanbelor.bm.presentation.view.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.example.beautifulmumu.R;
import com.lanbelor.share.ShareImage;
import com.lanbelor.share.ShareManager;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 底部（可点击与点击背景隐藏）的通用 [分享} 框
 *
 * @see ShareManager
 */
@EBean
public class ShareDialogController implements View.OnClickListener, ShareManager.ShareCallback {
    /**
     * Must be non-null before attachTo, since it is passed to ShareManager.attach there.
     */
    @RootContext
    protected Activity activity;

    public static final int SHARE_WEIXIN = 1 << 0;        // 微信
    public static final int SHARE_FRIEND = 1 << 1;        // 朋友圈
    public static final int SHARE_QQ = 1 << 2;        // QQ
    public static final int SHARE_QZONE = 1 << 3;        // QZone
    public static final int SHARE_SINA = 1 << 4;        // 新浪微博
    public static final int SHARE_OTHER = 1 << 5;        // 其他
    /**
     * 31 = 1+2+4+8+16, the WEIXIN, FRIEND, QQ, QZONE and SINA bits; SHARE_OTHER (32) is not
     * included.
     */
    public static final int SHARE_ALL = 31;        // 所有 0b11111

    private RelativeLayout shareContainer;
    private View sharePanel;

    private ThrowingRunnable onShowListener;
    private ThrowingRunnable onHideListener;

    /**
     * Null until attachTo assigns it from ShareManager.getInstance().
     */
    private ShareManager shareHelper;

    private String title = null;
    private String content = null;
    private String url = null;
    private ShareImage shareCallback = null;
    private FloatingActionButton floatingButton;
    /**
     * Recorded in show so that hideShare only brings back a button this class hid itself.
     */
    private boolean fabWasShown = false;

    public ShareDialogController setFloatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
        return this;
    }

    public ShareDialogController attachTo(CoordinatorLayout container) {
        shareHelper = ShareManager.getInstance();
        // Attachment and callback are set on every attachTo call, even when the container already
        // exists.
        shareHelper.attach(activity);
        shareHelper.setCallback(this);
        shareContainer = (RelativeLayout) container.findViewById(R.id.share_container);
        // The panel is built only when the container is inflated here. If share_container is
        // already in the layout, sharePanel keeps its current value, and show does nothing while
        // it is null.
        if (null == shareContainer) {
            shareContainer = (RelativeLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_container_share, container, false);
            container.addView(shareContainer);
            shareContainer.bringToFront();
            shareContainer.setVisibility(View.GONE);

            // load the popup panel, default, all share buttons are showing.
            sharePanel = shareHelper.getMenuView(SHARE_ALL);
            // make sharePanel stick to bottom
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom, so translating the panel by its own height moves it fully out
            // of view.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A clickable panel consumes touches on its own blank areas, so they never reach the
            // container's dismiss-on-touch listener.
            sharePanel.setClickable(true);
            shareContainer.addView(sharePanel, params);

            View btCancel = sharePanel.findViewById(R.id.bt_cancel);
            View weixinPanel = sharePanel.findViewById(R.id.ll_weixin);
            View friendPanel = sharePanel.findViewById(R.id.ll_friend);
            View topQqPanel = sharePanel.findViewById(R.id.ll_QQ);
            View zonePanel = sharePanel.findViewById(R.id.ll_Qzone);
            View weiboPanel = sharePanel.findViewById(R.id.ll_sina);

            // Each item is null-checked because the menu view may not contain every id.
            if (null != btCancel) {
                btCancel.setOnClickListener(v -> hideShare());
            }
            if (null != weixinPanel) {
                // The five platform items share this object as their listener, and onClick tells
                // them apart by view id.
                weixinPanel.setOnClickListener(this);
            }
            if (null != friendPanel) {
                friendPanel.setOnClickListener(this);
            }
            if (null != topQqPanel) {
                topQqPanel.setOnClickListener(this);
            }
            if (null != zonePanel) {
                zonePanel.setOnClickListener(this);
            }
            if (null != weiboPanel) {
                weiboPanel.setOnClickListener(this);
            }
        }

        return this;
    }

    /**
     * After release, calling attachTo on the same container finds the existing share_container and
     * therefore does not rebuild sharePanel.
     */
    public void release() {
        sharePanel = null;
        shareContainer = null;
        if (null != shareHelper) {
            shareHelper.release();
        }
    }

    public ShareDialogController setOnShowListener(ThrowingRunnable onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public ShareDialogController setOnHideListener(ThrowingRunnable onHideListener) {
        this.onHideListener = onHideListener;
        return this;
    }

    /**
     * These values are reused for every share until set again. Every caller passes the link first
     * and the title third (e.g. SetupActivity: download link, text, share title).
     */
    public ShareDialogController setShareContent(String url, String content, String title, ShareImage shareCallback) {
        // 一次性设置公用内容，如果每个按钮的分享内容会有差异，则在 newShare 时设置
        this.title = title;
        this.content = content;
        this.url = url;
        this.shareCallback = shareCallback;
        return this;
    }

    public ShareDialogController setShareTypes(int... shareTypes) {
        // Before attachTo, shareHelper is null and this call is silently ignored.
        if (null != shareHelper)
            shareHelper.hideItems(shareTypes);
        return this;
    }

    public boolean isShown() {
        // Works only after attachTo, because shareContainer is assigned there.
        return shareContainer.getVisibility() == View.VISIBLE;
    }

    public void show() {
        // Nothing happens if the dialog is already visible, not attached or has no panel built.
        if (shareContainer != null && sharePanel != null && shareContainer.getVisibility() != View.VISIBLE) {
            //隐藏按钮
            if(floatingButton != null) {
                fabWasShown = floatingButton.isShown();
                if (fabWasShown)
                    floatingButton.hide();
            }

            // A panel never laid out reports height 0, so it is measured against the container's
            // width before its offset is computed.
            if (sharePanel.getHeight() == 0 && sharePanel.getMeasuredHeight() == 0) {
                sharePanel.measure(
                        View.MeasureSpec.makeMeasureSpec(shareContainer.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(shareContainer.getHeight(), View.MeasureSpec.UNSPECIFIED));
            }
            // Example: a 360 px panel starts 360 px below its resting place and slides to 0 over
            // 300 ms.
            sharePanel.setTranslationY(Math.max(sharePanel.getHeight(), sharePanel.getMeasuredHeight()));

            shareContainer.setVisibility(View.VISIBLE);
            sharePanel.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Armed only after the slide-in finishes. Any finger-up on the
                            // container then hides the sheet, and returning false lets the event
                            // continue.
                            shareContainer.setOnTouchListener((v, event) -> {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    hideShare();
                                }
                                return false;
                            });
                            super.onAnimationEnd(animation);
                        }
                    })
                    .start();
        }
    }

    private void hideShare() {
        // The floating button comes back at the start of the hide, not when the slide ends.
        if (floatingButton != null && fabWasShown) {
            floatingButton.show();
        }

        sharePanel.animate()
                .translationY(sharePanel.getHeight())
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The touch listener is removed when the sheet hides, so the next show
                        // arms it afresh.
                        shareContainer.setOnTouchListener(null);
                        shareContainer.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_weixin) {
            shareWeixin();
        } else if (viewId == R.id.ll_friend) {
            shareFriend();
        } else if (viewId == R.id.ll_QQ) {
            shareQq();
        } else if (viewId == R.id.ll_Qzone) {
            shareQzone();
        } else if (viewId == R.id.ll_sina) {
            shareSina();
        }
        // Runs for every click routed here, including ids that match no platform.
        hideShare();
    }

    private void shareWeixin() {
        // Uses the values from setShareContent, which are null if it was never called.
        shareHelper.newShare(title, content, url, shareCallback).toWeixin();
    }

    private void shareFriend() {
        shareHelper.newShare(title, content, url, shareCallback).toFriend();
    }

    private void shareQq() {
        shareHelper.newShare(title, content, url, shareCallback).toQQ();
    }

    private void shareQzone() {
        shareHelper.newShare(title, content, url, shareCallback).toQzone();
    }

    private void shareSina() {
        shareHelper.newShare(title, content, url, shareCallback).toSina();
    }

    /**
     * Hosts forward their activity results here, and they pass straight to ShareManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareShown() {
        if (null != onShowListener) {
            // Called back by ShareManager; the optional listener runs through
            // CommonUtils.runLogged.
            CommonUtils.runLogged(onShowListener);
        }
    }

    @Override
    public void onShareHidden() {
        if (null != onHideListener) {
            CommonUtils.runLogged(onHideListener);
        }
    }
}
