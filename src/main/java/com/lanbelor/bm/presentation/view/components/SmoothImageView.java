/*
 * Image view that animates an image between a thumbnail rectangle and a centred position that fits
 * the view, over a black backdrop whose alpha follows the animation. startEnter or startExit sets
 * the mode and marks the transform as pending. The next onDraw computes the start and end scales
 * and rectangles, resets the current state to the matching end, draws one frame and then starts a
 * 300 ms animator. The animator moves the scale, the rectangle and the alpha, and invalidates the
 * view on every step. When it ends, the listener gets onTransformEnd; entry returns to normal
 * mode, while exit stays in exit mode.
 */
package com.lanbelor.bm.presentation.view.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import uk.co.senab.photoview.PhotoView;

/**
 * 提供缩放动画的ImageView，依赖{@link uk.co.senab.photoview.PhotoView}
 */
public class SmoothImageView extends PhotoView {
    private static final String TAG = "SmoothImageView";

    public static final int STATE_NORMAL = 0;

    public static final int STATE_ENTER = 1;

    public static final int STATE_EXIT = 2;

    /**
     * STATE_ENTER and STATE_EXIT make onDraw render the animated state; STATE_NORMAL draws the
     * photo on an opaque backdrop.
     */
    private int mode = STATE_NORMAL;


    // 缩略图的宽与高
    private int thumbWidth;
    private int thumbHeight;

    // 图片从(0, 0)坐标到具体需要变化的坐标
    private int thumbLeft;
    private int thumbTop;


    /**
     * Reused for every frame; it maps the drawable into the current clipped rectangle.
     */
    private Matrix drawMatrix;

    /**
     * Drawable the transform was computed for, so computeTransform can tell when the image has
     * changed.
     */
    private Drawable drawable;

    private Paint paint;

    /**
     * True from startEnter or startExit until the first animated frame is drawn and the animator
     * starts. isTransforming therefore turns false when the animation begins, not when it ends.
     */
    private boolean pending = false;

    private OnTransformListener listener;

    public interface OnTransformListener {

        void onTransformEnd(int mode);
    }

    private final int backgroundColor = 0xFF000000;


    /**
     * Backdrop alpha during a transform, animated between 0 and 255.
     */
    private int alpha = 0;

    /**
     * Null until computeTransform can measure both the drawable and the view.
     */
    private TransformState transform;

    /**
     * Only float fields, so clone copies the whole state.
     */
    private class AnimRect implements Cloneable {
        float left;
        float top;
        float width;
        float height;

