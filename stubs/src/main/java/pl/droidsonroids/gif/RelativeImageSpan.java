// Stand-in for RelativeImageSpan (pl.droidsonroids.gif package in the PolyV demo code the app copied),
// which no registry serves.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan placed relative to the line's text: at the bottom (0), on the baseline (1), at
 * the top (2) or centred on the text (3).
 */
public class RelativeImageSpan extends ImageSpan {

    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_CENTER = 3;

    private final int alignment;

    public RelativeImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.alignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int textHeight = font.descent - font.ascent;
            int extra = Math.max(0, bounds.height() - textHeight);
            fm.ascent = font.ascent - extra / 2;
            fm.descent = font.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        int translateY;
        switch (alignment) {
            case ALIGN_BASELINE:
                translateY = y - height;
                break;
            case ALIGN_TOP:
                translateY = top;
                break;
            case ALIGN_CENTER:
                Paint.FontMetricsInt font = paint.getFontMetricsInt();
                translateY = y + (font.ascent + font.descent) / 2 - height / 2;
                break;
            default:
                translateY = bottom - height;
                break;
        }
        canvas.save();
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
