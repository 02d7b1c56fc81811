// Stand-in for BlurKit (com.wonderkiln.blurkit.BlurKit), which no registry serves; the real one needs
// RenderScript. This one blurs in plain Java.
package com.wonderkiln.blurkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a scaled-down bitmap and blurs it. */
public class BlurKit {

    private static BlurKit instance;

    private BlurKit() {
    }

    public static synchronized BlurKit getInstance() {
        if (instance == null) {
            instance = new BlurKit();
        }
        return instance;
    }

    /**
     * @param radius     blur radius in pixels of the scaled bitmap (1-25)
     * @param downscale  size of the bitmap relative to the view (0-1]
     */
    public Bitmap fastBlur(View view, int radius, float downscale) {
        int width = Math.max(1, (int) (view.getWidth() * downscale));
        int height = Math.max(1, (int) (view.getHeight() * downscale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(downscale, downscale);
        view.draw(canvas);
        return blur(bitmap, Math.max(1, Math.min(radius, 25)));
    }

    /** Two box-blur passes (horizontal, then vertical) per channel, in place. */
    private Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, h, w, radius, w, 1);   // rows
        boxBlur(tmp, pixels, w, h, radius, 1, w);   // columns
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs each of {@code lines} lines of {@code length} pixels; {@code step} is the distance
     * between neighbours on a line and {@code lineStep} the distance between line starts.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int radius, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
