/*
 * Plays a video from a URL on a SurfaceView, with a header and bottom control panel, a seek bar,
 * and touch gestures that change the system volume and screen brightness. Playback and UI state
 * live in RxProperty fields that bindObservables binds to the views, so most handlers only set a
 * property and the bound view follows. The MediaPlayer follows the surface: surfaceCreated builds
 * it and calls prepareAsync, and surfaceDestroyed releases it. Playback runs only while the
 * fragment is resumed and the player is prepared. Position and duration are kept as instance state
 * so a rebuilt player can seek back.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 播放在线(URL)视频
 */

@EFragment(R.layout.fragment_url_player)
public class UrlPlayerFragment extends Fragment {
    /**
     * Values for gestureMode: NONE between touches; the others fix which kind of drag (volume,
     * brightness or horizontal swipe) the current touch has locked into until ACTION_UP.
     */
    private static final int GESTURE_NONE = 0;
    /**
     * 右边向下滑动
     */
    private static final int GESTURE_RIGHT_DOWN = 1;
    /**
     * 右边向上滑动
     */
    private static final int GESTURE_RIGHT_UP = 2;
    /**
     * 左边向下滑动
     */
    private static final int GESTURE_LEFT_DOWN = 3;
    /**
     * 左边向上滑动
     */
    private static final int GESTURE_LEFT_UP = 4;
    /**
     * 横向向左滑动
     */
    private static final int GESTURE_SWIPE_LEFT = 5;
    /**
     * 横向向右滑动
     */
    private static final int GESTURE_SWIPE_RIGHT = 6;

    /**
     * 45度
     */
    private static final double ANGLE_THRESHOLD = Math.PI / 4;
    /**
     * Milliseconds in a minute, used by formatTime to split a position into minutes and seconds.
     */
    private final static long ONE_MINUTE_MILLIS = 60000L;
    private static final String URI_ARG = "_uri";
    private static final String TITLE_ARG = "_title";
    /**
     * Delay after a touch-down before hideControlsTask hides the header and bottom panel again.
     */
    private static final long HIDE_CONTROLS_DELAY_MILLIS = 3000L;

    private static final String TAG = "UrlPlayerFragment";

    /**
     * The video is drawn on this surface, and it also receives the touch gestures; its holder
     * callbacks drive creating and releasing the player.
     */
    @ViewById
    protected SurfaceView surfaceView;
    @ViewById
    protected View bottomPanel;
    @ViewById(R.id.play_root)
    protected View playRoot;
    @ViewById
    protected SeekBar seekBar;
    @ViewById
    protected DefaultHeader header;
    @ViewById
    protected View fullscreenButton;

    @ViewById(R.id.light_view)
    protected TextView lightView;
    @ViewById(R.id.volume_view)
    protected TextView volumeView;

    /**
     * Set from the fragment arguments by create and kept across recreation; startPlayer does
     * nothing while it is null.
     */
    @FragmentArg(URI_ARG)
    @InstanceState
    protected Uri uri;

    @FragmentArg(TITLE_ARG)
    @InstanceState
    protected String title;

    private MediaPlayer mediaPlayer;

    /**
     * Last known playback position in milliseconds: updated on user seeks and in onPause, reset to
     * 0 on completion, and used by seekAndPlay to seek back once a new player is prepared.
     */
    @InstanceState
    protected int position = 0;

    /**
     * Duration in milliseconds from the last prepared player, kept as instance state so initViews
     * can show the total time before the next prepare finishes.
     */
    @InstanceState
    protected int duration = 0;

    /**
     * Audio session id from the first player created; later players are given the same id instead
     * of a new one.
     */
    private int audioSessionId = 0;

    /**
     * Holds every view binding and timer from bindObservables as one group; setting a new value on
     * a SerialSubscription unsubscribes the previous one, which onDestroyView relies on.
     */
    private SerialSubscription subscription = new SerialSubscription();

    private GestureDetector gestureDetector;

