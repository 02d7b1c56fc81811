/*
 * Binds AddressPickerView to its layout and starts it. Each constructor registers the view as a
 * listener on its own notifier. onFinishInflate inflates R.layout.view_address into the view once
 * and notifies, which calls onViewChanged to find the three wheels by id and run initViews. The
 * newInstance factories call onFinishInflate themselves, so a view built in code is inflated and
 * loading before it is returned.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.qqtheme.framework.widget.WheelView;

import com.example.beautifulmumu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressPickerViewImpl extends AddressPickerView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so a second call does not inflate the layout and add the
     * children again.
     */
    private boolean viewInjected = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public AddressPickerViewImpl(Context context) {
        super(context);
        initNotifier();
    }

    public AddressPickerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public AddressPickerViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNotifier();
    }

    /**
     * Calling onFinishInflate here is what triggers inflation, binding, initViews and the province
     * load for a view built in code.
     */
    public static AddressPickerView newInstance(Context context) {
        AddressPickerViewImpl view = new AddressPickerViewImpl(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), R.layout.view_address, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this view's notifier only for the duration of the registration, so the listener
     * lands on it. The previous notifier is then restored, which keeps other views' registrations
     * unaffected.
     */
    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier look up children of this view by id for onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static AddressPickerView newInstance(Context context, AttributeSet attrs) {
        AddressPickerViewImpl view = new AddressPickerViewImpl(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AddressPickerView newInstance(Context context, AttributeSet attrs, int defStyleAttr) {
        AddressPickerViewImpl view = new AddressPickerViewImpl(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    /**
     * The wheels must be assigned before initViews, because initViews styles them and attaches
     * listeners to them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.provinceWheel = (WheelView)hasViews.internalFindViewById(R.id.province);
        this.cityWheel = (WheelView)hasViews.internalFindViewById(R.id.city);
        this.districtWheel = (WheelView)hasViews.internalFindViewById(R.id.district);
        this.initViews();
    }
}
