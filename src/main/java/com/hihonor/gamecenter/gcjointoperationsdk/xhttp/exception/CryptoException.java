/*
 * Checked IOException subtype for encryption failures, carrying only a message.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.exception;

import java.io.IOException;

/**
 * 加密异常
 *
 */
public class CryptoException extends IOException {
    public CryptoException(String msg) {
        super(msg);
    }
}
