package com.lanbelor.bm.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的签名
 *
 */
public class Signature {

    /**
     * 签名
     */
    @SerializedName("sign")
    public String signature;

}
