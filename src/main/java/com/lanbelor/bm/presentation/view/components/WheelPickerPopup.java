/*
 * Shows a single-wheel chooser over a SparseArray of int keys to strings, built on
 * WheelPickerBase. initWheels inflates the wheel layout into the base container, attaches the text
 * adapter and sets full-width, wrap-height, focusable popup options. On OK, handleConfirm tags the
 * button with a WheelItemValue holding the current item's string and key. It then returns false so
 * the base calls the confirm listener, which can read that tag, and dismisses.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.callback.PairAccessor;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.androidannotations.annotations.EBean;

/**
 * 自定义滚轮选择器
 */
@EBean
public class WheelPickerPopup extends WheelPickerBase {
    /**
     * These fields have no initializers because the base constructor assigns them through
     * initWheels; an initializer would reset them afterwards.
     */
    private View dialogView;
    private WheelView wheel;
    private WheelTextAdapter adapter;

    public WheelPickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void initWheels(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root, inflate attaches the layout and returns the root, so dialogView is
        // the container itself, and findViewById searches inside it.
        dialogView = inflater.inflate(R.layout.dialog_wheel_service_type, container);
        wheel = (WheelView) dialogView.findViewById(R.id.wv_service);
        wheel.setVisibleItems(3);
        // context is the base class's field, already set before the base constructor calls
        // initWheels.
        adapter = new WheelTextAdapter(context);
        adapter.setTextSize(16);
        wheel.setViewAdapter(adapter);

        // Options
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    //Set Animation
    public WheelPickerPopup withBottomAnimation() {
        this.setAnimationStyle(R.style.AnimBottom);
        return this;
    }

    public WheelPickerPopup setItems(SparseArray<String> items) {
        // A null argument is ignored and the previous items stay.
        adapter.setItems(items);
        return this;
    }

    public WheelPickerPopup setTextColor(int color) {
        adapter.setTextColor(color);
        return this;
    }

    public WheelPickerPopup setTextSize(int size) {
        adapter.setTextSize(size);
        return this;
    }

    @Override
    protected boolean handleConfirm(View confirmButton) {
        // Example: items {3:"A", 7:"B"} with the wheel on index 1 gives the tag ("B", 7). With no
        // items, the tag is (null, -1).
        confirmButton.setTag(new WheelItemValue(adapter.getItemValue(wheel.getCurrentItem()),
                adapter.getItemKey(wheel.getCurrentItem())));
        // dismiss and onConfirmed
        return false;
    }

    // Built value pair of item selected.
    private class WheelItemValue implements PairAccessor {
        private String value;
        private int key;

        @Override
        public Object getFirst() {
            return getValue();
        }

        @Override
        public void setFirst(Object first) {
            setValue((String) first);
        }

        @Override
        public Object getSecond() {
            return getKey();
        }

        @Override
        public void setSecond(Object second) {
            // A non-Integer argument throws ClassCastException, and null fails when setKey unboxes
            // it into the int field.
            setKey((Integer) second);
        }

        WheelItemValue(String value, int key) {
            this.value = value;
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public Integer getKey() {
            return key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(Integer key) {
            this.key = key;
        }
    }

    private class WheelTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Starts empty, so the wheel has zero items until setItems is called.
         */
        private SparseArray<String> items = new SparseArray<>();

        WheelTextAdapter(Context context) {
            super(context);
        }

        public void setItems(SparseArray<String> items) {
            if (null != items) {
                this.items = items;
            }
        }

        @Override
        protected int getTextStyle() {
            return 0;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // SparseArray keeps its keys in ascending order, so wheel rows follow key order, not
            // insertion order. An index past the end gives null.
            return index >= items.size() ? null : items.valueAt(index);
        }

        public int getItemKey(int index) {
            // Returns -1 for an index out of range.
            return (index >= 0 && index < items.size()) ? items.keyAt(index) : -1;
        }

        public String getItemValue(int index) {
            return (index >= 0 && index < items.size()) ? items.valueAt(index) : null;
        }
    }
}
