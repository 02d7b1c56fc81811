// Stand-in for the plug-in SDK's download library com.zenlavia.libdownload (not served by any registry).
package com.zenlavia.libdownload.data;

/** What to download, where to, and the MD5 it should have. */
public class DownloadRequest {
    private String url;
    private String destPath;
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
