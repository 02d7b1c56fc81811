// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable, whose real decoder is native code
// that cannot load here.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/** Shows the first frame of a GIF resource (decoded by BitmapFactory); it does not animate. */
public class GifDrawable extends Drawable {

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(Resources resources, int id) throws Resources.NotFoundException, IOException {
        // BitmapFactory also decodes PNG or JPEG resources here, while the library's native
        // decoder accepts only GIF data and throws an IOException for other formats.
        frame = BitmapFactory.decodeResource(resources, id);
        if (frame == null) {
            throw new IOException("Cannot decode resource " + id + " as an image");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
