/*
 * A compound view that inflates a title, a content text and an image into itself and styles them
 * from the ttcb XML attributes. The constructor reads those attributes into fields, falling back
 * to color and dimension resources. applyAttributes, run by AndroidAnnotations after the views are
 * bound, then pushes the fields into the child views. The public setters change single child views
 * directly. The text setters ignore empty strings, and the resource-id setters swallow lookup
 * failures.
 */
package com.lanbelor.bluetooth.presentation.view.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bluetooth.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

/**
 * AndroidAnnotations generates a subclass for this view; applyAttributes only runs automatically
 * when that subclass is the one instantiated.
 */
@EViewGroup
public class TitleContentView extends LinearLayout {

    protected TextView titleView;
    protected TextView contentView;
    protected ImageView imageView;

    private int titleColor;
    private float titleSize;

    private int contentColor;
    private float contentSize;

    private int imgBackgroundRes;

    private String titleText;

    private String contentText;


    public TitleContentView(Context context) {
        this(context, null);
    }

    public TitleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as the root and attached, so the layout's views become children
        // of this LinearLayout. The lookups below therefore search this view's own tree.
        View inner = LayoutInflater.from(context).inflate(R.layout.components_ttcb_inner, this);
        titleView = (TextView) inner.findViewById(R.id.title);
        contentView = (TextView) inner.findViewById(R.id.content);
        imageView = (ImageView) inner.findViewById(R.id.img);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        // Reads the ttcb styleable. The TypedArray is recycled at the end so it goes back to the
        // pool.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ttcb);
        // A value set in XML wins; the color and dimension resources are only defaults for when
        // the attribute is absent.
        titleColor = typedArray.getColor(R.styleable.ttcb_ttcbTitleTextColor, resources.getColor(R.color.ttcb_title_text_color));
        titleSize = typedArray.getDimension(R.styleable.ttcb_ttcbTitleTextSize, resources.getDimension(R.dimen.ttcb_title_text_size));
        contentColor = typedArray.getColor(R.styleable.ttcb_ttcbContentTextColor, resources.getColor(R.color.ttcb_content_text_color));
        contentSize = typedArray.getDimension(R.styleable.ttcb_ttcbContentTextSize, resources.getDimension(R.dimen.ttcb_content_text_size));
        // Defaults to 0 when unset. Calling setBackgroundResource with 0 clears the image
        // background.
        imgBackgroundRes = typedArray.getResourceId(R.styleable.ttcb_ttcbImgBackground, 0);
        // peekValue separates an unset attribute from a set one, so the text field stays null when
        // the attribute is absent.
        if (typedArray.peekValue(R.styleable.ttcb_ttcbTitleText) != null) {
            titleText = typedArray.getString(R.styleable.ttcb_ttcbTitleText);
        }
        if (typedArray.peekValue(R.styleable.ttcb_ttcbContentText) != null) {
            contentText = typedArray.getString(R.styleable.ttcb_ttcbContentText);
        }
        typedArray.recycle();
    }

    /**
     * 应用属性
     */
    @AfterViews
    protected void applyAttributes() {
        // COMPLEX_UNIT_PX is used because getDimension has already converted the attribute to
        // pixels. The plain setTextSize calls in the setters below take sp instead.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentView.setTextColor(contentColor);
        contentView.setText(CommonUtils.nullToEmpty(contentText));
        titleView.setText(CommonUtils.nullToEmpty(titleText));
        imageView.setBackgroundResource(imgBackgroundRes);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored and the previous text stays. This means the method
        // cannot clear the title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param resId 字符串资源
     */
    public void setTitle(@StringRes int resId) {
        // An unknown id throws Resources.NotFoundException, which is swallowed here, so the title
        // stays unchanged.
        try {
            setTitle(getResources().getString(resId));
        } catch (Exception ignore) {

        }
    }

    /**
     * 设置标题字体
     *
     * @param size (sp)
     */
    public void setTitleTextSize(int size) {
        // The single-argument setTextSize treats the value as sp. For example, 16 gives 16sp, not
        // 16 pixels.
        titleView.setTextSize(size);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置内容字体
     *
     * @param size (sp)
     */
    public void setContentTextSize(float size) {
        contentView.setTextSize(size);
    }

    /**
     * 设置内容字体颜色
     */
    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    /**
     * 设置内容
     */
    public void setContent(@StringRes int resId) {
        try {
            setContent(getResources().getString(resId));
        } catch (Exception ignore) {

        }
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        // As with setTitle, null or empty content is ignored, so the shown content cannot be
        // cleared through this method.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * Title 图片
     */
    public void setTitleImg(@DrawableRes int resId) {
        // Sets the image view's background, the same way the ttcbImgBackground attribute does.
        imageView.setBackgroundResource(resId);
    }

    /**
     * 获取内容
     */
    public String getContent() {
        return contentView.getText().toString();
    }

    /**
     * 设置字体
     */
    public void setTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }
}
