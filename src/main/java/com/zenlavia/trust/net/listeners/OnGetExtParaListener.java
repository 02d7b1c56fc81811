package com.zenlavia.trust.net.listeners;

import java.util.Map;

/**
 * Outcome of GetExtParaCmd, called on the main thread: the extra parameters, none, or a failure.
 */
public interface OnGetExtParaListener {

    void onSuccess(Map<String, String> para);

    void onSuccessNull();

    void onFailure(String code, String msg);
}
