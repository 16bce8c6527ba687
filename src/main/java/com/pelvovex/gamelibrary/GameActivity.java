/*
 * Hosts the Unity player and connects it to the U8 platform SDK, Getui push, Android permissions
 * and the activity lifecycle. Unity calls public methods on this activity, and results go back
 * through UnityPlayer.UnitySendMessage to the PlatformHelper object. When the result for request
 * code 100001 arrives, initApp shows the splash, starts push and initializes U8. The U8 listener
 * turns init, login, logout, share and account-switch events into PlatformHelper messages. Every
 * lifecycle override notifies U8SDK before calling super, and onResume re-reads the back URL from
 * the current intent.
 */
package com.pelvovex.gamelibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushReceiver;
import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.pelvovex.gamelibrary.privacypolicy.PrivacyPolicy;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.ScreenRecordListener;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity {

    private static final String TAG = "GameActivity";
    /**
     * Set in onCreate and read by the back-key exit dialog, so it refers to the most recently
     * created instance.
     */
    public static GameActivity app = null;
    /**
     * Static, so all instances share it; ParseBackUrl resets it to an empty string on every resume
     * before storing any new value.
     */
    private static String back_url = "";

    /**
     * Channel ids listed here make checkChannelCanGetIdcardState return false; with the array
     * empty as declared, every channel yields true and the reported id-card state becomes 3.
     */
    private int [] idcard_verify_array = new int[]{
    };

    private ImageView logoview = null;
    /**
     * One timer thread serves every scheduleU8Login call; its tasks only post a message, and the
     * login itself runs on the handler's thread.
     */
    private final Timer u8LoginTimer = new Timer();
    /**
     * Message code sent by the timer task; it must equal the case value 1 in u8LoginHandler, or
     * the delayed login never starts.
     */
    private final int u8LoginID = 0x01;
    /**
     * Created without an explicit looper, so it binds to the looper of the thread that constructs
     * the activity.
     */
    private Handler u8LoginHandler = new Handler() {
        //重写handleMessage()方法，此方法在UI线程运行
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case  1:
                    // Reached once for each task scheduled by scheduleU8Login, after its 2000 ms
                    // delay.
                    U8Platform.getInstance().login(GameActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
    private TimerTask u8LoginTask = null;
    /**
     * Returns the value last parsed by ParseBackUrl, or an empty string when the current intent
     * carried no backurl.
     */
    public String GetBackUrl()
    {
        return back_url;
    }

    public void GoBackByUrl()
    {
        // An empty value means no back URL was parsed, so nothing is launched.
        if(back_url!=null && !back_url.isEmpty()) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(back_url));
            // Browsable, plus a cleared component and selector, makes the system resolve the
            // intent only by its action, category and data, as for a link tapped in a browser.
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setComponent(null);
            it.setSelector(null);
            startActivity(it); //执行
        }
    }

    /**
     * Returns true for an empty array, so a result that carries no entries counts as fully
     * granted.
     */
    private boolean isAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uri.getQueryParameter already decodes the value once, and URLDecoder decodes it again as
     * UTF-8. For example, %253A arrives as %3A and ends as a colon, and a plus sign becomes a
     * space in the second pass.
     */
    public void ParseBackUrl() throws UnsupportedEncodingException {
        // Cleared first, so a resume whose intent is not a VIEW link drops any earlier URL.
        back_url = "";
        Intent intent    = getIntent();
        if(intent!=null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                String temp = uri.getQueryParameter("backurl");
                if (temp != null && !temp.isEmpty()) {
                    Log.e(TAG, "initIntentData: " + temp);
                    temp = URLDecoder.decode(temp, "UTF-8");
                    Log.e(TAG, "initIntentData: " + temp);
                    back_url = temp;
                }
            }
        }
    }


    /**
     * Returns true below API 23 or when the permission is already held. Otherwise it starts an
     * asynchronous request with code 123 and returns false at once. That result lands in the final
     * branch of onRequestPermissionsResult, which reports 0 to Unity.
     */
    public boolean PerMissionGranted(String one_permission)
    {
        boolean ret = true;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, one_permission) != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                ActivityCompat.requestPermissions(this, new String[]{
                        one_permission}, 123);
            }
        }

        return ret;
    }

    /**
     * Calls the overridden onPause directly, so U8SDK is notified before the superclass handling
     * runs.
     */
    public void OnPause()
    {
        this.onPause();
    }
    /**
     * Goes through the onResume override, so it also re-parses the back URL.
     */
    public void OnResume()
    {
        this.onResume();
    }

    /**
     * Requests the listed permissions that are not yet granted together under code 100001 and
     * returns false. It returns true when nothing is missing or the platform is below API 23. In
     * that case no result callback follows, and initApp is not started from
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (neededPermissions.size() > 0) {
                String[] permissions = new String[neededPermissions.size()];
                neededPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(this, permissions
                        , 100001);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern for the camera alone, using code 100002; its result goes to Unity as
     * onRequestCameraPermissionResult.
     */
    public boolean checkAndRequestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = new ArrayList<>();

            // Check for camera permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.CAMERA);
            }

            if (neededPermissions.size() > 0) {
                String[] permissions = new String[neededPermissions.size()];
                neededPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(this, permissions, 100002);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // The SDK sees every permission result first, whatever the request code.
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        // Any answer to request 100001, granted or denied, is stored as privacy agreement and
        // starts initApp; only the message to Unity says whether every permission was granted.
        if (requestCode == 100001) {
            SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
            editor.putString("try_get_privacy", "is_agree");
            // commit writes synchronously, so the flag is saved before initApp runs.
            editor.commit();
            Log.d("U8SDK", "U8SDK onRequestPermissionsResult agree");
            initApp();
            String result = isAllPermissionsGranted(grantResults) ? "1" : "0";
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestPermissionsResult", result);
        } else if (requestCode == 100002) {
            String result = isAllPermissionsGranted(grantResults) ? "1" : "0";
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestCameraPermissionResult", result);
        } else {
            // Other codes, such as 123 from PerMissionGranted, report 0 without looking at the
            // grant results.
            String result = "0";
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestPermissionsResult", result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it happens ahead of the superclass's Unity player setup.
        UnityCppBootUtils.boot(getApplicationContext());
        super.onCreate(savedInstanceState);
        app = this;
        PrivacyPolicy.getInstance().tryShowAuthorityDlg();
    }

    public void exit(){
        // The SDK decides when onGameExit is called. The positive button only closes the dialog,
        // while the neutral one finishes the activity and ends the process.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.this.finish();
                        System.exit(0);
                    }
                }).show();
            }
        });
    }

    /**
     * Skips the SDK exit flow and the confirmation dialog; System.exit ends the process right
     * after finish is requested.
     */
    public void forceExit()
    {
        this.finish();
        System.exit(0);
    }

    /**
     * Returns false only for channel ids found in idcard_verify_array; a true result makes callers
     * overwrite the id-card state with 3.
     */
    private Boolean checkChannelCanGetIdcardState(int channelId){
        for (int x = 0; x < idcard_verify_array.length; x++) {
            if (channelId == idcard_verify_array[x]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the SDK id-card state before sending it: 6 becomes 0, then any channel allowed by
     * checkChannelCanGetIdcardState forces 3. For example, state 6 on a channel absent from the
     * array ends as 3, not 0.
     */
    public void getIdCardStateAfterLogin(){
        Log.d("PlatformHelper", "PlatformHelper getIdCardStateAfterLogin on AppActivity");
        int idcardstate = U8SDK.getInstance().getIdCardState();
        if (idcardstate == 6) {
            idcardstate = 0;
        }

        int channel_id = U8SDK.getInstance().getCurrChannel();
        Boolean channelCanVerify =  checkChannelCanGetIdcardState(channel_id);
        if(channelCanVerify) {
            idcardstate = 3;
        }
        Log.d("PlatformHelper", "PlatformHelper getIdCardStateAfterLogin on AppActivity idcardstate = " + Integer.toString(idcardstate) + " , channel_id = " + Integer.toString(channel_id) );
        UnityPlayer.UnitySendMessage("PlatformHelper", "updateIdacrdState", Integer.toString(idcardstate));
    }

    public void getPlatformVerify(){
        Log.d("PlatformHelper", "PlatformHelper getPlatformVerify on AppActivity");
    }

    /**
     * Asks the media scanner to index one file; the completion callback ignores the resulting path
     * and Uri.
     */
    public void scanFile(String path)
    {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }

    public void hideSplash()
    {
        // Posts to the main looper because views may only be removed on the UI thread, while the
        // caller may be on another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The null check makes a second call, or a call before setSplash, do nothing.
                if(logoview!=null) {
                    mUnityPlayer.removeView(logoview);
                    logoview = null;
                }
            }
        });
    }

    /**
     * Lays a black-backed, centered and unscaled image over the Unity view and fades it from
     * invisible to opaque over 3000 ms. It stays until hideSplash removes it, and it must run on
     * the UI thread because it adds a view.
     */
    public void setSplash() {
        Activity splash = UnityPlayer.currentActivity;

        final Activity finalSplash = splash;
        logoview = new ImageView(finalSplash);
        logoview.setBackgroundColor(0xff000000);
        logoview.setImageResource(R.drawable.platform);
        logoview.setScaleType(ImageView.ScaleType.CENTER);
        mUnityPlayer.addView(logoview);

        logoview.setAlpha(0f);
        logoview.animate().alpha(1f).setDuration(3000);
    }


    public void gotoAppDetail(){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d("gotoAppDetail", "gotoAppDetail packageName = " + this.getPackageName());
        // Opens this app's system settings page, where the user can grant permissions that were
        // denied.
        intent.setData(Uri.parse("package:"+this.getPackageName()));
        startActivity(intent);
    }

    public void gotoAppInform(){
        CommonUtils.openNotificationSettingsForApp(this);
    }

    public void initApp(){

        setSplash();

        /** 初始化个推 */
        PushManager.getInstance().initialize(this.getApplicationContext());
        // Sent before initU8SDK is called, so Unity receives it ahead of any OnSdkInitSuccess or
        // OnSdkInitFail message.
        UnityPlayer.UnitySendMessage("PlatformHelper", "onAgreePolicy", "1");
        initU8SDK();
    }

    /**
     * Has no body, so the calls made after login and account switch have no effect.
     */
    public void initBuglyUserInfo(String userId, int currChannelID)
    {
    }

    /**
     * Registers the push receiver and starts push again, this time with the activity as context.
     * It then initializes U8 with one listener that turns each SDK event into a PlatformHelper
     * message, and attaches the FCM listener after init is requested.
     */
    public void initU8SDK() {
        registerGetuiReceiver();
        Log.d("PUSH_TEST", "REGISTER RECEIVER SUCC");
        PushManager.getInstance().initialize(this);
        Log.d("PUSH_TEST", "REGISTER com.igexin.sdk.PushManager.getInstance().initializ SUCC");
        U8Platform.getInstance().init(this, new U8InitListener() {
            public void onInitResult(int status, String msg) {
                // Method of the initialization callback
                Log.d("U8SDK", "init result.code:" + status + ";msg:" + msg);
                // Status 1 is success and 2 is failure; any other status is only logged.
                if (status == 1) {
                    Toast.makeText(getApplication(), "初始化成功", Toast.LENGTH_LONG).show();
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkInitSuccess", "");
                } else if (status == 2) {
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkInitFail", "");
                }
            }

            @Override
            public void onLoginResult(int status, UToken token) {
                switch (status) {
                    case 4:        // 登录成功
                        try {
                            String ssid = token.getToken();
                            String uuid = token.getSdkUsername();
                            // Defaults to the numeric user id as a string; the three channels
                            // checked below use the SDK user name instead.
                            String platform_user_name = "" + token.getUserID();
                            if (U8SDK.getInstance().getCurrChannel() == 2249 || U8SDK.getInstance().getCurrChannel() == 2246 || U8SDK.getInstance().getCurrChannel() == 2426) {
                                platform_user_name = token.getSdkUsername();
                            }
                            int idcardstate = U8SDK.getInstance().getIdCardState();
                            if (idcardstate == 6) {
                                idcardstate = 0;
                            }

                            Boolean channelCanVerify =  checkChannelCanGetIdcardState(U8SDK.getInstance().getCurrChannel());
                            if(channelCanVerify) {
                                idcardstate = 3;
                            }

                            // Fixed at 0, so Unity always receives need_platform_verify as 0.
                            int need_platform_verify = 0;
                            int currChannelID = U8SDK.getInstance().getCurrChannel();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 1);
                            jsonObject.put("ssid", ssid);
                            jsonObject.put("uuid", uuid);
                            jsonObject.put("platform_user_name", platform_user_name);
                            jsonObject.put("idcard_state", idcardstate);
                            jsonObject.put("need_platform_verify", need_platform_verify);
                            // The payload looks like
                            // {"result":1,"ssid":...,"uuid":...,"platform_user_name":...,"idcard_state":3,"need_platform_verify":0}.
                            UnityPlayer.UnitySendMessage("PlatformHelper", "OnLoginResult", jsonObject.toString());
                            initBuglyUserInfo(platform_user_name, currChannelID);
                            // Returning here keeps the success path from falling into the failure
                            // case below.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // an error while reporting success is handled as a failed login
                    case 5:        // 登录失败
                        try {
                            Toast.makeText(GameActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", 0);
                            UnityPlayer.UnitySendMessage("PlatformHelper", "OnLoginResult", jsonObject.toString());
                            // After a failure, every channel not listed goes straight back to the
                            // SDK login; listed channels get no automatic retry.
                            if( U8SDK.getInstance().getCurrChannel() != 2009 &&
                                U8SDK.getInstance().getCurrChannel() != 1918 &&
                                U8SDK.getInstance().getCurrChannel() != 1995 &&
                                U8SDK.getInstance().getCurrChannel() != 2088 &&
                                U8SDK.getInstance().getCurrChannel() != 2089 &&
                                U8SDK.getInstance().getCurrChannel() != 2128 &&
                                U8SDK.getInstance().getCurrChannel() != 1853 &&
                                U8SDK.getInstance().getCurrChannel() != 2246 &&
                                U8SDK.getInstance().getCurrChannel() != 2249 &&
                                U8SDK.getInstance().getCurrChannel() != 2293 &&
                                U8SDK.getInstance().getCurrChannel() != 2294 &&
                                U8SDK.getInstance().getCurrChannel() != 1969 &&
                                U8SDK.getInstance().getCurrChannel() != 2426
                               ) {
                                U8Platform.getInstance().login(GameActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            public void onPayResult(int status, String msg) {
                // Method of the payment
            }

            @Override
            public void onLogout() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnLogout", "");
                // Same automatic login rule as after a failed login, but the list differs:
                // channels 1918, 1995 and 1853 are logged in again here.
                if( U8SDK.getInstance().getCurrChannel() != 2009 &&
                    U8SDK.getInstance().getCurrChannel() != 2088 &&
                    U8SDK.getInstance().getCurrChannel() != 2089 &&
                    U8SDK.getInstance().getCurrChannel() != 2128 &&
                    U8SDK.getInstance().getCurrChannel() != 2246 &&
                    U8SDK.getInstance().getCurrChannel() != 2249 &&
                        U8SDK.getInstance().getCurrChannel() != 2293 &&
                        U8SDK.getInstance().getCurrChannel() != 2294 &&
                    U8SDK.getInstance().getCurrChannel() != 1969 &&
                        U8SDK.getInstance().getCurrChannel() != 2426
                        ) {
                    U8Platform.getInstance().login(GameActivity.this);
                }
            }

            public void onShareResult(int status, String msg) {
                String result = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Only statuses 23 and 24 set a code; any other status sends JSON holding just
                    // msg.
                    switch (status) {
                        case 23:
                            Toast.makeText(GameActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                            jsonObject.put("code", 0);
                            break;
                        case 24:
                            Toast.makeText(GameActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                            jsonObject.put("code", 1);
                            break;
                    }
                    jsonObject.put("msg", msg);
                    result = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even when building the JSON failed, in which case Unity receives an empty
                // string.
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnShareResult", result);
            }

            public void onRealNameResult(int ert, int erwf) {
                // Method of real-name authentication callback
            }

            // Builds the same payload as a successful login but sends it as OnSwitchAccount; if an
            // exception is thrown, nothing reaches Unity.
            public void onSwitchAccount(UToken token) {
                try {
                    String ssid = token.getToken();
                    String uuid = token.getSdkUsername();
                    String platform_user_name = "" + token.getUserID();
                    if (U8SDK.getInstance().getCurrChannel() == 2249||U8SDK.getInstance().getCurrChannel() == 2246||U8SDK.getInstance().getCurrChannel() == 2426) {
                        platform_user_name = token.getSdkUsername();
                    }
                    int idcardstate = U8SDK.getInstance().getIdCardState();
                    if (idcardstate == 6) {
                        idcardstate = 0;
                    }

                    Boolean channelCanVerify =  checkChannelCanGetIdcardState(U8SDK.getInstance().getCurrChannel());
                    if(channelCanVerify) {
                        idcardstate = 3;
                    }

                    int need_platform_verify = 0;
                    int currChannelID = U8SDK.getInstance().getCurrChannel();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", 1);
                    jsonObject.put("ssid", ssid);
                    jsonObject.put("uuid", uuid);
                    jsonObject.put("platform_user_name", platform_user_name);
                    jsonObject.put("idcard_state", idcardstate);
                    jsonObject.put("need_platform_verify", need_platform_verify);
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnSwitchAccount", jsonObject.toString());
                    initBuglyUserInfo(platform_user_name, currChannelID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBindAccountResult(int code, String msg) {
                // Method of account bind

            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> prQResult) {
                // Method of the product query
            }
        });

        U8Platform.getInstance().ttFcmListener(new FcmListener() {
            @Override
            public void onReceiveFcmListener(String msg) {
                // Each FCM message string goes to Unity unchanged.
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnReceiveFcmInfo", msg);
            }
        });
    }

    /**
     * Each call registers a new PushReceiver on this activity for the listed system broadcasts.
     */
    public void registerGetuiReceiver() {
        IntentFilter intentFilter =new IntentFilter();
        // 系统启动完成
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // 网络状态变化
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 屏幕亮屏
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // SD卡状态
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // 充电状态
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // 注册个推 PushReceiver
        PushReceiver pushReceiver = new PushReceiver();
        this.registerReceiver(pushReceiver, intentFilter);
    }

    public void startBrowser() {
        U8Platform.getInstance().startBrowser(this);
    }

    /**
     * Success and failure both go to OnScreenRecordResult, so Unity has to tell them apart from
     * the JSON content.
     */
    public void screenRecordOperate(int operate) {
        U8Platform.getInstance().screenRecordOperate(this, operate, new ScreenRecordListener() {
            @Override
            public void onScreenRecordSuccess(String jsonStr) {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnScreenRecordResult", jsonStr);
            }

            @Override
            public void onScreenRecordFail(String jsonStr) {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnScreenRecordResult", jsonStr);
            }
        });
    }

    /**
     * Starts the SDK login 2000 ms later: the timer thread sends message code u8LoginID, and
     * u8LoginHandler calls login on its own thread. Each call adds another task to the same timer.
     */
    public void scheduleU8Login() {
        // 创建定时器
        u8LoginTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what =  u8LoginID;
                u8LoginHandler.sendMessage(msg);
            }
        };
        u8LoginTimer.schedule(u8LoginTask , 2000L);
    }
    public void OpenUserFeedback() {
        U8Platform.getInstance().openUserFeedback(this);
    }
    public void testCrash() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // As in every lifecycle override here, U8SDK is notified before the superclass.
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onStart()
    {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        U8SDK.getInstance().onResume();
        // Catching the exceptions here means a malformed backurl, which makes URLDecoder throw
        // IllegalArgumentException, leaves back_url empty instead of failing the resume.
        try {
            ParseBackUrl();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        U8SDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("onKeyDown", "keyCode = " + keyCode);
        // The back key always goes to the SDK exit flow and returns false; other keys use the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            U8Platform.getInstance().exitSDK(new U8ExitListener() {
                public void onGameExit() {
                    // Built on the static app instance rather than the outer this; the dialog is
                    // the same as in exit() apart from its message text.
                    AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.app);
                    builder.setTitle("退出确认");
                    builder.setMessage("主公，现在还早，要不要再玩一会？");
                    builder.setCancelable(true);
                    builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GameActivity.app.finish();
                            System.exit(0);

                        }
                    }).show();
                }
            });
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
