/*
 * Centred brightness indicator that shows a level as a percentage text. Its layout is inflated
 * into this frame at construction. updateLight sets the text and shows or hides the centre panel
 * on each call, and hideCenter hides the panel without changing the text.
 */
package com.lanbelor.live.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbelor.live.R;

public class PolyvPlayerLightView extends FrameLayout {

	private View rootView;

	private RelativeLayout centerLayout;
	private TextView lightText;

	public PolyvPlayerLightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With this view as root, the layout is attached and the returned view is this frame, so
		// findViews searches the inflated children.
		rootView = LayoutInflater.from(context).inflate(R.layout.polyv_player_media_center_light, this);
		findViews();
	}

	public PolyvPlayerLightView(Context context) {
		this(context, null);
	}

	public PolyvPlayerLightView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void findViews() {
		centerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center_light);
		lightText = (TextView) rootView.findViewById(R.id.tv_light);
	}

	public void hideCenter() {
		if (centerLayout != null) {
			centerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新亮度
	 * 
	 * @param light
	 *            亮度值
	 * @param visible
	 *            为true时隐藏亮度view
	 */
	public void updateLight(int light, boolean visible) {
		// Per the existing doc, true hides the panel and false shows it.
		if (visible) {
			centerLayout.setVisibility(View.GONE);
		} else {
			centerLayout.setVisibility(View.VISIBLE);
		}
		// The text is set in both branches, so a hidden panel keeps the latest value; 40 becomes
		// "40%", and no range check is made.
		lightText.setText(light+"%");
	}

}
