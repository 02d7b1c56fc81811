/*
 * Centred volume indicator that shows the current volume as a percentage text. Its layout is
 * inflated into this frame when constructed. updateVolume sets the text and toggles the panel's
 * visibility on each call, while hideCenter only hides the panel.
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

public class PolyvPlayerVolumeView extends FrameLayout {

	private View rootView;

	private RelativeLayout centerLayout;
	private TextView volumeText;

	public PolyvPlayerVolumeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this view as root attaches the layout and returns this frame, so
		// findViews searches the inflated children.
		rootView = LayoutInflater.from(context).inflate(R.layout.polyv_player_media_center_volume, this);
		findViews();
	}

	public PolyvPlayerVolumeView(Context context) {
		this(context, null);
	}

	public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void findViews() {
		centerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center_volume);
		volumeText = (TextView) rootView.findViewById(R.id.tv_volume);
	}

	public void hideCenter() {
		if (centerLayout != null) {
			centerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新音量
	 * 
	 * @param volume
	 *            当前音量
	 * @param visible
	 *            为true时隐藏音量view
	 */
	public void updateVolume(int volume, boolean visible) {
		// Per the existing doc, true hides the panel and false shows it.
		if (visible) {
			centerLayout.setVisibility(View.GONE);
		} else {
			centerLayout.setVisibility(View.VISIBLE);
		}
		// The text is written whether the panel is shown or not; 80 becomes "80%", with no
		// clamping.
		volumeText.setText(volume+"%");
	}

}
