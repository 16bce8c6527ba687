package com.u8.sdk;

public final class R {
    private R() {
    }
}
