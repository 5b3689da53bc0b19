/*
 * Declares the SDK's whole surface to a game: init, login and logout, payment, the floating
 * button, the user centre, user switching, exit and several flags. Results come back through the
 * listener and callback interfaces of this package passed to each call.
 */
package com.sdk.tysdk.interfaces;

import android.app.Activity;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;

import java.util.HashMap;

import org.json.JSONObject;

/** The TY SDK's entry points, answered by TYSDKManager (TYFactory.getTYApi()). */
public interface ITYApi {
    void initSDK(Activity activity, TYParam param, InitSDKListener initLis);

    /**
     * Same as the three-argument form plus a debug flag.
     */
    void initSDK(Activity activity, TYParam param, boolean isdebug, InitSDKListener initLis);

    void setCanLoginErrorCB(boolean flag);

    boolean getCanLoginErrorCB();

    void setServerID(String server_id);

    void Login(Activity activity, OnLoginListener callBack, NeedLogoutCallBack logoutBackCB);

    void LogOut(Activity activity, UserLoginOutFinishCallBack callBack);

    void Pay(Activity activity, TYPayParam param, OnPaymentListener callBack);

    void showFloatView(Activity activity);

    void removeFloatView(Activity activity);

    RealNameInfo getRealNameInfo();

    void showSDKMainView(Activity activity);

    void switchUser(Activity activity, SwitchUserCallBack callBack);

    String getSDKVer();

    /**
     * Takes the game's info as a JSONObject; the next overload takes it as a map of names to
     * values.
     */
    void setInfo(Activity activity, JSONObject info);

    void setInfo(Activity activity, HashMap<String, Object> info);

    void exit(Activity activity);

    void preExit(Activity activity);

    boolean isDebug();

    void setLoginErrorMsgShow(boolean flag);

    void setShowregistErrorMsg(boolean flag);

    boolean isLogin();

    boolean isInit();

    void setCrashCatch(boolean flag);
}
