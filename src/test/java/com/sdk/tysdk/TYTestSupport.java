package com.sdk.tysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.Ry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup for the TY SDK's tests: the server stand-in, a game activity, the SDK's dialogs, waiting on the HTTP worker. */
public final class TYTestSupport {
    /** The game's login and logout callbacks, recording what they heard. */
    public static class Game implements OnLoginListener, NeedLogoutCallBack {
        public LoginSucParam success;
        public ErrorMsg error;
        public boolean errorHeard, loggedOut;

        public void loginSuccess(LoginSucParam p, RealNameInfo info) { success = p; }
        public void loginError(ErrorMsg e) { error = e; errorHeard = true; }
        public void onLoginOut() { loggedOut = true; }
    }

    /** Starts the server stand-in and names it in the app's meta-data (TY_BASE_URL, TY_BASE_APPID), which Config reads. */
    public static TYServer startServer() {
        // The server has to be known before init, because the base URL is read from meta-data.
        TYServer s = TYServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo;
        // The app may have no meta-data Bundle yet. One is made so the keys can be put.
        if (app.metaData == null) {
            app.metaData = new Bundle();
        }
        app.metaData.putString("TY_BASE_URL", s.baseUrl());
        app.metaData.putString("TY_BASE_APPID", "1001");
        return s;
    }

    /** Forgets the SDK's state (TYSDKManager and TYAppService keep it in statics). */
    public static void reset() {
        // These statics outlive a test. Without clearing them, a login or init from an earlier
        // test would still count.
        TYAppService.token = TYAppService.mem_id = TYAppService.small_mem_id = null;
        TYAppService.tyuserinfo = null;
        TYAppService.sNewInitSdkBean = null;
        TYAppService.sIsInitSuccess = TYAppService.sSDKInit = false;
        TYAppService.dm = null;
        TYSDKManager.mNeedLogoutCallBack = null;
        TYSDKManager.finishCallBack = null;
        TYSDKManager.sOnPaymentListener = null;
        TYSDKManager.sSwitchUserCallBack = null;
        TYSDKManager.sActivity = null;
        TYSDKManager.hasidcard = 0;
        TYSDKManager.getInstance().setCanLoginErrorCB(false);
        // These statics hold views tied to an earlier test's application, so they are nulled.
        for (String f : new String[]{"instance", "mWindowManager", "mFloatLayout"}) {  // the floating button, made for an earlier test's app
            ReflectionHelpers.setStaticField(FloatViewImpl.class, f, null);
        }
    }

    public static Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static TYParam param(String appid) {
        TYParam p = new TYParam();
        p.TY_APPID = appid;
        p.TY_CLIENTID = "31";
        p.TY_CLIENTKEY = "key31";
        return p;
    }

    /** initSDK as a game calls it; true once the game heard success. */
    public static boolean init(Activity game) {
        final boolean[] ok = {false};
        TYSDKManager.getInstance().initSDK(game, param("1001"), () -> ok[0] = true);
        // Returns false if success is not heard within await's 10 s.
        return await(() -> ok[0]);
    }

    /** Login as a game calls it, then the choose dialog's account login: the login dialog shows. */
    public static Game openLogin(Activity game) {
        Game g = new Game();
        TYSDKManager.getInstance().Login(game, g, g);
        chooseAccountLogin();
        return g;
    }

    /** The choose dialog's account login: the login dialog shows. */
    public static void chooseAccountLogin() {
        idle();
        click(dialog("tysdkn_login_login"), "tysdkn_login_login");
    }

    /** Types name and password into the login dialog and commits, as a user would. */
    public static void signIn(String name, String password) {
        Dialog d = dialog("tysdkn_login_username");
        type(d, "tysdkn_login_username", name);
        type(d, "tysdkn_login_pass", password);
        click(d, "tysdkn_login_commit");
    }

    /** Logs in through the SDK's dialogs as a user would; the Game heard success or (if it asked for them) the error. */
    public static Game login(Activity game, String name, String password) {
        Game g = openLogin(game);
        signIn(name, password);
        // The await result is ignored. Callers check success or error themselves.
        await(() -> g.success != null || g.errorHeard);
        return g;
    }

    /** A new game, initialised and signed in, with the screens that login started taken off. */
    public static Activity signedIn(String name, String password) {
        Activity game = game();
        assertTrue(init(game));
        assertNotNull(login(game, name, password).success);
        // Each call takes one started intent, so the empty loop drains them all. Later checks of
        // started activities then see only new ones.
        while (shadowOf(game).getNextStartedActivity() != null) {
        }
        return game;
    }

    /** The floating button in the app's window, or null. */
    public static View floatButton() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only the first window view holding the float button is returned.
            if (v.findViewById(Ry.id.tysdkn_iv_float) != null) {
                return v.findViewById(Ry.id.tysdkn_iv_float);
            }
        }
        return null;
    }

    /** Runs the main looper (advancing its clock) until cond holds or 10 s pass; the HTTP worker answers meanwhile. */
    public static boolean await(BooleanSupplier cond) {
        // Wall-clock limit. A false result is left to the caller's assertTrue.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Advancing the looper clock lets delayed posts run. The short sleep gives the HTTP
            // worker thread time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the latest dialog is looked at, and it must be showing.
     */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", d != null && d.isShowing());
        return d;
    }

    /** Waits until the showing dialog is the one holding view id (a Ry.id field name). */
    public static Dialog dialog(String id) {
        // Polled with await, because a dialog often appears only after a server answer.
        assertTrue("no dialog with " + id, await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(rid(id)) != null;
        }));
        return ShadowDialog.getLatestDialog();
    }

    private static int rid(String id) {
        try {
            // id is a field name of Ry.id, read by reflection. An unknown name fails as
            // IllegalArgumentException.
            return Ry.id.class.getField(id).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(id, e);
        }
    }

    /** The view of Ry.id's field name in dialog d. */
    public static <T extends View> T view(Dialog d, String id) {
        T v = d.findViewById(rid(id));
        assertTrue("no view " + id, v != null);
        return v;
    }

    /** The view of Ry.id's field name under root (a screen's page). */
    public static <T extends View> T view(View root, String id) {
        T v = root.findViewById(rid(id));
        assertTrue("no view " + id, v != null);
        return v;
    }

    public static void type(Dialog d, String id, String text) {
        TYTestSupport.<EditText>view(d, id).setText(text);
    }

    public static void click(Dialog d, String id) {
        view(d, id).performClick();
        // Idled so work posted by the click runs before the next step.
        idle();
    }
}
