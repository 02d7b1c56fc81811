package com.lanbelor.bm.presentation.view.main;

/**
 * 主页面相关接口
 */
public interface MainMarker {
}
