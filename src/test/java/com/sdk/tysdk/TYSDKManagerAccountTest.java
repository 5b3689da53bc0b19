package com.sdk.tysdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYAppService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Map;

import static com.sdk.tysdk.TYTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Init, login, registration, forgotten password, logout and exit, role info and state through TYSDKManager, against the TY server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TYSDKManagerAccountTest {
    private TYServer server;
    private Activity game;

    @Before
    public void setUp() {
        reset();
        server = startServer();
        game = game();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initSucceedsAndMissingAppidOrWrongClientKeyStopsIt() {
        // An empty TY_APPID is refused locally. A toast is shown and nothing reaches the server.
        TYSDKManager.getInstance().initSDK(game, param(""), () -> fail("init without TY_APPID"));
        assertEquals("TY_APPID is null", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        TYParam wrongKey = param("1001");
        wrongKey.TY_CLIENTKEY = "WRONG-KEY";
        TYSDKManager.getInstance().initSDK(game, wrongKey, () -> fail("init with a wrong client key"));
        // With a wrong client key, the server's error is shown as a toast and the SDK stays
        // uninitialised.
        assertTrue(await(() -> "游戏参数或签名错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(TYSDKManager.getInstance().isInit());
        // The failed init is request 0, so the successful init below is request 1.
        assertEquals("sdk.init", server.requests.get(0).get("action"));

        assertTrue(init(game));
        assertTrue(TYSDKManager.getInstance().isInit());
        assertEquals("1001", server.requests.get(1).get("game_id"));
        assertEquals(server.init.get("realname"), TYAppService.sNewInitSdkBean.realname);

        // With an update due, the success callback must not run. The update dialog opens
        // packageurl instead.
        server.init.put("update", 1);
        TYSDKManager.getInstance().initSDK(game, param("1001"), () -> fail("init success with an update due"));
        click(dialog("tysdkn_updata_dialog"), "tysdkn_updata_dialog");
        assertEquals(server.init.get("packageurl"), shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void loginReachesTheGameWithTheServersIdsAndAWrongPasswordItsError() throws Exception {
        TYServer.Account a = server.add("lilei", "secret1", null);
        a.realname = "李雷";
        a.identity = "110101199001011234";
        init(game);
        // Without this, a login error never reaches the Game, and login() would wait out its full
        // timeout.
        TYSDKManager.getInstance().setCanLoginErrorCB(true);
        Game wrong = login(game, "lilei", "nope");
        assertNull(wrong.success);
        assertEquals("用户名或密码错误", wrong.error.msg);
        assertFalse(TYSDKManager.getInstance().isLogin());
        // After the refused password, the choose dialog is showing again.
        dialog("tysdkn_login_login");

        Game g = login(game, "lilei", "secret1");
        // The game gets the first sub-account's mem_id, not the account's own.
        assertEquals(a.subaccount.get(0).get("mem_id"), g.success.mem_id);
        assertEquals(a.token, g.success.user_token);
        assertTrue(TYSDKManager.getInstance().isLogin());
        RealNameInfo info = TYSDKManager.getInstance().getRealNameInfo();
        assertEquals("李雷", info.name);
        assertEquals("110101199001011234", info.identity);
    }

    @Test
    public void anAccountWithoutSubAccountsOrIdentityLogsInAsItsMember() throws Exception {
        TYServer.Account a = server.add("wangwu", "pw0003", null);
        a.subaccount.clear();
        a.identity = null;
        init(game);
        Game g = login(game, "wangwu", "pw0003");
        // With no sub-accounts, the account's own mem_id is used.
        assertEquals(a.mem_id, g.success.mem_id);
        assertEquals(a.token, g.success.user_token);
        // A null identity comes back as "", not null.
        assertEquals("", TYSDKManager.getInstance().getRealNameInfo().identity);
    }

    @Test
    public void theRealNamePageKeepsTheSdkHeadersOnItsOwnSiteAndOpensOtherSitesInTheBrowser() throws Exception {
        server.add("lilei", "secret1", null);
        // hasidcard makes the real-name web dialog open after sign-in.
        server.init.put("hasidcard", 1);
        init(game);
        openLogin(game);
        signIn("lilei", "secret1");
        WebView web = view(dialog("tysdkn_dialog_wb"), "tysdkn_dialog_wb");
        String own = server.baseUrl() + "/page/reginfo";
        // The server's own page stays in the WebView and carries clientKey, which is param()'s
        // TY_CLIENTKEY.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        assertEquals("key31", shadowOf(web).getLastAdditionalHttpHeaders().get("clientKey"));
        // Any other site leaves the WebView on the last page and starts an ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/"));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/", browser.getDataString());
    }

    @Test
    public void phoneRegistrationWithTheServersCodeThenLogin() throws Exception {
        server.add("olduser", "oldpw1", null);
        // Granted so the saved login below can be stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserLoginInfodao.getInstance(game).saveUserLoginInfo("olduser", "oldpw1");  // a saved login, quick login on
        init(game);
        Game g = openLogin(game);
        click(dialog(), "tysdkn_login_zc");
        Dialog reg = dialog("tysdkn_reg_dilog_input1");
        type(reg, "tysdkn_reg_dilog_input1", "13800000001");
        click(reg, "tysdkn_reg_dilog_send_sms");
        assertTrue(await(() -> server.sms.containsKey("13800000001")));
        type(reg, "tysdkn_reg_dilog_input2", "pw1234");
        type(reg, "tysdkn_reg_dilog_input3", server.sms.get("13800000001"));
        click(reg, "tysdkn_reg_dilog_commit");
        assertTrue(await(() -> g.success != null));
        TYServer.Account a = server.accounts.get("13800000001");
        assertEquals("13800000001", a.mobile);
        assertEquals(a.token, g.success.user_token);
        // The saved login exists but was never sent, so registering did not first quick-log in as
        // olduser.
        assertFalse(server.requests.stream().anyMatch(r -> "olduser".equals(r.get("username"))));
    }

    @Test
    public void forgottenPasswordChangedWithTheSmsCode() throws Exception {
        server.add("13800000002", "old111", "13800000002");
        init(game);
        openLogin(game);
        click(dialog(), "tysdkn_login_wj");
        Dialog d = dialog("tysdkn_dialog_forget_input1");
        type(d, "tysdkn_dialog_forget_input1", "13800000002");
        click(d, "tysdkn_dialog_forget_b1");
        assertTrue(await(() -> server.sms.containsKey("13800000002")));
        type(d, "tysdkn_dialog_forget_input2", "new222");
        type(d, "tysdkn_dialog_forget_input3", "new222");
        type(d, "tysdkn_dialog_forget_input4", server.sms.get("13800000002"));
        click(d, "tysdkn_dialog_forget_b2");
        assertTrue(await(() -> !d.isShowing()));
        // The toast text ends with a space and is compared exactly.
        assertEquals("找回密码成功 ", ShadowToast.getTextOfLatestToast());
        assertNotNull(login(game, "13800000002", "new222").success);
    }

    @Test
    public void oneKeyAccountLogsIn() {
        init(game);
        Game g = new Game();
        TYSDKManager.getInstance().Login(game, g, g);
        idle();
        click(dialog("tysdkn_login_login_auto"), "tysdkn_login_login_auto");
        Dialog auto = dialog("tysdkn_tv_auto_account");
        String name = TYTestSupport.<TextView>view(auto, "tysdkn_tv_auto_account").getText().toString();
        // The one-key dialog shows the account the server just made, with its password.
        assertEquals(server.accounts.get(name).password, TYTestSupport.<TextView>view(auto, "tysdkn_tv_auto_password").getText().toString());
        click(auto, "tysdkn_tv_auto_enter");
        assertTrue(await(() -> g.success != null));
        assertEquals(server.accounts.get(name).token, g.success.user_token);
    }

    @Test
    public void logOutReachesTheGameAndTheServer() throws Exception {
        TYServer.Account a = server.add("hanmeimei", "pw0001", null);
        init(game);
        login(game, "hanmeimei", "pw0001");
        String token = a.token;
        TYSDKManager.getInstance().setServerID("s7");
        boolean[] heard = {false};
        TYSDKManager.getInstance().LogOut(game, () -> {
            heard[0] = true;
            return null;
        });
        idle();
        click(dialog("tysdkn_logout_close"), "tysdkn_logout_close");
        TYSDKManager.getInstance().LogOut(game, null);  // the callback given before still hears it
        idle();
        Dialog d = dialog("tysdkn_logout_logout");
        // Logout's exit dialog ends the process with System.exit. This manager turns the exit into
        // an exception carrying its status. checkPermission is empty so the manager can be removed
        // again.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            view(d, "tysdkn_logout_logout").performClick();
            fail("exit did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so an exit in another test is not affected.
            System.setSecurityManager(null);
        }
        assertTrue(heard[0]);
        assertFalse(TYSDKManager.getInstance().isLogin());
        // The server clears the token once it handles the logout request, which may arrive after
        // the exit.
        assertTrue(await(() -> a.token == null));
        // Only a loginout request carrying a token is checked. It must carry the token from before
        // logout and the server id set above.
        Map<String, String> out = server.requests.stream().filter(r -> "usercenter.loginout".equals(r.get("action")) && r.get("token") != null).findFirst().get();
        assertEquals(token, out.get("token"));
        assertEquals("s7", out.get("server_id"));
    }

    @Test
    public void setInfoUploadsTheRoleAndAnExpiredTokenLogsTheGameOut() throws Exception {
        TYServer.Account a = server.add("polly", "pw0002", null);
        init(game);
        Game g = login(game, "polly", "pw0002");
        JSONObject role = new JSONObject().put("roleid", "r9").put("rolename", "Polly").put("rolelevel", 12)
                .put("zoneid", "3").put("zonename", "三区").put("balance", 50).put("vip", 2).put("partyname", "")
                .put("rolectime", 1700000000).put("rolelevelimtime", 1700003600);
        TYSDKManager.getInstance().setInfo(game, role);
        assertTrue(await(() -> a.roles.containsKey("r9")));
        Map<String, String> r = a.roles.get("r9");
        assertEquals("Polly", r.get("rolename"));
        // The server stores role fields as strings, so level 12 arrives as "12".
        assertEquals("12", r.get("rolelevel"));
        assertEquals("三区", r.get("zonename"));
        assertEquals(g.success.mem_id, r.get("cp_id"));

        g.loggedOut = false;  // a logout heard before this point (a late answer from an earlier test) does not count
        a.token = null;  // the server forgets the login
        // The server refuses the expired token. The game is logged out and the level stays at 12.
        TYSDKManager.getInstance().setInfo(game, role.put("rolelevel", 13));
        assertTrue(await(() -> g.loggedOut));
        assertFalse(TYSDKManager.getInstance().isLogin());
        assertEquals("12", a.roles.get("r9").get("rolelevel"));
    }
}
