package com.lanbelor.live.danmu;

/**
 * The bullet-comment (danmu) layer over the player: received lines are added, the user's own lines
 * sent, and the layer shown or hidden.
 */
public interface DanmuController {

    void addDanmu(String text);

    void show();

    void hide();

    void send(String text);
}
