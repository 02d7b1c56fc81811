// Stand-in for AndroidPicker (cn.qqtheme.framework) 1.5.x WheelView, which no registry serves.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.WheelItem;

/**
 * A vertical wheel: the selected item sits in the middle between two divider lines, with
 * {@code offset} items shown above and below. Dragging moves the selection one item per row
 * height; the listener hears the final index when the finger lifts.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** Look of the divider lines around the selected item. */
    public static class DividerConfig {
        private int color = 0xFF83CDE6;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }
    }

    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectListener onItemSelectListener;
    private DividerConfig dividerConfig = new DividerConfig();
    private int selectedIndex;
    private int offset = 2;
    private boolean cycleDisable;
    private float lineSpaceMultiplier = 2.0f;
    private float textSizePx;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private int padding = -1;
    private float downY;
    private int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(16);
        dividerPaint.setStrokeWidth(1);
    }

    public void setItems(List<WheelItem> newItems) {
        setItems(newItems, selectedIndex);
    }

    public void setItems(List<WheelItem> newItems, int index) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        int size = items.size();
        selectedIndex = size == 0 ? 0 : Math.max(0, Math.min(index, size - 1));
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config != null ? config : new DividerConfig();
        invalidate();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    /** Horizontal padding of the text in px; a negative value centres the text. */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
        paint.setTextSize(textSizePx);
        requestLayout();
    }

    private float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    /** Tells the listener which item is selected now. */
    private void itemSelectedCallback() {
        if (onItemSelectListener != null && !items.isEmpty()) {
            onItemSelectListener.onSelected(selectedIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * (offset * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerTop = (getHeight() - h) / 2f;
        int size = items.size();
        for (int row = -offset; row <= offset; row++) {
            int index = selectedIndex + row;
            if (size == 0) {
                break;
            }
            if (index < 0 || index >= size) {
                if (cycleDisable) {
                    continue;
                }
                index = ((index % size) + size) % size;
            }
            String text = items.get(index).getName();
            if (text == null) {
                text = "";
            }
            paint.setColor(row == 0 ? textColorFocus : textColorNormal);
            float textWidth = paint.measureText(text);
            float x = padding < 0 ? (getWidth() - textWidth) / 2f : padding;
            float baseline = centerTop + row * h + (h - paint.descent() - paint.ascent()) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
        dividerPaint.setColor(dividerConfig.color);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, dividerPaint);
    }

    /**
     * No fling or animated settling: the selection jumps a whole row as the finger passes each row
     * height and stays where the finger lifts. AndroidPicker's WheelView scrolls smoothly with
     * inertia.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(downIndex - Math.round((event.getY() - downY) / itemHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight() / 2) {
                    // A tap selects the row under the finger.
                    float centerTop = (getHeight() - itemHeight()) / 2f;
                    moveTo(downIndex + (int) Math.floor((event.getY() - centerTop) / itemHeight()));
                }
                itemSelectedCallback();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int index) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        if (cycleDisable) {
            index = Math.max(0, Math.min(index, size - 1));
        } else {
            index = ((index % size) + size) % size;
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }
}
