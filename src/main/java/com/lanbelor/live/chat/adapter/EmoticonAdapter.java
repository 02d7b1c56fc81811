/*
 * A GridView adapter over emoji names. Each cell resolves its name to a drawable resource through
 * EmojiRepository. For bitmap drawables, chosen solid colors are made transparent with
 * replaceColor before display. A position tag on the cell's image skips redrawing when the
 * recycled cell already shows that position.
 */
package com.lanbelor.live.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanbelor.live.R;
import com.lanbelor.live.util.EmojiRepository;

import java.util.List;

/**
 * 表情的适配器。
 *
 */
public class EmoticonAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	private LayoutInflater inflater;

	public EmoticonAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a mutable ARGB_8888 copy in which every pixel exactly equal to color, alpha
	 * included, becomes 0 (fully transparent). Pixels are read from the original, which is left
	 * unchanged. For example, a 2×3 bitmap gives a 6-entry array.
	 */
	public Bitmap replaceColor(Bitmap bitmap, int color) {
		int picw = bitmap.getWidth();
		int pich = bitmap.getHeight();

		Bitmap pix = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		pix.setHasAlpha(true);
		int[] pixels = new int[picw * pich];
		bitmap.getPixels(pixels, 0, picw, 0, 0, picw, pich);

		// The pixels are scanned as one flat array of width × height entries.
		for (int y = 0; y < (picw * pich); y++) {
			if (pixels[y] == color) {
				pixels[y] = 0;
			}
		}

		pix.setPixels(pixels, 0, picw, 0, 0, picw, pich);

		return pix;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.polyv_gridview_emo_item, null);
		}
		ImageView iv_emo = ViewFinder.findView(convertView, R.id.iv_emo);
		// This tag belongs to iv_emo; ViewFinder's cache sits in convertView's tag, so the two do
		// not clash. A cell whose iv_emo is already tagged with this position is returned without being redrawn.
		if (!Integer.valueOf(position).equals(iv_emo.getTag())) {
			int resId = EmojiRepository.getInstance().getResourceId(items.get(position));
			Drawable drawable = context.getResources().getDrawable(resId);
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

				// Opaque white is cleared first, then light gray. Opaque black is cleared for
				// every resource except the two listed.
				Bitmap bitmap = replaceColor(bitmapDrawable.getBitmap(), 0xFFFFFFFF);

				bitmap = replaceColor(bitmap, Color.rgb(230, 230, 230));
				if (resId != R.drawable.polyv_33 && resId != R.drawable.polyv_71) {
					bitmap = replaceColor(bitmap, 0xFF000000);
				}
				iv_emo.setImageBitmap(bitmap);
			} else {
				iv_emo.setImageDrawable(drawable);
			}
			// Set only after drawing, so a later call for the same position on this cell skips the
			// work.
			iv_emo.setTag(position);

		}
		return convertView;
	}

}
