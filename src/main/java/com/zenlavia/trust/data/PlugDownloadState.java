/*
 * Mutable holder for one plug-in download and its progress. Each value is set and read only
 * through its own accessor, with no checks or derived values. SendDownloadInfoRequest reads its
 * id, version and md5 when it reports a download result.
 */
package com.zenlavia.trust.data;

/**
 * Progress of one plug-in download, kept by tag (the download URL).
 */
public class PlugDownloadState {
    private String pulgId;
    private String plug_name;
    private String version;
    private String url;
    private String md5;
    private String filePath;
    /**
     * Free-form string; this class defines and checks no set of allowed values.
     */
    private String state;
    /**
     * Nothing here ties percent to byteWritted and totalByte. Whoever updates the counters must
     * also set percent, and no range is enforced on any of them.
     */
    private float percent;
    private long byteWritted;
    private long totalByte;

    public String getPulgId() {
        return pulgId;
    }

    public void setPulgId(String pulgId) {
        this.pulgId = pulgId;
    }

    public String getPlug_name() {
        return plug_name;
    }

    public void setPlug_name(String plug_name) {
        this.plug_name = plug_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public long getByteWritted() {
        return byteWritted;
    }

    public void setByteWritted(long byteWritted) {
        this.byteWritted = byteWritted;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }
}
