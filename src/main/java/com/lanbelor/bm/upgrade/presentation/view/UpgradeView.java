package com.lanbelor.bm.upgrade.presentation.view;

import com.bm.lib.common.android.data.progress.ProgressListener;
import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;

public interface UpgradeView {

    /**
     * 显示升级面板
     */
    void showUpgradeDialog(final IVersionModel versionModel);

    /**
     * 显示检测错误
     * @param error 错误信息
     */
    void showError(final Throwable error);

    /**
     * 显示下载进度Dialog
     */
    void showProgressDialog();

    /**
     * 安装apk
     * @param downloadPath 下载路径
     */
    void installFromPath(final String downloadPath);

    /**
     * 获取下载路径
     * @param downloadUrl 下载链接
     */
    String getDownloadPath(final String downloadUrl);

    /**
     * 获取下载进度监听器
     */
    ProgressListener getDownloadListener();

    /**
     * 获取监测类型
     * @return  0有升级版本，1有错误信息
     */
    int getVersionType();

    /**
     * 获取版本信息
     */
    IVersionModel getVersionModel();

    /**
     * 获取错误信息
     */
    Throwable getError();

    /**
     * 隐藏下载进度Dialog
     */
    void dismissProgressDialog();
}