    /**
     * Observable UI state: handlers and player listeners write these, and the bindings in
     * bindObservables push each new value into its view.
     */
    private RxProperty<Integer> bufferingPercent = RxProperty.of(0);
    private RxProperty<Boolean> bufferingVisible = RxProperty.of(false);
    private RxProperty<Boolean> progressBarVisible = RxProperty.of(true);
    private RxProperty<Integer> currentPosition = RxProperty.of(0);
    private RxProperty<Integer> secondaryProgress = RxProperty.of(0);
    private RxProperty<PlayStatus> playStatus = RxProperty.of(PlayStatus.PLAYING);
    private RxProperty<Integer> totalDuration = RxProperty.of(0);
    private RxProperty<Boolean> controlsVisible = RxProperty.of(true);
    private RxProperty<Boolean> prepared = RxProperty.of(false);
    /**
     * Combined with prepared in bindObservables; only when both are true does playback start, and
     * either turning false pauses it.
     */
    private RxProperty<Boolean> resumed = RxProperty.of(true);
    private RxProperty<Integer> headerVisibility = RxProperty.of(View.VISIBLE);
    /**
     * Toggled by the fullscreen button; true asks for portrait, false for landscape, and the
     * button icon is switched to match.
     */
    private RxProperty<Boolean> landscapeMode = RxProperty.of(true);
    /**
     * -1 means no value yet: the text bindings skip -1, so the labels keep their layout text until
     * the first gesture.
     */
    private RxProperty<Integer> brightnessPercent = RxProperty.of(-1);
    private RxProperty<Integer> volumePercent = RxProperty.of(-1);
    private RxProperty<Boolean> brightnessShown = RxProperty.of(false);
    private RxProperty<Boolean> volumeShown = RxProperty.of(false);

    /**
     * Reference point of the current drag; 0 means unset, so the next onScroll takes its start
     * from the gesture's down event.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    private int gestureMode = GESTURE_NONE;

    /**
     * Posted on playRoot after each touch-down; removing it first in the touch listener means only
     * the last touch's timer fires.
     */
    private Runnable hideControlsTask = () -> controlsVisible.set(false);

    public static UrlPlayerFragment create(String title, String url) {
        // The URL is parsed through CommonUtils.callLoggedOr with Uri.EMPTY given as the value to
        // use instead of the parsed one.
        Uri uri = CommonUtils.callLoggedOr(() -> Uri.parse(url), Uri.EMPTY);

        return UrlPlayerFragmentViews.setupGestures()
            .withTitle(title)
            .withUri(uri)
            .create();
    }

    /**
     * Sets the header visibility (a View.VISIBLE/GONE style value) only when it differs, and
     * returns this so the call can be chained after create.
     */
    public UrlPlayerFragment setHeaderVisibility(int visibility) {
        if (headerVisibility.get() != visibility) {
            headerVisibility.set(visibility);
        }
        return this;
    }

