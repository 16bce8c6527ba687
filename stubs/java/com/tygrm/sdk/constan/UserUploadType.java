package com.tygrm.sdk.constan;

/** Stand-in for the channel SDK's role report types. */
public enum UserUploadType {
    JOIN_SERVER, CREATE_ROLE, UPGRADE, EXIT, OTHER
}
