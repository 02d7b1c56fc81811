/*
 * Popup window with three cascading wheels for province, city and district, built from IAreaModel
 * trees. initWheels inflates the layout, gives each wheel its own adapter and adds changing
 * listeners that keep the lower wheels in step. A new province reloads the cities, resets them to
 * the first entry and loads that city's districts. A new city reloads the districts. setAreas
 * seeds all three levels from the top, and on confirm the names at the current positions are
 * joined into the tag of the given view.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.impl.IAreaModel;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.androidannotations.annotations.EBean;

/**
 * 省、市、区三级选择弹窗
 */
@EBean
public class AreaPickerPopup extends WheelPickerBase {

    private View rootView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter districtAdapter;

    public AreaPickerPopup(Context context) {
        super(context);
    }

    /**
     * Each wheel shows three rows at text size 16 through its own AreaAdapter; the text setters
     * below can change color and size later.
     */
    @Override
    protected void initWheels(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.view_pw_area, parent);
        provinceWheel = (WheelView) rootView.findViewById(R.id.wv_province);
        cityWheel = (WheelView) rootView.findViewById(R.id.wv_city);
        districtWheel = (WheelView) rootView.findViewById(R.id.wv_district);

        provinceWheel.setVisibleItems(3);
        provinceAdapter = new AreaAdapter(context);
        provinceAdapter.setTextSize(16);
        provinceWheel.setViewAdapter(provinceAdapter);

        cityWheel.setVisibleItems(3);
        cityAdapter = new AreaAdapter(context);
        cityAdapter.setTextSize(16);
        cityWheel.setViewAdapter(cityAdapter);

        districtWheel.setVisibleItems(3);
        districtAdapter = new AreaAdapter(context);
        districtAdapter.setTextSize(16);
        districtWheel.setViewAdapter(districtAdapter);

        // Districts are filled here from the first city instead of being left to the city
        // listener, since the city wheel is only moved back to position 0. A province without
        // cities leaves the districts empty.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> {
            List<IAreaModel> cities = provinceAdapter.getChildren(newValue);
            cityAdapter.setAreas(cities);
            cityWheel.invalidateWheel(true);
            cityWheel.setCurrentItem(0);
            if (CommonUtils.isNotEmptyCollection(cities)) {
                districtAdapter.setAreas(cities.get(0).getChildren().get());
            } else {
                districtAdapter.setAreas(null);
            }
            districtWheel.invalidateWheel(true);
        });
        // getChildren returns null for an out-of-range index or a null entry, and setAreas turns
        // that null into an empty list.
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> {
            districtAdapter.setAreas(cityAdapter.getChildren(newValue));
            districtWheel.invalidateWheel(true);
        });

        // Full width, height sized to the content, focusable, with a fully transparent background.
        // update applies these settings to the window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }

    public AreaPickerPopup setBottomAnimation() {
        setAnimationStyle(R.style.AnimBottom);
        return this;
    }

    /**
     * Fills the province and city wheels from the first province, and the district wheel from its
     * first city. A null or empty list clears the cities and districts.
     */
    public AreaPickerPopup setAreas(List<IAreaModel> areas) {
        provinceAdapter.setAreas(areas);
        provinceWheel.invalidateWheel(true);
        if (CommonUtils.isNotEmptyCollection(areas)) {
            cityAdapter.setAreas(areas.get(0).getChildren().get());
        } else {
            cityAdapter.setAreas(null);
        }
        cityWheel.invalidateWheel(true);
        // With no cities, getChildren(0) returns null and the districts are cleared.
        districtAdapter.setAreas(cityAdapter.getChildren(0));
        districtWheel.invalidateWheel(true);
        return this;
    }

    public AreaPickerPopup setProvinceTextColor(int argb) {
        provinceAdapter.setTextColor(argb);
        return this;
    }

    public AreaPickerPopup setProvinceTextSize(int textSize) {
        provinceAdapter.setTextSize(textSize);
        return this;
    }

    public AreaPickerPopup setCityTextColor(int argb) {
        cityAdapter.setTextColor(argb);
        return this;
    }

    public AreaPickerPopup setCityTextSize(int textSize) {
        cityAdapter.setTextSize(textSize);
        return this;
    }

    public AreaPickerPopup setDistrictTextColor(int argb) {
        districtAdapter.setTextColor(argb);
        return this;
    }

    public AreaPickerPopup setDistrictTextSize(int textSize) {
        districtAdapter.setTextSize(textSize);
        return this;
    }

    /**
     * Missing names become empty strings. For example, "A", null and "C" give "A  C", while "A",
     * "B" and null give "A B " trimmed to "A B".
     */
    @Override
    protected boolean handleConfirm(View skipEvent) {
        skipEvent.setTag((
            CommonUtils.nullToEmpty(provinceAdapter.getNameAt(provinceWheel.getCurrentItem())) + " "
                + CommonUtils.nullToEmpty(cityAdapter.getNameAt(cityWheel.getCurrentItem())) + " "
                + CommonUtils.nullToEmpty(districtAdapter.getNameAt(districtWheel.getCurrentItem()))
        ).trim());
        return false;
    }

    /**
     * Text adapter over a list of IAreaModel that serves names and child lists by index.
     */
    private class AreaAdapter extends AbstractWheelTextAdapter {
        private List<IAreaModel> areas = new ArrayList<>();

        AreaAdapter(Context context) {
            super(context);
        }

        /**
         * null replaces the list held now with a new empty list, so a list passed in by an earlier
         * caller is left untouched, since non-null lists are kept, not copied.
         */
        public void setAreas(List<IAreaModel> areas) {
            if (areas != null) {
                this.areas = areas;
            } else {
                this.areas = new ArrayList<>();
            }
        }

        @Override
        protected int getTextStyle() {
            return Typeface.NORMAL;
        }

        @Override
        public int getItemsCount() {
            return areas.size();
        }

        /**
         * A null entry, or an index at or past the end, shows no text.
         */
        @Override
        protected CharSequence getItemText(int index) {
            if (index < areas.size()) {
                IAreaModel area = areas.get(index);
                return area != null ? area.getName().get() : null;
            }
            return null;
        }

        /**
         * Returns null for an index out of range or for a null entry, so callers can pass the
         * result straight to setAreas.
         */
        public List<IAreaModel> getChildren(int index) {
            if (index >= 0 && index < areas.size()) {
                IAreaModel area = areas.get(index);
                return area != null ? area.getChildren().get() : null;
            }
            return null;
        }

        public String getNameAt(int index) {
            if (index >= 0 && index < areas.size()) {
                IAreaModel area = areas.get(index);
                return area != null ? area.getName().get() : null;
            }
            return null;
        }
    }
}
