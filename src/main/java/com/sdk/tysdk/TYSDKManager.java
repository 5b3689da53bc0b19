package com.sdk.tysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnFloatViewClickListener;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.run.GamePayRun;
import com.sdk.tysdk.run.InfoRun;
import com.sdk.tysdk.run.LoginRun;
import com.sdk.tysdk.run.LogoutRun;
import com.sdk.tysdk.run.OpenUIRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.CrashHandler;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.UserStatasUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class TYSDKManager implements ITYApi {
    private static final String TAG = TYSDKManager.class.getSimpleName();
    public static SwitchUserCallBack sSwitchUserCallBack;
    private static boolean isdebug = false;
    private static TYSDKManager sTYSDKManager;

    public static Activity sActivity;
    //申请读写权限请求：
    private static int REQUESTCAMERA = 4545;
    /**
     * These request codes tell the SDK's own permission results apart.
     */
    private static int REQUESTWRITE = REQUESTCAMERA + 1;
    public static int hasidcard;
    public static UserLoginOutFinishCallBack finishCallBack;
    public static OnPaymentListener sOnPaymentListener;
    public static NeedLogoutCallBack mNeedLogoutCallBack;

/////////////////////////提供接口//////////////////

    private InitSDKListener mInitSDKListener;
    private final InitSDKNetListener mInitLis = new InitSDKNetListener() {
        @Override
        public void onStatusChanged(int status) {
            // Status 1 marks the SDK ready. Status 2 means an update is required. Any other status
            // is ignored, so mInitSDKListener is never called for it.
            switch (status) {
                case 1:
                    Log.e(TAG, "init Success");
                    TYAppService.sIsInitSuccess = true;
                    if (TYSDKManager.isdebug) {
                        AppUtils.show(sActivity, "初始化成功");
                    }
                    if (mInitSDKListener != null) {
                        mInitSDKListener.onSuccess();
                    }
                    break;
                case 2:
                    Log.e(TAG, "init updata");
                    if (TYSDKManager.isdebug) {
                        AppUtils.show(sActivity, "请更新游戏");
                    }
                    // In debug mode an update status leaves sIsInitSuccess as it was, so a debug
                    // build can keep logging in. In a release build it is forced to false.
                    if (!TYSDKManager.isdebug) {
                        TYAppService.sIsInitSuccess = false;
                    }
                    if (TYAppService.sNewInitSdkBean != null) {
                        final String url = TYAppService.sNewInitSdkBean.packageurl;
                        // The update dialog appears only when the init response carried a package
                        // url and an activity is known. Otherwise status 2 is silent.
                        if (url != null && sActivity != null) {
                            Dialogs.showUpdata(sActivity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TYSDKManager.isdebug) {
                                        if (!TextUtils.isEmpty(url)) {
                                            AppUtils.openWebView(sActivity, url);
                                        } else {
                                            AppUtils.show(sActivity, "地址为空");
                                        }
                                    } else {
                                        AppUtils.show(sActivity, "DEBUG模式");
                                    }
                                }
                            });

                        }
                    }
                    break;
            }

        }
    };
    private static final String CANLOGINERRORCALLBACK = "canloginerrorcallback";
    private static boolean canLoginerrorcb = false;
    public static boolean isShowLogingErrorMsg = true;
    public static boolean isShowregistErrorMsg = true;
    private static boolean isCrashCatch = true;

    private TYSDKManager() {

    }

    /**
     * This is synchronized so that concurrent first calls still create a single instance.
     */
    public final static synchronized TYSDKManager getInstance() {
        if (null == sTYSDKManager) {
            Log.e(TAG, "TYSDKManager is null");
            sTYSDKManager = new TYSDKManager();
        }
        return sTYSDKManager;
    }

    @Override
    public final void initSDK(Activity activity, TYParam param, InitSDKListener initLis) {
        Log.e(TAG, "initSDK  undebug");
        initSDK(activity, param, false, initLis);
    }

    /**
     * SDK提供的一个初始化方法
     * 在游戏Activity的onCreate方法中调用SDK的初始化方法。必须传入一个Activity实例、等待SDK初始化成功后再使用游戏的登陆、支付等逻辑。
     *
     * @param activity TYSDK 初始化时需要的Activity对象
     */
    @Override
    public final void initSDK(Activity activity, TYParam param, boolean isdebug, InitSDKListener initLis) {
        // A call off the main thread is only logged; init still continues.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "initSDK: 不是在主线程");
        }
        Log.e(TAG, "initSDK  debug is " + isdebug);

        if (activity == null) {
            Log.e(TAG, "initSDK: activity is null");
            return;
        }

        // sActivity is replaced before TYParam is checked, so even a rejected init call changes
        // the activity the SDK uses.
        sActivity = activity;
        TYAppService.targetSdkVersion = AppUtils.targetSdkVersion_get(activity);
        Ry.init(activity);

        boolean flag = AppUtils.isOutPutLog();
        if (isdebug) {
            // Once any init call passes isdebug=true, this static stays true for the life of the
            // process. No path here sets it back to false.
            TYSDKManager.isdebug = true;
            LG.isdebug = true;
        }
        // The crash handler is installed before the parameters are checked, so it is active even
        // when init is rejected afterwards.
        if (isCrashCatch || flag) {
            CrashHandler.toWork(activity);
        }
        // This line decides the final log level, combining the asset switch with the caller's
        // debug flag.
        LG.isdebug = flag || isdebug;
        LG.pugLog = flag;

        if (param == null) {
            Log.e(TAG, "initSDK: TYParam is null");
            AppUtils.show(activity, "TYParam is null");
            return;
        }
        // This depends on whether the asset file exists. It overrides any earlier
        // setCanLoginErrorCB call, so that setter must be called after initSDK.
        canLoginerrorcb = AppUtils.fileIsOnAssets(activity, CANLOGINERRORCALLBACK);
        Log.e(TAG, "initSDK: canLoginerrorcb " + canLoginerrorcb);
        String ty_appid = param.TY_APPID;
        String ty_clientid = param.TY_CLIENTID;
        String ty_clientkey = param.TY_CLIENTKEY;
        // The client key is masked in the log; only whether it is set is shown.
        LG.e("tysdk_typaram", "ty_appid : " + ty_appid + ",ty_clientid : " + ty_clientid + ",ty_clientkey : " + (TextUtils.isEmpty(ty_clientkey) ? "" : "***"));
        if (TextUtils.isEmpty(ty_appid)) {
            Log.e(TAG, "initSDK: TY_APPID is null");
            AppUtils.show(activity, "TY_APPID is null");
            return;
        }
        if (TextUtils.isEmpty(ty_clientid)) {
            Log.e(TAG, "initSDK: TY_CLIENTID is null");

            AppUtils.show(activity, "TY_CLIENTID is null");
            return;
        }
        if (TextUtils.isEmpty(ty_clientkey)) {
            Log.e(TAG, "initSDK: TY_CLIENTKEY is null");
            AppUtils.show(activity, "TY_CLIENTKEY is null");
            return;
        }
        TYAppService.appid = param.TY_APPID;
        TYAppService.clientId = param.TY_CLIENTID;
        TYAppService.clientKey = param.TY_CLIENTKEY;

        mInitSDKListener = initLis;
        // The cache is cleared first so device info from a previous run is not reused. The fresh
        // DeviceMsg is then kept for 24*60*60 = 86400, one day counted in seconds.
        ACache.get(sActivity).clear();
        TYAppService.startService(sActivity);
        TYAppService.dm = new DeviceMsg(sActivity);
        ACache.get(sActivity).put("dm", TYAppService.dm, 24 * 60 * 60);

        boolean hasWritePermission = PermissionUtil.canREAD_WRITE(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//保存文件需要权限，android P 上可能无法保存
            AppUtils.show(activity, "检测到android9.0以上手机,由于存在兼容问题,可能将无法保存您的登录记录。", true);
            Log.e(TAG, "检测到存储权限被禁掉9.0系统以上手机，存在兼容问题。");
        }
        if (hasWritePermission) {
            SdkInfoUtil.configAndSavaeData(sActivity);
        } else {
            // Without storage permission the config is not saved here. The request code is
            // REQUESTCAMERA + 1 = 4546, which keeps its result apart from code 4545.
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);
        }
        // The init flag is set as soon as the request is sent, not when it succeeds. Login
        // therefore also checks sIsInitSuccess and the stored init status, and starts a new init
        // if either is false.
        NetHandler.sdkInit(sActivity, isdebug, mInitLis);
        init = true;
    }

    @Override
    public final void setCanLoginErrorCB(boolean flag) {
        canLoginerrorcb = flag;
    }

    @Override
    public final boolean getCanLoginErrorCB() {
        return canLoginerrorcb;
    }

    /**
     * 设置游戏选区
     *
     * @param server_id 游戏区服ID
     */
    @Override
    public final void setServerID(String server_id) {
        // An empty id is ignored, and the previously set server id is kept.
        if (!TextUtils.isEmpty(server_id)) {
            TYAppService.server_id = server_id;
        }
    }

    private static boolean init;

    /**
     * SDK的登陆方法
     * 开发者应当提供好界面的的实现，然后触发登陆的时候调用该方法。
     *
     * @param activity     登陆所需的activity
     * @param callBack     登陆成功后的回调
     * @param logoutBackCB 强制退出后的回调
     */
    @Override
    public final void Login(Activity activity, OnLoginListener callBack, NeedLogoutCallBack logoutBackCB) {
        if (activity == null) {
            Log.e(TAG, "Login: activity is null");
            return;
        }
        sActivity = activity;
        if (!init) {
            AppUtils.show(activity, "SDK未初始化");
            return;
        }

        if (null == callBack) {
            AppUtils.show(activity, "未设置登录回调");
            return;
        }
        if (logoutBackCB == null) {
            AppUtils.show(activity, "未设置强制退出回调");
            return;
        }
        // With no device info, Login only triggers a data reload and returns. The game has to call
        // Login again.
        if (TYAppService.dm == null) {
            if (isdebug) {
                AppUtils.show(activity, "设备信息为空");
            }
            NetHandler.InitAllData(activity);
            return;
        }
        if (!PreferencesUtils.getInitStatus(activity.getApplicationContext()) || !TYAppService.sIsInitSuccess) {
            if (isdebug) {
                AppUtils.show(activity, "SDK初始化失败");
            }
            NetHandler.sdkInit(activity, isdebug, mInitLis);
            return;
        }
        if (!TYAppService.sIsInitSuccess) {
            if (isdebug) {
                AppUtils.show(activity, "SDK初始化失败..");
            }
            NetHandler.sdkInit(activity, isdebug, mInitLis);
            AppUtils.show(activity, "未初始化");
            return;
        }
        // A missing network only shows a warning; the login screen is still opened.
        if (!HttpUtils.isNetWorkConneted(activity)) {
            AppUtils.show(activity, "请检查网络");
        }
        // The forced-logout callback is stored only after every check has passed. A rejected Login
        // keeps the previous one.
        mNeedLogoutCallBack = logoutBackCB;

        new Handler(Looper.getMainLooper()).post(new LoginRun(activity, callBack));
    }


    /**
     * SDK的登出方法
     * 开发者需要在玩家需要退出游戏的时候调用该方法后回调成功后将玩家的游戏状态转移到登陆界面
     */
    @Override
    public final void LogOut(final Activity activity, final UserLoginOutFinishCallBack callBack) {
        if (activity == null) {
            Log.e(TAG, "LogOut: sActivity is null");
            return;
        }
        sActivity = activity;
        Ry.init(activity);
        // A null callback keeps the previously registered one. The click listener reads
        // finishCallBack when it fires, not when this method is called.
        if (null != callBack) {
            finishCallBack = callBack;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInstance().finish(activity, finishCallBack);
            }
        };

        new Handler(Looper.getMainLooper()).post(new LogoutRun(activity, listener));

    }

    /**
     * 用户操作接口：当用户在SDK中触发退出游戏的时候，该接口进行了游戏内的登出操作以及SDK内的登陆状态的清理动作。
     * 此时回调方法会被提起。回调里面开发者需要调用本接口释放游戏内的资源以及游戏内的登陆状态
     * 并清理必要的用户信息，调用后再讲用户转移到游戏的登陆界面等待用户进行新的登陆动作
     */
    private void finish(Activity activity, final UserLoginOutFinishCallBack callBack) {
        // With no finish callback registered, a logout click does nothing.
        if (null != callBack) {
            preExit(activity);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity act=callBack.LoginOut();
                        if(act!=null){
                            Log.e(TAG, "invoke finish callback");
                            act.finish();
                        }else{
                            Log.e(TAG, "invoke finish callback act is null");
                        }
                        // exit() ends the process with System.exit(0). When act is null, it falls
                        // back to sActivity to send the home intent.
                        TYSDKManager.this.exit(act);
                    }
                });
            } else {
                Log.e(TAG, "LogOut: callBack is not null 2, sActivity is null");
                if (sActivity != null) {
                    exit(sActivity);
                }
            }
        }

    }

    public static void GoOut() {
        AppUtils.show(sActivity, "登录过期,游戏将在2s后退出");
        // The 2000 ms delay matches the 2s in the message. sActivity is read when the task runs,
        // not when it is posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sActivity != null) {
                    UserStatasUtils.logout(sActivity);
                }
                if (mNeedLogoutCallBack != null) {
                    mNeedLogoutCallBack.onLoginOut();
                }
            }
        }, 2000);

    }

    /**
     * 该接口是为支付而准备的
     * 支付时请调用本接口进行支付
     */
    @Override
    public final void Pay(Activity activity, TYPayParam param, OnPaymentListener callBack) {
        if (TYAppService.tyuserinfo == null) {
            AppUtils.show(activity, "未登录");
            return;
        }
        if (activity == null) {
            Log.e(TAG, "Pay: activity is null");
            return;
        }
        sActivity = activity;
        if (!HttpUtils.isNetWorkConneted(activity)) {
            AppUtils.show(activity, "请检查网络");
            Log.e(TAG, "Pay: net is no link");
            return;
        }
        if (param == null) {
            Log.e(TAG, "Pay: TYPayParam is null");
            return;
        }
        if (TextUtils.isEmpty(param.roleid)) {
            AppUtils.show(activity, "rolei is null");
            Log.e(TAG, "Pay: rolei is null");
            return;
        }
        if (TextUtils.isEmpty(param.serverid)) {
            AppUtils.show(activity, "serverid is null");
            Log.e(TAG, "Pay: serverid is null");
            return;
        }
        if (TextUtils.isEmpty(param.productname)) {
            AppUtils.show(activity, "productname is null");
            Log.e(TAG, "Pay: productname is null");
            return;
        }
        if (TextUtils.isEmpty(param.productdesc)) {
            AppUtils.show(activity, "productdesc is null");
            Log.e(TAG, "Pay: productdesc is null");
            return;
        }
        if (TextUtils.isEmpty(param.attach)) {
            AppUtils.show(activity, "attach is null");
            Log.e(TAG, "Pay: attach is null");
            return;
        }
        // An empty remark is only logged and does not stop the payment.
        if (TextUtils.isEmpty(param.remark)) {
            Log.e(TAG, "Pay: remark is null");
        }

        // Only an exact zero amount is rejected here.
        if (param.money.doubleValue() == 0.0) {
            AppUtils.show(activity, "money is 0");
            Log.e(TAG, "Pay: money is null");
            return;
        }
        if (callBack == null) {
            AppUtils.show(activity, "callback is null");
            Log.e(TAG, "Pay: callback is null");
            return;
        }
        // The listener is static, so a new Pay call replaces the listener of any payment still in
        // progress.
        sOnPaymentListener = callBack;
        new Handler(Looper.getMainLooper()).post(new GamePayRun(activity, param));
    }


    /**
     * 浮点控制在游戏中显示浮点
     */
    @Override
    public final void showFloatView(final Activity activity) {
        if (activity == null) {
            Log.e(TAG, "showFloatView: activity is null");
            return;
        }
        sActivity = activity;
        if (!init) {
            return;
        }
        // Data is reloaded on every call, even when no user is logged in. The float is shown only
        // once a token exists.
        NetHandler.InitAllData(activity);

        if (TextUtils.isEmpty(TYAppService.token)) return;
        // iscanshake stays true until removeFloatView sets it back to false.
        TYAppService.iscanshake = true;
        FloatViewImpl.getInstance(activity).setOnFloatViewClickListener(new OnFloatViewClickListener() {
            @Override
            public void onClick() {
                new Handler(Looper.getMainLooper()).post(new OpenUIRun(activity));
            }
        });
        FloatViewImpl.getInstance(activity).showFloat(activity);
    }

    /**
     * 开发者移除悬浮窗口
     */
    @Override
    public final void removeFloatView(Activity activity) {
        if (activity == null) {
            Log.e(TAG, "removeFloatView: activity is null");
            return;
        }
        sActivity = activity;
        TYAppService.iscanshake = false;
        FloatViewImpl.getInstance(activity).removeFloat();
    }


    @Override
    public final RealNameInfo getRealNameInfo() {
        TYUserInfo tyUser = TYAppService.tyuserinfo;
        // This returns null when no user is logged in. Missing name or identity fields become
        // empty strings, never null.
        if (tyUser == null) {
            return null;
        }
        String name = tyUser.getName();
        String identity = tyUser.getIdentity();

        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(identity)) {
            identity = "";
        }
        return new RealNameInfo(name, identity);
    }

    /**
     * 客户端主动调用展示SDK主界面
     */
    @Override
    public void showSDKMainView(Activity activity) {
        if (TYAppService.tyuserinfo == null) {
            AppUtils.show(activity, "未登录");
            return;
        }
        if (activity == null) {
            Log.e(TAG, "showSDKMainView: activity is null");
            return;
        }
        sActivity = activity;
        // Only a null token is rejected here, while isLogin also treats an empty token as logged
        // out.
        if (TYAppService.token != null) {
            new Handler(Looper.getMainLooper()).post(new OpenUIRun(activity));
        } else {
            AppUtils.show(activity, "未登录");
        }
    }


    @Override
    public void switchUser(Activity activity, SwitchUserCallBack callBack) {
        if (activity == null) {
            Log.e(TAG, "switchUser: activity is null");
            return;
        }
        sActivity = activity;
        // This only stores the callback. A null callback replaces any one registered earlier.
        sSwitchUserCallBack = callBack;
    }

    @Override
    public String getSDKVer() {
        return "v4.0.1";
    }

    @Override
    public void setInfo(Activity activity, JSONObject info) {
        Log.e(TAG, "tysdkma_setInfo: " + info.toString());
        new Handler(Looper.getMainLooper()).post(new InfoRun(activity, info));
    }

    @Override
    public void setInfo(Activity activity, HashMap<String, Object> info) {
        Log.e(TAG, "tysdkma_setInfo:_m " + info.toString());
        new Handler(Looper.getMainLooper()).post(new InfoRun(activity, info));
    }

    @Override
    public void exit(Activity activity) {
        // Logout and cleanup run before the home screen is brought up and the process is killed.
        // Nothing after System.exit(0) runs.
        NetHandler.Logout(null);
        if (activity != null) {
            UserStatasUtils.logout(activity);
        } else {
            Log.e(TAG, "exit:  Activity is null");
        }
        AppUtils.recycle();
        // FLAG_ACTIVITY_NEW_TASK lets the home intent start cleanly while the game task is being
        // torn down.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity == null) {
            if (TYSDKManager.sActivity != null) {
                TYSDKManager.sActivity.startActivity(home);
            }
        } else {
            activity.startActivity(home);
        }
        System.exit(0);
    }

    @Override
    public void preExit(Activity activity) {
        NetHandler.Logout(null);
        if (activity != null) {
            UserStatasUtils.logout(activity);
        } else {
            Log.e(TAG, "LogOut: callBack is not null 1, sActivity is null");
        }
        AppUtils.recycle();
    }


    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void setLoginErrorMsgShow(boolean flag) {
        isShowLogingErrorMsg = flag;
    }

    @Override
    public void setShowregistErrorMsg(boolean flag) {
        isShowregistErrorMsg = flag;
    }


    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(TYAppService.token);
    }

    @Override
    public boolean isInit() {
        return TYAppService.sSDKInit;
    }

    @Override
    public void setCrashCatch(boolean flag) {
        isCrashCatch = flag;
    }
}
