// Stand-in for android-wheel (kankan.wheel.widget.WheelView), which no registry serves.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A vertical wheel showing {@code visibleItems} rows of the adapter's items, the current one in
 * the middle. Dragging moves the current item one row per row height and tells the changing
 * listeners each time it changes.
 */
public class WheelView extends View {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private int rowHeight;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // A wheel with items clamps an out-of-range index to the first or last item here, whereas
        // android-wheel's non-cyclic wheel ignores such an index and keeps its current item.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Redraws after the adapter's data changed; the current item is kept inside the new range.
     * With {@code clearCaches} the item views are made afresh.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemViews.clear();
        }
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private View itemView(int index, int slot, int width) {
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        View view = adapter.getItem(index, itemViews.get(slot), null);
        itemViews.set(slot, view);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        rowHeight = 0;
        if (adapter != null) {
            rowHeight = itemView(0, 0, Math.max(1, width)).getMeasuredHeight();
        }
        if (rowHeight <= 0) {
            rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, resolveSize(rowHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the item views are drawn; android-wheel also paints top and bottom shadows and a
        // centre highlight.
        int count = itemsCount();
        if (count == 0 || rowHeight <= 0) {
            return;
        }
        int half = visibleItems / 2;
        int top = getHeight() / 2 - rowHeight / 2 - half * rowHeight;
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = currentItem - half + slot;
            if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(index, slot, getWidth());
            canvas.save();
            canvas.translate(0, top + slot * rowHeight);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rowHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The current item jumps by the drag distance in whole rows, rounded, with no
                // animation; android-wheel instead scrolls smoothly, flings and then settles on an
                // item.
                setCurrentItem(downItem - Math.round((event.getY() - downY) / rowHeight));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
