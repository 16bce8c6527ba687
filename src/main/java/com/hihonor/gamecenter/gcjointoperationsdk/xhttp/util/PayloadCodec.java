/*
 * Converts bytes to text and back with BaseCodec's encoder and decoder, and separately to standard
 * Base64 text through Android's Base64 class.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.util.Base64;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.BaseCodec;

public class PayloadCodec {
    public static String encodeToText(byte[] source) {
        return BaseCodec.getEncoder().encode(source);
    }

    public static byte[] decodeFromText(String text) {
        return BaseCodec.getDecoder().decode(text);
    }

    public static String toBase64(byte[] data) {
        // The output has no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
