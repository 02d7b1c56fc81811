/*
 * Converts bytes to Base64 text over A-Z, a-z, 0-9, + and / with = padding, and back, using two
 * lookup tables built once in the static initializer. encode works in 3-byte groups written as 4
 * chars each, padding a final group of 1 or 2 leftover bytes. decode removes whitespace, requires
 * a multiple of four chars, decodes every quartet but the last directly, and accepts padding only
 * in the last quartet. A bad length, an invalid character or padding in an earlier quartet makes
 * decode return null.
 */
package com.lanbelor.pay.impl.alipay;

/**
 * An engine for Base64 encoding and decoding.
 */
public final class Base64Codec {

    /**
     * Padding character.
     */
    private static char PAD;

    /**
     * Indexed by ASCII code: each Base64 char maps to its 6-bit value, and every other code, '='
     * included, maps to -1.
     */
    private static byte[] DECODE_TABLE;

    /**
     * Inverse of DECODE_TABLE: index 0..63 gives the char for that 6-bit value.
     */
    private static char[] ENCODE_TABLE;

    /**
     * ASCII values
     */
    private static final int ASCII_SIZE = 128;

    /**
     * 总共64字符
     */
    private static final int ALPHABET_SIZE = 64;

    /**
     * 3 byte = 24 bit
     */
    private static final int GROUP_BITS = 24;

    /**
     * 1 byte = 8 bit
     */
    private static final int BYTE_BITS = 8;

    /**
     * 16 bit
     */
    private static final int HALF_GROUP_BITS = 16;

    /**
     * 4 char
     */
    private static final int QUARTET_CHARS = 4;

    /**
     * signed byte mask
     */
    private static final int SIGN_MASK_BYTE = -128;

    /**
     * Only these four chars are skipped by decode; other whitespace, such as form feed, fails
     * isValidChar.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c) {
        return c == PAD;
    }

    /**
     * 校验是否有效的字符，只包含字母(A-Za-z)，数字(0-9)，+，/ 共64个
     *
     * @param c char
     * @return boolean
     */
    private static boolean isValidChar(char c) {
        // The range test comes first, so chars at or above 128 never index past the 128-entry
        // table.
        return c < ASCII_SIZE && DECODE_TABLE[c] != -1;
    }

    static {
        // 定义填充字符
        PAD = '=';
        // 定义解码数组，ASCII 0-128 的解码值，0-63是字符的序号，-1为非base64字符
        DECODE_TABLE = new byte[ASCII_SIZE];
        // Every slot starts at -1 so that any code not overwritten below stays invalid; the loops
        // then set e.g. 'C' to 2, 'c' to 28 and '5' to 57.
        for (int i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        // 定义编码数组，Base64字符表
        ENCODE_TABLE = new char[ALPHABET_SIZE];
        int index = 0;
        // Filled in the same order as DECODE_TABLE, so ENCODE_TABLE[DECODE_TABLE[c]] equals c for
        // all 64 chars.
        for (int i = 0; i <= ('Z' - 'A'); i++) {
            ENCODE_TABLE[index++] = (char) (i + 'A');// 0-25是[A-Z]
        }
        for (int i = 0; i <= ('z' - 'a'); i++) {
            ENCODE_TABLE[index++] = (char) (i + 'a');// 26-51是[a-z]
        }
        for (int i = 0; i <= ('9' - '0'); i++) {
            ENCODE_TABLE[index++] = (char) (i + '0');// 52-61是[0-9]
        }
        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index] = '/';
    }


