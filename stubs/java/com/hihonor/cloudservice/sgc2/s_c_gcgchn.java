package com.hihonor.cloudservice.sgc2;

/**
 * Stand-in (the account SDK is not available here): failure listener of a {@link Task}.
 */
public interface s_c_gcgchn {
    void onFailure(Exception e);
}
