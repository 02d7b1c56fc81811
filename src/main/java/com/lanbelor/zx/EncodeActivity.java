/*
 * Reads the text and size from the starting intent and turns the text into a QR bit matrix with
 * the ZXing writer. It paints each module black or white into a Bitmap and sets the result, all
 * within onCreate before finishing. The static encode is also callable from the same package and
 * passes WriterException on to its caller.
 */
package com.lanbelor.zx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes the text of extra "content" as a QR code of "width" x "height" pixels and answers the caller
 * (started for result) with the Bitmap in extra "result" and RESULT_OK. It shows nothing itself: blank
 * content or a failed encoding answers RESULT_CANCELED.
 */
public class EncodeActivity extends Activity {

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_RESULT = "result";
    private static final int DEFAULT_SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String content = intent.getStringExtra(EXTRA_CONTENT);
        // A missing width or height falls back to 300, so an intent with neither gives a 300 x 300
        // bitmap.
        int width = intent.getIntExtra(EXTRA_WIDTH, DEFAULT_SIZE);
        int height = intent.getIntExtra(EXTRA_HEIGHT, DEFAULT_SIZE);
        Bitmap bitmap = null;
        // Whitespace-only text such as "   " skips encoding and leads to RESULT_CANCELED.
        if (content != null && content.trim().length() > 0) {
            try {
                bitmap = encode(content, width, height);
            } catch (WriterException | IllegalArgumentException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, bitmap));
        }
        finish();
    }

    static Bitmap encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module instead of the writer's default leaves more of the bitmap for
        // the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The size is read back from the matrix rather than taken from the arguments, because the
        // writer can return a matrix larger than requested when the code needs more modules than
        // the requested pixels allow.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, so module (x, y) lands at index y * w + x; for w =
            // 300, module (2, 1) is index 302.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
