/*
 * Plain mutable holder describing a rewarded video ad and the reward it grants, plus player
 * context and a callback URL. It has no checks or logic: each setter stores its argument as given
 * and each getter returns the last value set. Unset strings therefore read null and unset ints
 * read zero.
 */
package com.u8.sdk.ad;

public class RewardVideoAdInfo {

    /*** 广告id*/
    private String rewardVideoAdID;
    /*** 奖励名称*/
    private String rewardVideoName;
    /*** 奖励数量*/
    private int rewardVideoAccount;

    /***用户id*/
    private String userId;//拓展字段

    /*** 媒体拓展字段*/
    private String mediaExtra;//拓展字段

    /*** 拓展字段*/
    private String extra;//拓展字段

    /*** 视频的横竖屏方向*/
    private int orientation;//拓展字段

    //拓展字段
    /*** 区服id*/
    private String server_id;//区服id
    /*** 角色id*/
    private String role_id;//角色id

    //回调字段
    /*** 回调地址*/
    private String callbackUrl;

    public String getRewardVideoAdID() {
        return rewardVideoAdID;
    }

    public void setRewardVideoAdID(String rewardVideoAdID) {
        this.rewardVideoAdID = rewardVideoAdID;
    }

    public String getRewardVideoName() {
        return rewardVideoName;
    }

    public void setRewardVideoName(String rewardVideoName) {
        this.rewardVideoName = rewardVideoName;
    }

    /**
     * rewardVideoAccount holds the reward amount; the setter accepts any int, including zero or a
     * negative value.
     */
    public int getRewardVideoAccount() {
        return rewardVideoAccount;
    }

    public void setRewardVideoAccount(int rewardVideoAccount) {
        this.rewardVideoAccount = rewardVideoAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * orientation is a bare int with no constants defined here, and setOrientation stores whatever
     * value it receives.
     */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * server_id and role_id keep their underscore names in the accessors, so callers use
     * getServer_id and getRole_id.
     */
    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

}
