/*
 * A transparent layer of bullet comments. Each line is a TextView added at the top-left on one of
 * four randomly chosen rows, then slid across the layer over eight seconds and removed when its
 * animation ends. The shown flag outlives the view: it decides the visibility of a newly built
 * layer and whether fly accepts lines. Lines from other viewers are white and the user's own are
 * yellow. All work is skipped while the view is gone.
 */
package com.lanbelor.live.danmu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Bullet comments over the video: each line flies from the right edge to the left on one of a few
 * rows, then goes away. Hidden, the layer shows nothing and drops new lines.
 */
public class DanmuFragment extends Fragment implements DanmuController {

    /**
     * The number of rows lines can land on, and how long each line takes to cross the layer.
     */
    private static final int ROWS = 4;
    private static final long DURATION_MS = 8000;
    private final Random random = new Random();
    private FrameLayout layer;
    /**
     * Starts true and survives view recreation, so a layer rebuilt after hide() starts hidden.
     */
    private boolean shown = true;

    public DanmuFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layer = new FrameLayout(inflater.getContext());
        layer.setClickable(false);
        // A rebuilt view restores whatever show() or hide() last set.
        layer.setVisibility(shown ? View.VISIBLE : View.GONE);
        return layer;
    }

    @Override
    public void onDestroyView() {
        layer = null;
        super.onDestroyView();
    }

    @Override
    public void addDanmu(String text) {
        fly(text, Color.WHITE);
    }

    /** The user's own line, drawn in a colour of its own. */
    @Override
    public void send(String text) {
        fly(text, Color.YELLOW);
    }

    @Override
    public void show() {
        shown = true;
        if (layer != null) {
            layer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        shown = false;
        if (layer != null) {
            // Hiding also clears lines still in flight, so show() starts with an empty layer.
            layer.removeAllViews();
            layer.setVisibility(View.GONE);
        }
    }

    private void fly(String text, int color) {
        // New lines are dropped while hidden or without a view, and blank or whitespace-only text
        // never flies.
        if (!shown || layer == null || text == null || text.trim().isEmpty()) {
            return;
        }
        TextView line = new TextView(layer.getContext());
        line.setText(text);
        line.setTextColor(color);
        line.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        line.setSingleLine(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // Rows are 1.6 text heights apart. For example, a 40px text size gives offsets of 0, 64,
        // 128 or 192px.
        params.topMargin = random.nextInt(ROWS) * (int) (line.getTextSize() * 1.6f);
        layer.addView(line, params);
        int width = layer.getWidth();
        // The line moves from one layer width right of its start to one width left. A 1080px layer
        // means 2160px travelled in 8000ms at constant speed.
        TranslateAnimation animation = new TranslateAnimation(width, -width, 0, 0);
        animation.setDuration(DURATION_MS);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Removal is posted rather than done in the callback, because it arrives during
                // drawing. The null check covers a view destroyed before the post runs.
                line.post(() -> {
                    if (layer != null) {
                        layer.removeView(line);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        line.startAnimation(animation);
    }
}
