package com.u8.sdk;

/**
 * One product of a channel's product query.
 */
public class ProductQueryResult {
}
