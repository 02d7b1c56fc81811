// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** The description text drawn in the bottom-right corner of the chart. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        textSize = Utils.dp(8f);
    }

    /** Sets the text. */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