        @Override
        public String toString() {
            return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public SmoothImageView(Context context) {
        super(context);
        initPaint();
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        drawMatrix = new Matrix();
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 缩略图的尺寸与坐标作为缩放的开始位置，top会减去状态栏高度
     */
    public void setThumbRect(int thumbWidth, int thumbHeight, int thumbLeft, int thumbTop) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.thumbLeft = thumbLeft;
        // For example, a thumb top of 300 with a 60-pixel status bar is stored as 240.
        this.thumbTop = thumbTop - AppUtils.getStatusBarHeight(getContext());
    }

    /**
     * 从小图放大过程
     */
    public void startEnter() {
        // Only marks the state and requests a draw; the transform itself is prepared in onDraw.
        mode = STATE_ENTER;
        pending = true;
        invalidate();
    }

    public boolean isTransforming() {
        return pending;
    }

    /**
     * 从大图缩小退出
     */
    public void startExit() {
        mode = STATE_EXIT;
        pending = true;
        invalidate();
    }

    /**
     * Builds the transform only once. While the view still has zero width or height, transform
     * stays null and a later draw retries. A thumb rect set after the first successful build is
     * not picked up; a new drawable causes a rebuild.
     */
    private void computeTransform() {
        // 配置信息没有准备好，无法开始动画
        if (getDrawable() == null) {
            return;
        }

        if (drawable != getDrawable()) {
            // The current drawable is cached. When it changes, the transform is rebuilt for it.
            drawable = getDrawable();
            transform = null;
        }

        if (transform == null) {
            if (getWidth() != 0 && getHeight() != 0) {
                transform = new TransformState();
                float startScale;
                // startScale takes the larger ratio, so the image covers the thumbnail. For a
                // 100×100 thumb and a 400×200 image, the ratios are 0.25 and 0.5, so the scale is
                // 0.5 and the image becomes 200×100, clipped to the thumb.
                float width = ((float) thumbWidth) / drawable.getIntrinsicWidth();
                float height = ((float) thumbHeight) / drawable.getIntrinsicHeight();
                if (width > height) {
                    startScale = width;
                } else {
                    startScale = height;
                }
                transform.startScale = startScale;
                float endScale;
                // endScale takes the smaller ratio, so the whole image fits. In a 1080×1920 view
                // the 400×200 image gets 2.7 rather than 9.6 and becomes 1080×540, centred at left
                // 0 and top (1920 − 540) / 2 = 690.
                float endWidth = ((float) getWidth()) / drawable.getIntrinsicWidth();
                float endHeight = ((float) getHeight()) / drawable.getIntrinsicHeight();
                if (endWidth < endHeight) {
                    endScale = endWidth;
                } else {
                    endScale = endHeight;
                }
                transform.endScale = endScale;
                transform.startRect = new AnimRect();
                transform.startRect.left = thumbLeft;
                transform.startRect.top = thumbTop;
                transform.startRect.width = thumbWidth;
                transform.startRect.height = thumbHeight;
                transform.endRect = new AnimRect();
                float tempWidth = drawable.getIntrinsicWidth() * transform.endScale;
                float tempHeight = drawable.getIntrinsicHeight() * transform.endScale;
                transform.endRect.left = (getWidth() - tempWidth) / 2;
                transform.endRect.top = (getHeight() - tempHeight) / 2;
                transform.endRect.width = tempWidth;
                transform.endRect.height = tempHeight;
                // rect is the live rectangle, filled from startRect or endRect when a transform
                // begins.
                transform.rect = new AnimRect();
            }
        }
    }

    /**
     * 获取centerCrop状态下的矩阵
     */
    private void getCenterCropMatrix() {
        if (getDrawable() == null) {
            return;
        }

        if (drawable == null) {
            drawable = getDrawable();
        }

        float scale;
        float widthScale = ((float) thumbWidth) / drawable.getIntrinsicWidth();
        float heightScale = ((float) thumbHeight) / drawable.getIntrinsicHeight();
        if (widthScale > heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        // Shifts the image so its scaled centre sits at the thumb centre. With scale 0.5, a
        // 400×200 image and a 100×100 thumb, the offsets are −(100 − 50) = −50 and −(50 − 50) = 0.
        drawMatrix.postTranslate(-(scale * drawable.getIntrinsicWidth() / 2 - thumbWidth / 2),
                -(scale * drawable.getIntrinsicHeight() / 2 - thumbHeight / 2));
    }

    /**
     * 获取对应缩放动画状态的矩阵
     */
    private void getBmpMatrix() {
        if (getDrawable() == null || transform == null) {
            return;
        }

        if (drawable == null) {
            drawable = getDrawable();
        }

        // setScale replaces the whole matrix, so no reset is needed. The translation centres the
        // scaled image in the current rect, whose size clips it in onDraw.
        drawMatrix.setScale(transform.scale, transform.scale);
        drawMatrix.postTranslate(-(transform.scale * drawable.getIntrinsicWidth() / 2 - transform.rect.width / 2),
                -(transform.scale * drawable.getIntrinsicHeight() / 2 - transform.rect.height / 2));
    }

    /**
     * Set on the first draw and not reset afterwards in this class, so the one-second wait counts
     * from that draw.
     */
    private long startTime = -1;

    @Override
    protected void onDraw(Canvas canvas) {

        if (-1 == startTime) startTime = System.currentTimeMillis();

        // 图片尚未加载：超过1秒后绘制黑色背景并结束变换
        if (getDrawable() == null) {
            // Without this timeout, a transform started before the image loads would never report
            // its end.
            if (System.currentTimeMillis() - startTime > 1000) {
                paint.setAlpha(0xFF);
                canvas.drawPaint(paint);
                super.onDraw(canvas);
                if ((mode == STATE_ENTER || mode == STATE_EXIT) && listener != null) {
                    listener.onTransformEnd(mode);
                }
                mode = STATE_NORMAL;
                pending = false;
            }
            return;
        }

        if (mode == STATE_ENTER || mode == STATE_EXIT) {

            if (pending) {
                computeTransform();
            }

            // 没有缩放的配置信息，退化为触发直开关闭的情形
            if (transform == null) {
                super.onDraw(canvas);
                return;
            }

            // Put the animated state at the start for entry and at the end for exit before the
            // first frame is drawn.
            if (pending) {
                if (mode == STATE_ENTER) {
                    transform.resetToStart();
                } else {
                    transform.resetToEnd();
                }
            }

            if (pending) {
                Debugger.printLog(TAG, "mTransform.startScale:" + transform.startScale, Log.ASSERT);
                Debugger.printLog(TAG, "mTransform.startScale:" + transform.endScale, Log.ASSERT);
                Debugger.printLog(TAG, "mTransform.scale:" + transform.scale, Log.ASSERT);
                Debugger.printLog(TAG, "mTransform.startRect:" + transform.startRect.toString(), Log.ASSERT);
                Debugger.printLog(TAG, "mTransform.endRect:" + transform.endRect.toString(), Log.ASSERT);
                Debugger.printLog(TAG, "mTransform.rect:" + transform.rect.toString(), Log.ASSERT);
            }

            // Paints the backdrop at the current alpha, then moves to the rect, clips to its size
            // and draws the drawable through the matrix. restoreToCount undoes the translation and
            // the clip.
            paint.setAlpha(alpha);
            canvas.drawPaint(paint);
            int count = canvas.getSaveCount();
            canvas.save();
            getBmpMatrix();
            canvas.translate(transform.rect.left, transform.rect.top);
            canvas.clipRect(0, 0, transform.rect.width, transform.rect.height);
            canvas.concat(drawMatrix);
            getDrawable().draw(canvas);
            canvas.restoreToCount(count);

            // Clearing pending here means later frames only render the animated state, and the
            // animator starts from a frame that has already been drawn.
            if (pending) {
                pending = false;
                runTransformAnimation(mode);
            }
        } else {
            paint.setAlpha(0xFF);
            canvas.drawPaint(paint);
            super.onDraw(canvas);
        }
    }

    /**
     * Entry runs from start to end with alpha 0 to 255, and exit runs the same values in reverse.
     */
    private void runTransformAnimation(final int direction) {
        if (transform == null) {
            return;
        }

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (direction == STATE_ENTER) {
            valueAnimator.setValues(PropertyValuesHolder.ofFloat("scale", transform.startScale, transform.endScale),
                    PropertyValuesHolder.ofFloat("left", transform.startRect.left, transform.endRect.left),
                    PropertyValuesHolder.ofFloat("top", transform.startRect.top, transform.endRect.top),
                    PropertyValuesHolder.ofFloat("width", transform.startRect.width, transform.endRect.width),
                    PropertyValuesHolder.ofFloat("height", transform.startRect.height, transform.endRect.height),
                    PropertyValuesHolder.ofInt("alpha", 0, 255));
        } else {
            valueAnimator.setValues(PropertyValuesHolder.ofFloat("scale", transform.endScale, transform.startScale),
                    PropertyValuesHolder.ofFloat("left", transform.endRect.left, transform.startRect.left),
                    PropertyValuesHolder.ofFloat("top", transform.endRect.top, transform.startRect.top),
                    PropertyValuesHolder.ofFloat("width", transform.endRect.width, transform.startRect.width),
                    PropertyValuesHolder.ofFloat("height", transform.endRect.height, transform.startRect.height),
                    PropertyValuesHolder.ofInt("alpha", 255, 0));
        }
        // 动画刷新构造值
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator animation) {
                Debugger.printLog(TAG, "onAnimationUpdate:" + AppUtils.toJson2(transform), Log.ASSERT);
                transform.scale = (Float) animation.getAnimatedValue("scale");
                transform.rect.left = (Float) animation.getAnimatedValue("left");
                transform.rect.top = (Float) animation.getAnimatedValue("top");
                transform.rect.width = (Float) animation.getAnimatedValue("width");
                transform.rect.height = (Float) animation.getAnimatedValue("height");
                alpha = (Integer) animation.getAnimatedValue("alpha");
                invalidate();

                // 同时刷新整个窗口
                ((Activity) getContext()).getWindow().getDecorView().invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Debugger.printLog(TAG, "onAnimationStart-------------------", Log.ASSERT);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Debugger.printLog(TAG, "onAnimationRepeat-------------------", Log.ASSERT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Debugger.printLog(TAG, "onAnimationEnd-------------------", Log.ASSERT);

                // After an exit, the mode stays STATE_EXIT, so later draws keep showing the final
                // thumbnail-sized frame.
                if (direction == STATE_ENTER) {
                    mode = STATE_NORMAL;
                }

                if (listener != null) {
                    listener.onTransformEnd(direction);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Debugger.printLog(TAG, "onAnimationCancel-------------------", Log.ASSERT);
            }
        });

        valueAnimator.start();
    }

    /**
     * 设置动画转换监听
     */
    public void setOnTransformListener(OnTransformListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the fixed start and end of a transform plus the current scale and rect that the
     * animator updates.
     */
    private class TransformState {
        float startScale;
        float endScale;
        float scale;
        AnimRect startRect;
        AnimRect endRect;
        AnimRect rect;

        /**
         * 重置缩放状态为起点
         */
        void resetToStart() {
            // rect is cloned rather than shared, because the animator writes into rect, and
            // startRect and endRect must stay intact for the next enter or exit.
            this.scale = this.startScale;
            try {
                this.rect = (AnimRect) this.startRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        void resetToEnd() {
            this.scale = this.endScale;
            try {
                this.rect = (AnimRect) this.endRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
