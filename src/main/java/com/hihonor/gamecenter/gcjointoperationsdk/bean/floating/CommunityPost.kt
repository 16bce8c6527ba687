package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Community post data class.
 *
 * @property postId 帖子ID
 * @property title 帖子标题
 * @property imgURL 帖子图片URL
 */
data class CommunityPost (
    @Expose
    @SerializedName("postId")
    var postId: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("imgURL")
    var imgURL: String? = null
)
