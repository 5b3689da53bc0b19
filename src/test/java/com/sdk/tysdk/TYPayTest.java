/*
 * Drives TYSDKManager.Pay end to end under Robolectric against a local TYServer. setUp clears the
 * SDK's static state, starts a fresh server with one account and signs a game in through the SDK's
 * dialogs. Each test then opens TYActivity's pay fragments and taps views found by their Ry.id
 * field names. Results are read from the listener's paid and failed fields, toasts, the account's
 * coins, balance and coupons, and the server's recorded requests. Waits go through await, which
 * runs the main looper while the HTTP worker answers.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sdk.tysdk.TYTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pay through the pay screen's ways to the TY server stand-in and back to the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class TYPayTest {
    private TYServer server;
    private TYServer.Account account;
    private Activity game;
    /**
     * paid holds the success message and the amount joined by a space, for example "... 6.0" for 6
     * yuan. failed holds only the message. Both stay null until the listener is called.
     */
    private String paid, failed;
    private final OnPaymentListener listener = new OnPaymentListener() {
        public void paySuccess(String msg, double money) { paid = msg + " " + money; }
        public void payError(String msg, double money) { failed = msg; }
    };

    @Before
    public void setUp() throws Exception {
        // reset must come first, because the SDK keeps its login and listeners in statics left
        // over from the previous test. signedIn needs the meta-data that startServer writes.
        reset();
        server = startServer();
        account = server.add("lilei", "secret1", null);
        game = signedIn("lilei", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills every TYPayParam field the pay flow sends, so only money varies between tests. One
     * test clears roleid afterwards to hit the SDK's check.
     */
    private static TYPayParam order(double money) {
        TYPayParam p = new TYPayParam();
        p.roleid = "r1";
        p.serverid = "s1";
        p.productname = "元宝";
        p.productdesc = "60元宝";
        p.attach = "a1";
        p.money = money;
        return p;
    }

    /** Pays as a game does, the server offering ways; the pay screen once its page shows. */
    private TYActivity payScreen(TYPayParam param, String... ways) {
        // The server returns this payway list with its rates, so it must be set before Pay. paid
        // and failed are cleared so that a second payment in the same test starts from null.
        server.rate.put("payway", Arrays.asList(ways));
        paid = failed = null;
        TYSDKManager.getInstance().Pay(game, param, listener);
        // Pay only asks to start TYActivity. Robolectric does not launch it, so the test builds it
        // from the intent the game recorded.
        idle();
        TYActivity a = Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View page = a.getSupportFragmentManager().findFragmentByTag(GamePayFragment.TAG).getView();
        // The pay page becomes visible only after the server's answers arrive, so returning
        // earlier would leave the pay ways unset.
        assertTrue(await(() -> view(page, "tysdkn_rl_pay_page").getVisibility() == View.VISIBLE));
        return a;
    }

    /**
     * Finds the fragment by tag, clicks its view by id, and idles so that work posted by the click
     * runs before the next step.
     */
    private static void tap(TYActivity a, String tag, String id) {
        view(a.getSupportFragmentManager().findFragmentByTag(tag).getView(), id).performClick();
        idle();
    }

    /** Chooses the pay screen's one coupon. */
    private static void chooseCoupon(TYActivity a) {
        tap(a, GamePayFragment.TAG, "tysdkn_tv_game_pay_change_discount");
        ListView list = view(a.getSupportFragmentManager().findFragmentByTag(ChooseDiscountFragment.TAG).getView(), "tysdkn_lv_choose_discount");
        // The list is loaded from the server. It has two rows once the one coupon arrives, and the
        // coupon is the row clicked at position 1.
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        view(list.getAdapter().getView(1, null, list), "tysdkn_ll_choose_choose_coupon").performClick();
        idle();
    }

    /**
     * Registers a package with this name in the package manager, so the SDK finds that payment app
     * installed.
     */
    private static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(game().getPackageManager()).installPackage(info);
    }

    @Test
    public void tyCoinsWithACouponPayFromTheCreditAndWithoutCoinsFailWithTheServersMessage() {
        // The order is 6 and meets the coupon's condition of 5, so the coupon's 2 off leaves 4.
        // The 4 coins credited cover exactly that, which is why tyb_num ends at zero.
        account.credit(4, 0);
        Map<String, Object> coupon = new HashMap<>(Map.of("id", 7, "type", 1, "value", 2, "condition", "5", "title", "首充券", "status", 1));
        account.coupons.add(coupon);
        TYActivity a = payScreen(order(6), "gamepay");
        chooseCoupon(a);
        tap(a, GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        assertTrue(await(() -> paid != null));
        assertEquals("支付成功 6.0", paid);
        assertEquals(0, account.tyb_num.signum());
        // After the payment the server moves the used coupon from status 1 to status 2.
        assertEquals(2, coupon.get("status"));
        assertTrue(a.isFinishing());

        // The second payment has no usable coupon and no coins. The chooser shows its no-coupon
        // title, and paying fails with the server's message while paid stays null.
        TYActivity b = payScreen(order(6), "gamepay");
        tap(b, GamePayFragment.TAG, "tysdkn_tv_game_pay_change_discount");
        View choose = b.getSupportFragmentManager().findFragmentByTag(ChooseDiscountFragment.TAG).getView();
        assertTrue(await(() -> "没有可用优惠券".equals(TYTestSupport.<TextView>view(choose, "tysdkn_tv_choose_coupon_title").getText().toString())));
        tap(b, ChooseDiscountFragment.TAG, "tysdkn_choose_discount_back");
        tap(b, GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        assertTrue(await(() -> failed != null));
        assertTrue(failed, failed.contains("宇币余额不足"));
        assertNull(paid);
    }

    @Test
    public void aFractionalCouponOnAlipayTakesItsValueToTheCent() {
        installed("com.eg.android.AlipayGphone");
        // A value of 0.1 taken off 6 leaves 5.90, which is shown to two decimals on the button and
        // sent to the server as the string "5.90".
        account.coupons.add(new HashMap<>(Map.of("id", 8, "type", 1, "value", 0.1, "condition", "5", "title", "立减券", "status", 1)));
        TYActivity a = payScreen(order(6), "alipay");
        chooseCoupon(a);
        View page = a.getSupportFragmentManager().findFragmentByTag(GamePayFragment.TAG).getView();
        assertEquals("支付宝支付5.90元", TYTestSupport.<TextView>view(page, "tysdkn_game_pay_no_land_topay").getText().toString());
        tap(a, GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        // The payment itself is not made to succeed here. Waiting for failed only proves that the
        // order request reached the server before its amount is read.
        assertTrue(await(() -> failed != null));
        assertEquals("5.90", server.requests.get(server.requests.size() - 1).get("amount"));
    }

    @Test
    public void thePayPasswordDialogRefusesAnEmptyPasswordAndTheBalanceBuysCoins() {
        // credit(0, 50) puts 50 in the balance and no coins. The screen is opened directly through
        // the tag extra, and the balance option then sends the pay button to the password dialog.
        account.paypwd = "8642";
        account.credit(0, 50);
        TYActivity a = Robolectric.buildActivity(TYActivity.class,
                new Intent(game, TYActivity.class).putExtra("tag", PayTyFragment.TAG)).setup().get();
        tap(a, PayTyFragment.TAG, "tysdkn_recharge_yubi_yue");
        tap(a, PayTyFragment.TAG, "tysdkn_pay_tyb_right_pay");
        Dialog d = dialog("tysdkn_dialog_pay_pass");
        // With the field empty the dialog shows a toast and stays open, so the same dialog takes
        // the typed password next.
        click(d, "tysdkn_dialog_pay_goto");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        type(d, "tysdkn_dialog_pay_pass", "8642");
        click(d, "tysdkn_dialog_pay_goto");
        assertTrue(await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        // The whole balance of 50 becomes coins. BigDecimal.equals compares scale as well as
        // value, so the coins must be exactly 50.00 with two places.
        assertEquals(0, account.balance.signum());
        assertEquals(new BigDecimal("50.00"), account.tyb_num);
    }

    @Test
    public void nowPayReportsItsUnpaidAnswer() {
        installed("com.tencent.mm");
        // The nowweixin way runs only with its package installed. The listener hears the unpaid
        // state text, and the last request to the server names the payway.
        TYActivity a = payScreen(order(6), "nowweixin");
        tap(a, GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        assertTrue(await(() -> failed != null));
        assertEquals("交易状态:取消", failed);
        assertEquals("nowweixin", server.requests.get(server.requests.size() - 1).get("payway"));
    }

    @Test
    public void alipayAnswersNotPaidUnlessPaid() {
        installed("com.eg.android.AlipayGphone");
        tap(payScreen(order(6), "alipay"), GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        assertTrue(await(() -> failed != null));
        // With PayTask left at its starting status, the alipay way reports a failure and never
        // calls paySuccess.
        assertEquals("支付失败", failed);
        try {
            // setResultStatus changes a static on PayTask, so status 9000 makes the next payment
            // report success. The finally block puts 6001 back so that later tests get the unpaid
            // answer again.
            PayTask.setResultStatus("9000");
            tap(payScreen(order(6), "alipay"), GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
            assertTrue(await(() -> paid != null));
            assertEquals("支付成功 6.0", paid);
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void alipayH5HandsOverToAlipayAndTheResultIsUnknown() {
        installed("com.eg.android.AlipayGphone");
        // When alipayh5 is also offered, the payment hands over an intent whose data is the
        // server's alipayh5 page with the order number. The listener hears that the result is
        // still being confirmed, and the pay screen finishes.
        TYActivity a = payScreen(order(6), "alipay", "alipayh5");
        tap(a, GamePayFragment.TAG, "tysdkn_game_pay_no_land_topay");
        assertTrue(await(() -> failed != null));
        assertEquals("支付结果确认中", failed);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith(server.baseUrl() + "/page/alipayh5?order_no="));
        assertTrue(a.isFinishing());
    }

    /**
     * Reads a whole HTTP response body as UTF-8. It is used both for the web pay page's HTML and
     * for the server's order query.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void theWebPayPageMakesTheOrderAndPaysItWithTyCoins() throws Exception {
        // paywebview 1 in the init answer switches Pay to the web page. init runs again because
        // signedIn already initialised the SDK with the old answer.
        server.init.put("paywebview", 1);
        assertTrue(init(game));
        account.credit(10, 0);
        TYSDKManager.getInstance().Pay(game, order(6), listener);
        idle();
        TYActivity a = Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebViewFragment f = (WebViewFragment) a.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        String url = shadowOf(f.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/page/pay?token=" + TYAppService.token));
        // The served page holds a payOrder call with the order number. The test calls the
        // WebView's Tyysdkapp interface object directly, as the page's script would.
        Matcher m = Pattern.compile("Tyysdkapp.payOrder\\('(\\d+)', 'gamepay'\\)").matcher(get(url));
        assertTrue(m.find());
        ((TYWebViewJS) shadowOf(f.mWebView).getJavascriptInterface("Tyysdkapp")).payOrder(m.group(1), "gamepay");
        assertTrue(await(() -> paid != null));
        assertEquals("支付成功 6.0", paid);
        // Paying 6 from 10 credited coins leaves 4.00.
        assertEquals(new BigDecimal("4.00"), account.tyb_num);
        // The server's order query reports status 1 for the order that was just paid.
        assertTrue(get(server.baseUrl() + "/index.php?action=usercenter.getpayorderinfo&token=" + TYAppService.token
                + "&order_no=" + m.group(1)).contains("\"status\":1"));
    }

    @Test
    public void payRefusesAMissingRoleIdBeforeAnyRequest() {
        // The request count is saved first, so the final check proves that Pay sent nothing once
        // roleid was null. It only showed a toast, started no screen and called no listener.
        int requests = server.requests.size();
        TYPayParam p = order(6);
        p.roleid = null;
        TYSDKManager.getInstance().Pay(game, p, listener);
        idle();
        assertEquals("rolei is null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(requests, server.requests.size());
        assertNull(paid);
        assertNull(failed);
    }
}
