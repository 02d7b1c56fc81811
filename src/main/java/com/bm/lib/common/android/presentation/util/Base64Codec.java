/*
 * Adapts Android's Base64 to the Cipher2 interface. encrypt encodes raw bytes to Base64 text bytes
 * and decrypt decodes them back, with no key involved.
 */
package com.bm.lib.common.android.presentation.util;

import android.util.Base64;

import com.bm.lib.common.android.data.crypto.Cipher2;

/**
 * <h3>描述</h3>
 * 基于安卓的Base64编解码实现
 *
 */
public class Base64Codec implements Cipher2 {

    /**
     * 加密算法
     *
     * @param value 字节数组
     */
    @Override
    public byte[] encrypt(byte[] value) {
        return Base64.encode(value, Base64.DEFAULT);
    }

    /**
     * 解密算法
     *
     * @param value 字节数组
     */
    @Override
    public byte[] decrypt(byte[] value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
