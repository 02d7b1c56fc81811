package com.lanbelor.im;

import com.lanbelor.im.impl.rongim.RongIMManager;
import com.lanbelor.im.ui.ChatNavigator;

public class ImDataSourceProvider {

    /**
     * Every call goes to RongIMManager.getInstance(), so setExtraSource here reaches that object.
     */
    public static ChatNavigator getDataSource() {
        return RongIMManager.getInstance();
    }

}
