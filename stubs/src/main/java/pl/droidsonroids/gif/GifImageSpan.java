// Stand-in for GifImageSpan (pl.droidsonroids.gif package in the PolyV demo code the app copied), which no
// registry serves.
package pl.droidsonroids.gif;

/** A RelativeImageSpan showing a GifDrawable. */
public class GifImageSpan extends RelativeImageSpan {

    public GifImageSpan(GifDrawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
