// Stand-in for the Meiqia SDK's com.meiqia.core.callback.OnInitCallback (customer-service SaaS; no registry serves it).
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
