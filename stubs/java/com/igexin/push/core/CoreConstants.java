package com.igexin.push.core;

/** Stand-in for the push SDK's constants. */
public class CoreConstants {
    public static final String LOG_TAG = "GTPush";
}
