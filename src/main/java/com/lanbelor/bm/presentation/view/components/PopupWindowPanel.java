/*
 * Runs an overlay panel inside an activity's own view tree that slides up from the bottom over a
 * scrim. attachTo must run first: it finds or inflates the root layer, hides it and makes
 * background taps notify the listener and hide. showFragment or showView fills the container and
 * resets the scrim. show then animates the container up from its own height, and hide slides it
 * down before making the root invisible again. blurBackground can replace the scrim with a blurred
 * snapshot of the activity's base container.
 */
package com.lanbelor.bm.presentation.view.components;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.example.beautifulmumu.R;
import com.wonderkiln.blurkit.BlurKit;

import org.androidannotations.annotations.EBean;

import rx.Observable;

/**
 * 封装所有popWindow弹出窗口
 */
@EBean
public class PopupWindowPanel
{
    /**
     * ARGB colour: alpha 0x7F (127 of 255, about half opaque) over black.
     */
    private static final int scrimColor = 0x7f000000;
    private PanelClickListener clickListener;

    private View rootView;
    private View containerView;

    private Fragment fragment;

    /**
     * 从父Activity中初始化PopupWindow布局, 必须在操作PopupWindow之前执行.
     * @param container : 从Activity的根节点来寻找.
     * @return This PopupWindowPanel inself
     */
    public PopupWindowPanel attachTo(ViewGroup container) {
        // An existing window_root is reused, so calling attachTo again on the same container does
        // not stack a second layer.
        rootView = container.findViewById(R.id.window_root);
        if(null == rootView) {
            rootView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.partial_popup_wondow_panel, container, false);
            container.addView(rootView);
        }
        containerView = rootView.findViewById(R.id.window_container);
        // The listener fires only while the panel is visible, and before the hide animation
        // starts.
        rootView.setOnClickListener(v -> {
            if(rootView.getVisibility() == View.VISIBLE) {
                if(clickListener != null) {
                    clickListener.onPanelClick();
                }
                hide();
            }
        });
        rootView.bringToFront();
        // INVISIBLE, not GONE, keeps the root in layout, so show can read the root's width and
        // height.
        rootView.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 设置弹出窗口的高度.
     * @param height 高度单位为px
     * @return This PopupWindowPanel inself
     */
    public PopupWindowPanel setContainerHeight(int height) {
        // Works only after attachTo, because containerView is assigned there.
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.height = height;
        containerView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 展示一个Fragment. 如果已经展示过一个则隐藏, 再展示一个新的Fragment.
     * @param manager fragment manager
     * @param fragment target fragment
     * @return This PopupWindowPanel inself
     */
    public PopupWindowPanel showFragment(FragmentManager manager, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The previous fragment is hidden rather than removed, so switching back to it later just
        // shows it again.
        if(null != this.fragment) {
            transaction.hide(this.fragment);
        }
        // A fragment that is already added is only shown again, not added a second time.
        if(! fragment.isAdded()) {
            transaction.add(R.id.window_container, fragment);
        }
        transaction.show(fragment)
                .commit();
        this.fragment = fragment;
        // Each show call resets the background to the default scrim, so hideScrim, setScrimColor
        // or blurBackground must be called after it to take effect.
        return this.setScrimColor(scrimColor);
    }

    /**
     * 展示一个View
     * @param view target view
     * @return This PopupWindowPanel inself
     */
    public PopupWindowPanel showView(View view) {
        ViewGroup group = ((ViewGroup) containerView);
        // Only one view is held at a time; earlier content is dropped.
        group.removeAllViews();
        group.addView(view);
        return this.setScrimColor(scrimColor);
    }

    /**
     * 不需要背景蒙版.
     * @return This PopupWindowPanel itself
     */
    public PopupWindowPanel hideScrim() {
        return this.setScrimColor(Color.TRANSPARENT);
    }

    /**
     * @param scrimColor 背景蒙版颜色
     * @return This PopupWindowPanel itself
     */
    public PopupWindowPanel setScrimColor(int scrimColor) {
        rootView.setBackgroundColor(scrimColor);
        return this;
    }

    /**
     * 背景后面的activity界面添加一层模糊蒙版效果.
     * @return This PopupWindowPanel itself
     */
    public PopupWindowPanel blurBackground() {
        // Looks up base_container in the root's parent, which is the container given to attachTo.
        ViewGroup container = (ViewGroup) rootView.getParent();
        View baseView = container.findViewById(com.lanbelor.im.R.id.base_container);
        if(null != baseView) {
            // Java evaluates the argument of just() eagerly, so the blur runs on the calling
            // thread. Only the drawable wrapping and delivery pass through the scheduler
            // transformer, and on arrival the drawable replaces the scrim.
            Observable.just(BlurKit.getInstance().fastBlur(baseView, 25, 0.30f))
                    .map(bitmap -> new BitmapDrawable(container.getResources(), bitmap))
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(drawable -> rootView.setBackground(drawable), ErrorActions.logError());
        }
        return this;
    }

    public PopupWindowPanel setClickListener(PanelClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        // A container never laid out reports height 0. It is measured here, at most the root's
        // width and with unbounded height, so the slide offset is real.
        if (containerView.getHeight() == 0 && containerView.getMeasuredHeight() == 0) {
            containerView.measure(
                    View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(rootView.getHeight(), View.MeasureSpec.UNSPECIFIED));
        }
        // Example: a 400 px container starts 400 px below its resting place and slides to 0 over
        // 300 ms.
        int viewHeight = Math.max(containerView.getHeight(), containerView.getMeasuredHeight());
        ViewCompat.setTranslationY(containerView, viewHeight);

        ViewCompat.animate(containerView)
                .translationZ(50f)
                .translationY(0f)
                .setDuration(300)
                .setListener(new ViewPropertyAnimatorListenerAdapter())
                .start();
    }

    public void hide() {
        // Forcing the root visible and the container to offset 0 makes the slide-down always start
        // from the fully shown position, even mid-show.
        rootView.setVisibility(View.VISIBLE);
        ViewCompat.setTranslationY(containerView, 0);
        ViewCompat.animate(containerView)
                .translationZ(0)
                .translationY(containerView.getHeight())
                .setDuration(300)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        // The root hides only once the slide finishes, so the animation stays
                        // visible.
                        rootView.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * 监听点击事件接口.
     */
    public interface PanelClickListener {
        void onPanelClick();
    }

}
