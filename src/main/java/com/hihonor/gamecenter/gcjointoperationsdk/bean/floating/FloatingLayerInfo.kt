package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
* 悬浮层的_data 对应的实体类。
* @property floatLayerEnable Int      悬浮层开关
* @property floatSideBarPosition Int  悬浮层的侧边栏位置
* @property gamecenterInstallTipsFrequence Int    游戏中心安装提示频率
* @property displayActivity Boolean   是否展示联运活动。true为是，false为否。
* @property displayCommunity Boolean  社区是否展示。true为是，false为否。
* @property kvModules ArrayList<KVModule>? 悬浮层入口模块
* @property unionActivityInfo UnionActivityInfo? 联运活动信息
* @property communityPosts ArrayList<CommunityPost>? 社区帖子
* @property appInfo AppInfo?   app 信息
* @property vipPrivilegeInfo VipPrivilegeInfo? vip 相关信息
* @property welfareInfo WelfareInfo? 福利信息
* @property downloadGiftList ArrayList<GiftInfoBean>? 下载礼包列表
* @property reserveGiftList ArrayList<GiftInfoBean>? 预约礼包列表
*/
data class FloatingLayerInfo(
    @Expose @SerializedName("float_layer_enable") var floatLayerEnable: Int = 0,
    @Expose @SerializedName("floatSideBarPosition")var floatSideBarPosition: Int = 0,
    @Expose @SerializedName("gamecenterInstallTipsFrequence")var gamecenterInstallTipsFrequence: Int = 0,
    @Expose @SerializedName("displayActivity")var displayActivity: Boolean = false,
    @Expose @SerializedName("displayCommunity")var displayCommunity: Boolean = false,
    @Expose @SerializedName("entryModules") var kvModules: ArrayList<KVModule>? = null,
    @Expose @SerializedName("unionActivity")var unionActivityInfo: UnionActivityInfo? = null,
    @Expose @SerializedName("communityPosts")var communityPosts: ArrayList<CommunityPost>? = null,
    @Expose @SerializedName("appInfo")var appInfo: AppInfo? = null,
    @Expose @SerializedName("vipInfo")var vipPrivilegeInfo: VipPrivilegeInfo? = null,
    @Expose @SerializedName("benefitBrief")var welfareInfo: WelfareInfo? = null,
    @Expose @SerializedName("downloadGiftList")var downloadGiftList: ArrayList<GiftInfoBean>? = null,
    @Expose @SerializedName("reserveGiftList")var reserveGiftList: ArrayList<GiftInfoBean>? = null
)
