/*
 * Drives a RecyclerView from a mutable item list, with an optional MultiTypeDelegate that can
 * supply view types, layouts, holders and extra rows past the list. Edits mutate the list under a
 * lock shared by all instances and then call the empty onDataChanged hook, so change notifications
 * are left to subclasses. Holders come from the delegate first, falling back to the abstract
 * createViewHolder and getLayoutResId; binding goes to holders that implement Bindable. Each
 * position that goes past the highest one animated so far slides and fades in, staggered by its
 * place among the parent's children, unless animation is disabled or filtered out.
 */
package com.bm.lib.common.android.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.base.Bindable;
import com.bm.lib.common.android.presentation.adapter.multitype.MultiTypeDelegate;
import com.bm.lib.common.android.presentation.adapter.multitype.MultiTypeSupport;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MultiTypeSupport, MutableItemList<T> {
    protected Context context;
    protected List<T> items;
    private MultiTypeDelegate multiTypeDelegate;
    /**
     * Static, so edits from every adapter instance serialize on this one monitor.
     */
    private static final Object lock = new Object();
    private boolean animationEnabled = true;
    /**
     * Highest position animated so far; positions at or below it bind without animation, so each
     * row animates once as the list moves forward.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Parent child count recorded at the last stagger reset; a different count restarts the
     * stagger at zero delay.
     */
    private int lastCount = 0;
    /**
     * First parent seen in onCreateViewHolder, used only to read its child count.
     */
    private ViewGroup parentView;
    private AnimationFilter animationFilter;
    protected OnItemLongClickListener<T> itemLongClickListener;
    protected OnItemClickListener<T> itemClickListener;

    public RecyclerListAdapter(Context context) {
        this.context = context;
        this.items = createList();
    }

    @Override
    public void setTypeDelegate(MultiTypeDelegate d) {
        this.multiTypeDelegate = d;
    }


    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * Returns this for chaining; with a null filter every position may animate.
     */
    public RecyclerListAdapter<T> setAnimationFilter(AnimationFilter animationFilter) {
        this.animationFilter = animationFilter;
        return this;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T model);
    }

    public interface AnimationFilter {
        boolean canAnimate(int position);
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void setItems2(List<T> items2) {
        if (items2 != null) {
            synchronized (lock) {
                items.clear();
                items.addAll(items2);
                onDataChanged(items);
            }
        }
    }

    /**
     * Same as setItems2.
     */
    public void setItems(List<T> items) {
        setItems2(items);
    }

    @Override
    public void clearItems() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
                onDataChanged(items);
            }
        }
    }

    @Override
    public void removeItem(int position) {
        synchronized (lock) {
            if (items != null && items.size() > position && position >= 0) {
                items.remove(position);
                onDataChanged(items);
            }
        }
    }

    @Override
    public void addItem(T item) {
        if (item != null) {
            synchronized (lock) {
                if (items != null) {
                    items.add(item);
                    onDataChanged(items);
                }
            }
        }
    }

    @Override
    public void addItems(List<T> items) {
        if (items != null) {
            synchronized (lock) {
                if (this.items != null) {
                    this.items.addAll(items);
                    onDataChanged(this.items);
                }
            }
        }
    }

    @Override
    public void insertItem(int position, T item) {
        if (item != null && position >= 0 && position <= getCount()) {
            synchronized (lock) {
                if (items != null) {
                    items.add(position, item);
                    onDataChanged(items);
                }
            }
        }
    }

    /**
     * Inserts the whole list at position, shifting later items; position may equal getCount() to
     * append.
     */
    public void insertItems(int position, List<T> item) {
        if (item != null && position >= 0 && position <= getCount()) {
            synchronized (lock) {
                if (items != null) {
                    items.addAll(position, item);
                    onDataChanged(items);
                }
            }
        }
    }

    @Override
    public void updateItem(int position, T item) {
        if (item != null && (position >= 0 && position <= (getCount() - 1))) {
            synchronized (lock) {
                if (items != null) {
                    items.set(position, item);
                    onDataChanged(items);
                }
            }
        }
    }

    @Override
    public void moveItem(int from, int to) {
        if (items != null) {
            // getHeaderTop is only a bounds check, so both positions must name existing items.
            if (getHeaderTop(from) && getHeaderTop(to)) {
                synchronized (lock) {
                    T item = items.remove(from);
                    items.add(to, item);
                    onDataChanged(items);
                }
            }
        }
    }

    private boolean getHeaderTop(int position) {
        return position >= 0 && position < getCount();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The delegate decides types only for positions at or past the list size, its extra rows;
        // list items get the default type from super, which is 0.
        return position >= getCount() && multiTypeDelegate != null ? multiTypeDelegate.getItemViewType(position) : super.getItemViewType(position);
    }

    @Override
    public T getItem(int position) {
        // Returns null for extra rows or out-of-range positions instead of throwing.
        return position >= 0 && position < getCount() && items != null ? items.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("onCreateViewHolder viewType=" + viewType);
        // -1 means no layout from the delegate, so getLayoutResId(viewType) is used when there is
        // no delegate or it returns -1.
        int layoutResId = -1;
        if (multiTypeDelegate != null) {
            layoutResId = multiTypeDelegate.getLayoutResId(viewType);
        }
        if (-1 == layoutResId) {
            layoutResId = getLayoutResId(viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Items that would fill the parent's height wrap their content instead
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (ViewGroup.LayoutParams.MATCH_PARENT == lp.height) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Kept from the first call only; later parents do not replace it.
        if (parentView == null) {
            parentView = parent;
        }
        RecyclerView.ViewHolder holder1;
        // A null holder from the delegate falls back to createViewHolder.
        if (multiTypeDelegate != null) {
            holder1 = multiTypeDelegate.createViewHolder(parent, itemView, viewType);
            if (holder1 != null) {
                return holder1;
            }
        }
        holder1 = createViewHolder(parent, itemView, viewType);
        return holder1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (animationEnabled && shouldAnimate(position)) {
            animateItem(holder.itemView, position);
        }
        // Holders that do not implement Bindable are not bound here.
        if (holder instanceof Bindable) {
            bindItem(CommonUtils.<Bindable<T>>cast(holder), position);
        }
    }

    private boolean shouldAnimate(int position) {
        return animationFilter == null || animationFilter.canAnimate(position);
    }

    protected void bindItem(final Bindable<T> bindable, final int position) {
        CommonUtils.runLogged(() -> {
            // getItem yields null for delegate extra rows, so bind may receive null.
            bindable.bind(getItem(position));
        });
    }

    // Slides newly shown items up from half a screen below while fading them in
    private void animateItem(View v, int position) {
        // Positions at or below the last animated one, as when scrolling back, are not animated
        // again.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            int count = getParentChildCount();
            Debugger.printLog("RxAdapter", String.format(Locale.getDefault(), "position:%d, count:%d", position, count), Log.INFO);
            // Resets the stagger to zero when the position passes the child count or that count
            // changed. With 5 children and lastCount 5, position 3 waits 300 ms while position 7
            // starts at once; the first call usually resets because lastCount starts at 0.
            if (position > count || lastCount != count) {
                lastCount = count;
                position = 0;
            }
            // The offset is added to any current translation; the animator then brings it back to
            // 0 over 600 ms while alpha rises from 0 to 1 over 400 ms.
            ViewHelper.setTranslationY(v, ViewHelper.getTranslationY(v) + (AppUtils.getScreenHeight(context) / 2));
            ViewHelper.setAlpha(v, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(v, "translationY", 0).setDuration(600),
                    ObjectAnimator.ofFloat(v, "alpha", 1).setDuration(400)
            );
            set.setInterpolator(new DecelerateInterpolator(3f));
            set.setStartDelay(position * 100);
            set.start();
        }
    }

    private int getParentChildCount() {
        // Before any parent is captured this returns MAX_VALUE, so only the count-change test can
        // reset the stagger.
        return parentView == null ? Integer.MAX_VALUE : parentView.getChildCount();
    }

    @Override
    public int getItemCount() {
        // With 10 list items and 2 delegate extras this gives 12, and positions 10 and 11 are the
        // extras.
        return (multiTypeDelegate != null ? multiTypeDelegate.getExtraItemCount() : 0) + getCount();
    }

    protected void onDataChanged(List<T> items) {
    }

    protected List<T> createList() {
        return new ArrayList<>();
    }

    /**
     * Used when there is no delegate or the delegate returns a null holder.
     */
    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View v, int viewType);

    /**
     * Used when the delegate is absent or gives -1 for this view type.
     */
    protected abstract int getLayoutResId(int viewType);
}
