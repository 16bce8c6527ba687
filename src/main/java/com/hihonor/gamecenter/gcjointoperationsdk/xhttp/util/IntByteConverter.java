/*
 * Converts between int values and big-endian byte arrays of one to four bytes; KeystoreCipher uses
 * it for its four-byte IV length prefix.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

/**
 * 整形和字节转换工具类
 */
public class IntByteConverter {
    /**
     * TAG
     */
    private static final String TAG = "s_c_gc52";

    static final char[] ALPHABET = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * 大端序的integer转字节
     *
     * @param intValue    int 32
     * @param resultBytes 字节长度
     * @return byte[] byte数组
     */
    public static byte[] intToBytes(Integer intValue, Integer resultBytes) {

        // Keeps the low resultBytes bytes, most significant first: intToBytes(300, 2) gives {0x01,
        // 0x2C}, and intToBytes(300, 1) keeps only {0x2C}. A length outside 1..4 returns a
        // zero-filled array of that length, and a negative length throws
        // NegativeArraySizeException.
        byte[] byteResult = new byte[resultBytes];
        switch (resultBytes) {
            case 1:
                byteResult[0] = (byte) (intValue & 0xFF);
                break;
            case 2:
                byteResult[0] = (byte) (intValue >> 8 & 0xFF);
                byteResult[1] = (byte) (intValue & 0xFF);
                break;
            case 3:
                byteResult[0] = (byte) (intValue >> 16 & 0xFF);
                byteResult[1] = (byte) (intValue >> 8 & 0xFF);
                byteResult[2] = (byte) (intValue & 0xFF);
                break;
            case 4:
                byteResult[0] = (byte) (intValue >> 24 & 0xFF);
                byteResult[1] = (byte) (intValue >> 16 & 0xFF);
                byteResult[2] = (byte) (intValue >> 8 & 0xFF);
                byteResult[3] = (byte) (intValue & 0xFF);
                break;
            default:
                break;
        }

        return byteResult;
    }

    /**
     * 将大端序的字节转为int
     *
     * @param sourceBytes int 32
     * @return int整型
     */
    public static Integer bytesToInt(byte[] sourceBytes) {
        // Lengths other than 1..4 return -1. Each byte is masked with 0xFF so it counts as
        // unsigned, so {0x01, 0x2C} gives 300. A four-byte input with its top bit set comes out
        // negative, for example {0x80, 0, 0, 0} gives Integer.MIN_VALUE. The input {0xFF, 0xFF,
        // 0xFF, 0xFF} returns -1, the same value as the unsupported-length case.
        Integer resultInt = -1;
        switch (sourceBytes.length) {
            case 1:
                resultInt = sourceBytes[0] & 0xFF;
                break;
            case 2:
                resultInt = ((sourceBytes[0] & 0xFF) << 8) | (sourceBytes[1] & 0xFF);
                break;
            case 3:
                resultInt = ((sourceBytes[0] & 0xFF) << 16) | ((sourceBytes[1] & 0xFF) << 8)
                        | (sourceBytes[2] & 0xFF);
                break;
            case 4:
                resultInt = ((sourceBytes[0] & 0xFF) << 24) | ((sourceBytes[1] & 0xFF) << 16)
                        | ((sourceBytes[2] & 0xFF) << 8) | (sourceBytes[3] & 0xFF);
                break;
            default:
                break;
        }
        return resultInt;
    }
}
