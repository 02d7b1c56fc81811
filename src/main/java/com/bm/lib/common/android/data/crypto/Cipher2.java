/*
 * Declares byte-array encryption and decryption; implementations supply the algorithm.
 */
package com.bm.lib.common.android.data.crypto;

/**
 * 加密/解密器
 */
public interface Cipher2 {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);

}
