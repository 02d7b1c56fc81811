/*
 * A fragment playing one Polyv live channel, whose user id and channel id travel in its arguments.
 * onCreateView builds a container holding the video view and the app's media controller.
 * onViewCreated then calls refresh, which binds the channel and starts playback. The danmu
 * controller and the title can be set before or after the view exists: each setter stores the
 * value and also applies it to a live view. onPause, onResume and onDestroyView pause, resume and
 * release the player, and every view-touching method is a no-op while the view is gone.
 */
package com.lanbelor.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.player.PolyvPlayerMediaController;

/**
 * The Polyv live player of one channel: the video view with the app's media controller over it
 * (play/pause, full screen, danmu switch).
 */
public class PlayerFragment extends Fragment {

    /**
     * Argument keys read back by refresh whenever the stream is reopened.
     */
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_CHANNEL_ID = "channelId";

    private PolyvLiveVideoView videoView;
    private PolyvPlayerMediaController mediaController;
    /**
     * Kept so that a media controller created later in onCreateView still receives it.
     */
    private DanmuController controller;
    private String title;

    /**
     * The player of the channel, or null when the Polyv user id or the channel id is missing.
     */
    public static PlayerFragment create(String userId, String channelId) {
        // For example, create("", "42") or create(null, "42") returns null, and callers must not
        // add such a fragment.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(channelId)) {
            return null;
        }
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The danmu layer the controller's switch shows and hides. */
    public PlayerFragment setController(DanmuController controller) {
        // The field is updated first, so a controller built later picks the value up. A controller
        // that already exists is updated at once.
        this.controller = controller;
        if (mediaController != null) {
            mediaController.setDanmuFragment(controller);
        }
        return this;
    }

    public PlayerFragment setTitle(String title) {
        this.title = title;
        // The video view carries the title only as its content description; before onCreateView,
        // the field alone holds it until the view is built.
        if (videoView != null) {
            videoView.setContentDescription(title);
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root holds playerBox, which stacks the controller over the video; the controller
        // gets playerBox as its container.
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        RelativeLayout playerBox = new RelativeLayout(inflater.getContext());
        root.addView(playerBox, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoView = new PolyvLiveVideoView(inflater.getContext());
        videoView.setContentDescription(title);
        playerBox.addView(videoView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This needs an attached activity, which onCreateView always has.
        mediaController = new PolyvPlayerMediaController(getActivity());
        mediaController.setContainer(playerBox);
        mediaController.setDanmuFragment(controller);
        playerBox.addView(mediaController, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The video view drives this controller, so play/pause and full-screen act on this player.
        videoView.setMediaController(mediaController);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stream can only be bound once videoView exists, which is why playback starts here
        // and not in onCreate.
        refresh();
    }

    /** (Re)opens the channel's stream and plays it, e.g. when the broadcast starts. */
    public void refresh() {
        // Both checks are needed: refresh is public and may be called before the view exists or
        // after it is destroyed.
        if (videoView != null && getArguments() != null) {
            videoView.setLivePlay(getArguments().getString(ARG_USER_ID), getArguments().getString(ARG_CHANNEL_ID));
            videoView.start();
        }
    }

    public void exitFullScreen() {
        if (mediaController != null) {
            mediaController.exitFullScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment leaves the foreground.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only if the view reports a channel id, so a view that never had one set
        // stays idle.
        if (videoView != null && videoView.getChannelId() != null) {
            videoView.start();
        }
    }

    @Override
    public void onDestroyView() {
        // After release the fields are nulled, so the setters, refresh and exitFullScreen do
        // nothing until a new view is created.
        if (videoView != null) {
            videoView.destroy();
        }
        videoView = null;
        mediaController = null;
        super.onDestroyView();
    }
}
