package com.zenlavia.trust.net.listeners;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * Outcome of GetPlugInfoCmd, called on the main thread.
 */
public interface OnGetPlugInfoListener {

    void onSuccessGetPlugInfoList(List<PlugInfo> list);

    void onSuccessGetPlugInfoListNull();

    void onFailGetPlugInfoList(String code, String msg);
}
