/*
 * Wraps a LayoutInflater.Factory2 so each view inflation first asks the registered create hooks,
 * then falls back to the wrapped factory, adds a clear button to EditText tags and finally passes
 * the result to every post hook. setRegistry must be called before inflation, since onCreateView
 * reads the hooks from the registry on each call. The three-argument form forwards with a null
 * parent, and the parent is never passed on to the wrapped factory.
 */
package com.bm.lib.common.android.presentation.ui.util.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.presentation.ui.components.EditTextHelper;

import java.util.List;

/**
 * Factory2 包装类
 */
class Factory2Wrapper implements LayoutInflater.Factory2 {

    private final LayoutInflater.Factory2 delegate;

    private HookRegistry registry;

    void setRegistry(HookRegistry registry) {
        this.registry = registry;
    }

    Factory2Wrapper(LayoutInflater.Factory2 delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Hook into the creation of the view. Return from this method a non-null view
     * to have it used, instead of having the view created for you.
     *
     * {@link LayoutInflater.Factory#onCreateView(String, Context, AttributeSet)}
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // No parent is known in this form, so null is passed.
        return onCreateView(null, name, context, attrs);
    }

    /**
     *  {@link LayoutInflater.Factory2#onCreateView(View, String, Context, AttributeSet)}
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        List<ViewCreateHook>                hooks           = registry.getCreateHooks();
        View                                targetView      = null;

        // Create Hooks：返回第一个非null的View
        if (hooks != null) {
            for (ViewCreateHook hook : hooks) {
                targetView = hook.createView(name, context, attrs);
                if (targetView != null) {
                    // A hook's view is returned at once, so neither the clear-button step nor the
                    // post hooks run for it; the first hook in registration order wins.
                    return targetView;
                }
            }
        }

        if (targetView == null && delegate != null) {
            // The parent is dropped here because the wrapped factory gets only the three-argument
            // call; it may also return null, which leaves creation to LayoutInflater.
            targetView = delegate.onCreateView(name, context, attrs);
        }

        switch (name) {
            // Only the bare tag "EditText" matches, not a fully qualified or subclass tag name.
            case "EditText":
                if(targetView != null) {
                    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.deleteAction);
                    // actionEnable defaults to true, so the clear button is added unless the XML
                    // sets it to false.
                    boolean actionDelete = ta.getBoolean(R.styleable.deleteAction_actionEnable, true);
                    ta.recycle();
                    if(actionDelete) {
                        EditTextHelper.addClearButton((EditText)targetView);
                    }
                }
                break;
        }

        List<ViewPostHook> pHooks = registry.getPostHooks();
        if (hooks != null) {
            for (ViewPostHook hook : pHooks) {
                // Post hooks can receive a null view when no factory created one.
                hook.onViewCreated(targetView, name, context, attrs);
            }
        }

        return targetView;
    }

}
