/*
 * Contract between the comment screen and its presenter: the view supplies the video id, user id,
 * typed comment text and shown count, and receives comment lists, dialogs and the results of like,
 * collect, share and publish actions.
 */
package com.lanbelor.bm.presentation.view.live;

import com.lanbelor.bm.presentation.model.live.IVideoCommentModel;

import java.util.List;

public interface CommentView {

    String getVideoId();
    int getCommentCount();
    /**
     * append true adds the comments below the shown ones; false replaces the list.
     */
    void showComments(List<IVideoCommentModel> comments, boolean append);
    /** 显示消息框 **/
    void showMessage (String msg);
    /** 显示获取进度条 **/
    void showProgressDialog();
    /** 关闭进度条 **/
    void dismissProgressDialog();
    /** 关闭刷新状态 **/
    void stopLoading();
    /** 开始获取点评 **/
    void onLoadStart();
    /** 设置是否点赞 **/
    void setLiked(boolean liked);
    /** 设置是否收藏 **/
    void setCollected(boolean collected);
    /** 获取留言发表 **/
    String getCommentText();
    /** 显示操作 **/
    void showProcessingDialog();
    /** 结束操作 **/
    void dismissProcessingDialog();
    /** 完成点评 **/
    void onCommentPublished();
    /** 完成收藏 **/
    void onCollected();
    /** 取消收藏 **/
    void onUncollected();
    /** 完成分享 **/
    void onShared();
    /** 重新获取点评 **/
    void reloadComments();
    String getUid();
    /** 完成点赞 **/
    void onLiked();

}
