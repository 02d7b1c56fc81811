/*
 * Base class for a PopupWindow holding a wheel area between OK and cancel buttons. The constructor
 * inflates the frame, wires both buttons to onClick and then calls initWheels so the subclass can
 * fill the container. On OK, handleConfirm runs first and decides whether the external confirm
 * listener runs as well. Every click on either button dismisses the popup.
 */
package com.lanbelor.bm.presentation.view.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.beautifulmumu.R;

public abstract class WheelPickerBase extends PopupWindow implements View.OnClickListener {
    private View.OnClickListener confirmListener;
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    protected View popupRoot;
    protected ViewGroup wheelContainer;

    @SuppressLint("InflateParams")
    public WheelPickerBase(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent (hence the lint suppression) because the PopupWindow hosts
        // it through setContentView.
        contentView = inflater.inflate(R.layout.dialog_wheel_base, null);
        wheelContainer = (ViewGroup) contentView.findViewById(R.id.wheel_container);
        setContentView(contentView);

        contentView.findViewById(R.id.wheel_check_ok).setOnClickListener(this);
        contentView.findViewById(R.id.wheel_check_cancel).setOnClickListener(this);
        // Called from the constructor, before the subclass constructor body and field initializers
        // run, so a subclass field with an initializer would overwrite what initWheels assigns.
        initWheels(inflater, wheelContainer);
    }

    @Override
    public void onClick(View v) {
        // Only OK has a case; cancel goes straight on to dismiss.
        switch (v.getId()) {
            case R.id.wheel_check_ok:
                // perform confirm action.
                if (! handleConfirm(v)) {
                    if (null != confirmListener) {
                        confirmListener.onClick(v);
                    }
                }
                break;
        }
        // perform dismiss
        dismiss();
    }

    public WheelPickerBase setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    // 初始化滚轮
    protected abstract void initWheels(LayoutInflater inflater, ViewGroup container);

    // override 处理确认事件
    // return true 表示不调用外部 onConfirmListener 监听器，由 handler 自行处理
    // return false 表示交由外部 onConfirmListener 处理
    protected abstract boolean handleConfirm(View v);
}
