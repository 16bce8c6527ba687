package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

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
    @s_c_620hnr @s_c_gc52(a = "float_layer_enable") var floatLayerEnable: Int = 0,
    @s_c_620hnr @s_c_gc52(a = "floatSideBarPosition")var floatSideBarPosition: Int = 0,
    @s_c_620hnr @s_c_gc52(a ="gamecenterInstallTipsFrequence")var gamecenterInstallTipsFrequence: Int = 0,
    @s_c_620hnr @s_c_gc52(a = "displayActivity")var displayActivity: Boolean = false,
    @s_c_620hnr @s_c_gc52(a = "displayCommunity")var displayCommunity: Boolean = false,
    @s_c_620hnr @s_c_gc52(a = "entryModules") var kvModules: ArrayList<KVModule>? = null,
    @s_c_620hnr @s_c_gc52(a = "unionActivity")var unionActivityInfo: UnionActivityInfo? = null,
    @s_c_620hnr @s_c_gc52(a = "communityPosts")var communityPosts: ArrayList<CommunityPost>? = null,
    @s_c_620hnr @s_c_gc52(a = "appInfo")var appInfo: AppInfo? = null,
    @s_c_620hnr @s_c_gc52(a = "vipInfo")var vipPrivilegeInfo: VipPrivilegeInfo? = null,
    @s_c_620hnr @s_c_gc52(a = "benefitBrief")var welfareInfo: WelfareInfo? = null,
    @s_c_620hnr @s_c_gc52(a = "downloadGiftList")var downloadGiftList: ArrayList<GiftInfoBean>? = null,
    @s_c_620hnr @s_c_gc52(a = "reserveGiftList")var reserveGiftList: ArrayList<GiftInfoBean>? = null
)