    /**
     * null input returns null and an empty array returns "".
     */
    public static String encode(byte[] raw) {
        String result;
        if (raw == null) {
            result = null;
        } else {
            int bitSize = (raw.length * BYTE_BITS);
            if (bitSize == 0) {
                result = "";
            } else {
                // bitSize is a multiple of 8, so bits6 can only be 0, 8 or 16, and quartets is the
                // byte count divided by 3, rounded up; e.g. 5 bytes give 40 bits, groups3 1, bits6
                // 16 and an 8-char result.
                int bits6 = (bitSize % GROUP_BITS); // 不能被24整除的比特数
                int groups3 = (bitSize / GROUP_BITS); // 可以被24整除的组数
                int quartets = groups3;
                if (bits6 != 0) // 如果不能被24整除，那么需要多加一组
                {
                    ++quartets;
                }
                // 3个字节为一组，共 3*8=24bit，每个 contentInBase64 是 6bit。那么需要用4个char来表示,即*4
                char[] base64 = new char[quartets * QUARTET_CHARS];// 每组表示为4个char
                int rawIndex = 0, base64Index = 0; // 当前条件下需要编码的原文的组的起始点
                for (int i = 0; i < groups3; ++i) {
                    byte b1 = raw[rawIndex++];
                    byte b2 = raw[rawIndex++];
                    byte b3 = raw[rawIndex++];
                    // The low 4 bits of b2 and the low 2 bits of b1 are carried into the third and
                    // second output chars.
                    byte contentInBase10 = (byte) (b2 & 0x0F); // 4
                    byte contentInBase6 = (byte) (b1 & 0x03); // 2
                    // Bytes are signed and >> copies the sign bit, so for a negative byte the XOR
                    // clears those copied bits; e.g. 0xFC is -4, -4 >> 2 is -1, and -1 ^ 0xC0 cast
                    // to byte is 0x3F, index 63.
                    byte b1Content = ((b1 & SIGN_MASK_BYTE) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0)); // 6
                    byte b2Content = ((b2 & SIGN_MASK_BYTE) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xF0)); // 4
                    byte b3Content = ((b3 & SIGN_MASK_BYTE) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xFC)); // 2
                    base64[base64Index++] = ENCODE_TABLE[b1Content];
                    // 两张表6位的拼接情况
                    base64[base64Index++] = ENCODE_TABLE[b2Content | (contentInBase6 << 4)];
                    // 中间表里面6位的表
                    base64[base64Index++] = ENCODE_TABLE[b3Content | (contentInBase10 << 2)];
                    // 两张表6位的拼接情况
                    base64[base64Index++] = ENCODE_TABLE[b3 & 0x3F];
                }
                // One leftover byte gives two chars: its top 6 bits, then its low 2 bits moved to
                // the top of a 6-bit value, followed by two pads.
                if (bits6 == BYTE_BITS) {// 8bits
                    byte b1 = raw[rawIndex];
                    byte contentInBase6 = (byte) (b1 & 0x03);// 低2位
                    byte b1Content = ((b1 & SIGN_MASK_BYTE) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0));// 高6位
                    base64[base64Index++] = ENCODE_TABLE[b1Content];
                    base64[base64Index++] = ENCODE_TABLE[contentInBase6 << 4];
                    base64[base64Index++] = PAD;
                    base64[base64Index++] = PAD;
                } else if (bits6 == HALF_GROUP_BITS) {// 16bits
                    // Two leftover bytes give three chars and one pad; e.g. 0x4D, 0x61 yield
                    // indexes 19, 22 and 4, written as "TWE=".
                    byte b1 = raw[rawIndex];
                    byte b2 = raw[rawIndex + 1];
                    byte contentInBase4 = (byte) (b2 & 0x0F);// 低4位
                    byte contentInBase6 = (byte) (b1 & 0x03);// 低2位
                    byte b1Content = ((b1 & SIGN_MASK_BYTE) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0));// 高6位
                    byte b2Content = ((b2 & SIGN_MASK_BYTE) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xF0));// 高4位
                    base64[base64Index++] = ENCODE_TABLE[b1Content];
                    base64[base64Index++] = ENCODE_TABLE[b2Content | (contentInBase6 << 4)];
                    base64[base64Index++] = ENCODE_TABLE[contentInBase4 << 2];
                    base64[base64Index++] = PAD;
                }
                // The char array is sized to quartets times 4, so the result length is always a
                // multiple of 4.
                result = new String(base64);
            }
        }
        return result;
    }

    /**
     * <pre><code>decode(null)         // = null
     * decode("")           // = byte[0]
     * decode("%%%%")       // = null
     * decode("a&bc")       // = null
     * decode("/AA=")       // = [(byte)0xfc,0x00]
     * </code></pre>
     *
     * @param encoded 给出的字符串必须是标准的base64字符串，<br>
     *                且字符必须是 as defined as {@link #isValidChar(char)}
     * @return byte[], 可能为null
     */
    public static byte[] decode(String encoded) {
        byte[] decodeInBase256;
        if (encoded == null) {
            decodeInBase256 = null;
        } else {
            char[] base64InChars = encoded.toCharArray();
            // Whitespace is squeezed out inside the same array, and only the first size chars are
            // read afterwards.
            int size = stripWhitespace(base64InChars); // 去除空白符字符后的长度
            // After whitespace removal, three chars such as "abc" fail this check and give null.
            if (size % QUARTET_CHARS != 0) {
                decodeInBase256 = null;
            } else // 4的整数组，可计算出base256的字节数组长度
            {
                int groups = (size / QUARTET_CHARS);
                if (groups == 0) {
                    decodeInBase256 = new byte[0];
                } else {
                    // Room for 3 bytes per quartet is allocated; a padded last quartet later
                    // shrinks the result by 1 or 2 bytes.
                    byte[] raw = new byte[groups * (QUARTET_CHARS - 1)];// 解码后的字节数组,每4个char可解码为3个byte
                    int base64index = 0, rawIndex = 0; // 当前条件下需要编码的原文的组的起始点
                    int rawSize = raw.length;
                    int groups3 = rawSize / (QUARTET_CHARS - 1);
                    // Runs for all quartets but the last; a pad char earlier on fails isValidChar,
                    // so the method returns null.
                    for (int i = 0; i < groups3 - 1; ++i) {// 去除最后一个分组
                        char base64c0 = base64InChars[base64index++];
                        if (!isValidChar(base64c0)) {
                            return null;
                        }
                        char base64c1 = base64InChars[base64index++];
                        if (!isValidChar(base64c1)) {
                            return null;
                        }
                        char base64c2 = base64InChars[base64index++];
                        if (!isValidChar(base64c2)) {
                            return null;
                        }
                        char base64c3 = base64InChars[base64index++];
                        if (!isValidChar(base64c3)) {
                            return null;
                        }
                        // Table values here are 0..63, so >> brings in no sign bits, and each byte
                        // cast drops the bits shifted past 8, e.g. the top 4 of bits6c2 << 6.
                        byte bits6c0 = DECODE_TABLE[base64c0];
                        byte bits6c1 = DECODE_TABLE[base64c1];
                        byte bits6c2 = DECODE_TABLE[base64c2];
                        byte bits6c3 = DECODE_TABLE[base64c3];
                        // 第一个字符的6位拼上第二个字符前2位
                        raw[rawIndex++] = (byte) ((bits6c0 << 2) | (bits6c1 >> 4));
                        // 第二个字符的后4位拼上第三个字符前4位
                        raw[rawIndex++] = (byte) (((bits6c1 & 0xF) << 4) | ((bits6c2 >> 2) & 0xF));
                        // 第三个字符的后2位拼上第四个字符的6位
                        raw[rawIndex++] = (byte) ((bits6c2 << 6) | bits6c3);
                    }
                    // The first two chars of the last quartet must always be real Base64 chars,
                    // since even a fully padded quartet encodes one byte from them.
                    char c0 = base64InChars[base64index++];
                    if (!isValidChar(c0)) {
                        return null;
                    }
                    char c1 = base64InChars[base64index++];
                    if (!isValidChar(c1)) {
                        return null;
                    }
                    // 最后一组的前两个字符的值
                    byte bits6c0 = DECODE_TABLE[c0];
                    byte bits6c1 = DECODE_TABLE[c1];
                    char c2 = base64InChars[base64index++];
                    char c3 = base64InChars[base64index++];
                    // With no padding, the last quartet yields three bytes and the full allocated
                    // array is returned.
                    if (isValidChar(c2) && isValidChar(c3)) {
                        byte bits6c2 = DECODE_TABLE[c2];
                        byte bits6c3 = DECODE_TABLE[c3];
                        raw[rawIndex++] = (byte) ((bits6c0 << 2) | (bits6c1 >> 4));
                        // 第二个字符的后4位拼上第三个字符前4位
                        raw[rawIndex++] = (byte) (((bits6c1 & 0xF) << 4) | ((bits6c2 >> 2) & 0xF));
                        // 第三个字符的后2位拼上第四个字符的6位
                        raw[rawIndex++] = (byte) ((bits6c2 << 6) | bits6c3);

                        decodeInBase256 = raw;
                    } else {
                        // "xx==" holds one byte, so the unused low 4 bits of the second char must
                        // be zero; "TQ==" decodes to 0x4D while "TR==" gives null.
                        if (isPadChar(c2) && isPadChar(c3)) {
                            if ((bits6c1 & 0xF) != 0) // 第二个字符的低4位不为0
                            {
                                decodeInBase256 = null;
                            } else {
                                // rawIndex equals (groups3 - 1) * 3 here, so it points at the
                                // single extra slot of tmp.
                                byte[] tmp = new byte[(groups3 - 1) * 3 + 1];
                                System.arraycopy(raw, 0, tmp, 0, (groups3 - 1) * 3); // 复制原始的数据
                                tmp[rawIndex] = (byte) ((bits6c0 << 2) | (bits6c1 >> 4));
                                raw = tmp;
                                decodeInBase256 = raw;
                            }
                        } else if (!isPadChar(c2) && isPadChar(c3)) {
                            // "xxx=" holds two bytes, so the unused low 2 bits of the third char
                            // must be zero.
                            byte contentInBase4 = DECODE_TABLE[c2];
                            if ((contentInBase4 & 0x3) != 0) // 第三个字符的低2位不为0
                            {
                                decodeInBase256 = null;
                            } else {
                                byte[] tmp = new byte[(groups3 - 1) * 3 + 2];
                                System.arraycopy(raw, 0, tmp, 0, (groups3 - 1) * 3); // 复制原始的数据
                                tmp[rawIndex++] = (byte) ((bits6c0 << 2) | (bits6c1 >> 4));
                                tmp[rawIndex] = (byte) (((bits6c1 & 0xF) << 4) | ((contentInBase4 >> 2) & 0xF));

                                raw = tmp;
                                decodeInBase256 = raw;
                            }
                        } else {
                            // Any other ending, such as "xx=x" or an invalid char without a
                            // following pad, gives null.
                            decodeInBase256 = null;
                        }
                    }
                }
            }
        }
        return decodeInBase256;
    }

    /**
     * 去除空白字符，返回剩余字符的数目
     *
     * @return 剩余字符数目
     */
    private static int stripWhitespace(char[] data) {
        // A null array counts as 0 chars; kept chars are shifted left, and slots past the returned
        // size keep stale chars that decode does not read.
        int size = 0;
        if (data != null) {
            int length = data.length;
            for (int i = 0; i < length; i++) {
                if (!isWhitespace(data[i])) {
                    data[size++] = data[i];
                }
            }
        }
        return size;
    }

}
