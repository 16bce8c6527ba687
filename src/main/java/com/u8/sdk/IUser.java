/*
 * Declares the user-side operations that an IPlugin implementation exposes to the game: login,
 * logout and exit, the account center, role and extra data submission, ads, customer service,
 * real-name checks, sharing, surveys and account binding. Every method returns void, so a listener
 * argument is the only way this interface gives for a result to come back, and many methods take
 * one. The interface imposes no call order, so any sequencing, such as initializing a survey
 * before opening it, is left to implementers and callers.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.BannerAdInfo;
import com.u8.sdk.ad.BannerAdListener;
import com.u8.sdk.ad.CustomerSystemUnReadMessageListener;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountBindListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJChannelAccountSwitchListener;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.GoogleProductListListener;
import com.u8.sdk.ad.InterstitialVideoAdListener;
import com.u8.sdk.ad.OnGetRLYQChannelListener;
import com.u8.sdk.ad.OnInitUserSurverListener;
import com.u8.sdk.ad.OnMGKYAchievementListener;
import com.u8.sdk.ad.OnOpenUpdateListener;
import com.u8.sdk.ad.OnRealNameVerifyListener;
import com.u8.sdk.ad.OnShareListener;
import com.u8.sdk.ad.OnU8GravityInstallInfoListener;
import com.u8.sdk.ad.OpenCustomerSystemListener;
import com.u8.sdk.ad.RecoverySubListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ScreenRecordListener;
import com.u8.sdk.ad.ShareInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户接口，定义了用户的登录，登出，切换用户，退出，设置用户信息等操作
 */
public interface IUser extends IPlugin{
	/**
	 * Type code 1 for this plugin kind; as an interface field it is implicitly public, static and
	 * final.
	 */
	int PLUGIN_TYPE = 1;
	/**
	 * openUserSurvey takes no arguments, so the version and ids passed here are the only survey
	 * context an implementation receives.
	 */
	void initUserSurvey(String gameVersion, String userId, String roleId, OnInitUserSurverListener listener);
	void openUserSurvey();
	void realNameRegister();
	void bindAccount();
	void queryAntiAddiction();
	void startBrowser(Activity activity);
	/**
	 * 登录
	 */
	void login();
	/**
	 * 自定义登录秘钥登录参数
	 */
	void loginCustom(String loginParams);
	/**
	 * 退出
	 */
	void exit();
	/**
	 * 登出
	 */
	void logout();
	/**
	 * 显示帐号中心
	 */
	void showAccountCenter();
	/**
	 * 显示帐号中心
	 */
	void showAccountCenter(int tapnumber);
	/**
	 * 提交角色数据
	 */
	void submitTAUserInfo(int xztjflag, String gamesvrid, JSONObject extraData);
	/**
	 * 提交用户扩展数据
	 */
	void submitExtraData(UserExtraData userExtraData);

	void openCustomerSystem(Activity activity, OpenCustomerSystemListener listener);
	void checkUnReadMessage(CustomerSystemUnReadMessageListener listener);
	void loadTopOnAd(RewardVideoAdInfo rewardVideoAdInfo);
	/**
	 * The final modifiers on these parameters are not part of the method signature and do not bind
	 * implementers.
	 */
	void gameEvent(final String eventId, final Map<String, Object> eventMap);

	void realNameVerify(OnRealNameVerifyListener listener);
	/**
	 * Overload that passes the name and card id in directly, while the form above receives only
	 * the listener.
	 */
	void realNameVerify(String name, String cardId, OnRealNameVerifyListener listener);
	
	void gameBannerAd(Activity activity,BannerAdInfo bannerAdInfo, BannerAdListener bannerAdListener);
	void gameInterstitialVideoAd(Activity activity,InterstitialVideoAdListener interstitialVideoAdListener);
	void gameTask(String destination, int size,String taskState);
	void gameRewardVideoAd(Activity activity,RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener);
	void initReyunSDK();
	void queryProducts();
	void getGoogleProductList(GoogleProductListListener listener);
	void getGravityInstallInfo(OnU8GravityInstallInfoListener listener);
	void openUserFeedback(Activity activity);
	void share(ShareInfo shareInfo,OnShareListener listener);
	void postGiftCode(String giftCode);
	/**
	 * Takes a boxed Boolean, so null is a possible argument, and an implementation that unboxes it
	 * would throw NullPointerException.
	 */
	void blockPersonalizedAds(Boolean is);
	void commitMGKYAchievement(String achievementId, String newLevel, OnMGKYAchievementListener listener);
	void getRLYQChannelID(OnGetRLYQChannelListener listener);
	void djChannelAccountSwitch(DJChannelAccountSwitchListener listener);
	void djChannelAccountBind(DJChannelAccountBindListener listener);
	void screenRecordOperate(Activity activity, int operate, ScreenRecordListener listener);//操作录屏
	void djChannelAccount(String costOrderId);
	/**
	 * Same as the overload above plus a listener, so the one-argument form gives the caller no
	 * result callback.
	 */
	void djChannelAccount(String costOrderId, DJChannelAccountListener listener);
	void djAccountLogin(DJAccountLoginListener listener);
	void ttFcmListener(FcmListener listener);
	void switchLogin();
	void openUpdateActivity(OnOpenUpdateListener listener);
	void recoverySub(String orderNo, String token, RecoverySubListener listener);
}
