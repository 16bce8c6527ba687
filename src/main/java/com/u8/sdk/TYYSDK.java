/*
 * Connects the U8 framework to the channel SDK (TYRSDK) and to TDAnalytics reporting.
 * initSDK(SDKParams) must run first. It reads the analytics app id and server URL, and starts
 * analytics only when the app id is non-empty. It records device activation through TYYSDKUtil
 * preferences, registers a listener that turns channel init, login, pay and logout callbacks into
 * U8SDK results, and forwards each activity lifecycle event to TYRSDK. Later login, pay, exit and
 * role reports go to TYRSDK, while every analytics write passes through submitTAUserInfo, which
 * sends nothing when no app id is set.
 */
package com.u8.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDFirstEvent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TYYSDK {
    public static final String TAG = "TFSDK";
   /**
    * One shared instance, so the ids parsed by parseSDKParams are seen by every later call on it.
    */
   private static TYYSDK instance=null;
    //TA注册app id
    private String TA_APP_ID;

    //TA上报地址
    private String TA_SERVER_URL;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TYYSDK getInstance() {
        if (instance == null) {
            instance = new TYYSDK();
        }
        return instance;
    }
    
    /**
     * Order matters: the ids must be parsed before initSDK reads TA_APP_ID to decide whether
     * analytics starts.
     */
    public void initSDK(SDKParams sdkParams){
        parseSDKParams(sdkParams);
        initSDK();
    }

    /**
     * A null or empty app id makes initSDK skip analytics setup and makes submitTAUserInfo drop
     * every event.
     */
    public void parseSDKParams(SDKParams sdkParams) {
        TA_APP_ID = sdkParams.getString("MK_TA_APP_ID");
        TA_SERVER_URL = sdkParams.getString("MK_TA_SERVER_URL");
    }

    private void initSDK() {
        U8SDK.getInstance().initOtherSDK(U8SDK.getInstance().getContext());

        if(TA_APP_ID != null && TA_APP_ID.length() > 0) {
            // Analytics is started only when an app id is configured; the server URL is passed as
            // read.
            TDAnalytics.init(TDConfig.getInstance(U8SDK.getInstance().getContext(), TA_APP_ID, TA_SERVER_URL));
            // Syncs the analytics clock with a public NTP server, so event times do not depend on
            // the device clock.
            TDAnalytics.calibrateTimeWithNtp("time.apple.com");
            try {
                JSONObject jj = new JSONObject();
                // Every later event carries the current channel as a super property.
                jj.put("mj_log_channel",U8SDK.getInstance().getCurrChannel());
                TDAnalytics.setSuperProperties(jj);
            }catch (JSONException e){
                e.printStackTrace();
            }
            TDAnalytics.enableAutoTrack(63);
        }

        // The stored marker tells a repeat launch from the first. On a repeat launch only the
        // channel id is sent, with set-once, so it is recorded once per user profile.
        if (TYYSDKUtil.getParam(U8SDK.getInstance().getContext(), "device_active_time", "") !=null&&((String) TYYSDKUtil.getParam(U8SDK.getInstance().getContext(), "device_active_time", "")).length() > 0){
            Log.e("TFSDK", "===device_active_time===");
            try {
                JSONObject jsonObject= new JSONObject();
                jsonObject.put("mj_channel_id",U8SDK.getInstance().getCurrChannel());
                submitTAUserInfo(2,"",jsonObject);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try{
                // The marker is saved before reporting, so the activation time and event below are
                // sent only on a launch that finds no marker, such as the first after install.
                TYYSDKUtil.setParam(U8SDK.getInstance().getContext(), "device_active_time","device_active_time");
                JSONObject jsonObject= new JSONObject();
                String s_time= getTime();
                // Sent with set-once (type 2), so a later attempt cannot replace the first
                // activation time.
                jsonObject.put("mj_device_active_time",s_time);
                submitTAUserInfo(2,"",jsonObject);

                if(TA_APP_ID != null && TA_APP_ID.length() > 0){
                    // TDFirstEvent marks mj_device_active as a first-only event, so TDAnalytics
                    // counts it once per device even if the local marker is lost.
                    TDFirstEvent firstEvent = new TDFirstEvent("mj_device_active", new JSONObject());
                    TDAnalytics.track(firstEvent);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Channel callbacks are mapped onto U8 result codes. Unlisted pay or init codes are
        // ignored.
        TYRSDK.getInstance().TYRInit(U8SDK.getInstance().getContext(), new TYRSDKListener() {

            @Override
            public void onSwitchAccount(TYRLoginBean arg1) {
                // A null bean is treated as a logout only. Otherwise the old session is logged out
                // before the new id and token are sent, so U8SDK never holds two users at once.
                if(arg1==null){
                    U8SDK.getInstance().onLogout();
                }else{
                    U8SDK.getInstance().onLogout();
                    String userID=arg1.getsID();
                    String oken=arg1.getToken();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("release_user_id", userID);
                        json.put("release_token", oken);
                        // Uses the same release_user_id and release_token keys as onLoginChange,
                        // so both login paths give U8SDK the same shape.
                        U8SDK.getInstance().onLoginResult(json.toString());
                        submitTAUserInfo(0,"mj_login_account",new JSONObject());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPayResult(int code, TYRPayBean payBean) {
                Log.e("U8SDK", payBean.getPayID() + "===" + payBean.getMoney() + "===" + payBean.getMsg());
                switch (code) {

                    case 4://支付成功
                        // Channel pay codes 4, 5, 6 and 7 become U8 codes 10, 11, 33 and 34. For
                        // example, a cancel (6) reaches the game as 33.
                        U8SDK.getInstance().onResult(10, "pay success");
                        break;

                    case 5:// 支付失败
                        U8SDK.getInstance().onResult(11, "pay fail");
                        break;

                    case 6:// 支付取消
                        U8SDK.getInstance().onResult(33, "pay cancel");
                        break;
                    case 7:// 支付结果未知
                        U8SDK.getInstance().onResult(34, "pay unknown");
                        break;
                }
            }

            @Override
            public void onLogout() {
                U8SDK.getInstance().onLogout();
            }

            @Override
            public void onInitChange(int code, String msg) {
                switch (code) {
                    case 1:// 初始化成功
                        U8SDK.getInstance().onResult(1, "init success");
                        break;

                    case 0:// 初始化失败
                        U8SDK.getInstance().onResult(2, "init fail");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginChange(int arg0, TYRLoginBean arg1) {
                // Only code 2 reads the bean; code 3 and other codes do not touch it.
                switch (arg0) {
                    case 2:// 登录成功
                        String userID1=arg1.getsID();
                        String oken1=arg1.getToken();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("release_user_id", userID1);
                            json.put("release_token", oken1);
                            U8SDK.getInstance().onLoginResult(json.toString());
                            submitTAUserInfo(0,"mj_login_account",new JSONObject());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3:// 登录失败
                        // A login failure goes through onResult with code 5, not through
                        // onLoginResult.
                        U8SDK.getInstance().onResult(5, "login fail");
                        break;
                    default:
                        break;
                }
            }
        });

        // Each override passes the host activity's event to TYRSDK first and then calls the
        // adapter's base method, so the channel SDK sees the event before the default handling.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            //        申请权限回调
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {

                TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults ,U8SDK.getInstance().getContext());
                super.onRequestPermissionResult(requestCode, permissions, grantResults);

            }


            @Override
            public void onCreate() {
                TYRSDK.getInstance().onCreate(U8SDK.getInstance().getContext());
                super.onCreate();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data,U8SDK.getInstance().getContext());
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                TYRSDK.getInstance().onBackPressed(U8SDK.getInstance().getContext());
                super.onBackPressed();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                TYRSDK.getInstance().onConfigurationChanged(newConfig ,U8SDK.getInstance().getContext());
                super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onDestroy() {
                TYRSDK.getInstance().onDestroy(U8SDK.getInstance().getContext());
                super.onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                TYRSDK.getInstance().onNewIntent(intent ,U8SDK.getInstance().getContext());
                super.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                TYRSDK.getInstance().onPause(U8SDK.getInstance().getContext());
                super.onPause();
            }

            @Override
            public void onRestart() {
                TYRSDK.getInstance().onRestart(U8SDK.getInstance().getContext());
                super.onRestart();
            }

            @Override
            public void onResume() {
                TYRSDK.getInstance().onResume(U8SDK.getInstance().getContext());
                super.onResume();
            }

            @Override
            public void onStart() {
                TYRSDK.getInstance().onStart(U8SDK.getInstance().getContext());
                super.onStart();
            }

            @Override
            public void onStop() {
                TYRSDK.getInstance().onStop(U8SDK.getInstance().getContext());
                super.onStop();
            }

        });
    }

    /**
     * Returns at once; the outcome reaches the game through the listener registered in initSDK.
     */
    public void login() {
        TYRSDK.getInstance().login();
    }

    public void logout() {
        // Asks the channel SDK to log the game out, passing null as its argument.
        TYRSDK.getInstance().setGameLogOut(null);
    }

    /**
     * The channel chooses the path. onGameExcit shows the game's own confirm dialog, while
     * onChannelExcit ends the app without asking.
     */
    public void exit() {
        Log.e(TAG, "=====exit=====");
        TYRSDK.getInstance().onKeyDown(U8SDK.getInstance().getContext(),new ITYRBackCallBack() {

            @Override
            public void onGameExcit() {
                new AlertDialog.Builder(U8SDK.getInstance().getContext())
                        .setTitle("确定要退出吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                dia.dismiss();

                                //            游戏退出
                                U8SDK.getInstance().getContext().finishAffinity();
                                // Finishing every activity in the task and then killing the
                                // process ends the app completely, rather than leaving it in the
                                // background.
                                android.os.Process.killProcess(android.os.Process.myPid());

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                // Cancel only closes the dialog, and the game keeps running.
                                dia.dismiss();

                            }
                        }).show();
            }

            @Override
            public void onChannelExcit() {
                Log.e(TAG, "=====onChannelExcit=====");
                U8SDK.getInstance().getContext().finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * The order-init event is tracked before the handoff. An analytics error is caught, so the
     * payment still starts. The result comes back through onPayResult.
     */
    public void pay(PayParams p) {
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("mj_product_id", p.getProductId());
            jsonObject.put("mj_order_id", p.getOrderID());
            jsonObject.put("mj_num", p.getPrice());
            submitTAUserInfo(0,"mj_order_init",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }


        TYRPayGameParams payGameParams = new TYRPayGameParams();
        payGameParams.setRoleid(p.getRoleId());
        payGameParams.setCporder_sn(p.getOrderID());
        // The price goes to the channel unchanged as the amount, the same value sent to analytics
        // as mj_num.
        payGameParams.setAmount(p.getPrice());
        payGameParams.setProduct_name(p.getProductName());
        // Each order is one unit with a coin amount of "0", so the whole price pays for a single
        // product.
        payGameParams.setBuyNum(1);
        payGameParams.setCoinNum("0");
        payGameParams.setProduct_id(p.getProductId());
        payGameParams.setProduct_des(p.getProductDesc());
        payGameParams.setRoleLevel(p.getRoleLevel()+"");
        payGameParams.setRolename(p.getRoleName());
        payGameParams.setServerId(p.getServerId());
        payGameParams.setServerName(p.getServerName());
        payGameParams.setVip(p.getVip());

        TYRSDK.getInstance().pay(payGameParams);
    }

    /**
     * Works in two passes. The analytics pass covers types 2, 13 and 3 inside one try, so an error
     * skips the rest of the analytics but not the channel report. The second pass then sends the
     * role data to TYRSDK by type.
     */
    public void submitExtraData(UserExtraData data){
        Log.e("SAMPLESDK", "=====submitExtraData=====");
        try{
            switch (data.getDataType()) {

                case 2://创建角色
                    // The analytics account id joins the server id and role id with an underscore;
                    // for example, server 12 and role 345 give "12_345".
                    TDAnalytics.login(data.getServerID()+"_"+ data.getRoleID());
                    JSONObject jsonObject1= new JSONObject();
                    jsonObject1.put("mj_role_name", data.getRoleName());
                    jsonObject1.put("mj_device_active_time", getTime());
                    jsonObject1.put("mj_role_create_time", getTime());
                    // Sent with user_set (type 1), so both times overwrite any value already on
                    // the profile, including the set-once activation time.
                    submitTAUserInfo(1,"",jsonObject1);

                    JSONObject jsonObject= new JSONObject();
                    jsonObject.put("mj_role_id", data.getRoleID());
                    jsonObject.put("mj_passport", U8SDK.getInstance().getSDKUserID());
                    jsonObject.put("mj_rolename", data.getRoleName());
                    jsonObject.put("mj_server_id", data.getServerID());
                    jsonObject.put("mj_location", data.getServerName());
                    jsonObject.put("mj_channel_id",U8SDK.getInstance().getCurrChannel());
                    // Set-once, so the first role created keeps its identity fields on the user
                    // profile.
                    submitTAUserInfo(2,"",jsonObject);
                    submitTAUserInfo(0,"mj_create_role",new JSONObject());
                    break;
                case 13:// 上报角色名
                    JSONObject roleNameJson= new JSONObject();
                    roleNameJson.put("mj_role_name", data.getRoleName());
                    // Set-once: a name already stored on the profile, such as the one set when the
                    // role was created, is not replaced.
                    submitTAUserInfo(2,"",roleNameJson);
                    break;

                case 3:// 游戏开始，登入客户角色调这里
                    TDAnalytics.login(data.getServerID()+"_"+ data.getRoleID());
                    submitTAUserInfo(0,"mj_login_role",new JSONObject());
                    // 添加排重接口
                    long currentTimeMillis = System.currentTimeMillis();
                    // Shifts now by the zone offset, truncates to a day boundary, then shifts
                    // back, giving the start of the current local day. Example at UTC+8: 02:00
                    // local time yields 00:00 local time of that same day.
                    long currentDayStart = (currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getOffset(currentTimeMillis);
                    // Used only when no active-day cache exists yet.
                    JSONObject json = new JSONObject();
                    // The preference holds a JSON object that maps each role id to the day-start
                    // millis of the last day counted for that role.
                    if ((String) TYYSDKUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time","") != null && ((String) TYYSDKUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time","")).length() > 0) {
                        //取出缓存的时间戳
                        JSONObject json1 = new JSONObject((String) TYYSDKUtil.getParam(U8SDK.getInstance().getContext(), "role_active_time",""));
                        // The loop acts only on the key equal to the current role, so in effect it
                        // is a lookup of that role's stored time.
                        if (json1.has(data.getRoleID())) {
                            Iterator it = json1.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                if (data.getRoleID().equals(key)) {
                                    //如果是当前角色就取出缓存的时间戳与当前时间做对比，相差满一天就上报活跃天并存入新的时间戳
                                    if (currentTimeMillis - json1.getLong(key) >= (1000 * 60 * 60 * 24)) {
                                        // Because the stored value is a day start, the next count
                                        // comes on the next local day. For example, a role counted
                                        // at 10:00 stores 00:00, and a login at 00:05 the next day
                                        // is 24h05m later, so it counts again.
                                        JSONObject jj = new JSONObject();
                                        jj.put("mj_activedays", 1);
                                        // user_add adds 1, so mj_activedays grows by at most one
                                        // per role per local day.
                                        submitTAUserInfo(3,"",jj);
                                        // Replaces this role's time; the entries for other roles
                                        // stay in json1.
                                        json1.put(data.getRoleID(), currentDayStart);
                                    }
                                }
                            }
                        } else {
                            //进行角色判断，如果不是当前角色就重新上报活跃天，并存入新的时间戳。
                            JSONObject jj = new JSONObject();
                            // A role not yet in the cache is counted at once and added beside the
                            // existing roles.
                            jj.put("mj_activedays", 1);
                            submitTAUserInfo(3,"",jj);
                            json1.put(data.getRoleID(), currentDayStart);
                        }
                        //有缓存的角色和时间戳，存入新的角色和时间戳，然后重新保存到sp。
                        TYYSDKUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time", json1.toString());
                    } else {
                        //如果没有缓存的时间戳就存入，然后上报。
                        JSONObject jj = new JSONObject();
                        jj.put("mj_activedays", 1);
                        submitTAUserInfo(3,"",jj);
                        json.put(data.getRoleID(), currentDayStart);
                        // First cache entry: the map starts with this role alone.
                        TYYSDKUtil.setParam(U8SDK.getInstance().getContext(), "role_active_time", json.toString());
                    }

                    JSONObject jj2 = new JSONObject();
                    jj2.put("mj_last_login", getTime());
                    // Overwritten on every role login with the current formatted time.
                    submitTAUserInfo(1,"",jj2);

                    JSONObject jj3 = new JSONObject();
                    // Adds 1 on every role login, with no per-day check, unlike mj_activedays.
                    jj3.put("mj_total_login_num",1);
                    submitTAUserInfo(3,"",jj3);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs even if the analytics pass threw. Types other than 1 to 5 and 13 are not sent to
        // the channel.
        switch (data.getDataType()) {
            case 1:
            	// Overwrites the role name on the caller's object before reporting, so the passed
            	// data stays changed afterwards.
            	data.setRoleName("默认值");
                submitData(data,UserUploadType.JOIN_SERVER);
                break;
            case 2://创建角色
            	submitData(data,UserUploadType.CREATE_ROLE);
                break;
            case 3:// 游戏开始，登入客户角色调这里
            	submitData(data,UserUploadType.OTHER);
                break;
            case 5://退出游戏 
            	submitData(data,UserUploadType.EXIT);
                break;
            case 4://角色升级
            // 13 falls through to the same branch as 4, so a role-name report reaches the channel
            // as an upgrade.
            case 13:
            	submitData(data,UserUploadType.UPGRADE);
                break;
        }
    }

    /**
    * 上传数据
    * @param userExtraData
    * @param type
    */
    private void submitData(UserExtraData userExtraData ,UserUploadType type){
    	// Copies the role fields into the channel's upload bean. Balance and attach are fixed
    	// strings, and the server id becomes a string by concatenation.
    	TYRUploadInfo roleInfo = new TYRUploadInfo();
    	roleInfo.setRoleid(userExtraData.getRoleID());
    	roleInfo.setRolename(userExtraData.getRoleName());
    	roleInfo.setRolelevel(userExtraData.getRoleLevel());
    	roleInfo.setZoneid(userExtraData.getServerID()+ "");
    	roleInfo.setZonename(userExtraData.getServerName());

    	roleInfo.setBalance("0");

    	roleInfo.setVip(userExtraData.getVip());
    	roleInfo.setPartyname(userExtraData.getPartyName());
    	roleInfo.setAttach("原始数据");
    	roleInfo.setType(type);
    	TYRSDK.getInstance().reportedRoleInfo(roleInfo);
    }

    /**
     * Returns without sending when no app id is configured, so callers can report even while
     * analytics is off. Only type 0 uses eventId; the other types write profile or super
     * properties. A type outside 0 to 4 is logged and sent nowhere. jsonObject is read in the log
     * line, so it must not be null.
     */
    public void submitTAUserInfo(int type, String eventId, JSONObject jsonObject){
        Log.e("U8SDK","eventType: "+type+"=eventID: "+eventId+"=jsonObject: "+jsonObject.toString());
        //事件类型，0：track，1：user_set，2：user_set_once 3:user_add 4:user_setSuperProperties
        if(TA_APP_ID != null && TA_APP_ID.length() > 0){
            Log.e("U8SDK","submitTAUserInfo1");
            if(type == 0){
                TDAnalytics.track(eventId, jsonObject);
            }else if(type == 1){
                TDAnalytics.userSet(jsonObject);
            }else if(type == 2){
                TDAnalytics.userSetOnce(jsonObject);
            }else if(type == 3){
                TDAnalytics.userAdd(jsonObject);
            }else if(type == 4){
                TDAnalytics.setSuperProperties(jsonObject);
            }
        }

    }

    /**
     * Formats the current time to the millisecond in the device's default time zone; Locale.CHINA
     * fixes only the digit and symbol conventions.
     */
    public String getTime()
    {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        SimpleDateFormat    formatter    =    new    SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        Date    curDate    =    new    Date(System.currentTimeMillis());//获取当前时间
        String    str    =    formatter.format(curDate);
        return str;
    }
}
