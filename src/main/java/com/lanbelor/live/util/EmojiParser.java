/*
 * Renders chat text by replacing every bracketed code that EmojiRepository knows with an image
 * sized a little above the target's text. Unknown codes such as "[hello]" stay as plain text. The
 * parser keeps only a context for loading drawables, so one instance can serve many TextViews.
 */
package com.lanbelor.live.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows chat text with its emoji codes ("[n]") drawn as images at the size of the text.
 */
public class EmojiParser {

    /**
     * Matches one bracketed run without inner brackets, such as "[12]"; in "[[3]]" only "[3]"
     * matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private final Context context;

    public EmojiParser(Context context) {
        // Holding the application context keeps a long-lived parser from pinning an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(CharSequence text, TextView target) {
        if (text == null) {
            target.setText(null);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Icons are eight pixels larger than the text size, so a 32px text size gives 40x40
        // images.
        int size = (int) target.getTextSize() + 8;
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int id = EmojiRepository.getInstance().getResourceId(matcher.group());
            // A result of -1 means the code is not an emoji, and the bracketed text is left as
            // typed.
            if (id != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, id);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    // Bottom alignment keeps the larger image on the text baseline row.
                    builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        target.setText(builder);
    }
}
