/*
 * Computes a file's MD5 digest as lowercase hex and checks it against an expected value. verifyMd5
 * builds on computeMd5, which streams the file through MessageDigest and formats the 16-byte
 * digest with toHex.
 */
package org.synebex.sv;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = "SignUtils";

    
    
    
    public static String computeMd5(File file) throws IOException, NoSuchAlgorithmException {
        FileInputStream in = new FileInputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop. The stream is closed in finally
            // even if hashing throws.
            while ((len = in.read(buf)) > 0) {
                digest.update(buf, 0, len);
            }
            String md5Hex = toHex(digest.digest()); 
            return md5Hex;
        } finally {
            in.close();
        }
    }

    
    
    
    
    public static boolean verifyMd5(File file, String md5Excepted) throws IOException, NoSuchAlgorithmException {
        if (TextUtils.isEmpty(md5Excepted)) {
            throw new RuntimeException("md5 cannot be empty");
        }

        // The computed hex is uppercased before an exact equals, so a match needs the expected
        // value in uppercase; lowercase expected strings never match. An empty or null expected
        // value throws RuntimeException before the file is opened.
        String md5RealString = computeMd5(file).toUpperCase();
        Log.d(TAG, String.format("file's md5=%s, real md5=%s", md5RealString, md5Excepted));
        return md5Excepted.equals(md5RealString);
    }

    private static String toHex(byte[] bytes) {
        char[] md5str = new char[bytes.length * 2];
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte byte0 = bytes[i];
            // Each byte yields two characters, high nibble first: the byte 0xA3 becomes 'a' then
            // '3'. Masking with 0xf after the shift drops the sign bits the byte gains when
            // widened to int.
            md5str[k++] = DIGITS[byte0 >>> 4 & 0xf];
            md5str[k++] = DIGITS[byte0 & 0xf];
        }
        return new String(md5str);
    }

    private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
}
