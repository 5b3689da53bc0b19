package com.lorveno.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorviro.lib.GSIMPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.Arrays;
import java.util.HashMap;

/** The host's part: the game's main activity, which the splash starts. */
public class GameActivity extends Cocos2dxActivity {
	static final String TAG = "GameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "game started");
		chat();
	}

	/** What the game's Lua side does with GSIMPlugin; a second client ("server") keeps the world room, as the game server would. */
	private void chat() {
		Cocos2dxLuaJavaBridge.registerLuaFunction(1, msg -> Log.e(TAG, "chat: " + msg));
		GSIMPlugin.pluginInit(this);
		GSIMPlugin.load("player", "", 1);
		AVIMClient.getInstance("server").open((server, e) -> server.createConversation(Arrays.asList("server"), "world",
				new HashMap<String, Object>(), false, false, (world, e2) -> {
			GSIMPlugin.setCurWorldConv(world.getConversationId());
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				GSIMPlugin.sendMsg("1", "hello *", "player", 2, "");
				AVIMTextMessage welcome = new AVIMTextMessage();
				welcome.setText("welcome, player");
				welcome.setAttrs(new HashMap<String, Object>() {{ put("type", "1"); put("from", "server"); }});
				world.sendMessage(welcome, e3 -> {});
			}, 100);
		}));
	}
}
