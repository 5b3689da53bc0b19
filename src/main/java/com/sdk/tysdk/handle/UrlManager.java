/*
 * Builds the server endpoint URLs for the SDK's requests. Each method names one action and passes
 * it to getBaseUrl. getBaseUrl puts the action into the query string with the base address and app
 * id taken from Config. The URLs differ only in their action parameter, and some actions are
 * shared by two methods.
 */
package com.sdk.tysdk.handle;

import com.sdk.tysdk.utils.Config;

/**
 * The class has package visibility, so even its public methods can be reached only from
 * com.sdk.tysdk.handle.
 */
class UrlManager
{

    /**
     * The action is placed in the query string without encoding. For "user.login" the result is
     * TYY_BASE_URL + "/index.php?action=user.login&appid=" + TYY_BASE_APPID.
     */
    private static String getBaseUrl(String action)
    {
        return Config.TYY_BASE_URL + "/index.php?action=" + action + "&appid=" + Config.TYY_BASE_APPID;
    }

    static String getAppLogin()
    {
        String action = "user.login"; //登陆
        return getBaseUrl(action);
    }

    static String getUserInfoUrl()
    {
        String action = "user.getuserinfo";//用户信息
        return getBaseUrl(action);
    }

    static String getMSGCodeUrl()
    {
        String action = "publics.smssend";//获取短信
        return getBaseUrl(action);
    }

    static String getUserTelRgistAndLogin()
    {
        String action = "user.userreg";//通过手机 注册 or 登陆
        return getBaseUrl(action);
    }

    /**
     * Uses the same action as getUserTelRgistAndLogin, so both return the same URL.
     */
    public static String getAlipay()
    {
        String action = "user.userreg";
        return getBaseUrl(action);
    }


    /**
     * Endpoint for paying with TYB.
     */
    static String getRepTYBpay() //TYB充值
    {
        String action = "usercenter.paytianyugame";
        return getBaseUrl(action);
    }

    static String getRate()
    {
        String action = "usercenter.getgamerate";
        return getBaseUrl(action);
    }

    /**
     * A different action from getRepTYBpay and weiduan_pay, so the three reach different
     * endpoints.
     */
    static String getpaygame()
    {
        String action = "usercenter.paygame";
        return getBaseUrl(action);
    }

    static String getUserInfoSet()
    {
        String action = "usercenter.editprofile";
        return getBaseUrl(action);
    }

    static String bindNewPWD()
    {
        String action = "user.changepassword";
        return getBaseUrl(action);
    }

    static String uploadFile_64()
    {
        String action = "publics.uploadfile";
        return getBaseUrl(action);
    }

    static String logout()
    {
        String action = "usercenter.loginout";
        return getBaseUrl(action);
    }

    /**
     * Action for SDK initialization.
     */
    static String SdkInit()
    {
        String action = "sdk.init";
        return getBaseUrl(action);

    }

    static String getpayaccount()
    {
        String action = "sdk.getpayaccount";
        return getBaseUrl(action);

    }

    static String uploadmemberinfo()
    {
        String action = "sdk.uploadmemberinfo";
        return getBaseUrl(action);

    }

    static String checkorder()
    {
        String action = "usercenter.getpayorderinfo";
        return getBaseUrl(action);

    }

    static String weiduan_pay()
    {
        String action = "usercenter.paygameorder";
        return getBaseUrl(action);

    }

    /**
     * Action for creating a sub-account; getSetdefaultId uses the action that changes the current
     * one.
     */
    static String getAddidurl()
    {
        String action = "user.createsubaccount";
        return getBaseUrl(action);

    }

    static String getSetdefaultId()
    {
        String action = "user.changesubaccount";
        return getBaseUrl(action);

    }

    public static String getBindPhoneUrl() {

        String action = "user.bindmobile";
        return getBaseUrl(action);

    }

    public static String getChangePwdUrl() {

        String action = "user.changeuserpass";
        return getBaseUrl(action);

    }

    /**
     * Same action as getMSGCodeUrl, so binding a phone and registering request codes from the same
     * endpoint.
     */
    public static String getBindPhoneCode() {

        String action = "publics.smssend";
        return getBaseUrl(action);

    }

    public static String getGameGiftUrl() {

        String action = "game.getgamegift";
        return getBaseUrl(action);

    }

    public static String getGiftUrl() {

        String action = "game.getgift";
        return getBaseUrl(action);

    }

    public static String getMyListGiftUrl() {

        String action = "game.showgift";
        return getBaseUrl(action);
    }

    public static String getNewsList()
    {
        String action = "usercenter.messagelist" ;
        return getBaseUrl(action);
    }

    public static String newsSetting()
    {
        String action = "usercenter.messagesetting" ;
        return getBaseUrl(action);
    }

    public static String getpromotion()
    {
        String action = "usercenter.get_promotion" ;
        return getBaseUrl(action);
    }

    public static String getCouponUrl()
    {
        String action = "usercenter.getcoupon" ;
        return getBaseUrl(action);
    }

    public static String getMyCouponUrl()
    {
        String action = "usercenter.mycoupon" ;
        return getBaseUrl(action);
    }

    /**
     * Action for one-key registration, kept apart from the user.userreg action used by phone
     * registration.
     */
    static String onKeylogin()
    {
        String action = "user.onekeyreg";
        return getBaseUrl(action);
    }

    static String getRoleTradelist()
    {
        String action = "trade.roledeallist";
        return getBaseUrl(action);
    }

    /**
     * Action for the popup notice data.
     */
    static String getGameNoticeUrl()
    {
        String action = "sdk.getsdkpopup";
        return getBaseUrl(action);
    }
}
