package org.synebex.sv;

/**
 * Callback of an HTTP call.
 */
public interface ResponseListener {

    void onSuccess(int status, HttpResult response, String reason);

    void onFailure(int status, HttpResult response, String reason);
}
