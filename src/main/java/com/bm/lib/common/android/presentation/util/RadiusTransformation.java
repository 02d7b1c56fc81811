/*
 * Rounds image corners for Picasso: the constructor turns the dp radius into pixels once, and
 * transform paints the source through a clamped shader into a same-size rounded rectangle.
 */
package com.bm.lib.common.android.presentation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the image; the radius is given in dp.
 */
public class RadiusTransformation implements Transformation {
    private final float radius;

    public RadiusTransformation(Context context, int radiusDp) {
        // The radius is stored in pixels; for example, 8 dp at a display density of 2 gives 16.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                radiusDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The source is recycled after drawing because a new bitmap is returned in its place.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, so images rounded with different radii are cached
        // separately.
        return getClass().getName() + "(" + radius + ")";
    }
}
