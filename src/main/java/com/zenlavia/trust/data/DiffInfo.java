package com.zenlavia.trust.data;

/**
 * The patch offered instead of the full package: where to get it, its MD5 and the package it applies to.
 */
public class DiffInfo {
    private String uri;
    private String md5;
    private String algorithm;
    private String base_identification;

    public String getUri() {
        return uri;
    }

    public String getMd5() {
        return md5;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getBase_identification() {
        return base_identification;
    }
}
