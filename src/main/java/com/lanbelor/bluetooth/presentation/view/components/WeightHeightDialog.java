/*
 * A dialog builder for entering height and weight. The close button dismisses the cached dialog.
 * The save button trims both fields, rejects blanks, parses the numbers and range-checks them. Any
 * failure shows a toast and keeps the dialog open. Only when a listener is set does a valid save
 * dismiss the dialog and report height then weight.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bluetooth.R;

import java.math.BigDecimal;

/**
 * 体重、身高输入弹框
 */
public class WeightHeightDialog extends AbstractDialogBuilder {

    private final EditText weightInput;
    private final EditText heightInput;
    private final Context context;

    private OnWeightHeightListener listener;


    public WeightHeightDialog(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input_weight_height, null);
        this.setView(contentView);
        weightInput = (EditText) contentView.findViewById(R.id.weight_content);
        heightInput = (EditText) contentView.findViewById(R.id.height_content);
        // The dialog is null until create has run, so close does nothing before that.
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            if (dialog != null)
                dialog.dismiss();
        });
        contentView.findViewById(R.id.save).setOnClickListener(v -> {
            String heightStr = AppUtils.getTrimmedText(heightInput);
            String weightStr = AppUtils.getTrimmedText(weightInput);
            if (CommonUtils.isBlank(heightStr) || CommonUtils.isBlank(weightStr)) {
                AppUtils.showToast(this.context, "请正确数据身高和体重");
                return;
            }
            // The 0d argument is the fallback value. Since 0 lies outside both ranges below, text
            // that cannot be parsed ends up rejected by the range check.
            double height = CommonUtils.<Double>callLoggedOr(() -> (new BigDecimal(heightStr)).doubleValue(), 0d);
            double weight = CommonUtils.<Double>callLoggedOr(() -> (new BigDecimal(weightStr)).doubleValue(), 0d);
            // Both bounds are inclusive. For example, a height of 10 or 300 passes, while 9.9
            // shows the height toast.
            if (height < 10 || height > 300) {
                AppUtils.showToast(this.context, "请正确输入升高");
                return;
            }
            if (weight < 1 || weight > 500) {
                AppUtils.showToast(this.context, "请正确输入体重");
                return;
            }
            // With no listener set, a valid save neither closes the dialog nor reports anything.
            if (listener != null) {
                dialog.dismiss();
                listener.onWeightHeightSet(height, weight);
            }
        });
    }

    public WeightHeightDialog setListener(OnWeightHeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDialogCreated(AlertDialog dialog) {

    }


    /**
     * 身高，体重 输入完成后返回
     */
    public interface OnWeightHeightListener {
        /**
         * 身高，体重已输入
         *
         * @param height 身高(cm)
         * @param weight 体重(kg)
         */
        void onWeightHeightSet(double height, double weight);
    }
}
