package com.zenlavia.trust.common.listeners;

/**
 * Outcome of installing a plug-in reached by a short link; failures carry a type and a message.
 */
public interface OnInstallSLPlugListener {

    void onFail(String error_type, String error_msg);
}