    @AfterViews
    protected void initViews() {
        // A null title is shown as an empty header title.
        header.setHeaderTitle(CommonUtils.nullToEmpty(title));
        header.setBackButtonText("");
        header.setBackgroundColor(Color.parseColor("#70000000"));
        header.hideRightButton();
        header.showHiddenView();
        // Only user drags seek the player; the binding that moves the seek bar every second calls
        // setProgress with fromUser false, so it does not seek again.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    // The chosen position is also stored so seekAndPlay can return to it after the
                    // player is rebuilt.
                    position = progress;
                    mediaPlayer.seekTo(position);
                    currentPosition.set(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Restores the saved duration to the total-time label and seek bar maximum before the new
        // player has prepared.
        totalDuration.set(duration);

        SurfaceHolder holder = surfaceView.getHolder();

        // Removing the callback first keeps it registered once if this method runs again on the
        // same holder.
        holder.removeCallback(surfaceCallback);
        holder.addCallback(surfaceCallback);
        setupGestures();

        bindObservables();
    }

    private void setupGestures() {
        // Classifies each scroll step into volume (right half, vertical), brightness (left half,
        // vertical) or a horizontal swipe, and adjusts in steps as the finger moves.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Either coordinate being 0 is read as unset, which happens after each ACTION_UP
                // reset; e1 is the down event of the gesture.
                if (touchDownX == 0 || touchDownY == 0) {
                    touchDownX = e1.getX();
                    touchDownY = e1.getY();
                }

                int screenWidth = surfaceView.getWidth();

                // distanceX and distanceY are the movement since the previous onScroll, so this is
                // the length of the latest step, not of the whole drag.
                final double distance = Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
                // Small steps are ignored until they reach half a percent of the surface width;
                // with a width of 1080 px that is (int) 5.4 = 5 px.
                if (distance >= (int) (screenWidth * 0.5 / 100)) {
                    // The vertical share of the step (|distanceY| / distance) is compared with
                    // π/4, about 0.785; above it the step counts as vertical, otherwise as
                    // horizontal.
                    if (Math.abs(distanceY / distance) > ANGLE_THRESHOLD) {
                        // Which half of the surface the reference point lies in chooses volume
                        // (right) or brightness (left).
                        if (touchDownX > (screenWidth / 2)) {//右边
                            // Once a touch has locked into one family of gestures, steps of other
                            // families are ignored until ACTION_UP resets gestureMode; only the
                            // direction within the family may change.
                            if (gestureMode == GESTURE_NONE || gestureMode == GESTURE_RIGHT_UP || gestureMode == GESTURE_RIGHT_DOWN) {
                                // A finger above the reference point means an upward move, since
                                // screen y grows downwards; each counted step changes the volume
                                // by 10 percent.
                                if (touchDownY > e2.getY()) {
                                    gestureMode = GESTURE_RIGHT_UP;
                                    adjustVolumeUp();
                                } else {
                                    gestureMode = GESTURE_RIGHT_DOWN;
                                    adjustVolumeDown();
                                }
                            }
                        } else {
                            if (gestureMode == GESTURE_NONE || gestureMode == GESTURE_LEFT_UP || gestureMode == GESTURE_LEFT_DOWN) {
                                // Same up/down rule on the left half; each counted step changes
                                // brightness by 5 percent.
                                if (touchDownY > e2.getY()) {
                                    gestureMode = GESTURE_LEFT_UP;
                                    adjustBrightnessUp();
                                } else {
                                    gestureMode = GESTURE_LEFT_DOWN;
                                    adjustBrightnessDown();
                                }
                            }

                        }
                    } else {//横向滑动
                        if (gestureMode == GESTURE_NONE || gestureMode == GESTURE_SWIPE_LEFT || gestureMode == GESTURE_SWIPE_RIGHT) {
                            if (touchDownX > e2.getX()) {
                                gestureMode = GESTURE_SWIPE_LEFT;
                                onSwipeLeft();
                            } else {
                                gestureMode = GESTURE_SWIPE_RIGHT;
                                onSwipeRight();
                            }
                        }
                    }
                    // The reference moves only after a counted step, so the next direction is
                    // judged from the point of the last adjustment.
                    touchDownX = e2.getX();
                    touchDownY = e2.getY();

                }
                return true;
            }
        });

        surfaceView.setClickable(true);
        // Touch handling runs first to show the controls and end gestures, then hands each event
        // to the GestureDetector, whose result is returned.
        surfaceView.setOnTouchListener((v, event) -> {
            // Asks the parents not to take the touch stream, so drags on the video reach the
            // gesture detector.
            surfaceView.getParent().requestDisallowInterceptTouchEvent(true);
            int action = event.getAction();
            Debugger.printSimpleLog("SurfaceView onTouch:" + action);
            if (action == MotionEvent.ACTION_DOWN) {
                controlsVisible.set(true);
                // Each touch-down restarts the hide timer, so the controls stay visible until 3
                // seconds after the last touch.
                playRoot.removeCallbacks(hideControlsTask);
                playRoot.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY_MILLIS);
            } else if (action == MotionEvent.ACTION_UP) {
                //手离开屏幕后隐藏当前提示窗口
                if (gestureMode == GESTURE_LEFT_DOWN || gestureMode == GESTURE_LEFT_UP) {
                    brightnessShown.set(false);
                } else if (GESTURE_RIGHT_DOWN == gestureMode || GESTURE_RIGHT_UP == gestureMode) {
                    volumeShown.set(false);
                }
                // Resetting the mode and the reference point lets the next touch choose a new
                // gesture family from its own start.
                gestureMode = GESTURE_NONE;
                touchDownX = touchDownY = 0;
            }
            return gestureDetector.onTouchEvent(event);
        });

        surfaceView.setOnKeyListener((v, keyCode, event) -> {
            Debugger.printSimpleLog("SurfaceView onKey:" + keyCode + "  " + String.valueOf(event));
            return false;
        });

        // Setting true when the screen is currently landscape makes the landscapeMode binding
        // switch to portrait, and the reverse.
        fullscreenButton.setOnClickListener(v -> landscapeMode.set(!isPortrait(getContext())));
    }

    private void onSwipeRight() {
        Debugger.printSimpleLog("callOnGestureSwipeRightListener----------------");
    }

    private void onSwipeLeft() {
        Debugger.printSimpleLog("callOnGestureSwipeLeftListener----------------");
    }

    private void adjustBrightnessDown() {
        Debugger.printSimpleLog("callOnGestureLeftDownListener----------------");
        setBrightnessPercent(getBrightness() - 5);
    }

    private void adjustBrightnessUp() {
        Debugger.printSimpleLog("callOnGestureLeftUpListener----------------");
        setBrightnessPercent(getBrightness() + 5);
    }

    private void adjustVolumeDown() {
        Debugger.printSimpleLog("callOnGestureRightDownListener----------------");
        setVolumePercent(getCurrentVolume() - 10);
    }

    private void adjustVolumeUp() {
        Debugger.printSimpleLog("callOnGestureRightUpListener----------------");
        setVolumePercent(getCurrentVolume() + 10);
    }

    /**
     * Reads the music stream volume as a percentage of its maximum, truncated: 7 of 15 gives (int)
     * 46.67 = 46.
     */
    private int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return (int) (current / (double) max * 100);
    }

    /**
     * Turns a percentage back into a stream index, truncated: 56 percent of a maximum of 15 is
     * (int) 8.4 = 8; flag 0 means no system volume UI is shown.
     */
    private void applyVolume(int percent) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int next = (int) (percent / 100.0 * max);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, next, 0);
    }

    /**
     * System brightness 0..255 as a percentage, truncated: 128 gives (int) 50.2 = 50; when the
     * setting is missing the -1 default yields (int) -0.39 = 0.
     */
    private int getBrightness() {
        int result = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        return (int) ((float) result / 255 * 100);
    }

    /**
     * If the brightness mode cannot be read it is treated as manual; in automatic mode it is first
     * switched to manual before a level is written.
     */
    private void applyBrightness(int percent) {
        //取出系统的亮度设置模式
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            brightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            Debugger.printLog(TAG, "获取系统亮度设置模式错误", Log.ERROR);
        }
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            try {
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            } catch (Exception e) {
                Debugger.printLog(TAG, "设置系统亮度模式失败", Log.ERROR);
            }
        }

        // Maps the percentage to 0..255, truncated: 50 gives (int) 127.5 = 127, so a round trip
        // through getBrightness can drift by one step.
        int brightness = (int) (percent * 255F / 100);
        try {
            // Writing system settings can throw, for example without the permission to change
            // them; each failure here is logged and the remaining steps still run.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            Debugger.printLog(TAG, "设置系统亮度失败", Log.ERROR);
        }
    }

    /**
     * Clamps to 0..100 (3 - 5 = -2 becomes 0), applies it, shows the brightness label and
     * publishes the value for its text.
     */
    private void setBrightnessPercent(int percent) {
        percent = Math.min(Math.max(0, percent), 100);
        applyBrightness(percent);
        if (!brightnessShown.get()) {
            brightnessShown.set(true);
        }
        brightnessPercent.set(percent);
    }

    /**
     * Same flow as brightness: clamp to 0..100, apply to the music stream, show the label and
     * publish the percentage.
     */
    private void setVolumePercent(int percent) {
        percent = Math.min(Math.max(percent, 0), 100);
        applyVolume(percent);
        if (!volumeShown.get()) {
            volumeShown.set(true);
        }

        volumePercent.set(percent);
    }

    private void bindObservables() {
        // The findById bindings need the root view, so nothing is bound when the view is not yet
        // created.
        View view = getView();

        if (view != null) {
            // True only while the fragment is resumed and the current player is prepared; each
            // change starts or pauses playback below.
            Observable<Boolean> playObservable = Observable.combineLatest(resumed.asObservable(), prepared.asObservable(), (r, p) -> r && p);

            subscription.set(Subscriptions.from(
                RxViewBinder.wrap(lightView).bind(brightnessShown, ViewActions.bindVisibility()),
                RxViewBinder.wrap(volumeView).bind(volumeShown, ViewActions.bindVisibility()),
                RxViewBinder.wrap(lightView).bind(brightnessPercent, (v, b) -> {
                    // Skips the -1 start value so the label shows a number only after a gesture
                    // has set one.
                    if (-1 != b) {
                        v.setText(String.valueOf(b) + "%");
                    }
                }),
                RxViewBinder.wrap(volumeView).bind(volumePercent, (v, b) -> {
                    if (-1 != b) {
                        v.setText(String.valueOf(b) + "%");
                    }
                }),

                RxViewBinder.wrap(header).bind(headerVisibility, DefaultHeader::setVisibility),
                RxViewBinder.wrap(fullscreenButton).bind(landscapeMode, (v, b) -> {
                    //当前为横屏，则确定前往切换至竖屏
                    if (b) {
                        // Once the orientation request is made, the icon shows the action the next
                        // press will perform.
                        setPortrait(getActivity());
                        fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen_white_24dp);
                    } else {
                        setLandscape(getActivity());
                        fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen_exit_white_24dp);
                    }
                }),
                RxView.<TextView>findById(view, R.id.mBufferingView).bind(bufferingPercent, (v, b) ->
                    v.setText(String.format(Locale.getDefault(), "缓冲:%d%s", b, "%"))),
                RxView.findById(view, R.id.mBufferingView).bind(bufferingVisible, ViewActions.bindVisibility()),
                RxView.findById(view, R.id.mProgressBar).bind(progressBarVisible, ViewActions.bindVisibility()),
                RxView.<TextView>findById(view, R.id.mTimeCurrent).bind(currentPosition, (v, time) -> v.setText(formatTime(time))),
                RxView.<TextView>findById(view, R.id.mTimeTotal).bind(totalDuration, (v, time) -> v.setText(formatTime(time))),
                RxView.of(seekBar).bind(totalDuration, ProgressBar::setMax),
                RxView.of(seekBar).bind(currentPosition, ProgressBar::setProgress),
                RxView.of(seekBar).bind(secondaryProgress, ProgressBar::setSecondaryProgress),
                RxView.of(header).bind(controlsVisible, (v, b) -> {
                    if (b) {
                        showPanel(v, 0);
                    } else {
                        hidePanel(v, -v.getHeight() + 10);
                    }
                }),
                RxView.of(bottomPanel).bind(controlsVisible, (v, b) -> {
                    if (b) {
                        showPanel(v, 0);
                    } else {
                        hidePanel(v, v.getHeight() - 10);
                    }
                }),
                RxView.<ImageView>findById(view, R.id.mAction).bind(playStatus, this::updatePlayButton),
                Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        t -> {
                            if (mediaPlayer != null) {
                                currentPosition.set(mediaPlayer.getCurrentPosition());
                            }
                        },
                        Throwable::printStackTrace
                    ),
                playObservable.subscribe(
                    b -> {
                        if (b) {
                            seekAndPlay();
                        } else {
                            handlePause();
                        }
                    },
                    Throwable::printStackTrace

                ))
            );
        }
    }

    /**
     * Splits milliseconds into minutes and seconds, dropping leftover milliseconds: 125000 gives 2
     * minutes, 5000 ms left, so "02:05"; minutes above 99 print with three digits.
     */
    private String formatTime(long timeMillis) {
        int minutes = 0;
        if (timeMillis >= ONE_MINUTE_MILLIS) {
            minutes = (int) (timeMillis / ONE_MINUTE_MILLIS);
            timeMillis -= ONE_MINUTE_MILLIS * minutes;
        }
        int seconds = (int) timeMillis / 1000;

        return twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", 42 stays "42".
     */
    private String twoDigits(int value) {
        return (10 > value) ? "0" + value : String.valueOf(value);
    }

    /**
     * The button shows the action it will take: a play icon when paused or stopped, a pause icon
     * while playing.
     */
    private void updatePlayButton(ImageView v, PlayStatus status) {
        switch (status) {
            case PAUSE:
                v.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                break;
            case PLAYING:
                v.setImageResource(R.drawable.ic_pause_white_24dp);
                break;
            case STOP:
                v.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                break;
        }
    }

    private enum PlayStatus {
        PLAYING,
        PAUSE,
        STOP
    }

    private void hidePanel(View panel, int height) {
        // The panel's tag holds its animation state; a view without a tag yet passes both checks
        // and animates.
        PanelStatus status = (PanelStatus) panel.getTag();

        // Skips a hide already running or finished, so repeated false values do not restart the
        // animation; a hide during SHOWING still proceeds.
        if (status == PanelStatus.HIDING || status == PanelStatus.HIDDEN) {
            return;
        }

        // Slides the panel by the given offset and fades it out over 500 ms, recording HIDING on
        // start and HIDDEN on end in the tag.
        ViewPropertyAnimator.animate(panel)
            .translationY(height)
            .alpha(0)
            .setDuration(500L)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setTag(PanelStatus.HIDDEN);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    panel.setTag(PanelStatus.HIDING);
                    super.onAnimationStart(animation);
                }
            }).start();
    }

    private void showPanel(View panel, int height) {
        PanelStatus status = (PanelStatus) panel.getTag();

        // Mirror of hidePanel: skips if already showing or shown, otherwise slides back to the
        // given offset and fades in.
        if (status == PanelStatus.SHOWING || status == PanelStatus.SHOWN) {
            return;
        }

        ViewPropertyAnimator.animate(panel)
            .translationY(height)
            .alpha(1)
            .setDuration(500L)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setTag(PanelStatus.SHOWN);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    panel.setTag(PanelStatus.SHOWING);
                    super.onAnimationStart(animation);
                }
            }).start();
    }

    private enum PanelStatus {
        HIDING,
        SHOWING,
        HIDDEN,
        SHOWN
    }

    /**
     * Builds a new player for the current surface and starts an asynchronous prepare; the prepared
     * listener then sets prepared, and playback begins through the combined observable. Any
     * exception is passed to CommonUtils.runLogged.
     */
    private void startPlayer() {
        if (uri != null && surfaceView != null) {
            CommonUtils.runLogged(() -> {
                mediaPlayer = new MediaPlayer();
                //此处请求AudioFocus
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

                audioManager.requestAudioFocus(
                    null,
                    3,
                    AudioManager.AUDIOFOCUS_GAIN
                );
                // Only the first player takes its own session id; every later player is set to
                // that same id.
                if (audioSessionId == 0) {
                    audioSessionId = mediaPlayer.getAudioSessionId();
                }

                mediaPlayer.setAudioSessionId(audioSessionId);
                // Listeners are attached before prepareAsync so the prepared, error and info
                // events of this player are all received.
                setupPlayerListeners(mediaPlayer);
                mediaPlayer.setDataSource(getContext(), uri);
                //设置视频的输出
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);

                mediaPlayer.prepareAsync();
            });
        }
    }


    /**
     * Ties the player to the surface: created builds and prepares one, destroyed releases it, and
     * changed restarts playback only under the checks below.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Debugger.printLog(TAG, "surfaceCreated:" + holder, Log.ERROR);
            startPlayer();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Debugger.printLog(TAG, "surfaceChanged:" + holder, Log.ERROR);
            // Resumes (seeking to the saved position if needed) only when the player is already
            // playing and the new surface size equals the video size, as after setFixedSize in the
            // video size listener.
            if (isMediaPlaying() && isVideoSizeMatching(width, height)) {
                seekAndPlay();
            }
        }

        private boolean isVideoSizeMatching(int width, int height) {
            return mediaPlayer != null && mediaPlayer.getVideoWidth() == width && mediaPlayer.getVideoHeight() == height;
        }

        private boolean isMediaPlaying() {
            return (mediaPlayer != null && mediaPlayer.isPlaying());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Debugger.printLog(TAG, "surfaceDestroyed:" + holder, Log.ERROR);
            releasePlayer();
        }
    };

    /**
     * Resets and releases the player, drops the reference and gives up audio focus; all of this is
     * passed to CommonUtils.runSilently.
     */
    private void releasePlayer() {
        CommonUtils.runSilently(() -> {
            if (mediaPlayer != null) {
                // The player is released on surfaceDestroyed and rebuilt on surfaceCreated.
                // Setting prepared to false here makes the combined observable pause, and pause()
                // tolerates the now-null player. startPlayer requests audio focus again for every
                // new player.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                //abandon audioFocus
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(null);

                prepared.set(false);
            }
        });
    }

    /**
     * Seeks only when a saved position exists and differs from the player's own, so a fresh start
     * from 0 or a completed video plays from the beginning without a seek.
     */
    private void seekAndPlay() {
        if (mediaPlayer != null) {
            Debugger.printLog(TAG, "seekAndPlay-currentPosition:" + position, Log.ERROR);
            if (position != 0 && position != mediaPlayer.getCurrentPosition()) {
                mediaPlayer.seekTo(position);
            }
            play();
        }
    }

    private void handlePause() {
        pause();
    }

    private void setupPlayerListeners(MediaPlayer player) {
        // Shows the loading spinner while the player buffers and hides it when rendering starts or
        // buffering ends.
        player.setOnInfoListener((mp, what, extra) -> {
            Debugger.printSimpleLog("OnInfoListener:" + what + "/" + extra);
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    progressBarVisible.set(false);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    progressBarVisible.set(true);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    progressBarVisible.set(false);
                    break;
            }
            return true;
        });
        // Converts the buffered percentage to milliseconds for the seek bar's secondary progress:
        // 40 percent of 200000 ms gives 80000.
        player.setOnBufferingUpdateListener((mp, percent) -> {
            secondaryProgress.set(mediaPlayer.getDuration() * percent / 100);
        });
        // Clearing position makes the next seekAndPlay start from the beginning; the button shows
        // the play icon again.
        player.setOnCompletionListener(mp -> {
            position = 0;
            Debugger.printLog(TAG, "onCompletion-position:" + position, Log.ERROR);
            playStatus.set(PlayStatus.STOP);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Debugger.printSimpleLog("OnErrorListener:" + what + "/" + extra);
            // Error code -38 is consumed without a dialog; any other error hides the spinner and
            // shows the codes in an alert.
            if (-38 == what) {
                return true;
            }
            progressBarVisible.set(false);
            new AlertDialog.Builder(getContext())
                .setMessage("播放视频发生错误:" + what + "/" + extra)
                .setTitle("错误")
                .setPositiveButton(com.lanbelor.im.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
            return true;
        });
        // Publishing prepared starts playback through the combined observable if the fragment is
        // resumed; the duration is saved and shown, and the controls are hidden.
        player.setOnPreparedListener(mp -> {
            prepared.set(true);
            duration = mediaPlayer.getDuration();
            totalDuration.set(duration);
            controlsVisible.set(false);
        });
        // Fixes the surface buffer to the video's own size and asks for a new layout, which leads
        // to the surfaceChanged check.
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (surfaceView != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                if (holder != null) {
                    holder.setFixedSize(width, height);
                }

                surfaceView.requestLayout();
            }
        });
    }

    @Click({
        R.id.mAction,
        com.lanbelor.im.R.id.baseheader_back
    })
    protected void onClick(View view) {
        // The play button toggles between start and pause when a player exists; the header back
        // button forwards to the activity's back handling.
        switch (view.getId()) {
            case R.id.mAction:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
                break;
            case com.lanbelor.im.R.id.baseheader_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * The status is set even without a player, so the button icon can change before one exists.
     */
    private void play() {
        playStatus.set(PlayStatus.PLAYING);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void pause() {
        playStatus.set(PlayStatus.PAUSE);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Saves the position before pausing so a later seekAndPlay, possibly on a rebuilt player, can
     * return to it; setting resumed to false pauses playback through the combined observable.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed.set(false);
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
        Debugger.printLog(TAG, "onPause-position:" + position, Log.ERROR);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed.set(true);
    }

    /**
     * Replacing the group with an empty subscription unsubscribes every binding and the one-second
     * timer before the views go away.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.set(Subscriptions.empty());
        }
        super.onDestroyView();
    }

    /**
     * Reads the current orientation from the resources configuration of the given context.
     */
    public boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Asks the activity for portrait only when it is not already portrait; setLandscape below is
     * the mirror case.
     */
    public void setPortrait(Activity activity) {
        if (!isPortrait(activity))//如果当前是横屏幕
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setLandscape(Activity activity) {
        if (isPortrait(activity)) //如果当前是竖屏幕
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
