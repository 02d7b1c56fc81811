package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.PlugBaseRequest;

/**
 * Asks where to download a plug-in version; with an identification (the installed package's MD5) the
 * service may offer a patch made with algorithm_diff.
 */
public class DownloadPlugRequest extends PlugBaseRequest {
    private String plug_id;
    private String version;
    private String identification;
    private String algorithm_diff;

    public void setPlug_id(String plug_id) {
        this.plug_id = plug_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setAlgorithm_diff(String algorithm_diff) {
        this.algorithm_diff = algorithm_diff;
    }
}
