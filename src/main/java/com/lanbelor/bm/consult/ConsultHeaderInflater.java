/*
 * Recolors the back button in the chat header. As a view-creation hook, it checks each newly
 * created view. For the ImageView with id back_iv, it swaps in the theme's homeAsUpIndicator
 * drawable tinted with colorIconHeader. ConsultServiceImpl makes the same change through the chat
 * activity's lifecycle callback.
 */
package com.lanbelor.bm.consult;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.ui.util.inflater.ViewPostHook;
import com.example.beautifulmumu.R;

@Deprecated
public class ConsultHeaderInflater implements ViewPostHook {

    /**
     * Created eagerly. The constructor is private, so getInstance is the only way to obtain the
     * hook.
     */
    private static ConsultHeaderInflater instance = new ConsultHeaderInflater();

    private ConsultHeaderInflater() {
    }

    public static ConsultHeaderInflater getInstance() {
        return instance;
    }

    @Override
    public void onViewCreated(View view, String name, Context context, AttributeSet attrs) {
        if(view == null) {
            return;
        }
        Debugger.printSimpleLog("调用ConsultHeaderBackInflaterAction===================================");
        // Both the inflated tag name and the runtime type must match, so a view that is not an
        // AppCompatImageView is left alone.
        if("ImageView".equals(name) && view instanceof AppCompatImageView) {
            AppCompatImageView imageView = (AppCompatImageView)view;
            if(view.getId() == R.id.back_iv) {
                TypedValue typedValue = new TypedValue();
                Debugger.printSimpleLog("修改R.id.back_iv的src===================================");
                // resolveRefs is true, so typedValue.resourceId is the final drawable. If the
                // theme lacks the attribute, the original icon stays.
                if(context.getTheme().resolveAttribute(com.lanbelor.im.R.attr.homeAsUpIndicator, typedValue, true)) {
                    Debugger.printSimpleLog("获取到android.support.v7.appcompat.R.attr.homeAsUpIndicator-----------------------------");
                    imageView.setImageResource(typedValue.resourceId);
                    Drawable drawable = imageView.getDrawable();
                    DrawableCompat.setTint(drawable, context.getResources().getColor(com.lanbelor.im.R.color.colorIconHeader));
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
