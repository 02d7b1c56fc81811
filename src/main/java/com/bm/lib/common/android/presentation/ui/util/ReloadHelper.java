/*
 * Shows a loading or error panel in place of, or on top of, a given view group, using an inflated
 * layout whose text doubles as a retry button. The caller builds it with create and may chain the
 * setters. It then calls showLoading while work runs, hideLoading when the work ends, and then
 * either showError or hideError. Showing and hiding go through the AttachStrategy chosen at
 * construction: REPLACE swaps the panel and the target inside their parent, while OVERRIDE adds
 * the panel to the parent and toggles its visibility above the target.
 */
package com.bm.lib.common.android.presentation.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.presentation.util.AppUtils;

import java.util.Locale;

/**
 * 用于在View空时，显示加载SmoothLoader
 */
public class ReloadHelper implements View.OnClickListener {


    /**
     * Set true by showLoading and false by hideLoading; showError and hideError leave it
     * unchanged.
     */
    private boolean errorShown = false;

    public boolean isErrorShown() {
        return errorShown;
    }

    public static enum AttachType {
        REPLACE, OVERRIDE
    }

    interface AttachStrategy {
        void hide();

        void show();
    }

    class ReplaceStrategy implements AttachStrategy {

        @Override
        public void hide() {
            // The parent check makes hide do nothing when the panel is not attached, so repeated
            // calls never swap the views back twice.
            if (errorView.getParent() != null) {
                AppUtils.replaceView(errorView, targetGroup, true, true);
            }
        }

        @Override
        public void show() {
            // Swaps only while the panel is detached, so calling showLoading and then showError
            // keeps the panel where it is.
            if (errorView.getParent() == null) {
                AppUtils.replaceView(targetGroup, errorView, true, true);
            }
        }
    }

    class OverrideStrategy implements AttachStrategy {

        @Override
        public void hide() {
            // Hiding still attaches the panel, as INVISIBLE, so from the first hide on it keeps
            // its place among the parent's children.
            if (errorView.getParent() == null) {
                parentGroup.addView(errorView);
            }
            errorView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void show() {
            if (errorView.getParent() == null) {
                parentGroup.addView(errorView);
            }
            errorView.setVisibility(View.VISIBLE);
            // Raises the panel above its siblings, the target included, so it covers the content.
            errorView.bringToFront();
        }
    }

    private ViewGroup targetGroup;
    private ViewGroup parentGroup;
    private TextView errorText;
    private View errorView;
    private Context context;
    private RetryListener retryListener;
    private SmoothLoader smoothLoader;
    private AttachStrategy attachStrategy;
    private boolean animate = true;

    public static ReloadHelper create(ViewGroup viewGroup, AttachType attachType) {
        return new ReloadHelper(viewGroup, attachType);
    }

    private ReloadHelper(ViewGroup viewGroup, AttachType attachType) {
        // A null or parentless group leaves every field null, so the helper must be created from a
        // view already attached to a parent; that parent is where both strategies put the panel.
        if (viewGroup == null || viewGroup.getParent() == null) {
            return;
        }
        this.attachStrategy = createStrategy(attachType);
        targetGroup = viewGroup;
        parentGroup = (ViewGroup) targetGroup.getParent();
        context = viewGroup.getContext();
        // parentGroup is passed only to get fitting layout params; attachToRoot is false so that
        // attaching is left to the strategy.
        errorView = LayoutInflater.from(context).inflate(R.layout.layout_form_loading_err, parentGroup, false);
        errorText = (TextView) errorView.findViewById(R.id.base_err);
        // The loader animates the panel's own container and its progress bar, so the slide happens
        // inside the panel.
        smoothLoader = new SmoothLoader((errorView.findViewById(R.id.base_err_container)), context);
    }

    private AttachStrategy createStrategy(AttachType attachType) {

        AttachStrategy as;
        switch (attachType) {
            case OVERRIDE:
                as = new OverrideStrategy();
                break;
            case REPLACE:
            // Any type other than OVERRIDE falls back to replacing.
            default:
                as = new ReplaceStrategy();
                break;
        }

        return as;
    }

    public ReloadHelper setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public ReloadHelper setErrorIcon(int dRes) {
        Drawable d;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = context.getDrawable(dRes);
        } else {
            d = context.getResources().getDrawable(dRes);
        }

        if (d != null) {
            // Fixes the icon at 100dp square, e.g. 200 by 200 pixels at density 2, because
            // setCompoundDrawables draws using the bounds as set.
            d.setBounds(0, 0, AppUtils.dpToPx(context, 100), AppUtils.dpToPx(context, 100));
        }

        errorText.setCompoundDrawables(null, d, null, null);
        return this;
    }

    public ReloadHelper setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public void hideError() {
        attachStrategy.hide();
    }

    public void showLoading() {

        errorShown = true;

        errorText.setVisibility(View.INVISIBLE);
        // Clearing the click listener stops retries while loading; showError sets it again.
        errorView.setOnClickListener(null);
        if (smoothLoader != null && animate) {
            smoothLoader.startSmoothLoading();
        }

        attachStrategy.show();
    }

    public void hideLoading() {

        errorShown = false;

        // Only stops the slide animation; the panel stays attached until hideError is called.
        if (smoothLoader != null && animate) {
            smoothLoader.stopSmoothLoading();
        }

    }

    public void showError(String msg) {
        errorText.setVisibility(View.VISIBLE);
        // The message is inserted into the retry string resource and formatted with the default
        // locale.
        String content = String.format(Locale.getDefault(), errorView.getResources().getString(R.string.base_refresh_again), (msg));
        errorText.setText(content);
        errorView.setOnClickListener(this);
        attachStrategy.show();
    }

    @Override
    public void onClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    public ReloadHelper setErrorMargins(int leftPx, int topPx, int rightPx, int bottomPx) {

        // The cast requires the text's layout params to support margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) errorText.getLayoutParams();
        lp.setMargins(leftPx, topPx, rightPx, bottomPx);
        errorText.setLayoutParams(lp);
        return this;
    }
}
