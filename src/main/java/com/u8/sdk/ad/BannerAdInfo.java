package com.u8.sdk.ad;

/**
 * Banner ad request.
 */
public class BannerAdInfo {
}
