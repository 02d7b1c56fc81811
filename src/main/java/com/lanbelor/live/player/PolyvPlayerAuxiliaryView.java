/*
 * Overlay on the live player that shows either an ad from a channel's ad data or a bare image,
 * both loaded with Picasso. showAd keeps the ad object, so a tap on the image records the click
 * and opens the ad's link. showImageAd clears it, so taps on the image then do nothing. An ad
 * whose location is "2" also shows a start button that starts the linked video view and hides the
 * overlay; setPolyvLiveVideoView must be called before that button is tapped.
 */
package com.lanbelor.live.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;
import com.lanbelor.live.R;
import com.lanbelor.live.util.AdTracker;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 开始图片或暂停广告的显示控件
 */
public class PolyvPlayerAuxiliaryView extends RelativeLayout {

    /**
     * Constructor context, kept so the image click handler can start the link activity.
     */
    private Context context = null;
    private PolyvLiveVideoView liveVideoView = null;

    private ImageView adImage = null;
    private ImageButton adStartButton = null;
    /**
     * Current ad. It is null before any showAd call and after showImageAd, which makes image taps
     * a no-op and hasStartButtonAd false.
     */
    private PolyvLiveChannelVO.ADMatter adMatter = null;

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public PolyvPlayerAuxiliaryView(Context context) {
        this(context, null);
    }

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPolyvLiveVideoView(PolyvLiveVideoView liveVideoView) {
        this.liveVideoView = liveVideoView;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.polyv_player_auxiliary_view, this);

        adImage = (ImageView) findViewById(R.id.advertisement_image);
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adMatter != null) {
                    // The click is recorded before the link is checked, so it counts even when the
                    // link is empty or malformed.
                    AdTracker.trackClick(adMatter, 1);

                    String addrUrl = adMatter.getAddrUrl();
                    if (!TextUtils.isEmpty(addrUrl)) {
                        // only open well-formed URLs
                        try {
                            // The URL object is built only so its constructor can throw; a link
                            // with no scheme, or with a protocol java.net.URL does not know,
                            // returns here without opening anything.
                            new URL(addrUrl);
                        } catch (MalformedURLException e) {
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(addrUrl));
                        context.startActivity(intent);
                    }
                }
            }
        });

        adStartButton = (ImageButton) findViewById(R.id.advertisement_start_btn);
        adStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts playback on the view given to setPolyvLiveVideoView, then hides the
                // overlay so the video shows.
                liveVideoView.start();
                hide();
            }
        });
    }

    public void showAd(PolyvLiveChannelVO.ADMatter adMatter) {
        this.adMatter = adMatter;
        loadImage(this.adMatter.getMatterUrl());
        // Only location "2" gets the start button; any other value, null included, hides it, since
        // equals on the literal accepts null.
        if ("2".equals(adMatter.getLocation())) {
            adStartButton.setVisibility(View.VISIBLE);
        } else {
            adStartButton.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    public void showImageAd(String imgUrl) {
        // Clearing the ad turns image taps into no-ops and keeps hasStartButtonAd false.
        adMatter = null;
        loadImage(imgUrl);
        adStartButton.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    private void loadImage(String url) {
        // The default avatar drawable is shown in adImage while the image loads.
        Picasso.with(getContext()).load(url).placeholder(R.drawable.polyv_avatar_def).into(adImage);
    }

    public boolean hasStartButtonAd() {
        // Same test showAd uses for the button; hide() does not clear adMatter, so this stays true
        // after the overlay is hidden.
        return adMatter != null && "2".equals(adMatter.getLocation());
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The normal view handling runs, but true is always returned, so no touch falls through to
        // views beneath while the overlay is visible.
        super.onTouchEvent(event);
        return true;
    }
}
