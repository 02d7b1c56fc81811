package com.bm.lib.common.android.presentation.ui.design;

import com.ogaclejapan.rx.binding.RxProperty;

public interface Refreshable{

    /**
     * Modes are bit flags: PULL is 1 and PUSH is 1<<1 = 2, so PULL|PUSH = 3 accepts both and
     * MODE_NONE accepts neither.
     */
    int MODE_NONE = 0;
    int MODE_PUSH = 1<<0x01;
    int MODE_PULL = 1;

    enum RefreshMode {
        UNKNOWN, PUSH, PULL
    }

    int STATE_NORMAL = 0;
    int STATE_REFRESHING = 1;
    /**
     * 1 << 1 evaluates to 2, which matches the documented value for STATE_LOADING.
     */
    int STATE_LOADING = 1 << 0x01;
    int STATE_FAILED = 3;

    interface RefreshListener {
        void onRefresh(int matchType);
    }



    /**
     * 绑定属性 state，参见 {@link #setState(int)}
     * @return state，取值如下：
     * <ul/>
     *  <li/>#{@link #STATE_NORMAL} --> 0
     *  <li/>#{@link #STATE_REFRESHING} --> 1
     *  <li/>#{@link #STATE_LOADING} --> 2
     *  <li/>#{@link #STATE_FAILED} --> 3
     */
    RxProperty<Integer> stateProperty();

    /**
     * 设定 #RefreshListener
     * @param listener
     */
    void setOnRefreshListener(RefreshListener listener);

    /**
     * 设置 Accept refreshing mode
     * @param mode {@link #MODE_NONE},{@link #MODE_PUSH},{@link #MODE_PULL}
     */
    void setMode(int mode);


    /**
     * 设置state，值可为如下：
     * <ul/>
     *  <li/>#{@link #STATE_NORMAL} --> 0
     *  <li/>#{@link #STATE_REFRESHING} --> 1
     *  <li/>#{@link #STATE_LOADING} --> 2
     *  <li/>#{@link #STATE_FAILED} --> 3
     * @param state
     */
    void setState(int state);

    /**
     * Invoke refreshing
     */
    void refresh();

}
