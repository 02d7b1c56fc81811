/*
 * Shows one image full screen, with enter and exit transitions from its original on-screen
 * rectangle. initImage loads the image into a SmoothImageView, sets the thumbnail rectangle from
 * originalBounds or originalLocation and starts the enter animation; the transform listener marks
 * the activity as transformed on mode 1. Back presses and taps reported through onViewTap or
 * onPhotoTap all go through onBackPressed. After the transition, it first eases any zoom back to
 * scale 1 and then runs the exit transition, which finishes the activity on mode 2. A static
 * handler reschedules hideOverlayTask 3 seconds after each resume or touch-down.
 */
package com.lanbelor.bm.presentation.view.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ImageLoader;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.ui.OriginalImageLocation;
import com.lanbelor.bm.presentation.view.components.SmoothImageView;

import java.io.File;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览
 */
@EActivity(R.layout.activity_viewimage)
public class ViewImageBaseActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    private static final String TAG = "ViewImageActivity";

    /**
     * The shared handler is assigned here, or in onResume when it is still null. onResume and dispatchTouchEvent post to it.
     */
    public static void start(Context context, String imageUrl, OriginalImageLocation location) {
        Intent intent = new Intent(context, ViewImageActivity_.class);
        intent.putExtra(EXTRA_DATA, imageUrl);
        intent.putExtra(EXTRA_ORG_IMAGE, location);
        context.startActivity(intent);
        handler = new Handler();
    }

    @ViewById(R.id.view_image)
    protected SmoothImageView imageView;
    @ViewById(R.id.view_image_progress)
    protected ProgressBar progressBar;
    @Extra(EXTRA_DATA)
    protected String imageUrl;
    @Extra(EXTRA_ORG_IMAGE)
    protected OriginalImageLocation originalLocation;
    @Extra(EXTRA_ORG_IMAGE_ARRAY)
    protected int[] originalBounds;

    /**
     * Becomes true when the image view reports mode 1. Until then, back presses use the default
     * behaviour.
     */
    private boolean transformed = false;
    /**
     * Static, so one handler is shared by every instance and outlives any single one.
     */
    private static Handler handler;

    private Runnable hideOverlayTask = () -> {
        hideControls();
    };

    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_ORG_IMAGE = "org_image";
    private static final String EXTRA_ORG_IMAGE_ARRAY = "org_image_array";

    @AfterViews
    protected void initImage() {
        // An empty or null URL only shows a toast. The activity stays open with no image and no
        // transition.
        if (TextUtils.isEmpty(imageUrl)) {
            AppUtils.showToast(this, R.string.tip_image_cannot_show);
        } else {
            imageView.setOnViewTapListener(this);

            imageView.setOnTransformListener(mode -> {
                if (mode == 1) {
                    transformed = true;
                }
            });

            if (imageUrl.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                imageUrl = Uri.fromFile(new File(imageUrl)).toString();
            }
            ImageLoader.loadImageWithError(this, imageUrl, imageView, R.mipmap.default_pic);

            // originalBounds takes precedence over originalLocation, and the array is read as {x,
            // y, width, height}.
            if (originalBounds != null) {
                imageView.setThumbRect(originalBounds[2], originalBounds[3], originalBounds[0], originalBounds[1]);
            } else {
                imageView.setThumbRect(originalLocation.width, originalLocation.height, originalLocation.x, originalLocation.y);
            }
            imageView.startEnter();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }

    // 3秒后执行隐藏任务
    @Override
    protected void onResume() {
        if (handler == null) {
            handler = new Handler();
        }
        // Removing the task first keeps only one pending hide task on the shared handler.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 3000);
        super.onResume();
    }

    private int touchCount = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        Debugger.printLog(TAG, "dispatchTouchEvent, action:" + action, Log.INFO);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (touchCount != 0) {
                    showControls();
                }
                // Each touch-down pushes the hide task back, so it runs 3 s after the latest touch
                // rather than after the first.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 3000);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showControls() {
    }

    private void hideControls() {
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        onBackPressed();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Once transformed, back is consumed. Nothing happens while a transform runs; a zoomed
        // image (scale above 1, for example 2.5) is first animated back to 1; otherwise the exit
        // transition starts at once.
        if (transformed) {
            Debugger.printLog(TAG, String.format("onBackPressed:%s transformStarted:%s", (imageView == null), (imageView != null && imageView.isTransforming())), Log.INFO);
            if (imageView != null && !imageView.isTransforming()) {
                Debugger.printLog(TAG, String.format(Locale.getDefault(), "imageView.scale:%.2f", imageView.getScale()), Log.INFO);
                if (imageView.getScale() > 1) {
                    Debugger.printLog(TAG, "restore-------------------", Log.INFO);
                    restoreScale();
                } else {
                    transformOut();
                    Debugger.printLog(TAG, "transformOut--------------", Log.INFO);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    private void restoreScale() {
        // Animates from the current scale to 1 over 250 ms, applying each value to the image, and
        // starts the exit transition when it ends.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(imageView.getScale(), 1);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> {
            imageView.setScale((float) animation.getAnimatedValue());
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                transformOut();
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();
    }

    private void transformOut() {
        // Replaces the mode-1 listener set in initImage. From here on, only mode 2, reported by
        // the exit, matters, and it finishes the activity.
        imageView.setOnTransformListener((mode) -> {
            Debugger.printLog(TAG, "transformOut, mode:" + mode, Log.INFO);
            if (mode == 2) {
                finish();
            }
        });
        imageView.startExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭Activity时的效果
        if (isFinishing() && transformed) {
            overridePendingTransition(0, 0);
        }
    }
}
