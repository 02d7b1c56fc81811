/*
 * Slides a thin indeterminate progress bar down from the top of a view's parent while pushing that
 * view down by the same 5dp, and reverses both on stop. startSmoothLoading creates and adds the
 * bar on first use, then moves it from just above the top to y 0 while the view moves to y 5dp.
 * stopSmoothLoading animates both back, and it does nothing until start has run once. Each run
 * lasts 250ms on an accelerate-decelerate curve.
 */
package com.bm.lib.common.android.presentation.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.components.LoadingProgressBar;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 加载中动画效果控制类,使得可以在页面加载的时候显示进度条效果
 */
public class SmoothLoader {

    private ProgressBar progressBar;
    private View targetView;
    private Context context;

    public SmoothLoader(View targetView, Context context) {
        this.targetView = targetView;
        this.context = context;
    }

    /**
     * 开始加载动画时调用这个函数
     * 进度条从顶部滑出5dp的距离
     */
    public void startSmoothLoading() {

        // The bar is added to the view's parent, so targetView must already be attached when this
        // runs.
        ViewGroup parentView = (ViewGroup) targetView.getParent();
        //根据像素密度，取距离顶部的5dp高度
        int navHeight = AppUtils.dpToPx(context, 5);

        if (progressBar == null) {
            progressBar = new LoadingProgressBar(context);


            progressBar.setIndeterminate(true);

            // RelativeLayout params expect that parent to be a RelativeLayout; the width fills the
            // parent and the height is navHeight.
            RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    navHeight);
            progressBar.setLayoutParams(barLp);
            parentView.addView(progressBar);

            // Starts one bar height above the top, e.g. -10px at density 2, so the bar is out of
            // sight before it slides in.
            ViewHelper.setY(progressBar, -navHeight);
        }


        AnimatorSet animation = new AnimatorSet();

        // Animates the absolute y, so the view ends at navHeight wherever it started; a second
        // start reuses the existing bar.
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(targetView,
                "y", navHeight);
        ObjectAnimator barAnimatorList = ObjectAnimator.ofFloat(progressBar,
                "y", 0);

        animation.playTogether(contentAnimator, barAnimatorList);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animation.setDuration(250).start();
    }

    /**
     * 结束加载动画时调用这个函数
     * 进度条缩回顶部
     */
    public void stopSmoothLoading() {
        // Guards calls made before any bar exists: a log line is written and nothing moves.
        if (targetView == null || progressBar == null) {
            Debugger.printSimpleLog("在startSmoothLoading之前调用了stopSmoothLoading");
            return;
        }

        //根据像素密度，取距离顶部的5dp高度
        int navHeight = AppUtils.dpToPx(context, 5);

        AnimatorSet animation = new AnimatorSet();

        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(targetView,
                "y", 0);
        // Sends the bar back to -navHeight, out of sight above the top, while the view returns to
        // y 0; the bar stays in the parent for the next start.
        ObjectAnimator barAnimatorList = ObjectAnimator.ofFloat(progressBar,
                "y", -navHeight);

        animation.playTogether(contentAnimator, barAnimatorList);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animation.setDuration(250).start();
    }
}
