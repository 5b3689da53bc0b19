/*
 * Runs the app end to end under Robolectric on the JVM. It starts a TY server and an order server,
 * writes the order server's URL into the app's SF_ORDER_URL meta-data, and adds a player account.
 * It then sets up the splash, runs the main looper until the splash starts the next activity, and
 * builds that as GameActivity. Sign-in, the pay screen and the exit dialog are driven through
 * TYTestSupport helpers and view clicks, printing each step. It stops both servers once the player
 * has left.
 */
package com.lorveno.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belsanex.cn.ganga.stub.OrderServer;
import com.fentato.sdk.core.TYRSplashActvity;
import com.sdk.tysdk.TYTestSupport;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.stub.TYServer;
import com.sdk.tysdk.ui.TYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a phone would: the launcher splash, then the game it hands over to, with
 * the TY server and the order server stand-ins on 127.0.0.1 named in the app's settings. A player
 * signs in, pays with TY coins, and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() throws Exception {
		TYServer server = TYTestSupport.startServer();
		OrderServer orders = new OrderServer();
		// The meta-data must be written before the splash is built. Dispatcher reads SF_ORDER_URL
		// only when it first loads the adapter, so a later write would not be seen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString("SF_ORDER_URL", orders.url());
		// The account has to exist before the sign-in below.
		server.add("player", "secret1", null).credit(6, 0);

		ActivityController<TYRSplashActvity> splash = Robolectric.buildActivity(TYRSplashActvity.class).setup();
		System.out.println("splash shown: " + splash.get().getClass().getName());
		// Advances the main looper's clock by 2500 ms and runs every task due by then, so work the
		// splash delays up to that time gets done.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		// Returns the next started intent and removes it from the queue; null means the splash
		// started nothing.
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		System.out.println("splash finished: " + splash.get().isFinishing());
		if (next == null) {
			System.out.println("the splash started nothing");
			return;
		}
		System.out.println("splash started: " + next.getComponent().getClassName());
		// The splash's intent, with its extras, is used to build GameActivity, whatever class the
		// intent names.
		Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();

		System.out.println("player: signs in as \"player\"");
		// The login choice comes first; signIn fills the form that this choice opens.
		TYTestSupport.chooseAccountLogin();
		TYTestSupport.signIn("player", "secret1");
		// A one-element array lets the lambda store the intent, since a lambda may capture only
		// effectively final locals.
		Intent[] screen = {null};
		// Each poll consumes one started intent and keeps going until one names TYActivity. The
		// null check covers intents with no component.
		TYTestSupport.await(() -> (screen[0] = shadowOf(game).getNextStartedActivity()) != null
				&& TYActivity.class.getName().equals(screen[0].getComponent() == null ? null : screen[0].getComponent().getClassName()));
		System.out.println("player: pays with TY coins");
		TYActivity pay = Robolectric.buildActivity(TYActivity.class, screen[0]).setup().get();
		// The pay page is found inside the GamePayFragment's view, looked up by its tag.
		View page = pay.getSupportFragmentManager().findFragmentByTag(GamePayFragment.TAG).getView();
		TYTestSupport.await(() -> TYTestSupport.view(page, "tysdkn_rl_pay_page").getVisibility() == View.VISIBLE);
		// Five rounds of a 50 ms sleep followed by idle give background answers about 250 ms to
		// arrive and have their main-thread work run.
		for (int i = 0; i < 5; i++) { // the pay screen's second rate answer picks its default way
			Thread.sleep(50);
			TYTestSupport.idle();
		}
		// The TY-coin option is chosen before the pay button is pressed.
		TYTestSupport.view(page, "tysdkn_game_pay_no_land_yb").performClick();
		TYTestSupport.view(page, "tysdkn_game_pay_no_land_topay").performClick();
		TYTestSupport.await(() -> pay.isFinishing());
		// One more second of main-looper time runs callbacks posted after the pay screen finishes,
		// before the server state is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.println("TY server: role " + server.accounts.get("player").roles.keySet() + ", TY coins left "
				+ server.accounts.get("player").tyb_num);

		System.out.println("player: presses back");
		game.onBackPressed();
		// Idling lets the exit dialog appear, so getLatestAlertDialog can find it.
		TYTestSupport.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TYTestSupport.idle();
		System.out.println("game finished: " + game.isFinishing());
		server.stop();
		orders.stop();
	}
}
