/*
 * Computes MD5 digests of strings, byte arrays or file contents and renders them as 32-character
 * lowercase hex. Three encodings give that same format: a nibble table, zero-padded
 * Integer.toHexString, and BigInteger formatting. hashAccountPassword and repeatedMd5 build on
 * md5Hex by hashing hex text again. Digest failures yield null rather than an exception.
 */
package com.bm.lib.common.android.common.file;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * the salted MD5 digest
     *
     * @param sourceStr the to be encoded string
     * @return the MD5 digest of input string
     */
    public static String saltedMd5(final String sourceStr) {
        String result;

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};

        try {
            // A fixed salt is prepended before hashing, so the result differs from md5Hex of the
            // same input. The concatenation is encoded with the platform default charset.
            final String salt = "SALT_PLACEHOLDER";
            byte[] buffer = (salt + sourceStr).getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte[] datas = md.digest();

            char str[] = new char[datas.length * 2];
            int k = 0;
            for (byte b : datas) {
                // Each byte gives two hex chars, high nibble first. The & 0xf drops the sign bits
                // added when the byte is promoted to int. Example: byte 0xA5 is -91, so b >>> 4 is
                // 0x0FFFFFFA, which masks to 10 ('a'), and b & 0xf is 5, giving "a5".
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * the MD5 digest for given byte stream
     *
     * @param buffer the to be encoded string
     * @return the MD5 digest of input string
     */
    public static String md5Bytes(byte[] buffer) {
        String result;

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte[] datas = md.digest();

            char str[] = new char[datas.length * 2];
            int k = 0;
            for (byte b : datas) {
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * 账号密码hash
     *
     * @param account  账号
     * @param password 密码
     * @return
     */
    public static String hashAccountPassword(String account, String password) {
        // Trimming comes before the blank check, so whitespace-only input is rejected. A null
        // account or password throws NullPointerException here.
        String a = account.trim();
        String p = password.trim();

        if (CommonUtils.isBlank(a) || CommonUtils.isBlank(p))
            throw new RuntimeException("账号或密码为空");

        String s1 = md5Hex(a);
        System.out.println(s1);
        String s2 = md5Hex(p);

        // Both digests are 32 hex chars. The first 10 of the account hash plus the last 22 of the
        // password hash form a new 32-char string, which is hashed once more.
        return md5Hex(s1.substring(0, 10) + s2.substring(10));
    }

    /**
     * md5 returns a hex string
     *
     * @param str
     * @return
     */
    public static String md5Hex(String str) {
        String result = null;

        try {

            MessageDigest md = MessageDigest.getInstance("md5");
            md.update(str.getBytes());

            byte[] bytes = md.digest();
            StringBuilder hexString = new StringBuilder();
            String tmp;

            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff gives 0 to 255, and single-digit results are left-padded. For
                // example, byte 0x0f gives "f", which becomes "0f", keeping the output at 32
                // chars.
                tmp = Integer.toHexString(0xff & bytes[i]);
                if (tmp.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(tmp);
            }
            result = hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 计算文件MD5
     *
     * @param file
     * @return
     */
    public static String fileMd5(File file) {
        String value = null;
        // Null, missing or directory input returns null without opening anything.
        if (file != null && file.isFile() && file.exists()) {
            FileInputStream in = null;
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int length = -1;
                while ((length = in.read(bytes, 0, bytes.length)) != -1) {
                    digester.update(bytes, 0, length);
                }
                // Signum 1 makes the digest a non-negative number, and %032x restores leading
                // zeros that the numeric conversion would drop.
                value = String.format("%032x", new BigInteger(1, digester.digest()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileIoUtil.closeQuietly(in);
            }
        }

        return value;
    }

    /**
     * the repeated md5 digest
     *
     * @param s    the to be encrypted string
     * @param time how many times to apply MD5 encryption
     * @return the final md5
     */
    public static String repeatedMd5(final String s, final int time) {
        String result = s;
        // A time of zero or below returns s unchanged. Each pass hashes the previous hex string,
        // so time 2 gives md5Hex(md5Hex(s)).
        for (int i = 0; i < time; i++) {
            result = md5Hex(result);
        }
        return result;
    }

}
