/*
 * Tests the floating button and the user centre TYActivity against a local TYServer. setUp clears
 * the SDK's statics, starts the server, adds an account with 12 coins and a balance of 3.5, and
 * signs a game in. Tests seed server.centre with offers, gifts, trades and messages, then open the
 * centre through showSDKMainView. They move between its left-menu items by text and tap views
 * found by Ry.id name or by visible text. Checks cover the shown text, toasts, logs and the
 * account's state on the server.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.PullToRefreshLayout;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sdk.tysdk.TYTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The floating button and the user centre, against the TY server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TYUserCentreTest {
    private TYServer server;
    private TYServer.Account account;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        reset();
        server = startServer();
        account = server.add("lilei", "secret1", null);
        // These amounts show in the centre's header as 12.0 coins and a balance of 3.5 yuan.
        account.credit(12, 3.5);
        game = signedIn("lilei", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user centre as a game opens it. */
    private TYActivity centre() {
        // showSDKMainView only records a start intent on the game, so the centre is built from
        // that intent and set up here.
        TYSDKManager.getInstance().showSDKMainView(game);
        idle();
        return Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** The shown TextView saying text, or null. */
    private static TextView text(View v, String text) {
        // Searches depth first and returns the first match in child order. isShown needs the view
        // and all its ancestors to be visible, so text on pages that are hidden does not match.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        // The instanceof check in the condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String... texts) {
        // Every text must be found. With no texts given, the method returns true.
        for (String t : texts) {
            if (text(a.getWindow().getDecorView(), t) == null) {
                return false;
            }
        }
        return true;
    }

    /** Taps the row (the nearest view that takes clicks) saying text, once it shows. */
    private static void tapText(Activity a, String text) {
        assertTrue(text, await(() -> shows(a, text)));
        View v = text(a.getWindow().getDecorView(), text);
        // The text is often in a child of the clickable row, so the search climbs through the
        // parents to the first view with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The TY coin recharge screen, the server offering ways to recharge. */
    private TYActivity recharge(String... ways) {
        List<String> list = Arrays.asList(ways);
        // The recharge screen reads its ways from TYAppService.tyb_payway. getRate fetches them
        // again, and the wait makes sure the static holds the new list before the screen is built.
        server.rate.put("tyb_payway", list);
        NetHandler.getRate(null);
        assertTrue(await(() -> list.equals(TYAppService.tyb_payway)));
        return Robolectric.buildActivity(TYActivity.class, new Intent(game, TYActivity.class).putExtra("tag", PayTyFragment.TAG)).setup().get();
    }

    private static void tap(Activity a, String id) {
        view(a.getWindow().getDecorView(), id).performClick();
        idle();
    }

    private static void item(TYActivity a, String content) {
        // Finds the left-menu row whose item text matches, clicks it through the shadow, idles,
        // and fails the test if no row matches.
        ListView menu = view(a.getWindow().getDecorView(), "tysdkn_main_left_lisview");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (content.equals(((TextView) view(menu.getAdapter().getView(i, null, menu), "tysdkn_main_f_item_tv")).getText().toString())) {
                shadowOf(menu).performItemClick(i);
                idle();
                return;
            }
        }
        fail("no item " + content);
    }

    @Test
    public void theFloatingButtonOpensTheUserCentreAndAShakeHidesAndShowsIt() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Adds an accelerometer, so the float view has a sensor to register its shake listener on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        TYSDKManager.getInstance().showFloatView(game);
        floatButton().performClick();
        idle();
        assertEquals(TYActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // Each round sends a resting reading and then a sharp reading 100 ms apart, with
        // timestamps in nanoseconds. In the first round ms becomes 1100 and then 1200, which is
        // under 2000, so the button must be hidden. In the second round it becomes 3100 and 3200,
        // so the button must be back.
        for (long ms : new long[]{1000, 3000}) {
            for (float[] v : new float[][]{{0, 0, 9.8f}, {18, 4, 2}}) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(v).setTimestamp((ms += 100) * 1000000).build());
            }
            assertEquals(ms < 2000, floatButton() == null);
        }
        TYSDKManager.getInstance().removeFloatView(game);  // the game pauses: the accelerometer is let go
        // With the float view removed no sensor listeners remain, and showing it again registers
        // exactly one.
        assertTrue(sensors.getListeners().isEmpty());
        TYSDKManager.getInstance().showFloatView(game);  // and resumes
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void eachItemOpensItsScreenWithTheServersData() {
        server.centre.discount.put("first_mem_rate", 8.5);
        server.centre.offer(5, "5", "50", "宇币抵扣券", "满50减5", 3);
        server.centre.gift("新手礼包", "金币x100", "GIFT-1");
        server.centre.trade("满级战士", "全身神装", "88.00", server.baseUrl() + "/page/role.png");
        server.centre.message(2, "维护公告", "今晚维护");
        TYActivity a = centre();
        // The header shows the user name, the credited coins and balance, and a count of zero
        // coupons before any offer is claimed.
        assertTrue(await(() -> shows(a, "lilei", "12.0个", "3.5元", "0张")));
        item(a, "当前游戏");
        assertTrue(await(() -> shows(a, "8.5折", "宇币抵扣券")));
        // Claiming the offer changes the row to its claimed text and adds the offer to the
        // account's coupons on the server.
        tapText(a, "领取");
        assertTrue(await(() -> shows(a, "已领取")));
        assertEquals("宇币抵扣券", account.coupons.get(0).get("title"));
        tap(a, "tysdkn_curgame_gift");
        assertTrue(await(() -> shows(a, "新手礼包", "金币x100")));
        tap(a, "tysdkn_curgame_account");
        assertTrue(await(() -> shows(a, "满级战士", "￥88.00")));
        item(a, "充值");
        assertTrue(await(() -> shows(a, "3.5元", "支付宝支付50.0元")));
        item(a, "消息");
        assertTrue(await(() -> shows(a, "维护公告")));
        item(a, "其他");
        assertTrue(await(() -> shows(a, "客服", "绑定手机")));
    }

    @Test
    public void aNewSubAccountIsAddedAndSwitchedTo() {
        boolean[] switched = {false};
        // The switch callback is registered before the centre opens, so that choosing a
        // sub-account in the centre can call it.
        TYSDKManager.getInstance().switchUser(game, () -> switched[0] = true);
        TYActivity a = centre();
        tap(a, "tysdkn_rl_my_xiaohao");
        tap(a, "tysdkn_add_id_add");
        Dialog d = dialog("tysdkn_dialog_add_id_new_name");
        type(d, "tysdkn_dialog_add_id_new_name", "小号二");
        click(d, "tysdkn_dialog_id_sure");
        tapText(a, "小号二");
        // The new name is listed once the server holds a second sub-account for the account.
        assertEquals(2, account.subaccount.size());
        click(dialog("tysdkn_dialog_warn_sure"), "tysdkn_dialog_warn_sure");
        assertTrue(await(() -> switched[0]));
        // The new sub-account is stored at index 0 under the typed nickname. After the switch, the
        // centre finishes and the SDK is logged out.
        Object id = account.subaccount.get(0).get("mem_id");
        assertEquals("小号二", account.subaccount.get(0).get("nickname"));
        assertTrue(a.isFinishing());
        assertFalse(TYSDKManager.getInstance().isLogin());
        // Logging in again returns the new sub-account's mem_id, which shows the server kept the
        // choice.
        assertEquals(id, login(game, "lilei", "secret1").success.mem_id);
    }

    @Test
    public void aGiftShowsItsCodeANewsItemReadIsReadOnTheServerAndAPhoneBindsWithTheServersCode() {
        // The gift has two codes, so the first claim shows GIFT-1. A second claim is refused with
        // a toast, and the box lists the code already claimed.
        server.centre.gift("新手礼包", "金币x100", "GIFT-1", "GIFT-2");
        int news = server.centre.message(1, "周末活动", "双倍经验");
        TYActivity a = centre();
        item(a, "当前游戏");
        tap(a, "tysdkn_curgame_gift");
        tapText(a, "领取");
        Dialog code = dialog("tysdkn_dialog_code");
        assertEquals("GIFT-1", TYTestSupport.<TextView>view(code, "tysdkn_dialog_code").getText().toString());
        code.dismiss();
        tapText(a, "领取");
        assertTrue(await(() -> "已领取过该礼包，请到存号箱查看".equals(ShadowToast.getTextOfLatestToast())));
        tap(a, "tysdkn_rl_cunhao_case");
        assertTrue(await(() -> shows(a, "GIFT-1")));

        item(a, "消息");
        tapText(a, "周末活动");
        // message returned the new item's id, and opening the item must add that id to the
        // account's read set on the server.
        assertTrue(await(() -> account.read.contains(news)));
        assertTrue(shows(a, "双倍经验"));

        item(a, "其他");
        tapText(a, "绑定手机");
        // Binding runs for two numbers in turn, so the second must replace the first in
        // account.mobile. server.sms maps each number to the code sent to it.
        for (String phone : new String[]{"13800138000", "16612345678"}) {
            TYTestSupport.<EditText>view(a.getWindow().getDecorView(), "tysdkn_et_phone_number").setText(phone);
            tap(a, "tysdkn_btn_get_code");
            assertTrue(phone, await(() -> server.sms.containsKey(phone)));
            TYTestSupport.<EditText>view(a.getWindow().getDecorView(), "tysdkn_et_code").setText(server.sms.get(phone));
            tap(a, "tysdkn_btn_bind_phone");
            assertTrue(await(() -> phone.equals(account.mobile)));
            assertTrue(await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        }
        // The first sms request's params field is JSON, and its product entry carries the platform
        // name.
        String params = server.requests.stream().filter(r -> "publics.smssend".equals(r.get("action"))).findFirst().get().get("params");
        assertEquals("示例平台", JSON.parseObject(params).getString("product"));
    }

    @Test
    public void aFailedLoadMoreIsLoadedAgainAndTradesWithoutAnImageShow() {
        // 21 trades with no image. The first page holds 20 rows, including the trade added last,
        // and one more is left for loading.
        for (int i = 0; i < 21; i++) {
            server.centre.trade("角色" + i, "无图", "1.00", null);
        }
        TYActivity a = centre();
        item(a, "当前游戏");
        tap(a, "tysdkn_curgame_account");
        ListView list = view(a.getWindow().getDecorView(), "tysdkn_list_account_trade");
        assertTrue(await(() -> list.getAdapter().getCount() == 20 && shows(a, "角色20")));
        PullToRefreshLayout pull = view(a.getWindow().getDecorView(), "tysdkn_refresh_view");
        // The listener is read from the private mListener field, so load-more can be triggered
        // without a drag gesture.
        PullToRefreshLayout.OnRefreshListener more = ReflectionHelpers.getField(pull, "mListener");
        String url = Config.TYY_BASE_URL;
        Config.TYY_BASE_URL = "http://127.0.0.1:1";  // the network is down for the first pull
        // Nothing listens on port 1 of the loopback address, so this load fails and the list shows
        // its failed-load text.
        more.onLoadMore(pull);
        assertTrue(await(() -> shows(a, "加载失败")));
        // The real base URL is put back before the retry, and the next load brings the list to all
        // 21 rows.
        Config.TYY_BASE_URL = url;
        more.onLoadMore(pull);
        assertTrue(await(() -> list.getAdapter().getCount() == 21));
    }

    @Test
    public void aWebPageSendsTheSdkHeadersOnlyToItsOwnSiteAndAnAppLinkWithNoAppIsIgnored() {
        TYActivity a = centre();
        item(a, "其他");
        tapText(a, "客服");
        WebViewFragment f = (WebViewFragment) a.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        ShadowWebView web = shadowOf(f.mWebView);
        WebViewClient client = web.getWebViewClient();
        String own = server.baseUrl() + "/page/activity";
        // A URL on the server's own site is taken over and loaded with the token as an extra
        // header.
        assertTrue(client.shouldOverrideUrlLoading(f.mWebView, own));
        assertEquals(own, web.getLastLoadedUrl());
        assertEquals(TYAppService.token, web.getLastAdditionalHttpHeaders().get("token"));
        // A URL on another site is left to the WebView, so it returns false and the last loaded
        // URL does not change.
        assertFalse(client.shouldOverrideUrlLoading(f.mWebView, "https://pay.example/cashier"));
        assertEquals(own, web.getLastLoadedUrl());
        // The payment page URL is loaded without the clientKey header and with a fixed Referer.
        assertTrue(client.shouldOverrideUrlLoading(f.mWebView, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1"));
        assertNull(web.getLastAdditionalHttpHeaders().get("clientKey"));
        assertEquals("http://sdk-host.example", web.getLastAdditionalHttpHeaders().get("Referer"));

        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The intent URL still returns true, so an app that is not installed is ignored without a
        // crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(f.mWebView, "intent://pay/#Intent;scheme=somepay;package=com.somepay.app;end"));
    }

    @Test
    public void aRechargeThatACouponMakesFreeTakesThePayPasswordAndBuysTheCoins() {
        account.paypwd = "8642";
        // A type 5 coupon of 50 with condition 50 covers the whole 50 recharge, so the amount to
        // pay is 0.0. The coins then go from 12 to 62.
        Map<String, Object> coupon = new HashMap<>(Map.of("id", 9, "type", 5, "value", 50, "condition", "50", "title", "宇币抵扣券", "status", 1));
        account.coupons.add(coupon);
        TYActivity a = recharge("alipay");
        tap(a, "tysdkn_tv_change_discount");
        ListView list = view(a.getWindow().getDecorView(), "tysdkn_lv_choose_discount");
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        view(list.getAdapter().getView(1, null, list), "tysdkn_ll_choose_choose_coupon").performClick();
        idle();
        assertTrue(shows(a, "支付宝支付0.0元"));
        tap(a, "tysdkn_pay_tyb_right_pay");
        Dialog d = dialog("tysdkn_dialog_pay_pass");
        type(d, "tysdkn_dialog_pay_pass", "8642");
        click(d, "tysdkn_dialog_pay_goto");
        assertTrue(await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, coupon.get("status"));
        // compareTo ignores scale, unlike equals, so 62 matches whatever scale the server stores.
        assertEquals(0, account.tyb_num.compareTo(new BigDecimal(62)));
    }

    @Test
    public void aWechatRechargeFailingWithoutItsDialogSaysWhyAndTheFirstOfTwoPlugInsGetsTheOrder() {
        // The first recharge offers only nowweixin, and its package is not installed, so paying
        // gives a toast instead of an order.
        TYActivity a = recharge("nowweixin");
        tap(a, "tysdkn_recharge_wx");
        tap(a, "tysdkn_pay_tyb_right_pay");
        assertTrue(await(() -> "微信没有安装".equals(ShadowToast.getTextOfLatestToast())));

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // After the package is installed and both plug-in ways are offered, the first one takes
        // the order. That is seen in the PayPlugin log, and the latest alert dialog is not
        // showing.
        shadowOf(game.getPackageManager()).installPackage(wx);
        TYActivity b = recharge("weixin", "nowweixin");
        tap(b, "tysdkn_recharge_wx");
        tap(b, "tysdkn_pay_tyb_right_pay");
        assertTrue(await(() -> !ShadowLog.getLogsForTag("PayPlugin").isEmpty()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
