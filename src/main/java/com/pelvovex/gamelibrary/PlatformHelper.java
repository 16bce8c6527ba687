/*
 * Exposes device, account, payment, screen-recording and analytics operations through one lazily
 * created shared instance. Many methods first resolve the current activity through
 * getUnityActivity, which tracks UnityPlayer.currentActivity weakly. They then read a system
 * value, forward to GameActivity or UnityCppBootUtils, or build an SDK object and pass it to
 * U8Platform. The device id is worked out once and cached in the default shared preferences. The
 * channel id from U8SDK picks per-channel behavior for account switching, role id format and the
 * payment notify address. The analytics methods parse a JSON string with a "type" field and map
 * that field to a named game event.
 */
package com.pelvovex.gamelibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelvovex.gamecenter.KillSelfService;
import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {

    private int _channel_id = -1;
    private static PlatformHelper _instance;
    private WeakReference<Activity> _unityActivity;
    private static String PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID";

    private Map<Integer, Integer> _channel_ext_map = new HashMap<>();

    /**
     * Copies only the top-level entries of the JSONObject into a new HashMap, so nested objects
     * and arrays stay as JSON values. Any exception is printed and the entries copied so far are
     * returned. A null argument fails at keys() before anything is copied, so it gives an empty
     * map.
     */
    public static Map<String, Object> Json2Map(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return map;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares its fields, including the weak activity reference.
     */
    public static PlatformHelper getInstance(){
        if(_instance == null)
            _instance = new PlatformHelper();
        return _instance;
    }

    public String getAndroidId() {
        // Settings.Secure.getString can return null; that is turned into an empty string so this
        // method never returns null.
        String androidID = Settings.Secure.getString(getUnityActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            androidID = "";
        }
        return androidID;
    }

    public String getDeviceId() {
        // A non-empty cached value returns at once. Otherwise the code tries the telephony id,
        // falls back to the Android ID and caches whatever results.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getUnityActivity());
        String ret = sp.getString(PREF_KEY_DEVICE_ID, "");
        if (ret != null && !ret.isEmpty()) {
            return ret;
        }
        
        String deviceId = null;
        try {
            // Telephony ids are read only when READ_PHONE_STATE is granted; without it deviceId
            // stays null and the Android ID fallback below is used.
            if (ActivityCompat.checkSelfPermission(getUnityActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getUnityActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // On API 26 and above the IMEI is tried first, then the MEID when the IMEI is null
                // or empty; older releases use getDeviceId.
                if(Build.VERSION.SDK_INT >= 26) {
                    // Android 8.0 之后使用imei 
                    deviceId = tm.getImei();
                    if (deviceId == null || deviceId.isEmpty()) {
                         deviceId = tm.getMeid();
                    }
                } else {
                     deviceId = tm.getDeviceId();
                }
            }
        } catch(Exception e) {
            // Any exception from the permission check or the telephony calls leaves deviceId null,
            // so the fallback still runs instead of the exception reaching the caller.
            deviceId = null;
        }

        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = getAndroidId();
        }

        ret = deviceId;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PREF_KEY_DEVICE_ID, ret);
        // commit writes synchronously before returning. If both sources were empty, an empty
        // string is stored, and because the cache check treats empty as missing, the next call
        // repeats the whole lookup.
        edit.commit();
        return ret;
    }

    public int getU8ChannelId() {
        return U8SDK.getInstance().getCurrChannel();
    }
    public String getU8Channel() {
        // Decimal text of the current channel id, for example 2343 becomes "2343".
        return String.valueOf(getU8ChannelId());
    }

    public String getU8Token() {
        return U8SDK.getInstance().getUToken().getToken();
    }

    public String getUUID() {
        return U8SDK.getInstance().getUToken().getSdkUsername();
    }

    public String getDeviceInfo() {
        // Produces an object with brand, model, OS release version and the fixed "os" value
        // "android", all taken from android.os.Build.
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("version", Build.VERSION.RELEASE);
            json.put("os", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public String getDeviceOneUdidInfo() {
        JSONObject json = new JSONObject();
        try {
            String deviceDXUdid = U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceDXUdid();
            String deviceTDUdid = U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceTDUdid();
            String deviceAndroidUdid = U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceAndroidUdid();

            // Each missing id becomes an empty string, so a normal result always has all three
            // string fields. An exception thrown before the puts, for example by the SDK calls,
            // returns "{}".
            if(deviceDXUdid == null){
                deviceDXUdid = "";
            }
            if (deviceTDUdid == null) {
                deviceTDUdid = "";
            }
            if (deviceAndroidUdid == null){
                deviceAndroidUdid = "";
            }
            json.put("deviceDXUdid", deviceDXUdid);
            json.put("deviceTDUdid", deviceTDUdid);
            json.put("deviceAndroidUdid", deviceAndroidUdid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * The activity is read from UnityPlayer and held weakly; the reference is refreshed whenever
     * UnityPlayer reports a different activity, such as after the activity is recreated.
     */
    public Activity getUnityActivity() {
        Activity current = UnityPlayer.currentActivity;
        // A null currentActivity never replaces an existing reference, so the last known activity
        // keeps being returned until it is collected. If the first call sees null, the weak
        // reference holds null and null is returned.
        if(_unityActivity == null || (current != null && _unityActivity.get() != current)) {
            _unityActivity = new WeakReference<Activity>(current);
        }
        return _unityActivity.get();
    }


    public void copyToClipboard(final String content) {
        Log.d("invite user", "copyToClipboard, message:" + content);
        Activity activity = getUnityActivity();
        // Clipboard access is posted to the UI thread, and the activity is looked up again inside
        // run, so the clipboard service comes from whatever activity is current when the runnable
        // executes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getUnityActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", content);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    public void onLogin(){
        // Login passes the static GameActivity.app rather than the activity from getUnityActivity.
        U8Platform.getInstance().login(GameActivity.app);
    }

    //是否为淼酷渠道
    public boolean isMiaoKuChannel(){
         int u8_channel_id = U8SDK.getInstance().getCurrChannel();
         // Three channel ids count here; 2343 is also the only id isToufangChannel accepts, so
         // that channel is both.
         return u8_channel_id == 2293 || u8_channel_id == 2294 || u8_channel_id == 2343;
    }

    //是否为投放渠道
    public boolean isToufangChannel(){
         int u8_channel_id = U8SDK.getInstance().getCurrChannel();
         return u8_channel_id == 2343;
    }

    //是否为游客模式
    public boolean isVisitor(){
        return  U8SDK.getInstance().getIsVisitor();
    }

    public void onSwitchPassport(){
        //淼酷渠道接入了切换账号界面
        if(isMiaoKuChannel()){
            U8Platform.getInstance().showAccountCenter();
        }else {
            if(U8SDK.getInstance().getCurrChannel() != 1926 && U8SDK.getInstance().getCurrChannel() != 1969)
            {
                U8Platform.getInstance().logout();
            }
            U8Platform.getInstance().login(GameActivity.app);
        }
    }

    public void gotoAppDetail() {
        GameActivity.app.gotoAppDetail();
    }

    public void gotoAppInform() {
        GameActivity.app.gotoAppInform();
    }

    public void testCrash() {
        GameActivity.app.testCrash();
    }

    public String GetBackUrl() {
        // These forwarders cast the current activity to GameActivity, so they throw
        // ClassCastException if the Unity activity is another type. Methods such as gotoAppDetail
        // use the static GameActivity.app instead.
        return ((GameActivity) getUnityActivity()).GetBackUrl();
    }

    public void OpenUserFeedback() {
        ((GameActivity) getUnityActivity()).OpenUserFeedback();
    }

    public void quitApplication() {
        ((GameActivity) getUnityActivity()).exit();
    }

    public void getIdCardStateAfterLogin() {
        GameActivity.app.getIdCardStateAfterLogin();
    }

    public void getPlatformVerify() {
        GameActivity.app.getPlatformVerify();
    }

    /**
     * The relaunch service is started from a background thread, and then the process is killed,
     * so nothing after killProcess in this process runs; finish is called on the current activity
     * meanwhile.
     */
    public void restartApplication() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // KillSelfService, in a process of its own, relaunches the package after its delay.
                Intent intent = new Intent(getUnityActivity(), KillSelfService.class);
                intent.putExtra("package_name", getUnityActivity().getPackageName());
                getUnityActivity().startService(intent);

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        };

        thread.start();
        getUnityActivity().finish();
    }

    public void exitApplication(){
        ((GameActivity) getUnityActivity()).forceExit();
    }

    public boolean PerMissionGranted(String permission) {
        return ((GameActivity) getUnityActivity()).PerMissionGranted(permission);
    }

    public void hideSplash() {
        GameActivity.app.hideSplash();
    }

    public void scanFile(String path) {
        ((GameActivity) getUnityActivity()).scanFile(path);
    }


    public String getArchAbi() {
        return UnityCppBootUtils.getArchAbi();
    }

    /**
     * Both patch paths are resolved by UnityCppBootUtils with the current activity as the context.
     */
    public String getPatchVersionFile() {
        return UnityCppBootUtils.getPatchVersionFile(getUnityActivity());
    }

    public String getPatchDir() {
        return UnityCppBootUtils.getPatchDir(getUnityActivity());
    }

    public void StartVibrator(long []pattern, int repeat) {
        // Follows the Android Vibrator pattern form: off and on durations in milliseconds,
        // starting with off. repeat is the index to loop from, and -1 plays the pattern once.
        Vibrator vibrator = (Vibrator)getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }
    public boolean checkAndRequestCameraPermission() {
        return ((GameActivity) getUnityActivity()).checkAndRequestCameraPermission();
    }
    public boolean checkAndRequestPermissions() {
        return ((GameActivity) getUnityActivity()).checkAndRequestPermissions();
    }
    public void screenRecordOperate(String type)
    {
        // The code defaults to 1 when parsing fails: "3" gives 3, while "x" or null throws
        // NumberFormatException, which is printed, and 1 is passed on.
        int code = 1;
        try {
             code = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ((GameActivity) getUnityActivity()).screenRecordOperate(code);
    }

    public boolean IsCanRecordVideo()
    {
        // API 21 (LOLLIPOP) and below always report false; from API 22 the answer comes from the
        // SDK's support check.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
        {
            return false;
        }else{
            return U8SDK.getInstance().getCheckSupScreenReocrd();
        }
    }

    public String GetDCIMPath()
    {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A trailing separator is appended so callers can add a file name directly to the DCIM
        // path.
        String path= file.getAbsolutePath() + File.separator;
        return path;
    }

    public void startBrowser() {
        ((GameActivity) getUnityActivity()).startBrowser();
    }

    public void GoBackByUrl() {
        ((GameActivity) getUnityActivity()).GoBackByUrl();
    }

    public void submitExtraData( int dataType, String roleId, String roleName, int zoneId, String zoneName) {

        int chId = U8SDK.getInstance().getCurrChannel();
        UserExtraData data = new UserExtraData();
        //角色ID
        //合服channel
        //2189 - 红秀 合服后逻辑id
        //同服机制，以channel_id_原来的逻辑服id作为服务器id
        if (chId == 2189)
            roleId += "_" +Integer.toString(zoneId);

        data.setDataType(dataType);
        // Money, role creation time and level-up time are fixed at 0, and the level at "1",
        // whatever the real role's values are.
        data.setMoneyNum(0);
        data.setRoleCreateTime(0);
        // On channel 2189 roleId arrives here already suffixed with the zone, for example role
        // "1001" in zone 5 becomes "1001_5"; other channels pass it unchanged.
        data.setRoleID(roleId);
        data.setRoleName(roleName);
        data.setRoleLevel("1");
        data.setRoleLevelUpTime(0);
        data.setServerID(zoneId);
        data.setServerName(zoneName);

        U8Platform.getInstance().submitExtraData(data);
    }

    /**
     * Builds PayParams from the order and role data and hands them to U8Platform.pay. Any
     * exception while building is caught and printed, so pay is not reached in that case.
     */
    public void payOrder(String zoneId,
                                 String zoneName,
                                 String roleName,
                                 int price,
                                 int payType,
                                 String orderId,
                                 String productId,
                                 String productName,
                                 String roleId) {
        try {
            int chId = U8SDK.getInstance().getCurrChannel();

            PayParams params = new PayParams();
            // Buy count 1 and coin count 100 are fixed and do not depend on price or product.
            params.setBuyNum(1);
            params.setCoinNum(100);
            params.setExtension(orderId);
            params.setOrderID(orderId);
            params.setPrice(price);
            params.setProductId(productId); //设置需要支付的CP计费点或在u8后台配置的商品促成码，如果是CP的计费点，必须是整型的非负数。必传参数。
            // payType 2 selects one fixed product name, and any other payType selects the other;
            // the caller's productName goes into the description instead.
            if (payType == 2) {
                params.setProductName("月卡");
            } else {
                params.setProductName("元宝");
            }

            // The extension joins payType and orderId with "|", for example payType 2 and order
            // "A7" give "2|A7".
            params.setExtension(payType + "|" + orderId);
            params.setProductDesc(productName);

            //角色id
            //合服channel
            //2189 - 红秀 合服后逻辑id
            //同服机制，以channel_id_原来的逻辑服id作为服务器id
            if (chId == 2189)
                roleId += "_" + zoneId;

            // On channel 2189 the zone id string is appended, so role "1001" in zone "5" is sent
            // as "1001_5", the same form submitExtraData uses.
            params.setRoleId(roleId);
            params.setRoleLevel(1);
            params.setRoleName(roleName);
            params.setServerId(zoneId);
            params.setServerName(zoneName);
            params.setVip("0");

            String payNotifyUrl;

            // Only channel 2343, the single id accepted by isToufangChannel, gets the first notify
            // address; every other channel gets the second.
            if (isToufangChannel()) {
                payNotifyUrl = "http://port.paytf.example/pay_callback_u8android_20220519.php";
            } else {
                payNotifyUrl = "https://port.pay.example/pay_callback_u8android_20220519.php";
            }

            params.setPayNotifyUrl(payNotifyUrl);

            Log.d("U8SDK", "U8SDK payOrder RoleName = " +roleName);

            U8Platform.getInstance().pay(GameActivity.app, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAppsFlyerEvent(String accountId, int ZoneId, String zoneName, String roleName, String jsonStr) {
        try {
            // The four common keys go into every event. The "type" field selects the event name,
            // and some types need extra string fields from the same JSON.
            JSONObject jsonObject = new JSONObject(jsonStr);
            Map<String, Object> JsonEventValues = new HashMap<>();
            JsonEventValues.put("passport", accountId);
            JsonEventValues.put("server_id", ZoneId);
            JsonEventValues.put("server_name", zoneName);
            JsonEventValues.put("role_name", roleName);

            // A missing or non-integer "type" throws JSONException, which is logged below, and no
            // event is sent.
            int eventType = jsonObject.getInt("type");
            Log.d("sendAppsFlyerEvent", "type= " + eventType +"|jsonStr=="+jsonStr);
            //1:登录 2:创建角色 3:新手引导 4:付费(内购) 5:LTV付费超600 6:LTV付费超300 7:LTV付费超80 8:登录2天
            //9:登录3天 10:登录7天 11:登录14天 12:登录30天 13:月卡 14:付费首充 15:注册 16:乐道币支出
            switch (eventType) {
                case 1:
                    U8Platform.getInstance().gameEvent("af_login", JsonEventValues);
                    break;
                case 2:
                    U8Platform.getInstance().gameEvent("af_create_role", JsonEventValues);
                    break;
                case 3:
                    // Type 3 needs "cid"; if it is absent getString throws before gameEvent, so
                    // nothing is sent.
                    String cid = jsonObject.getString("cid");
                    JsonEventValues.put("user_city_cid", cid);
                    U8Platform.getInstance().gameEvent("af_tutorial_completion", JsonEventValues);
                    break;
                case 4:
                    // Type 4 needs revenue, contentID and currency; all three are read as strings,
                    // and a missing one stops the event before it is sent.
                    String revenue = jsonObject.getString("revenue");
                    String contentID = jsonObject.getString("contentID");
                    String currency = jsonObject.getString("currency");
                    JsonEventValues.put("af_revenue", revenue);
                    JsonEventValues.put("af_content_id", contentID);
                    JsonEventValues.put("af_currency", currency);
                    U8Platform.getInstance().gameEvent("af_purchase", JsonEventValues);
                    break;
                case 5:
                    // Types 5, 6 and 7 read the same "total_pay" key and differ only in the event
                    // name sent.
                    String total_pay = jsonObject.getString("total_pay");
                    JsonEventValues.put("total_pay", total_pay);
                    U8Platform.getInstance().gameEvent("af_big_r", JsonEventValues);
                    break;
                case 6:
                    String total_pay_300 = jsonObject.getString("total_pay");
                    JsonEventValues.put("total_pay", total_pay_300);
                    U8Platform.getInstance().gameEvent("af_medium_r", JsonEventValues);
                    break;
                case 7:
                    String total_pay_80 = jsonObject.getString("total_pay");
                    JsonEventValues.put("total_pay", total_pay_80);
                    U8Platform.getInstance().gameEvent("af_small_r", JsonEventValues);
                    break;
                case 8:
                    U8Platform.getInstance().gameEvent("af_keep_login_2", JsonEventValues);
                    break;
                case 9:
                    U8Platform.getInstance().gameEvent("af_keep_login_3", JsonEventValues);
                    break;
                case 10:
                    U8Platform.getInstance().gameEvent("af_keep_login_7", JsonEventValues);
                    break;
                case 11:
                    U8Platform.getInstance().gameEvent("af_keep_login_14", JsonEventValues);
                    break;
                case 12:
                    U8Platform.getInstance().gameEvent("af_keep_login_30", JsonEventValues);
                    break;
                case 13:
                    U8Platform.getInstance().gameEvent("af_monthlycard", JsonEventValues);
                    break;
                // Type 14, and any number outside the listed cases, matches nothing and sends no
                // event.
                case 15:
                    U8Platform.getInstance().gameEvent("af_register", JsonEventValues);
                    break;
                case 16:
                    U8Platform.getInstance().gameEvent("af_ledu", JsonEventValues);
                    break;
                // 只要有一个case对应,就会有对应事件上传，没有的case不会上报
            }

        } catch (JSONException e) {
            Log.e("trackEvent", "JSON error: " + e.getMessage());
        }
    }

    public void sendReLiYunEvent(String accountId, int ZoneId, String zoneName, String roleName, String jsonStr) {
        try {
            // Works like sendAppsFlyerEvent but with only three types, each sent with the common
            // keys alone.
            JSONObject jsonObject = new JSONObject(jsonStr);

            Map<String, Object> JsonEventValues = new HashMap<>();
            JsonEventValues.put("passport", accountId);
            JsonEventValues.put("server_id", ZoneId);
            JsonEventValues.put("server_name", zoneName);
            JsonEventValues.put("role_name", roleName);

            int eventType = jsonObject.getInt("type");
            Log.d("ReLiYunEvent", "type= " + eventType +"|jsonStr=="+jsonStr);
            //1:创建角色 2:迷失之境游戏引导完成 3:月卡
            switch (eventType) {
                case 1:
                    U8Platform.getInstance().gameEvent("event_create_role", JsonEventValues);
                    break;
                case 2:
                    U8Platform.getInstance().gameEvent("event_complete_tutorial", JsonEventValues);
                    break;
                case 3:
                    U8Platform.getInstance().gameEvent("event_monthlycard", JsonEventValues);
                    break;
            }

        } catch (JSONException e) {
            Log.e("trackEvent", "JSON error: " + e.getMessage());
        }
    }

    public void sendReYunEvent(String passport, int ZoneId, String zoneName, String roleName, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            Map<String, Object> JsonEventValues = new HashMap<>();
            JsonEventValues.put("passport", passport);
            JsonEventValues.put("server_id", ZoneId);
            JsonEventValues.put("server_name", zoneName);
            JsonEventValues.put("role_name", roleName);

            int eventType = jsonObject.getInt("type");
            // The event name is derived from the number, for example type 12 becomes "event_12".
            String eventName = "event_"+Integer.toString(eventType);
            Log.d("RYEvent", "type= " + eventType +"|jsonStr=="+jsonStr);
            Log.e("RYEvent", "event_str= " + eventName);
            //迷失之境:
            //9:今日每日活动领取30%以上 10:完成10次卡牌强化 11:创建队伍 12:通关主线第一关
            //13:通关主线第三关 14:守卫家园最高难度第一关
            //15:完成一次结界任务 26:今日获得50张及以上卡牌
            switch (eventType){
                // Type 10 adds "cid" and then falls through, with no break, to the shared
                // gameEvent call. The other listed types send only the common four keys, and
                // unlisted types send nothing.
                case 10:
                    String cid = jsonObject.getString("cid");
                    JsonEventValues.put("user_city_cid", cid);
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 26:
                    U8Platform.getInstance().gameEvent(eventName, JsonEventValues);
                    break;
            }
        } catch (JSONException e) {
            Log.e("trackEvent", "JSON error: " + e.getMessage());
        }
  }

}
