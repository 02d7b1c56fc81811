package com.lanbelor.bm.presentation.view.live;

/**
 * 基础视图类
 */
public interface BaseView {

}
