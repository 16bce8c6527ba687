/*
 * Gives a user plug-in an empty body for every IUser method, so a subclass overrides only the
 * calls its channel handles. U8Platform asks isSupportMethod with the method's name before each
 * call it routes, and skips the call when the answer is false. So overriding a method is not
 * enough: the subclass must also answer true for that name, or U8Platform only logs the request.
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
 * Base of a user plug-in: every IUser method does nothing, and isSupportMethod answers false,
 * until the plug-in overrides it.
 */
public abstract class U8UserAdapter implements IUser {

	/**
	 * U8Platform passes these names: "login", "logout", "showAccountCenter", "exit",
	 * "submitExtraData", "gameEvent", "startBrowser", "screenRecordOperate", "openUserFeedback"
	 * and "ttFcmListener". For example, a subclass that overrides login() but keeps this false
	 * never has login reached through U8Platform.login.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void initUserSurvey(String gameVersion, String userId, String roleId, OnInitUserSurverListener listener) {
	}

	@Override
	public void openUserSurvey() {
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public void bindAccount() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void startBrowser(Activity activity) {
	}

	/**
	 * U8Platform.login takes an Activity but calls this method without it, so an override that
	 * needs one must get it elsewhere.
	 */
	@Override
	public void login() {
	}

	@Override
	public void loginCustom(String loginParams) {
	}

	/**
	 * Runs only when isSupportMethod("exit") is true. In that case U8Platform.exitSDK skips the
	 * game's U8ExitListener, so the override must handle the whole exit.
	 */
	@Override
	public void exit() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void showAccountCenter() {
	}

	/**
	 * U8Platform routes only the no-argument overload, so this one is reached only by direct
	 * callers.
	 */
	@Override
	public void showAccountCenter(int tapnumber) {
	}

	@Override
	public void submitTAUserInfo(int xztjflag, String gamesvrid, JSONObject extraData) {
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
	}

	@Override
	public void openCustomerSystem(Activity activity, OpenCustomerSystemListener listener) {
	}

	@Override
	public void checkUnReadMessage(CustomerSystemUnReadMessageListener listener) {
	}

	@Override
	public void loadTopOnAd(RewardVideoAdInfo rewardVideoAdInfo) {
	}

	/**
	 * U8Platform logs every event before checking support, so unsupported events still show in the
	 * log.
	 */
	@Override
	public void gameEvent(String eventId, Map<String, Object> eventMap) {
	}

	@Override
	public void realNameVerify(OnRealNameVerifyListener listener) {
	}

	@Override
	public void realNameVerify(String name, String cardId, OnRealNameVerifyListener listener) {
	}

	@Override
	public void gameBannerAd(Activity activity, BannerAdInfo bannerAdInfo, BannerAdListener bannerAdListener) {
	}

	@Override
	public void gameInterstitialVideoAd(Activity activity, InterstitialVideoAdListener interstitialVideoAdListener) {
	}

	@Override
	public void gameTask(String destination, int size, String taskState) {
	}

	@Override
	public void gameRewardVideoAd(Activity activity, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener) {
	}

	@Override
	public void initReyunSDK() {
	}

	@Override
	public void queryProducts() {
	}

	@Override
	public void getGoogleProductList(GoogleProductListListener listener) {
	}

	@Override
	public void getGravityInstallInfo(OnU8GravityInstallInfoListener listener) {
	}

	@Override
	public void openUserFeedback(Activity activity) {
	}

	@Override
	public void share(ShareInfo shareInfo, OnShareListener listener) {
	}

	@Override
	public void postGiftCode(String giftCode) {
	}

	@Override
	public void blockPersonalizedAds(Boolean is) {
	}

	@Override
	public void commitMGKYAchievement(String achievementId, String newLevel, OnMGKYAchievementListener listener) {
	}

	@Override
	public void getRLYQChannelID(OnGetRLYQChannelListener listener) {
	}

	@Override
	public void djChannelAccountSwitch(DJChannelAccountSwitchListener listener) {
	}

	@Override
	public void djChannelAccountBind(DJChannelAccountBindListener listener) {
	}

	/**
	 * This default never calls the listener, so the caller gets neither a success nor a failure
	 * callback.
	 */
	@Override
	public void screenRecordOperate(Activity activity, int operate, ScreenRecordListener listener) {
	}

	@Override
	public void djChannelAccount(String costOrderId) {
	}

	@Override
	public void djChannelAccount(String costOrderId, DJChannelAccountListener listener) {
	}

	@Override
	public void djAccountLogin(DJAccountLoginListener listener) {
	}

	@Override
	public void ttFcmListener(FcmListener listener) {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void openUpdateActivity(OnOpenUpdateListener listener) {
	}

	/**
	 * This default never reports back through the listener.
	 */
	@Override
	public void recoverySub(String orderNo, String token, RecoverySubListener listener) {
	}
}
