/*
 * Drives the game-facing Dispatcher singleton against a stub TY server and a stub order server
 * under Robolectric, checking init, login, logout, pay, exit, the floating button and role upload.
 * setUp rebuilds the servers, the account and the game activity for each test, and tearDown
 * destroys the game and stops both servers. start does what a game's onCreate does and waits for
 * the init result, and login adds the account-login screens and waits for the user.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belsanex.cn.ganga.base.SFConst;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.manba.stub.ActivityStubImpl;
import com.belsanex.cn.ganga.stub.OrderServer;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.sdk.tysdk.TYTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls through Dispatcher reach the TY SDK through the adapter and TYRSDK. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
  private final Dispatcher sf = Dispatcher.getInstance();
  private TYServer server;
  private OrderServer orders;
  private TYServer.Account account;
  private Activity game;
  private String init;
  private SFOnlineUser user;
  private final List<String> heard = new ArrayList<String>();

  @Before
  public void setUp() throws Exception {
    reset();
    // sdkInitialized is static and outlives a single test in the same JVM, so it is cleared here
    // and again before the second start in the init test.
    ActivityStubImpl.sdkInitialized = false;
    server = startServer();
    orders = new OrderServer();
    // The static ORDER_URL points order creation at the stub order server.
    SFConst.ORDER_URL = orders.url();
    account = server.add("lilei", "secret1", null);
    game = game();
  }

  @After
  public void tearDown() {
    sf.onDestroy(game);
    server.stop();
    orders.stop();
  }

  /** What a game does in its onCreate. */
  private void start() {
    sf.setInitListener(game, (result, msg) -> init = result);
    sf.setLoginListener(game, new SFOnlineLoginListener() {
      public void onLoginSuccess(SFOnlineUser u, Object extra) { user = u; }
      public void onLoginFailed(String reason, Object extra) { heard.add("login failed"); }
      public void onLogout(Object extra) { heard.add("logout"); }
    });
    sf.onCreate(game);
    // Waits only until init holds any result; the callers check which one.
    await(() -> init != null);
  }

  private void login() {
    start();
    sf.login(game, null);
    chooseAccountLogin();
    signIn("lilei", "secret1");
    assertTrue(await(() -> user != null));
  }

  @Test
  public void initReachesTheGameWithSuccessAndWithoutTheTYValuesWithFail() {
    start();
    assertEquals("success", init);

    sf.onDestroy(game);
    ActivityStubImpl.sdkInitialized = false;
    init = null;
    // Removing TY_APPID from the app's manifest metadata is what makes the second init report
    // "fail".
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.remove("TY_APPID");
    start();
    assertEquals("fail", init);
  }

  @Test
  public void loginHandsTheGameTheMemberIdAndAUrlSafeTokenAndLogoutAsksTheTYSDK() {
    login();
    assertEquals(account.subaccount.get(0).get("mem_id"), user.getChannelUserId());
    // The game receives the token as URL-safe Base64, and decoding it must give back the account's
    // raw token.
    assertEquals(account.token, new String(Base64.getUrlDecoder().decode(user.getToken())));

    sf.logout(game, null);
    assertEquals(List.of("logout"), heard);
    // Logout is reported to the game listener, and the TY SDK's logout dialog is shown.
    assertNotNull(dialog("tysdkn_logout_logout"));
  }

  /** Pays 600 fen for one item as a game does; the pay screen once its page shows. */
  private View payScreen(SFOnlinePayResultListener listener) {
    // Limits the stub server's payway list to "gamepay".
    server.rate.put("payway", List.of("gamepay"));
    // Drains activities started earlier, so the next one found is the pay screen started by this
    // call.
    while (shadowOf(game).getNextStartedActivity() != null) {
    }
    sf.pay(game, 600, "60 gems", 1, "info", "", listener);
    Intent[] screen = {null};
    // The one-element array lets the lambda hand back the intent it found.
    assertTrue(await(() -> (screen[0] = shadowOf(game).getNextStartedActivity()) != null));
    TYActivity a = Robolectric.buildActivity(TYActivity.class, screen[0]).setup().get();
    View page = a.getSupportFragmentManager().findFragmentByTag(GamePayFragment.TAG).getView();
    assertTrue(await(() -> view(page, "tysdkn_rl_pay_page").getVisibility() == View.VISIBLE));
    return page;
  }

  @Test
  public void payCreatesAnOrderThenPaysWithTYCoinsOrFailsWithoutThemOrIsCancelled() {
    login();
    SFOnlinePayResultListener listener = new SFOnlinePayResultListener() {
      public void onOderNo(String no) { heard.add("order " + no); }
      public void onSuccess(String result) { heard.add("success"); }
      public void onFailed(String reason) { heard.add(reason); }
    };
    // After this credit, one payment leaves tyb_num at zero, so the second payment below has
    // nothing to pay with and must report CODE_PAY_FAIL.
    account.credit(6, 0);
    view(payScreen(listener), "tysdkn_game_pay_no_land_topay").performClick();
    // Each payment is expected to produce two callbacks: the order number, then the outcome.
    assertTrue(await(() -> heard.size() == 2));
    // The stub holds one order after the first payment, so its only key is the order number the
    // listener must have heard.
    String no = orders.orders.keySet().iterator().next();
    assertEquals(List.of("order " + no, "success"), heard);
    assertEquals(0, account.tyb_num.signum());

    heard.clear();
    view(payScreen(listener), "tysdkn_game_pay_no_land_topay").performClick();
    assertTrue(await(() -> heard.size() == 2));
    assertEquals("CODE_PAY_FAIL", heard.get(1));

    heard.clear();
    ((TYActivity) payScreen(listener).getContext()).onBackPressed();
    assertTrue(await(() -> heard.size() == 2));
    assertEquals("CODE_PAY_CANCEL", heard.get(1));
  }

  @Test
  public void exitAsksAndTheChannelExits() {
    start();
    final boolean[] exited = {false};
    sf.exit(game, new SFOnlineExitListener() {
      public void onSDKExit(boolean exit) { exited[0] = exit; }
      public void onNoExiterProvide() { fail("the channel has an exit"); }
    });
    // Runs pending main-looper work so the exit dialog exists before its positive button is
    // clicked.
    idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(exited[0]);
  }

  @Test
  public void afterLoginOnResumeShowsTheFloatingButtonAndOnPauseHidesIt() {
    login();
    sf.onResume(game);
    idle();
    assertNotNull(floatButton());
    sf.onPause(game);
    idle();
    assertNull(floatButton());
  }

  @Test
  public void enterServerUploadsTheRoleToTheTYServer() {
    login();
    sf.setData(game, "enterServer", "{\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"East\",\"vip\":\"2\"}");
    // The upload is asynchronous, so the test waits for role r9. The stub stores the fields under
    // lowercase keys such as rolename and zoneid, which are checked against the camelCase JSON the
    // game sent.
    assertTrue(await(() -> account.roles.containsKey("r9")));
    Map<String, String> role = account.roles.get("r9");
    assertEquals("Ann", role.get("rolename"));
    assertEquals("12", role.get("rolelevel"));
    assertEquals("3", role.get("zoneid"));
    assertEquals("East", role.get("zonename"));
    assertEquals("2", role.get("vip"));
  }
}
