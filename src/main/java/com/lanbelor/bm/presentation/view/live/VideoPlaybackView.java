package com.lanbelor.bm.presentation.view.live;

/**
 * Replay screen of one video: which video (getVideoId) the user (getUid) watches, and the
 * like ("zan"), collect and share actions with their progress and results.
 */
public interface VideoPlaybackView {

    String getVideoId();

    String getUid();

    void disableZanClick();

    void onNoop();

    void setLiked(boolean liked);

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
