package com.zenlavia.trust.net.listeners;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * Outcome of CheckVersionCmd, called on the main thread: newer plug-ins, none, or a failure.
 */
public interface OnCheckVersionListener {

    void onNewVersion(List<PlugInfo> list);

    void onNoNewVersion();

    void onFailure(String code, String msg);
}
