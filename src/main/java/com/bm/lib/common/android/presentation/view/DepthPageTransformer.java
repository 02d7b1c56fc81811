/*
 * Animates ViewPager pages by scaling, shifting and fading each page by its distance from the
 * current page. Pages more than one page away are made fully transparent.
 */
package com.bm.lib.common.android.presentation.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * @description viewpager 切换动画
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float ALPHA_SCALE = 0.5f;
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {

        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        if (position < -1) {
            ViewHelper.setAlpha(view, 0);
        } else if (position <= 1) {
            // Scale shrinks in step with distance but never goes below 0.85; for example, position
            // 0.1 gives 0.9 and position 0.5 gives 0.85.
            float tgScaleX = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float tgScaleY = tgScaleX;
            float offsetY = viewHeight * (1 - tgScaleY) / 2;
            float offsetX = viewWidth * (1 - tgScaleX) / 2;
            if (position < 0) {
                // The shift is the width shrink minus half the height shrink, mirrored for each
                // side; for example, width 1000, height 800 and scale 0.9 give 50 - 20 = 30.
                ViewHelper.setTranslationX(view, offsetX - offsetY / 2);
            } else {
                ViewHelper.setTranslationX(view, -offsetX + offsetY / 2);
            }
            ViewHelper.setScaleX(view, tgScaleX);
            ViewHelper.setScaleY(view, tgScaleY);
            // Maps scale 0.85..1 onto alpha 0.5..1; for example, scale 0.9 gives 0.5 + (0.05 /
            // 0.15) * 0.5 ≈ 0.667.
            ViewHelper.setAlpha(view, ALPHA_SCALE + (tgScaleX - MIN_SCALE) / (1 - MIN_SCALE) * (1 - ALPHA_SCALE));
        } else {
            ViewHelper.setAlpha(view, 0);
        }
    }
}
