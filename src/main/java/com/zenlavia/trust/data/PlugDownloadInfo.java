package com.zenlavia.trust.data;

/**
 * Download answer for a plug-in: the full package and, when offered, a patch.
 */
public class PlugDownloadInfo {
    private String plug_id;
    private String uri;
    private String md5;
    private String version;
    private DiffInfo diff;

    public String getPlug_id() {
        return plug_id;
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
