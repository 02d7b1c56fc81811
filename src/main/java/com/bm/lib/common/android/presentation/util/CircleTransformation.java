/*
 * Crops each bitmap Picasso hands to transform into a centered circle, with an optional stroked
 * border drawn over its edge. Instances come from the static create factory. The fluent setters
 * store the border width, converted from dp to pixels with the context's display metrics, and the
 * border color. transform delegates to circleCrop. key includes both border settings, so the same
 * image with different borders gets a separate cache entry.
 */
package com.bm.lib.common.android.presentation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
  private final Context context;
  private float borderWidth = 0.0f;
  private int borderColor = Color.WHITE;

  CircleTransformation(Context context) {
    this.context = context;
  }

  public static CircleTransformation create(Context context) {
    return new CircleTransformation(context);
  }

  /**
   * The width is stored in pixels, so key differs by screen density; for example 2 dp at density 3
   * stores 6.0.
   */
  public CircleTransformation setBorderWidth(float dp) {
    this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      dp, context.getResources().getDisplayMetrics());
    return this;
  }

  public CircleTransformation setBorderColor(int color) {
    this.borderColor = color;
    return this;
  }

  private Bitmap circleCrop(Bitmap source) {
    // A null source is returned as null without any drawing.
    if (source == null) return null;
    // The largest centered square is used; for a 300x200 source, size is 200, x is 50 and y is 0.
    int size = Math.min(source.getWidth(), source.getHeight());
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
    Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);

    Paint paint = new Paint();
    // The shader bitmap is the same size as result, so the filled circle maps source pixels one to
    // one.
    paint.setShader(new BitmapShader(squaredBitmap,
      BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);

    if (borderWidth > 0){
      Paint borderPaint = new Paint();
      borderPaint.setAntiAlias(true);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
      // The stroke is centered on its path, so the radius shrinks by half its width to keep it
      // inside the bitmap; with r 100 and width 6 the ring spans radius 94 to 100.
      canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
    }

    // Both inputs are recycled because only the newly created result is handed back.
    source.recycle();
    squaredBitmap.recycle();
    return result;
  }

  @Override public Bitmap transform(Bitmap source) {
    return circleCrop(source);
  }

  @Override public String key() {
    return getClass().getName() + "-" + borderWidth + "-" + borderColor;
  }
}
