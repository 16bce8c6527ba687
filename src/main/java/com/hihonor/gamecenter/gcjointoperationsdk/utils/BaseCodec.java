package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.util.Base64;

/**
 * Base64 text for binary values (keys, cipher text) kept in preferences and sent in requests.
 * Encoding writes no line breaks; decoding accepts either form.
 */
public final class BaseCodec {
    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private BaseCodec() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static final class Encoder {
        private Encoder() {
        }

        public String encode(byte[] source) {
            // NO_WRAP keeps the text on one line, so it can go into a header or preference as it
            // is.
            return Base64.encodeToString(source, Base64.NO_WRAP);
        }
    }

    public static final class Decoder {
        private Decoder() {
        }

        public byte[] decode(String text) {
            // DEFAULT ignores line breaks, so either form decodes. Malformed text throws
            // IllegalArgumentException.
            return Base64.decode(text, Base64.DEFAULT);
        }
    }
}
