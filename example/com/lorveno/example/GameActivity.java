/*
 * Drives the dispatcher the way a game would: onCreate sets the init and login listeners, calls
 * sf.onCreate, and then starts a chat demo. The overridden lifecycle callbacks are each passed on
 * to the dispatcher after the superclass runs. An init result of "success" starts login. A
 * successful login sends role data and then requests a payment, so the calls run in the order
 * init, login, setData, pay. The back key goes through the dispatcher's exit.
 */
package com.lorveno.example;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.belsanex.cn.ganga.dispatch.Dispatcher;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorviro.lib.GSIMPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.Arrays;
import java.util.HashMap;

/** The host's part: the game's main activity, which the splash starts. It calls SFOnline as a game does, and chats. */
public class GameActivity extends Cocos2dxActivity {
	static final String TAG = "GameActivity";
	/**
	 * The role sent as a JSON string under the name enterServer once login succeeds.
	 */
	static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"1\",\"zoneName\":\"East\"}";
	private final Dispatcher sf = Dispatcher.getInstance();

	static void say(String what) {
		Log.e(TAG, what);
		System.out.println("game: " + what);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		say("game started");
		// Both listeners are set before sf.onCreate is called further down.
		sf.setInitListener(this, (result, msg) -> {
			say("SFOnline init: " + result);
			if ("success".equals(result)) {
				// Login starts only when the result is exactly "success". Any other result is only
				// logged.
				sf.login(this, null);
			}
		});
		sf.setLoginListener(this, new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser user, Object extra) {
				say("logged in: user " + user.getChannelUserId() + ", token " + user.getToken());
				// The role data goes out before the payment request on the next line.
				sf.setData(GameActivity.this, "enterServer", ROLE);
				sf.pay(GameActivity.this, 600, "60 gems", 1, "", "", new SFOnlinePayResultListener() {
					public void onOderNo(String no) { say("order " + no); }
					public void onSuccess(String result) { say("paid"); }
					public void onFailed(String reason) { say("pay failed: " + reason); }
				});
			}

			public void onLoginFailed(String reason, Object extra) { say("login failed: " + reason); }

			public void onLogout(Object extra) { say("logged out"); }
		});
		sf.onCreate(this);
		chat();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sf.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sf.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sf.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sf.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sf.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sf.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sf.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The back key never finishes the activity directly. It closes only when the channel
		// reports exit as true, or when the channel provides no exit.
		sf.exit(this, new SFOnlineExitListener() {
			public void onSDKExit(boolean exit) {
				say("the channel exited: " + exit);
				if (exit) {
					finish();
				}
			}

			public void onNoExiterProvide() {
				say("no channel exit: the game exits");
				finish();
			}
		});
	}

	/** What the game's Lua side does with GSIMPlugin; a second client ("server") keeps the world room, as the game server would. */
	private void chat() {
		// Registers id 1 with a callback that logs each chat message it gets.
		Cocos2dxLuaJavaBridge.registerLuaFunction(1, msg -> Log.e(TAG, "chat: " + msg));
		GSIMPlugin.pluginInit(this);
		GSIMPlugin.load("player", "", 1);
		// The "server" client opens and creates the "world" conversation with only itself as a
		// member. Errors from both steps are checked together in the inner callback.
		AVIMClient.getInstance("server").open((server, e) -> server.createConversation(Arrays.asList("server"), "world",
				new HashMap<String, Object>(), false, false, (world, e2) -> {
			if (e != null || e2 != null) {
				say("chat failed: " + (e != null ? e : e2).getMessage());
				return;
			}
			// The plugin learns the world conversation's id before anything is sent to it.
			GSIMPlugin.setCurWorldConv(world.getConversationId());
			// After 100 ms on the main thread, the player sends "hello *" and the server client
			// posts a welcome whose attrs carry type "1" and from "server".
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				GSIMPlugin.sendMsg("1", "hello *", "player", 2, "");
				AVIMTextMessage welcome = new AVIMTextMessage();
				welcome.setText("welcome, player");
				welcome.setAttrs(new HashMap<String, Object>() {{ put("type", "1"); put("from", "server"); }});
				// The result of the welcome send is ignored.
				world.sendMessage(welcome, e3 -> {});
			}, 100);
		}));
	}
}
