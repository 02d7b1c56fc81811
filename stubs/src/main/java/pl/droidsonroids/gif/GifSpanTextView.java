// Stand-in for GifSpanTextView (pl.droidsonroids.gif package in the PolyV demo code the app copied), which
// no registry serves.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that hosts GIF image spans (GifImageSpan); the callers use it as a plain TextView. */
public class GifSpanTextView extends TextView {

    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
