/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, '+', '/', with '=' padding) into bytes and returns
 * null instead of throwing on malformed input. A static initializer fills decodeTable once. It
 * maps each ASCII char to its 6-bit value, or to 0xFF when the char is not part of the alphabet.
 * decode first strips whitespace in place. It then decodes every full group except the last into a
 * buffer, and handles the final group on its own to account for padding.
 */
package com.welvaren.sdk.codec;

/**
 * Base64 工具类
 */
public final class Base64Codec {
    /** 解码算法表 */
    private static final byte[] decodeTable;

    /** 编码算法表 */
    private static final char[] encodeTable = new char[64];

    static {
        //初始化解码表
        decodeTable = new byte[128];
        for (int i = 0; i < 128; i++) {
            // 0xFF is stored as byte -1, the marker that isBase64Char tests for; any char not
            // assigned below stays invalid, including '='.
            decodeTable[i] = (byte) 0xFF;
        }

        // 初始化大写A-Z
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        //初始化小写a-z
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        //初始化 数字0～9
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        //+和/
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        //初始化编码表
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Compacts non-whitespace chars to the front of the array in place and returns how many were
     * kept; entries past that count are leftovers and must be ignored. A null array yields 0.
     */
    private static int stripWhitespace(char array[]) {
        int i = 0;
        if (array != null) {
            for (char c : array) {
                if (!isWhitespace(c)) {
                    array[i++] = c;
                }
            }
        }
        return i;
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    public static byte[] decode(String s) {
        if (s == null)
            return null;

        char[] base64Data = s.toCharArray();
        // 去除空白字符
        int len = stripWhitespace(base64Data);

        // BASE64字符能被4整除
        if (len % 4 != 0) {
            return null;
        }

        // Checked after the length test, so whitespace-only input gives an empty array, while for
        // example 5 remaining chars give null.
        if (len == 0) {
            return new byte[0];
        }

        int iterations = len / 4;
        byte outReturn[] = null;
        // Sized for full groups; when the last group is padded, its bytes are copied into a
        // shorter array instead.
        byte outTemp[] = new byte[iterations * 3];

        int ip = 0;
        int op = 0;
        // Handles every group except the last, which may carry padding; with a single group the
        // loop body never runs.
        for (int i = 0; i <= iterations - 2; i++) {
            char c0 = base64Data[ip++];
            char c1 = base64Data[ip++];
            char c2 = base64Data[ip++];
            char c3 = base64Data[ip++];
            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
                return null;
            }
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            // Four 6-bit values b0..b3 pack into three bytes: b0's 6 bits plus b1's top 2, then
            // b1's low 4 plus b2's top 4, then b2's low 2 plus b3.
            outTemp[op++] = (byte) ((b0 << 2) | (0xFF & b1 >> 4));
            outTemp[op++] = (byte) ((0x0F & b1) << 4 | (0x0F & b2 >> 2));
            outTemp[op++] = (byte) ((b2 << 6) | b3);
        }
        char c0 = base64Data[ip++];
        char c1 = base64Data[ip++];
        if (!isBase64Char(c0) || !isBase64Char(c1)) {
            return null;
        }
        byte b0 = decodeTable[c0];
        byte b1 = decodeTable[c1];
        char c2 = base64Data[ip++];
        char c3 = base64Data[ip++];
        if (isBase64Char(c2) && isBase64Char(c3)) {
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            outTemp[op++] = (byte) ((b0 << 2) | (0xFF & b1 >> 4));
            outTemp[op++] = (byte) ((0x0F & b1) << 4 | (0x0F & b2 >> 2));
            outTemp[op++] = (byte) ((b2 << 6) | b3);
            return outTemp;
        }
        // One '=' means two output bytes, and the low 2 bits of b2 must be zero or the input is
        // rejected. Example "TWE=": T=19, W=22, E=4 gives (19<<2)|(22>>4)=77 and (6<<4)|(4>>2)=97,
        // i.e. "Ma".
        if (!isPadding(c2) && isPadding(c3)) {
            byte b2 = decodeTable[c2];
            if ((b2 & 0x03) != 0)
                return null;
            outReturn = new byte[(iterations - 1) * 3 + 2];
            System.arraycopy(outTemp, 0, outReturn, 0, (iterations - 1) * 3);
            outReturn[op++] = (byte) ((b0 << 2) | (0xFF & b1 >> 4));
            outReturn[op++] = (byte) ((0x0F & b1) << 4 | (0x0F & b2 >> 2));
            return outReturn;
        } else if (isPadding(c2) && isPadding(c3)) {
            // Two '=' mean one output byte; the low 4 bits of b1 must be zero.
            if ((b1 & 0x0F) != 0)
                return null;
            outReturn = new byte[(iterations - 1) * 3 + 1];
            System.arraycopy(outTemp, 0, outReturn, 0, (iterations - 1) * 3);
            outReturn[op++] = (byte) ((b0 << 2) | (0xFF & b1 >> 4));
            return outReturn;
        } else {
            // Any other mix, such as '=' followed by a data char, reaches here with outReturn
            // still null.
            return outReturn;
        }
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 test comes first, so chars outside ASCII never index past the 128-entry
        // table.
        return c < 128 && decodeTable[c] != -1;
    }
}
