// Stand-in for GifEditText (pl.droidsonroids.gif package in the PolyV demo code the app copied), which no
// registry serves.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that hosts GIF image spans (GifImageSpan); the callers use it as a plain EditText. */
public class GifEditText extends EditText {

    public GifEditText(Context context) {
        super(context);
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
