/*
 * Builds an input dialog whose body is the dialog_input layout, set as the dialog's custom view.
 * The standard builder setters are overridden so that the title, message, icon and button texts go
 * into that layout's own views rather than the AlertDialog defaults. Button clicks go through
 * stored listeners, which receive the dialog cached by the base class together with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. Callers read the typed value back with getInputText. Before
 * reuse, initViews trims the layout to the basics and initEditText resets the input.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelor.bluetooth.R;

public class InputDialogBuilder extends AbstractDialogBuilder {

    /**
     * This listener is read at click time, not when it is registered, so the most recently set
     * listener wins. A null listener makes the click do nothing.
     */
    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    /**
     * Used to resolve string resource ids in the int overloads.
     */
    private Context context;

    protected Button positiveButton;

    protected Button negativeButton;

    protected TextView titleView;

    protected TextView messageView;

    protected TextView contentTitleView;

    private View contentView;

    private ImageView iconView;


    protected EditText inputEditText;

    @SuppressLint("InflateParams")
    public InputDialogBuilder(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with a null parent because the dialog hosts it through setView.
        // Every view field below is looked up in this tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        setView(contentView);
        this.titleView = (TextView) contentView.findViewById(R.id.dialog_input_title);
        this.messageView = (TextView) contentView.findViewById(R.id.dialog_input_message);
        // Hidden from the start; setMessage sets its text and shows it.
        messageView.setVisibility(View.GONE);
        this.contentTitleView = (TextView) contentView.findViewById(R.id.dialog_input_content_title);
        this.positiveButton = (Button) contentView.findViewById(R.id.dialog_input_cancel);
        this.negativeButton = (Button) contentView.findViewById(R.id.dialog_input_ok);
        this.iconView = (ImageView) contentView.findViewById(R.id.dialog_input_icon);
        this.inputEditText = (EditText) contentView.findViewById(R.id.dialog_input_content);
    }


    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(@StringRes int messageId) {
        // Resolves the resource through the context and defers to the CharSequence overload, so
        // both paths behave the same.
        return setMessage(context.getString(messageId));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        InputDialogBuilder.this.negativeListener = listener;
        // The listener receives the dialog cached by AbstractDialogBuilder and BUTTON_NEGATIVE.
        // Because this is a plain view click listener, the dialog does not close by itself; the
        // listener has to dismiss it.
        negativeButton.setOnClickListener(view -> {
            if (InputDialogBuilder.this.negativeListener != null) {
                InputDialogBuilder.this.negativeListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
            }
        });
        return this;
    }

    /**
     * Takes an android.text.InputType value, or a combination of them, and passes it straight to
     * the text field.
     */
    public AlertDialog.Builder setInputType(int type) {
        inputEditText.setInputType(type);
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getString(textId), listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        InputDialogBuilder.this.positiveListener = listener;
        // Works the same way as the negative button but reports BUTTON_POSITIVE. The dialog stays
        // open unless the listener dismisses it.
        positiveButton.setOnClickListener(view -> {
            if (InputDialogBuilder.this.positiveListener != null) {
                InputDialogBuilder.this.positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        });
        return this;
    }

    @Override

    public AlertDialog.Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getString(textId), listener);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(@StringRes int titleId) {
        return setTitle(context.getString(titleId));
    }

    @Override
    public AlertDialog.Builder setIcon(@DrawableRes int iconId) {
        // The drawable is set as the icon view's background, not as its image source.
        iconView.setBackgroundResource(iconId);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public String getInputText() {
        // Returns the text exactly as typed, without trimming. The result is an empty string when
        // nothing has been entered.
        return inputEditText.getText().toString();
    }

    public AlertDialog.Builder setInputText(String inputText) {
        // A null value leaves the current text unchanged instead of clearing it.
        if (inputText != null) {
            inputEditText.setText(inputText);
        }
        return this;
    }


    public AlertDialog.Builder setContentTitle(String title) {
        // A null title leaves the current content title unchanged.
        if (title != null) {
            contentTitleView.setText(title);
        }
        return this;
    }

    public AlertDialog.Builder setContentTitle(@StringRes int resId) {
        return setContentTitle(context.getString(resId));
    }

    /**
     * Nothing extra is needed here, because all views are configured through the setters before
     * create runs.
     */
    @Override
    public void onDialogCreated(AlertDialog dialog) {
    }

    public AlertDialog.Builder hideIcon() {
        iconView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Unlike hideIcon, this returns nothing, so it cannot be chained.
     */
    public void hideContentTitle() {
        contentTitleView.setVisibility(View.GONE);
    }

    /**
     * Shows only the title, the input and the buttons.
     */
    public void initViews() {
        hideIcon();
        hideContentTitle();
    }

    /**
     * Empties the input and gives it the focus.
     */
    public void initEditText() {
        // Clears any text left from an earlier showing, because the builder keeps reusing the same
        // views and dialog.
        inputEditText.setText("");
        inputEditText.requestFocus();
    }

}
