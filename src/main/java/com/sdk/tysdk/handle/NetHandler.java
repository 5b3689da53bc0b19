/*
 * Wraps each server call of the SDK in a static method. The method fills a parameter map from
 * caller arguments and from the shared static state in TYAppService and DataSafeUtil. It passes
 * the map to HttpUtils.onNetAcition with the matching endpoint getter, then maps the onNetListener
 * outcomes onto a NetCallBack or NewNetCallBack. Several responses write back into TYAppService,
 * so later requests read what earlier ones stored: sdkInit fills sNewInitSdkBean, the login chain
 * fills token and member ids, and getpayaccount and getRate fill balances, rate and pay ways.
 * Requests that read TYAppService.dm or clientKey need those set first, which InitAllData can
 * restore from ACache.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.DiscountInformationBean;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.TradeShouyeBean;
import com.sdk.tysdk.bean.WFTBean;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WFTInfoData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.RedEvent;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NewSDKInitCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.LG;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request helpers. The no-argument endpoint getters it calls, such as getRate(),
 * logout() and checkorder(), are not declared here and resolve through UrlManager. The same names
 * are reused as request methods with arguments, so a call with no arguments yields a URL, while a
 * call with a callback sends a request.
 */
public final class NetHandler extends UrlManager {

    // 获取账户信息
    public static void getpayaccount(final NewNetCallBack<NewZJInfo> callback) {
        // Asks the server for the account summary of the current game and login token. The
        // callback may be null, as getUserinfo passes after a login, and then only the
        // TYAppService fields below are refreshed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", TYAppService.appid);
        map.put("token", TYAppService.token);
        // parseError, needBindPhone, interfaceOverdue and afterParse are left empty in this
        // listener, so those outcomes never reach the callback. Only login expiry, getNull,
        // getError and a parsed success do.
        HttpUtils.onNetAcition(getpayaccount(), map, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                NewZJInfo m = JsonUtil.parseJsonToBean(jsonData, NewZJInfo.class);
                if (m != null) {
                    // hasnewnotice works as a flag: exactly 1 gives true and any other value gives
                    // false. The same boolean is stored in TYAppService.hasnewnotice and posted as
                    // a RedEvent on the TYEvent default bus, and redindex is copied alongside it.
                    int n = m.hasnewnotice;
                    TYAppService.hasnewnotice = n == 1;
                    TYAppService.redindex = m.redindex;
                    TYEvent.getDefault().post(new RedEvent(n == 1));
                }
                if (m != null) {
                    String usertyb = m.tyb_num;
                    String money = m.balance;
                    String nickname = m.nickname;
                    String avatar = m.avatar;
                    String game_icon = m.game_icon;
                    String game_name = m.game_name;
                    String couponnum = m.coupon_num;
                    String integral = m.integral;
                    // Each string field overwrites its TYAppService field only when it is
                    // non-empty. A response that omits nickname, for example, keeps the nickname
                    // cached from an earlier call instead of blanking it.
                    if (!TextUtils.isEmpty(nickname)) {
                        TYAppService.nickname = nickname;
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        TYAppService.avatar = avatar;
                    }
                    if (!TextUtils.isEmpty(game_icon)) {
                        TYAppService.game_icon = game_icon;
                    }
                    if (!TextUtils.isEmpty(game_name)) {
                        TYAppService.game_name = game_name;
                    }
                    // tyb_num and balance go through the BigDecimal string constructor, which
                    // keeps decimal text such as "12.50" exact. Text that is not a number throws
                    // NumberFormatException out of getSuccess, and the callback is not reached.
                    if (!TextUtils.isEmpty(usertyb)) {
                        TYAppService.usertyb = new BigDecimal(usertyb);
                    }
                    if (!TextUtils.isEmpty(money)) {
                        TYAppService.usermoney = new BigDecimal(money);
                    }
                    if (!TextUtils.isEmpty(couponnum)) {
                        TYAppService.coupon_num = couponnum;
                    }
                    if (!TextUtils.isEmpty(integral)) {
                        TYAppService.integral = integral;
                    }
                    // onSuccess runs only inside the non-null branch. A body that JsonUtil cannot
                    // turn into NewZJInfo updates nothing and produces no callback.
                    if (callback != null) callback.onSuccess(m);
                }
            }

            @Override
            public void getNull() {
                // getNull reports failure with a new, empty OnetError rather than null, so a
                // caller reading the error object gets an instance here.
                if (callback != null) {
                    callback.onFail(new OnetError());
                }
            }

            @Override
            public void getError(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    // 获取兑换比例
    public static void getRate(final NewNetCallBack<TYGameRateData> callback) {
        // Fetches the exchange rate and the allowed pay ways for this game and token. "from" is
        // fixed at "1", as in the other device-identified requests in this class. The stored rate
        // is later sent back as the "rate" parameter by pay, aliPayTYB and tyb_wxpay.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", TYAppService.appid);
        map.put("token", TYAppService.token);
        map.put("from", "1");
        HttpUtils.onNetAcition(getRate(), map, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                TYGameRateData data = JsonUtil.parseJsonToBean(jsonData, TYGameRateData.class);
                // The three static fields are written before the callback fires, so a caller's
                // onSuccess already sees the new rate and pay ways in TYAppService. With a null
                // callback, as after login, this refresh is the whole effect.
                TYAppService.rate = data.getRate();
                TYAppService.payway = data.getPayway();
                TYAppService.tyb_payway = data.tyb_payway;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void getNull() {
                // Unlike getpayaccount, getNull here hands onFail a null error, so callers of
                // getRate must accept a null OnetError.
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void getError(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

        });
    }

    public static void pay(double amount, String userpassword, int coupon_id, final NewNetCallBack<String> callback) {
        // Pays from the account with payway "ptb" against the getRepTYBpay endpoint. aliPayTYB and
        // tyb_wxpay call the same endpoint with a payway chosen by the caller.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        // The api_token is built by DataSafeUtil from the label "init", the current millisecond
        // timestamp and TYAppService.clientKey. A new token is therefore made on every call, and
        // clientKey must already be set, by init data or by InitAllData.
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("token", TYAppService.token);
        params.put("payway", "ptb");
        // payagent 5 and paytype "app" are fixed. The same pair is sent by aliPayTYB and
        // tyb_wxpay, and the rate is whatever getRate last stored in TYAppService.
        params.put("payagent", 5);
        params.put("amount", amount);
        params.put("rate", TYAppService.rate);
        params.put("paytype", "app");
        // The pay password and coupon id are sent as given. coupon_id is an int, so a caller with
        // no coupon must pass its own placeholder value.
        params.put("paypwd", userpassword);
        params.put("coupon_id", coupon_id);
        HttpUtils.onNetAcition(getRepTYBpay(), params, new onNetListener() {

            // Every listener outcome except afterParse reaches the callback, parseError included.
            // Success returns the raw JSON text unparsed. The callback is used without a null
            // check, so it must be supplied.
            @Override
            public void parseError() {
                callback.onFail(null);
            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                callback.onFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
                callback.onFail(msg);
            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }


    // 重置密码
    public static void bindNewPWD(String mobile, String password, String tycode, final NetCallBack callback) {
        // Resets a password by mobile number and verification code. Only these three caller values
        // are sent, with no token, game id or device data.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", tycode);
        HttpUtils.onNetAcition(bindNewPWD(), params, new onNetListener() {
            // parseError, needBindPhone and interfaceOverdue are empty, so the caller hears
            // nothing in those cases. needLoginOverdue, getNull and getError map to onInitFail,
            // and success passes the raw JSON.
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onInitFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    // 上传头像
    public static void upload(String base64, final NetCallBack callback) {
        // Uploads an avatar given as base64 text through the onNetAcition overload that takes an
        // extra body argument. Only the token goes into the parameter map.
        Map<String, Object> params = new HashMap<>();
        params.put("token", TYAppService.token);
        HttpUtils.onNetAcition(uploadFile_64(), params, base64, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The success body is parsed into IMG and handed to onInitSuccess as is, so a
                // parse that yields null reaches the caller as a null success value.
                IMG img = JsonUtil.parseJsonToBean(jsonData, IMG.class);
                callback.onInitSuccess(img);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onInitFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void nickNameAvatar(final String avatar, final String nickname, final NetCallBack callback) {
        // Sets avatar and nickname in a single request. Both keys are always put into the map, so
        // a null argument is still sent under its key.
        Map<String, Object> params = new HashMap<>();
        params.put("token", TYAppService.token);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        HttpUtils.onNetAcition(getUserInfoSet(), params, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                // getNull builds an OnetError carrying an empty message instead of passing null,
                // so callers that read getMsg() get a non-null value on this path.
                OnetError msg = new OnetError();
                msg.setMsg("");
                callback.onInitFail(msg);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void dologin(final Activity activity, final String username, final String password, final NewNetCallBack<TYUserInfo> netcallback) {
        // Logs in by username and password, then chains into getUserinfo with the token from the
        // response. The caller's callback fires only after both requests finish, and
        // TYAppService.token changes only when the second step succeeds.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        // The device fields come from TYAppService.dm, which must be non-null before this call.
        // api_token is derived from clientKey and the timestamp, as in pay.
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("username", username);
        params.put("password", password);
        HttpUtils.onNetAcition(getAppLogin(), params, new onNetListener() {
            @Override
            public void parseError() {
                netcallback.onFail(null);
            }

            // needLoginOverdue and interfaceOverdue are ignored for a login, so those outcomes
            // give the caller no callback. needBindPhone, parseError, getNull and getError all
            // reach onFail.
            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                try {
                    // Building a JSONObject only checks that the body is a JSON object, and the
                    // instance is dropped. Malformed text throws JSONException, which the catch
                    // below turns into onFail(null) before any parsing into Loginbean.
                    new JSONObject(jsonData);
                    Loginbean m = JsonUtil.parseJsonToBean(jsonData, Loginbean.class);
                    if (m != null) {
                        TYAppService.mem_id = m.getMem_id();
                        // small_mem_id takes the mem_id of the first subaccount, or null when the
                        // list is missing or empty. With subaccounts [A, B] it holds A's mem_id;
                        // with [] it is null.
                        TYAppService.small_mem_id = m.getSubaccount() == null || m.getSubaccount().isEmpty() ? null : m.getSubaccount().get(0).getMem_id();
                    } else {
                        netcallback.onFail(null);
                        return;
                    }
                    // The new token is passed in explicitly because TYAppService.token still holds
                    // the previous value at this point; getUserinfo stores the new one only after
                    // its own checks pass.
                    getUserinfo(activity, m.getToken(), m, netcallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    netcallback.onFail(null);
                }
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    private static void getUserinfo(final Activity activity, final String token, final Loginbean m, final NewNetCallBack<TYUserInfo> netcallback) {
        // Fetches the profile with the token passed in, not TYAppService.token. On success it
        // commits that token to TYAppService and to ACache, attaches the Loginbean and triggers
        // the balance and rate refreshes.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        HttpUtils.onNetAcition(getUserInfoUrl(), params, new onNetListener() {
            @Override
            public void parseError() {
                netcallback.onFail(null);
            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                TYUserInfo userinfo = JsonUtil.parseJsonToBean(jsonData, TYUserInfo.class);
                if (userinfo == null) {
                    LG.e("getuserinfo", "" + jsonData);
                    // Fallback for a body the bean parser rejects. Two literal fragments are
                    // deleted: pokergame with the quoted text {} and pokergame with an empty
                    // quoted value. The text is then parsed again; a body holding neither fragment
                    // is reparsed unchanged.
                    String errorduce = ",\"pokergame\":\"{}\"";
                    String errorstr = ",\"pokergame\":\"\"";
                    if (!TextUtils.isEmpty(jsonData)) {
                        String repaired = jsonData.replace(errorduce, "").replace(errorstr, "");
                        userinfo = JsonUtil.parseJsonToBean(repaired, TYUserInfo.class);
                    }
                    // When both parse attempts fail, the caller gets an OnetError with a fixed
                    // user-info parse message. The token is not stored and no refresh follows.
                    if (userinfo == null) {
                        OnetError msg = new OnetError();
                        msg.setMsg("用户信息解析出错");
                        netcallback.onFail(msg);
                        return;
                    }
                }
                LG.d("getUserinfoliu", "" + userinfo.toString());

                String idcard = userinfo.getIdentity();
                // Masking stars are stripped before the emptiness test. An identity of only stars,
                // such as "****", counts as missing, as do null and empty text, while "1234**"
                // leaves "1234" and passes.
                String unmaskedIdcard = idcard == null ? "" : idcard.replace("*", "");
                boolean empty = TextUtils.isEmpty(unmaskedIdcard);
                if (empty || TextUtils.isEmpty(idcard)) {
                    // The identity check applies only when TYSDKManager.hasidcard is 1, a value
                    // copied from the init response in sdkInit. The login then fails with code
                    // 123123, and the realname page from the init bean opens in a webview with the
                    // new token, or a toast shows when that URL is empty.
                    if (TYSDKManager.hasidcard == 1) {
                        OnetError msg = new OnetError();
                        msg.setMsg("请先进行身份认证");
                        msg.setCode(123123);
                        netcallback.onFail(msg);
                        if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.realname)) {
                            Dialogs.showWebview(activity, "实名认证", TYAppService.sNewInitSdkBean.realname, token);
                        } else {
                            AppUtils.show(activity, "url为空");
                        }
                        return;
                    }
                }
                // The return above means a login blocked by the identity check never reaches this
                // point, so neither TYAppService.token nor the cached token changes for it.
                ACache aCache = ACache.get(activity);
                TYAppService.token = token;
                // 24 * 60 * 60 gives 86400 as the ACache lifetime argument. InitAllData reads this
                // "token" key back when TYAppService.token is empty.
                aCache.put("token", TYAppService.token, 24 * 60 * 60);
                // The Loginbean is carried on the profile object. uploadGameInfo later reads the
                // subaccount list through TYAppService.tyuserinfo.getLoginbean(), so that lookup
                // works once this object is the one held in tyuserinfo.
                userinfo.setLoginbean(m);
                netcallback.onSuccess(userinfo);
                // Both refreshes run after onSuccess with null callbacks, so they only update
                // TYAppService. They read TYAppService.token, which is why the assignment above
                // has to come first.
                NetHandler.getpayaccount(null);
                NetHandler.getRate(null);
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void SendMsg(String username, String code, final NewNetCallBack<String> netcallback) {
        // Requests an SMS for the given mobile number, with the template code the caller passes
        // under smsmbcode. parseError, needBindPhone, interfaceOverdue and getNull give no
        // callback.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", username);
        params.put("smsmbcode", code);
        HttpUtils.onNetAcition(getMSGCodeUrl(), params, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    // 注册
    public static void NewPhoneRegiste(String mobile, String password, String mobilecode, final NewNetCallBack<String> netcallback) {
        // Registers with mobile, password and SMS code at the same endpoint NewAccountRegiste
        // uses. Sending "mobile" and "code" instead of "username" is the only difference between
        // the two requests.
        final Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("agentgame", TYAppService.agentid);
        params.put("game_id", TYAppService.appid);
        params.put("client_id", TYAppService.clientId);
        params.put("code", mobilecode);
        HttpUtils.onNetAcition(getUserTelRgistAndLogin(), params, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                // Success hands back the raw JSON text, which the caller parses. getNull here
                // gives no callback, unlike NewAccountRegiste.
                if (netcallback != null) {
                    netcallback.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    // 注册
    public static void NewAccountRegiste(String username, String password, final NewNetCallBack<String> netcallback) {
        // Registers with a username and password at the endpoint also used by NewPhoneRegiste,
        // with no SMS code. Agent, game and client ids are read from TYAppService.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("agentgame", TYAppService.agentid);
        params.put("game_id", TYAppService.appid);
        params.put("client_id", TYAppService.clientId);

        HttpUtils.onNetAcition(getUserTelRgistAndLogin(), params, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null) {
                    netcallback.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {
                // getNull reports onFail(null) here, where the phone registration drops that case.
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void Logout(final NetCallBack netcallback) {
        // server_id is concatenated onto an empty string, so whatever type TYAppService.server_id
        // holds is sent as its string form, and null becomes "null". netcallback may be null, and
        // every use below checks for it.
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", TYAppService.appid);
        params.put("server_id", "" + TYAppService.server_id);
        params.put("token", TYAppService.token);
        HttpUtils.onNetAcition(logout(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // Success passes the raw JSON on. No TYAppService or ACache state is cleared in
                // this method, on success or on failure.
                if (netcallback != null) {
                    netcallback.onInitSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

        });
    }

    public static void sdkInit(final Context context, final boolean isdebug, final InitSDKNetListener listener) {
        // Entry point for SDK setup. It records SDK info and resets the saved inited flag, and
        // contacts the server only when HttpUtils reports a connection; otherwise it shows a
        // network toast and the listener is never called.
        AppUtils.putSDKInfo(context);
        // Resetting the flag first means a failed or interrupted init leaves the saved status
        // false. Only the success path that needs no update sets it to true.
        PreferencesUtils.saveInitedStatus(false, context);
        boolean isNetWorkConneted = HttpUtils.isNetWorkConneted(context);
        if (isNetWorkConneted) {
            newInitSdk(new NewSDKInitCallBack() {

                @Override
                public void onInitSuccess(NewInitSdkBean m) {
                    // A null bean arrives both from getNull and from a body that fails to parse,
                    // because newInitSdk routes both through onInitSuccess. Either one sets
                    // sSDKInit false and shows a parse-error toast without notifying the listener.
                    if (m != null) {
                        TYAppService.sSDKInit = true;
                        Log.e("sdk_init", "onInitSuccess: ");
                        // hasidcard is copied into TYSDKManager, where getUserinfo later checks
                        // it. The whole bean is kept in sNewInitSdkBean, whose realname URL
                        // getUserinfo opens when identity is missing.
                        TYSDKManager.hasidcard = m.hasidcard;
                        TYAppService.sNewInitSdkBean = m;
                        // Status codes sent to the listener: with no update needed, the flag is
                        // saved true and 1 is sent, followed by 2 only when isdebug. When an
                        // update is needed, only 2 is sent and the flag stays false. So 2 alone
                        // means update, and 1 then 2 is the debug run.
                        boolean b = m.needUpdata();
                        if (!b) {
                            Log.e("sdk_init", "sdkinitsc:unupdate");
                            PreferencesUtils.saveInitedStatus(true, context);
                            if (listener != null)
                                listener.onStatusChanged(1);
                            if (isdebug) {
                                if (listener != null)
                                    listener.onStatusChanged(2);
                            }
                        } else {
                            Log.e("sdk_init", "sdkinitsc:update");
                            if (listener != null)
                                listener.onStatusChanged(2);
                        }
                    } else {
                        TYAppService.sSDKInit = false;
                        AppUtils.show(context, "SDK初始化解析出错");
                        Log.e("sdk_init", "onInitSuccess: parse error");
                    }
                }

                @Override
                public void onInitFail(OnetError msg) {
                    TYAppService.sSDKInit = false;
                    PreferencesUtils.saveInitedStatus(false, context);
                    if (isdebug) {
                        AppUtils.show(context, "SDK初始化失败");
                    }
                    // The message defaults to empty text when msg is null. In debug two toasts
                    // appear, the fixed init-failure text and then the server message. The
                    // listener is not notified of failure.
                    String m = "";
                    if (msg != null) {
                        m = msg.getMsg();
                    }
                    AppUtils.show(context, m);
                    Log.e("sdk_init", "onInitFail: " + m);
                }
            });
        } else {
            AppUtils.show(context, "请检查网络");
        }
    }

    private static void newInitSdk(final NewSDKInitCallBack netcallback) {
        // Sends the init request with device data, client id and SDK version. This call uses
        // "agent_id" where the pay and login requests use "agentgame".
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agent_id", TYAppService.agentid);
        params.put("version", TYAppService.version);
        HttpUtils.onNetAcition(SdkInit(), params, new onNetListener() {

            // parseError, the three special outcomes and getError all map to onInitFail, so
            // sdkInit's failure branch covers every error path. The null checks allow a null
            // callback.
            @Override
            public void parseError() {
                if (netcallback != null) {
                    netcallback.onInitFail(null);
                }
            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void getSuccess(String jsonData) {
                NewInitSdkBean bean = JsonUtil.parseJsonToBean(jsonData, NewInitSdkBean.class);
                if (netcallback != null) {
                    netcallback.onInitSuccess(bean);
                }
            }

            // getNull is delivered as a success with a null bean, which sdkInit's onInitSuccess
            // treats as a parse error.
            @Override
            public void getNull() {
                if (netcallback != null) {
                    netcallback.onInitSuccess(null);
                }
            }

            @Override
            public void getError(OnetError msg) {
                if (netcallback != null) {
                    netcallback.onInitFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

        });
    }


    // 初始化数据
    public static void InitAllData(Context context) {
        // Restores TYAppService statics from ACache. A field is filled only when it is null or
        // empty, so values already set in memory win over cached ones. A key absent from the cache
        // leaves its field as whatever ACache returns.
        ACache aCache = ACache.get(context);

        if (TYAppService.tyuserinfo == null) {
            // tyuserinfo and dm are stored as serialized objects and cast back. The string fields
            // below use getAsString with keys that match their field names.
            TYAppService.tyuserinfo = (TYUserInfo) aCache.getAsObject("tyuserinfo");
            LG.d("ContentValues", "cacheinit:tyuserinfo");
        }
        if (TextUtils.isEmpty(TYAppService.appid)) {
            TYAppService.appid = aCache.getAsString("appid");
            LG.d("ContentValues", "cacheinit:appid");
        }
        if (TextUtils.isEmpty(TYAppService.agentid)) {
            TYAppService.agentid = aCache.getAsString("agentid");
            LG.d("ContentValues", "cacheinit:agentid");
        }
        if (TextUtils.isEmpty(TYAppService.clientId)) {
            TYAppService.clientId = aCache.getAsString("clientId");
            LG.d("ContentValues", "cacheinit:clientId");
        }
        if (TextUtils.isEmpty(TYAppService.clientKey)) {
            TYAppService.clientKey = aCache.getAsString("clientKey");
            LG.d("ContentValues", "cacheinit:clientKey");
        }
        // The "token" key is the one getUserinfo writes with its 86400 lifetime argument, so this
        // restores the last committed login token.
        if (TextUtils.isEmpty(TYAppService.token)) {
            TYAppService.token = aCache.getAsString("token");
            LG.d("ContentValues", "cacheinit:token");
        }
        // dm feeds the imei, deviceinfo and userua parameters of most requests here, so it needs a
        // value from memory or cache before those calls run.
        if (TYAppService.dm == null) {
            TYAppService.dm = (DeviceMsg) aCache.getAsObject("dm");
            LG.d("ContentValues", "cacheinit:dm");
        }
    }

    public static void TYBPay(final String role_id, Double money, String amount, final String productname, final String productdesc, final String remark, final String game_server, final String attach, String password, int couponid, final NetCallBack callback) {
        // Creates a game order paid by "gamepay" with a pay password and coupon. income_amount
        // carries the Double money and amount carries the caller's amount text.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        // The same api_token value is sent twice, under "api_token" and again under "client".
        // WXPay does the same, while WFTpay and Alipay send it only once.
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("token", TYAppService.token);
        params.put("income_amount", money);
        params.put("amount", amount);

        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("role", role_id);
        params.put("productname", productname);
        params.put("productdesc", productdesc);
        params.put("remark", remark);
        params.put("game_server", game_server);
        params.put("attach", attach);
        params.put("payway", "gamepay");
        params.put("client", block);
        params.put("paypwd", password);
        params.put("coupon_id", couponid);
        params.toString();

        HttpUtils.onNetAcition(getpaygame(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            // needLoginOverdue and needBindPhone pass the server error through unchanged;
            // parseError and interfaceOverdue give no callback.
            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                // getError wraps the server message in ErrorMsg code 101 behind a fixed
                // order-failure prefix. A server message "x" reaches the caller as that prefix
                // followed by "x".
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }

    public static void WFTpay(final Context ctx, final String role_id, double money, String amount, int coupon_id, final String productname, final String productdesc, final String remark, final String game_server, final String attach, final String payway, final NetCallBack callback, boolean nowpay) {
        // Creates a game order for the pay ways of the "weixin" family. The payway and nowpay
        // arguments choose both what is sent and how getSuccess reads the response.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("token", TYAppService.token);
        params.put("income_amount", money);
        params.put("amount", amount);
        params.put("coupon_id", coupon_id);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("role", role_id);
        params.put("productname", productname);
        params.put("productdesc", productdesc);
        params.put("remark", remark);
        params.put("game_server", game_server);
        params.put("attach", attach);

        // A null or empty payway falls back to "nowweixin" when nowpay is true and to "weixin"
        // otherwise. A non-empty payway is sent unchanged, and nowpay then only affects which
        // config block is read.
        if (payway == null || TextUtils.isEmpty(payway)) {
            if (nowpay) {
                params.put("payway", "nowweixin");
            } else {
                params.put("payway", "weixin");
            }
        } else {
            params.put("payway", payway);
        }
        params.toString();

        HttpUtils.onNetAcition(getpaygame(), params, new onNetListener() {

            // parseError, needLoginOverdue, needBindPhone and interfaceOverdue are all empty here,
            // so only success, getNull and getError reach the callback.
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The "spay_small" payway returns a SpaySmallBean directly. When parsing fails, a
                // toast asks the user to take a screenshot for support, and the callback gets
                // nothing.
                if (payway != null && payway.equals("spay_small")) {
                    SpaySmallBean m = JsonUtil.parseJsonToBean(jsonData, SpaySmallBean.class);
                    if (m != null) {
                        callback.onInitSuccess(m);
                    } else {
                        AppUtils.show(ctx, "数据解析出错，截图联系客服");
                    }
                } else {
                    WFTBean m = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                    String payamount = m.getPayamount();
                    String order_no = m.getOrder_no();
                    WFTInfoData data = null;
                    String token_id = null;
                    // nowpay picks the config block: false reads spayconfig and its token_id, true
                    // reads nowpayconfig, whose pay_info is used below.
                    if (!nowpay) {
                        data = m.getSpayconfig();
                        if (data != null) token_id = data.getToken_id();
                    } else {
                        data = m.getNowpayconfig();
                    }
                    // The checks run in order: empty payamount fails with 101, then
                    // isWeixinAvailible fails with 110 plus a toast, then a missing config block
                    // fails with 101. Example: payamount "6.00", app present, nowpay false and
                    // spayconfig present give a WFTData holding payamount, token_id and order_no.
                    if (!TextUtils.isEmpty(payamount)) {
                        if (!AppUtils.isWeixinAvailible(ctx)) {
                            ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                            callback.onInitFail(msg);
                            AppUtils.show(ctx, "微信没有安装");
                        } else if (data != null) {
                            // The two WFTData shapes differ in one field: the nowpay result
                            // carries pay_info and the other carries token_id. payamount and
                            // order_no are copied into both.
                            if (nowpay) {
                                WFTData result = new WFTData();
                                result.setPayamount(payamount);
                                result.setPay_info(data.getPay_info());
                                result.setOrder_no(order_no);
                                callback.onInitSuccess(result);
                            } else {
                                WFTData result = new WFTData();
                                result.setPayamount(payamount);
                                result.setToken_id(token_id);
                                result.setOrder_no(order_no);
                                callback.onInitSuccess(result);
                            }
                        } else {
                            callback.onInitFail(new ErrorMsg(101, "创建订单失败"));
                        }
                    } else {
                        callback.onInitFail(new ErrorMsg(101, "创建订单失败"));
                    }
                }

            }

            @Override
            public void getNull() {
                // getNull calls onInitSuccess(null), so a caller's success handler must accept a
                // null result here.
                callback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

        });
    }

    public static void WXPay(final String role_id, final Double money, final String amount, final String productname, final String productdesc, final String remark, final String game_server, final String attach, int coupon_id, final NewNetCallBack<WXGFBean> callback) {
        // Creates a game order with payway "officialweixin" and returns the parsed WXGFBean
        // through a NewNetCallBack. The callback may be null, and every use checks for it.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("token", TYAppService.token);
        params.put("income_amount", money);
        params.put("amount", amount);

        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("role", role_id);
        params.put("productname", productname);
        params.put("productdesc", productdesc);
        params.put("remark", remark);
        params.put("game_server", game_server);
        params.put("attach", attach);
        params.put("payway", "officialweixin");
        params.put("client", block);
        params.put("coupon_id", coupon_id);
        params.toString();

        HttpUtils.onNetAcition(getpaygame(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The parsed bean is passed on without a null check, so a body that fails to parse
                // reaches onSuccess as null.
                WXGFBean m = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void getNull() {
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void getError(OnetError msg) {
                // getError is rewrapped as an OnetError with code 101 and the order-failure
                // prefix, matching the ErrorMsg form used by the NetCallBack pay methods.
                OnetError m = new OnetError();
                m.setMsg("创建订单失败" + msg.getMsg());
                m.setCode(101);
                if (callback != null) {
                    callback.onFail(m);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

        });
    }

    public static void aliPayTYB(final Activity ctx, double amount, int coupon_id, final String payway, final Handler aliHandler, final NetCallBack callback) {
        // Posts an amount to getRepTYBpay with the caller's payway, the stored rate and a coupon,
        // then moves to the alipay flow. payagent 5 and paytype "app" match pay and tyb_wxpay.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("token", TYAppService.token);
        params.put("payway", payway);
        params.put("payagent", 5);
        params.put("amount", amount);
        params.put("paytype", "app");
        params.put("rate", TYAppService.rate);
        params.put("coupon_id", coupon_id);
        params.toString();

        HttpUtils.onNetAcition(getRepTYBpay(), params, new onNetListener() {

            // parseError and all three special outcomes reach onInitFail here, unlike the
            // game-order Alipay, which ignores parseError and interfaceOverdue.
            @Override
            public void parseError() {
                callback.onInitFail(null);
            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void getSuccess(String jsonData) {
                // An empty body fails at once, before any field lookup.
                if (TextUtils.isEmpty(jsonData)) {
                    callback.onInitFail(null);
                    return;
                }
                // Both values are read as strings by JsonUtil.getFieldValue. alipayconfig is
                // itself searched again for "url" on the H5 path.
                String payamount = JsonUtil.getFieldValue(jsonData, "payamount");
                String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                // For "alipay", payamount and alipayconfig must both be non-empty. Each "&amp;"
                // entity is turned back into "&" (for example "a=1&amp;b=2" becomes "a=1&b=2")
                // before AppUtils.toAlipay receives it with aliHandler and callback, so the final
                // result arrives through that call rather than this listener.
                if (payway.equals("alipay")) {
                    if (TextUtils.isEmpty(payamount)) {
                        Log.e("ContentValues", "getSuccess: payamount is null");
                        callback.onInitFail(null);
                    } else {
                        Log.e("ContentValues", "getSuccess: payamount is not null");
                        if (TextUtils.isEmpty(alipayconfig)) {
                            Log.e("ContentValues", "getSuccess: alipayconfig is null");
                            callback.onInitFail(null);
                        } else {
                            String p = alipayconfig.replace("&amp;", "&");
                            AppUtils.toAlipay(ctx, p, aliHandler, callback);
                            Log.e("ContentValues", "getSuccess: alipayconfig is not null");
                        }
                    }
                } else if (payway.equals("alipayh5")) {
                    // For "alipayh5" the url inside alipayconfig is returned through
                    // onInitSuccess, and payamount is not checked. Any payway other than these two
                    // produces no callback.
                    String url = JsonUtil.getFieldValue(alipayconfig, "url");
                    callback.onInitSuccess(url);
                }
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }
        });
    }

    public static void Alipay(final Activity ctx, final String role_id, final Double money, final String amount, final String productname, final String productdesc, final String remark, final String game_server, final String attach, final String payway, int coupon_id, final Handler aliHandler, final NetCallBack callback) {
        // Game-order counterpart of aliPayTYB: it posts role, product and server fields to
        // getpaygame. Unlike aliPayTYB it does not require payamount in the response.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String api_token = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("token", TYAppService.token);
        params.put("income_amount", money);
        params.put("amount", amount);

        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", api_token);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("role", role_id);
        params.put("productname", productname);
        params.put("productdesc", productdesc);
        params.put("remark", remark);
        params.put("game_server", game_server);
        params.put("attach", attach);
        params.put("payway", payway);
        params.put("coupon_id", coupon_id);
        params.toString();

        HttpUtils.onNetAcition(getpaygame(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            // Login-expiry and bind-phone outcomes are rewrapped as ErrorMsg 101 with the
            // order-failure prefix, where TYBPay passes them through unchanged.
            @Override
            public void needLoginOverdue(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                // For "alipay" the config has its "&amp;" entities restored and goes to
                // AppUtils.toAlipay. An empty config fails with 101. "alipayh5" returns the nested
                // url as in aliPayTYB.
                if (payway.equals("alipay")) {
                    if (!TextUtils.isEmpty(alipayconfig)) {
                        alipayconfig = alipayconfig.replace("&amp;", "&");
                        AppUtils.toAlipay(ctx, alipayconfig, aliHandler, callback);
                    } else {
                        callback.onInitFail(new ErrorMsg(101, "创建订单失败"));
                    }
                } else if (payway.equals("alipayh5")) {
                    String url = JsonUtil.getFieldValue(alipayconfig, "url");
                    callback.onInitSuccess(url);
                }
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }

    private static String forJson2S(JSONObject jsonObject, String key) {
        // Reads a key from jsonObject as text. An empty key returns the empty default without a
        // lookup, and a missing key makes JSONObject.get throw JSONException, which is printed and
        // the default returned. Other values go through String.valueOf, so 35 becomes "35" and a
        // JSON null, held as JSONObject.NULL, becomes "null".
        String t = "";
        if (TextUtils.isEmpty(key)) {
            return t;
        }
        Object o;
        try {
            o = jsonObject.get(key);
            if (o != null) {
                t = String.valueOf(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static void uploadGameInfo(JSONObject jsonObject, NewNetCallBack<String> callback) {
        // Maps the game's role JSON onto the request keys. The JSON names match the request names,
        // and each value passes through forJson2S, so absent keys are sent as empty text. A null
        // jsonObject sends nothing and calls nothing.
        if (jsonObject != null) {
            String roleid = forJson2S(jsonObject, "roleid");
            String role_name = forJson2S(jsonObject, "rolename");
            String role_level = forJson2S(jsonObject, "rolelevel");
            String server = forJson2S(jsonObject, "zoneid");
            String server_name = forJson2S(jsonObject, "zonename");
            String rolecoin = forJson2S(jsonObject, "balance");
            String viplevel = forJson2S(jsonObject, "vip");
            String party = forJson2S(jsonObject, "partyname");
            String rolecreatetime = forJson2S(jsonObject, "rolectime");
            String rolelevelime = forJson2S(jsonObject, "rolelevelimtime");
            Map<String, Object> params = new HashMap<>();
            // game_id and token are also put by the Map overload, which writes the same values
            // over these.
            params.put("game_id", "" + TYAppService.appid);
            params.put("token", TYAppService.token + "");
            params.put("roleid", roleid);//角色id
            params.put("rolename", role_name);//角色名称
            params.put("rolelevel", role_level);//角色等级
            params.put("zoneid", server);//角色所在区
            params.put("zonename", server_name);//角色所在区名称
            params.put("balance", rolecoin);//货币余额
            params.put("vip", viplevel);//vip等级
            params.put("partyname", party);//帮派名称
            params.put("rolectime", rolecreatetime);//角色创建时间
            params.put("rolelevelimtime", rolelevelime);//最近一次升级时间
            uploadGameInfo(params, callback);
        }
    }

    public static String map2Json(Map map) {
        // Null and empty maps both give "{}".
        if (map == null) {
            return "{}";
        }
        if (map.size() <= 0) {
            return "{}";
        }
        // Builds the JSON text by hand. Every key and value is turned to a trimmed string inside
        // double quotes, so numbers become strings: a map with game_id=12 and vip=" 3 " gives
        // {"game_id":"12","vip":"3"}, in the map's iteration order.
        String s = "{";
        Iterator<Map.Entry<Object, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> next = iterator.next();
            Object key = next.getKey();
            Object value = next.getValue();
            s += "\"" + String.valueOf(key).trim() + "\":";
            s += "\"" + String.valueOf(value).trim() + "\",";
        }
        // Cutting at the last comma drops the separator the loop leaves after the final value. The
        // map is non-empty here, so that comma always exists.
        s = s.substring(0, s.lastIndexOf(","));
        s += "}";
        return s;
    }

    /**
     * 游戏提交 角色信息 调用入口
     */
    public static void uploadGameInfo(Map<String, Object> params, NewNetCallBack<String> callback) {
        // Writes game_id and token into the caller's map itself, so the map passed in is changed.
        // A null map sends nothing and gives no callback.
        if (params != null) {
            params.put("game_id", "" + TYAppService.appid);
            params.put("token", TYAppService.token + "");
            // The JSON text from map2Json and its AppUtils.PJson form are only logged; the request
            // sends params, not this string.
            String s = map2Json(params);
            Log.e(" tysdk_" + "uploadGameInfo", "" + s);
            s = AppUtils.PJson(s);
            Log.e(" tysdk_" + "uploadGameInfo_p", "" + s);
            // With an empty token nothing is sent and the callback is never called; a log line is
            // the only trace.
            boolean empty = TextUtils.isEmpty(TYAppService.token);
            if (empty) {
                Log.e("uploadGameInfo", "token is null");
            } else {
                // cp_id is added from the first subaccount of the stored login bean when
                // tyuserinfo, its login bean and a non-empty subaccount list all exist; otherwise
                // any cp_id the caller set stays. It is added after the log lines above, so they
                // do not show it.
                if (TYAppService.tyuserinfo != null && TYAppService.tyuserinfo.getLoginbean() != null) {
                    if (TYAppService.tyuserinfo.getLoginbean().getSubaccount() != null) {
                        if (TYAppService.tyuserinfo.getLoginbean().getSubaccount().size() > 0) {
                            String mem_id = TYAppService.tyuserinfo.getLoginbean().getSubaccount().get(0).getMem_id();
                            params.put("cp_id", mem_id);
                        }
                    }
                }
                HttpUtils.onNetAcition(uploadmemberinfo(), params, new onNetListener() {

                    @Override
                    public void parseError() {

                    }

                    @Override
                    public void needLoginOverdue(OnetError msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    public void needBindPhone(OnetError msg) {
                    }

                    @Override
                    public void interfaceOverdue(OnetError msg) {
                    }

                    @Override
                    public void getSuccess(String jsonData) {
                        callback.onSuccess(jsonData);
                    }

                    @Override
                    public void getNull() {
                        callback.onFail(null);
                    }

                    @Override
                    public void getError(OnetError msg) {
                        callback.onFail(msg);
                    }

                    @Override
                    public void afterParse(OnetBean tokenBean) {

                    }
                });
            }
        }
    }

    public static void checkorder(String order_no, final NetCallBack callback) {
        // Checks the status of an order. order_no is added to an empty string, so a null order_no
        // is sent as the text "null".
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", "" + order_no);
        params.put("token", TYAppService.token);
        HttpUtils.onNetAcition(checkorder(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                // Each failure path uses code 101 with its own text prefix, one each for login
                // expiry, bind phone and getError, so the message shows which listener method
                // fired.
                ErrorMsg m = new ErrorMsg(101, "失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "失败1" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "失败2" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void wd_Alipay(final Activity ctx, final String order_no, final Handler aliHandler, final NetCallBack callback) {
        // Pays an existing order by order_no through weiduan_pay with payway "alipay". Only token,
        // order_no and payway are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("token", TYAppService.token);
        params.put("order_no", order_no);
        params.put("payway", "alipay");

        HttpUtils.onNetAcition(weiduan_pay(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                // An empty alipayconfig gives no callback at all. Otherwise "&amp;" is restored to
                // "&" and AppUtils.toAlipay takes over, as in the other alipay paths.
                String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                if (!TextUtils.isEmpty(alipayconfig)) {
                    String p = alipayconfig.replace("&amp;", "&");
                    AppUtils.toAlipay(ctx, p, aliHandler, callback);
                }
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }

    public static void wd_WXPay(final String order_no, final NewNetCallBack<WXGFBean> callback) {
        // Counterpart of WXPay for an existing order: payway "officialweixin" goes to weiduan_pay,
        // and the parsed WXGFBean comes back through a callback that may be null.
        Map<String, Object> params = new HashMap<>();
        params.put("token", TYAppService.token);
        params.put("order_no", order_no);
        params.put("payway", "officialweixin");

        HttpUtils.onNetAcition(weiduan_pay(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void needBindPhone(OnetError msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                WXGFBean m = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void getNull() {
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void getError(OnetError msg) {
                // getError is rewrapped with code 101 and the order-failure prefix, as in WXPay.
                OnetError m = new OnetError();
                m.setMsg("创建订单失败" + msg.getMsg());
                m.setCode(101);
                if (callback != null) {
                    callback.onFail(m);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }

    public static void wd_WFTpay(final Context ctx, final String order_no, final String payamount, final NetCallBack callback) {
        // Pays an existing order with payway "weixin". The payamount is not taken from the
        // response; the argument is copied back into the WFTData result.
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", order_no);
        params.put("token", TYAppService.token);
        params.put("payway", "weixin");

        HttpUtils.onNetAcition(weiduan_pay(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
            }

            @Override
            public void needBindPhone(OnetError msg) {
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                WFTBean m = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                // Only spayconfig is read, and a missing block leaves token_id null. Unlike
                // WFTpay, the result is still delivered with a null token_id.
                WFTInfoData data = m.getSpayconfig();
                String token_id = null;
                if (data != null) {
                    token_id = data.getToken_id();
                }
                // isWeixinAvailible is checked after parsing. When it fails, the caller gets
                // ErrorMsg 110 and a toast shows.
                if (!AppUtils.isWeixinAvailible(ctx)) {
                    ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                    callback.onInitFail(msg);
                    AppUtils.show(ctx, "微信没有安装");
                } else {
                    WFTData result = new WFTData();
                    result.setPayamount(payamount);
                    result.setToken_id(token_id);
                    result.setOrder_no(order_no);
                    callback.onInitSuccess(result);
                }
            }

            @Override
            public void getNull() {
                // getNull is delivered as onInitSuccess(null), as in WFTpay.
                callback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }

    public static void wd_TYBPay(final String order_no, final NetCallBack callback) {
        // Pays an existing order with payway "gamepay". Success returns the raw JSON, and getError
        // is wrapped as ErrorMsg 101.
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", order_no);
        params.put("token", TYAppService.token);
        params.put("payway", "gamepay");

        HttpUtils.onNetAcition(weiduan_pay(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                ErrorMsg m = new ErrorMsg(101, "创建订单失败" + msg.getMsg());
                callback.onInitFail(m);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

        });
    }


    public static void addNewmmId(String nickname, String id, final NewNetCallBack<String> netcallback) {
        // Adds an id with a nickname under cp_id for the current token and game; the agent and
        // client ids come from TYAppService. Success returns raw JSON.
        final Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("cp_id", id);
        params.put("agentgame", TYAppService.agentid);
        params.put("token", TYAppService.token);
        params.put("game_id", TYAppService.appid);
        params.put("client_id", TYAppService.clientId);
        HttpUtils.onNetAcition(getAddidurl(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null) {
                    netcallback.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    public static void setDefaultId(final String memid, final NewNetCallBack<String> netcallback) {
        // Sends memid as cp_id to the set-default endpoint for the current token and game. Success
        // returns raw JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("token", TYAppService.token);
        params.put("game_id", TYAppService.appid);
        params.put("cp_id", memid);
        HttpUtils.onNetAcition(getSetdefaultId(), params, new onNetListener() {

            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                netcallback.onFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null) {
                    netcallback.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                netcallback.onFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //绑定手机号
    public static void bindPhone(String phone, String code, final NewNetCallBack<String> newNetCallBack) {
        // Binds a mobile number with its code to the current token. Only getSuccess and getError
        // reach the callback; every other outcome is silent.
        Map<String, Object> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("code", code);
        request.put("token", TYAppService.token);
        HttpUtils.onNetAcition(getBindPhoneUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //发送验证码
    public static void sendMessage(String phone, final NewNetCallBack<String> newNetCallBack) {
        // Requests an SMS with a fixed template code, a params value that is itself JSON text
        // inside one form field, and a fixed sign name. Only success and getError call back.
        Map<String, Object> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("smsmbcode", "SMS_60740371");
        request.put("params", "{\"product\":\"示例平台\"}");
        request.put("signname", "示例平台");
        HttpUtils.onNetAcition(getBindPhoneCode(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //修改密码
    public static void changePwd(String oldPwd, String newPwd, final NewNetCallBack<String> newNetCallBack) {
        // Changes the password for the current token; the old and new passwords go under
        // "oldpassword" and "password". Only success and getError call back.
        Map<String, Object> request = new HashMap<>();
        request.put("oldpassword", oldPwd);
        request.put("token", TYAppService.token);
        request.put("password", newPwd);
        HttpUtils.onNetAcition(getChangePwdUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //礼包列表
    public static void getGiftList(String game_id, String token, final NewNetCallBack newNetCallBack) {
        // Lists gifts with getall fixed at 1. The token and game_id come from the caller rather
        // than TYAppService, and a body that fails to parse gives no callback.
        Map<String, Object> request = new HashMap<>();
        request.put("game_id", game_id);
        request.put("token", token);
        request.put("getall", 1);
        HttpUtils.onNetAcition(getGameGiftUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                GiftListBean giftListBean = JsonUtil.parseJsonToBean(jsonData, GiftListBean.class);
                if (giftListBean != null) {
                    newNetCallBack.onSuccess(giftListBean);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //领取礼包
    public static void getGift(int gift_id, String token, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("gift_id", gift_id);
        request.put("token", token);
        HttpUtils.onNetAcition(getGiftUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // onSuccess fires only when the response's status field equals "1"; any other
                // status gives no callback, and success passes the raw JSON.
                String field = JsonUtil.getFieldValue(jsonData, "status");
                if (field.equals("1")) {
                    newNetCallBack.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //我的礼包
    public static void getMyGiftList(int page, String token, String game_id, final NewNetCallBack newNetCallBack) {
        // Lists the user's gifts for one page; the page number is sent as an int. The parsed bean
        // goes to onSuccess even when it is null.
        Map<String, Object> request = new HashMap<>();
        request.put("page", page);
        request.put("game_id", game_id);
        request.put("token", token);
        HttpUtils.onNetAcition(getMyListGiftUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                MyGiftListBean myGiftListBean = JsonUtil.parseJsonToBean(jsonData, MyGiftListBean.class);
                newNetCallBack.onSuccess(myGiftListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //消息列表
    public static void getNewsList(String token, int type, int page, final NewNetCallBack newNetCallBack) {
        // Fetches one page of messages of the given type. The parsed NewsListBean is passed
        // without a null check.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("type", type);
        request.put("page", page);
        HttpUtils.onNetAcition(getNewsList(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                NewsListBean newsListBean = JsonUtil.parseJsonToBean(jsonData, NewsListBean.class);
                newNetCallBack.onSuccess(newsListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //消息操作
    public static void newsSetting(String token, String actiontype, int m_id) {
        // Applies actiontype to the message m_id. Every listener method is empty, so the caller
        // sees no result of this request.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("actiontype", actiontype);
        request.put("m_id", m_id);
        HttpUtils.onNetAcition(newsSetting(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {

            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //优惠信息
    public static void getPromotion(String token, String game_id, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("game_id", game_id);
        HttpUtils.onNetAcition(getpromotion(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // A body that fails to parse becomes an OnetError with a fixed parse message, so
                // the caller always gets onSuccess or onFail on this path.
                DiscountInformationBean m = JsonUtil.parseJsonToBean(jsonData, DiscountInformationBean.class);
                if (m == null) {
                    OnetError error = new OnetError();
                    error.setMsg("数据解析出错");
                    newNetCallBack.onFail(error);
                } else {
                    newNetCallBack.onSuccess(m);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //领取优惠券
    public static void getCoupon(int coupon_id, String token, String game_id, final NewNetCallBack newNetCallBack) {
        // Claims coupon_id for the given token and game. Success returns the raw JSON.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("coupon_id", coupon_id);
        request.put("game_id", game_id);
        HttpUtils.onNetAcition(getCouponUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //我的优惠券
    public static void getMyCouponList(String token, String game_id, int available, final NewNetCallBack newNetCallBack) {
        // Lists the user's coupons, with "available" passed as an int filter.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("available", available);
        request.put("game_id", game_id);
        HttpUtils.onNetAcition(getMyCouponUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The body is wrapped as {"data": body} before parsing, so a top-level array such
                // as [{...}] becomes {"data":[{...}]} and lands in MyCouponListBean's data field.
                String wrapped = "{" + "\"data\":" + jsonData + "}";
                MyCouponListBean myCouponListBean = JsonUtil.parseJsonToBean(wrapped, MyCouponListBean.class);
                newNetCallBack.onSuccess(myCouponListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //一键登录
    public static void oneKeyLogin(final NewNetCallBack newNetCallBack) {
        // Sends device and client identity with from_id "1", agent_id and version, but no
        // credentials or api_token. TYAppService.dm must be set. Success returns the raw JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", TYAppService.appid);
        params.put("from_id", "1");
        params.put("agent_id", TYAppService.agentid);
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("client_id", TYAppService.clientId);
        params.put("version", TYAppService.version);
        HttpUtils.onNetAcition(onKeylogin(), params, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }

    //交易首页
    public static void getRolrTrade(String token, String sort, String length, String page, String game_id, String onlydeal, final NewNetCallBack newNetCallBack) {
        // Requests a trade list page. sort, length, page and onlydeal are all passed as strings
        // and sent unchanged.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("sort", sort);
        request.put("length", length);
        request.put("page", page);
        request.put("game_id", game_id);
        request.put("onlydeal", onlydeal);
        request.toString();
        HttpUtils.onNetAcition(getRoleTradelist(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // A body that fails to parse gives no callback.
                TradeShouyeBean m = JsonUtil.parseJsonToBean(jsonData, TradeShouyeBean.class);
                if (m != null) {
                    newNetCallBack.onSuccess(m);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }


    //游戏公告
    public static void getGameNotice(final NewNetCallBack<GameAdbean> newNetCallBack) {
        // Fetches the game notice for the current token and game. A bean that fails to parse gives
        // no callback.
        Map<String, Object> request = new HashMap<>();
        request.put("token", TYAppService.token);
        request.put("game_id", TYAppService.appid);
        HttpUtils.onNetAcition(getGameNoticeUrl(), request, new onNetListener() {
            @Override
            public void parseError() {

            }

            @Override
            public void needLoginOverdue(OnetError msg) {

            }

            @Override
            public void needBindPhone(OnetError msg) {

            }

            @Override
            public void interfaceOverdue(OnetError msg) {

            }

            @Override
            public void getSuccess(String jsonData) {
                GameAdbean m = JsonUtil.parseJsonToBean(jsonData, GameAdbean.class);
                if (m != null) {
                    newNetCallBack.onSuccess(m);

                }

            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError msg) {
                newNetCallBack.onFail(msg);

            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }
        });
    }


    public static void tyb_wxpay(final Activity ctx, double amount, int coupon_id, final String payway, final NetCallBack callback, final boolean nowpay) {
        // Posts to getRepTYBpay with a caller-chosen payway, then parses the reply in one of two
        // ways: "officialweixin" gives a WXGFBean, and any other payway goes through the same
        // WFTBean and nowpay handling as WFTpay.
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        String block = DataSafeUtil.getApiToken("init", timestamp, TYAppService.clientKey);
        params.put("game_id", TYAppService.appid);
        params.put("from", "1");
        params.put("imei", TYAppService.dm.imeil);
        params.put("deviceinfo", TYAppService.dm.deviceinfo);
        params.put("userua", TYAppService.dm.userua);
        params.put("code", DataSafeUtil.code);
        params.put("api_token", block);
        params.put("client_id", TYAppService.clientId);
        params.put("agentgame", TYAppService.agentid);
        params.put("token", TYAppService.token);
        params.put("payway", payway);
        params.put("payagent", 5);
        params.put("amount", amount);
        params.put("paytype", "app");
        params.put("rate", TYAppService.rate);
        params.put("coupon_id", coupon_id);
        params.toString();

        HttpUtils.onNetAcition(getRepTYBpay(), params, new onNetListener() {

            @Override
            public void parseError() {
                callback.onInitFail(null);
            }

            @Override
            public void needLoginOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void getSuccess(String jsonData) {
                // For "officialweixin" the isWeixinAvailible check runs before parsing, and the
                // parsed bean is passed on even when it is null.
                if (payway.equals("officialweixin")) {
                    if (!AppUtils.isWeixinAvailible(ctx)) {
                        ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                        callback.onInitFail(msg);
                        AppUtils.show(ctx, "微信没有安装");
                    } else {
                        WXGFBean m = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                        if (callback != null) {
                            callback.onInitSuccess(m);
                        }
                    }
                } else {
                    WFTBean m = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                    String payamount = m.getPayamount();
                    String order_no = m.getOrder_no();
                    WFTInfoData data = null;
                    String token_id = null;
                    // nowpay picks nowpayconfig with pay_info or spayconfig with token_id. The
                    // checks then run as in WFTpay: empty payamount fails with 101, a missing app
                    // with 110, and a missing config with 101.
                    if (!nowpay) {
                        data = m.getSpayconfig();
                        if (data != null) token_id = data.getToken_id();
                    } else {
                        data = m.getNowpayconfig();
                    }
                    if (!TextUtils.isEmpty(payamount)) {
                        if (!AppUtils.isWeixinAvailible(ctx)) {
                            ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                            callback.onInitFail(msg);
                            AppUtils.show(ctx, "微信没有安装");
                        } else if (data != null) {
                            if (nowpay) {
                                WFTData result = new WFTData();
                                result.setPayamount(payamount);
                                result.setPay_info(data.getPay_info());
                                result.setOrder_no(order_no);
                                callback.onInitSuccess(result);
                            } else {
                                WFTData result = new WFTData();
                                result.setPayamount(payamount);
                                result.setToken_id(token_id);
                                result.setOrder_no(order_no);
                                callback.onInitSuccess(result);
                            }
                        } else {
                            callback.onInitFail(new ErrorMsg(101, "创建订单失败"));
                        }
                    } else {
                        callback.onInitFail(new ErrorMsg(101, "创建订单失败"));
                    }
                }
            }

            @Override
            public void getNull() {
                // Unlike WFTpay, getNull here reports onInitFail(null), and parseError and the
                // three special outcomes also fail.
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }
        });
    }
}
