/*
 * Lists the hash algorithms offered to callers; SHA256 is the only one.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

public enum HashAlgorithm {
    SHA256
}
