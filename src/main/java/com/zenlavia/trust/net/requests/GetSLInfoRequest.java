package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.PlugBaseRequest;

/**
 * Asks a short link for its plug-in download, telling the installed version and identification.
 */
public class GetSLInfoRequest extends PlugBaseRequest {
    private String identification;
    private String version;
    private String algorithm_diff;

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAlgorithm_diff(String algorithm_diff) {
        this.algorithm_diff = algorithm_diff;
    }
}
