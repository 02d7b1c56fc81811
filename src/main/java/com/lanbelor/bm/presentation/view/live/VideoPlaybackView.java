package com.lanbelor.bm.presentation.view.live;

/**
 * Replay screen of one video: which video (getVideoTitle) the user (getVideoId) watches, and the
 * like ("zan"), collect and share actions with their progress and results.
 */
public interface VideoPlaybackView {

    String getVideoTitle();

    String getVideoId();

    void disableZanClick();

    void onNoop();

    void setZanLoading(boolean liked);

    void setCollected(boolean collected);

    void showZanProgress();

    void hideZanProgress();

    void onZanSuccess();

    void showCollectProgress();

    void hideCollectProgress();

    void onCollectSuccess();

    void showCancelCollectProgress();

    void hideCancelCollectProgress();

    void onCancelCollectSuccess();

    void showShareProgress();

    void hideShareProgress();

    void onShareSuccess();

    void showMessage(String msg);
}
