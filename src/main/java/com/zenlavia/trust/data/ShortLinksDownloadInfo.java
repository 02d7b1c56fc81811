/*
 * Read-only answer with no setters, so its values come only from parsing. SendDownloadInfoRequest
 * reports it with identification standing in for the plug-in id.
 */
package com.zenlavia.trust.data;

/**
 * Download answer for a plug-in reached by a short link.
 */
public class ShortLinksDownloadInfo {
    private String identification;
    private String uri;
    private String md5;
    private String version;
    private DiffInfo diff;

    public String getIdentification() {
        return identification;
    }

    public String getUri() {
        return uri;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public DiffInfo getDiff() {
        return diff;
    }
}
