/*
 * Builds the download report from a local download state or from one of the two server download
 * answers. Each public constructor passes to the private one that sets id, version, result and
 * url. Only the state constructor fills md5 itself; the others leave it to setMd5, and the error
 * code and message are set separately when needed.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.PlugBaseRequest;

/**
 * Reports the result ("SUCCESS"/"FAIL") of a download of url to the plug-in service.
 */
public class SendDownloadInfoRequest extends PlugBaseRequest {
    private String plug_id;
    private String version;
    private String result;
    private String url;
    private String md5;
    private String error_code;
    private String error_msg;

    /**
     * A null state is accepted and leaves id, version and md5 null, so only result and url are
     * reported.
     */
    public SendDownloadInfoRequest(PlugDownloadState state, String result, String url) {
        this(state == null ? null : state.getPulgId(), state == null ? null : state.getVersion(), result, url);
        if (state != null) {
            md5 = state.getMd5();
        }
    }

    /**
     * info must not be null, since its getters are called before the private constructor runs.
     */
    public SendDownloadInfoRequest(PlugDownloadInfo info, String result, String url) {
        this(info.getPlug_id(), info.getVersion(), result, url);
    }

    /**
     * The short-link answer has no plug-in id, so its identification is sent as plug_id.
     */
    public SendDownloadInfoRequest(ShortLinksDownloadInfo info, String result, String url) {
        this(info.getIdentification(), info.getVersion(), result, url);
    }

    private SendDownloadInfoRequest(String plugId, String version, String result, String url) {
        this.plug_id = plugId;
        this.version = version;
        this.result = result;
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
