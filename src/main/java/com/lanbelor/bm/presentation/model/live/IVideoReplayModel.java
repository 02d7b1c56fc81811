package com.lanbelor.bm.presentation.model.live;

/**
 * 视频回放模型
 *
 */

public interface IVideoReplayModel extends IVideoModel {
}
