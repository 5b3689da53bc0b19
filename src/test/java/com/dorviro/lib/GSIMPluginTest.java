/*
 * Tests GSIMPlugin with two chat clients in one process under Robolectric: "me", opened by the
 * plug-in through load, and "friend", opened by the test. One default message handler splits
 * incoming messages by client. The friend's messages go into friendGot, and the player's go to the
 * plug-in's GSMsgHandler, which answers the Lua function registered under id 7; lua records each
 * answer as parsed JSON. idle is called after each asynchronous step so main-looper callbacks have
 * run before the asserts.
 */
package com.dorviro.lib;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSIMPluginTest {
	private final List<JSONObject> lua = new ArrayList<>();             // what the Lua callback heard
	private final List<AVIMTextMessage> friendGot = new ArrayList<>();  // what reached the friend's client
	private AVIMConversation friendConv;                                 // the conversation of the friend's last message
	private Cocos2dxActivity activity;
	private AVIMClient friend;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		GSIMPlugin.pluginInit(activity);
		// both clients live in this process: the friend's messages go to the test, the player's to the plug-in's handler
		final GSIMPlugin.GSMsgHandler plugin = new GSIMPlugin.GSMsgHandler();
		AVIMMessageManager.registerDefaultMessageHandler(new AVIMMessageHandler() {
			@Override
			public void onMessage(AVIMMessage message, AVIMConversation conv, AVIMClient client) {
				if (client != friend) {
					plugin.onMessage(message, conv, client);
					return;
				}
				friendGot.add((AVIMTextMessage) message);
				friendConv = conv;
			}
		});
		// Id 7 is the one passed to load below, so the plug-in's answers reach this function.
		Cocos2dxLuaJavaBridge.registerLuaFunction(7, msg -> lua.add(JSON.parseObject(msg)));
		GSIMPlugin.load("me", "", 7);
		friend = AVIMClient.getInstance("friend");
		friend.open((c, e) -> {});
		idle();
	}

	@Test
	public void worldMessagesGoBothWaysAndAnEmptyTextIsNotSent() {
		AVIMConversation world = room("world", "friend");
		GSIMPlugin.setCurWorldConv(world.getConversationId());
		idle();
		// The friend's "a*b" arrives in Lua as "axb", and a vip sent as the number 3 comes back as
		// the string "3".
		say(world, "1", "a*b", null);
		assertEquals(1, lua.size());
		assertEquals("axb", lua.get(0).getString("text"));
		assertEquals("1", lua.get(0).getString("type"));
		assertEquals("friend", lua.get(0).getString("from"));
		assertEquals("3", lua.get(0).getString("vip"));

		GSIMPlugin.sendMsg("1", "hi all", "me", 2, "");
		idle();
		// A send with empty text must not reach the friend, so friendGot still holds one message.
		GSIMPlugin.sendMsg("1", "", "me", 2, "");
		idle();
		assertEquals(1, friendGot.size());
		assertEquals("hi all", friendGot.get(0).getText());
		assertEquals("me", friendGot.get(0).getAttrs().get("from"));
		// The vip passed to sendMsg arrives as the number 2 in the message attributes.
		assertEquals(2, friendGot.get(0).getAttrs().get("vip"));
	}

	@Test
	public void familyAndPrivateMessagesGoBothWays() {
		AVIMConversation family = room("family", "friend", "me");
		GSIMPlugin.setFamilyConv(family.getConversationId());
		idle();
		say(family, "2", "clan", "family");
		assertEquals("clan", lua.get(0).getString("text"));
		assertEquals("family", lua.get(0).getString("m"));
		GSIMPlugin.sendMsg("2", "for the clan", "me", 0, "family");
		idle();
		assertEquals("family", friendGot.get(0).getAttrs().get("m"));

		// Opens a private conversation. The type "3" message sent with m "friend" arrives carrying
		// m "me", the sender.
		GSIMPlugin.createConv("me", "friend", "me_friend");
		idle();
		GSIMPlugin.sendMsg("3", "psst", "me", 0, "friend");
		idle();
		assertEquals("psst", friendGot.get(1).getText());
		assertEquals("me", friendGot.get(1).getAttrs().get("m"));
		// friendConv holds the conversation of the friend's latest received message, so this reply
		// goes back into the same private conversation.
		say(friendConv, "3", "what", "friend");
		assertEquals("what", lua.get(1).getString("text"));
		assertEquals("friend", lua.get(1).getString("m"));
		assertEquals("3", lua.get(1).getString("type"));
	}

	@Test
	public void closeClientClosesIt() {
		AVIMConversation room = room("world", "friend", "me");
		GSIMPlugin.closeClient();
		idle();
		assertEquals(AVIMClient.AVIMClientStatus.AVIMClientStatusClosed, status("me"));
		// Closing the client also stops the push service.
		assertEquals(PushService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// Once closed, messages to "me" must no longer reach Lua.
		say(room, "1", "anyone?", null);
		assertTrue(lua.isEmpty());
	}

	@Test
	public void aFailedOpenIsTriedAgainAfterAPause() {
		// failOpens(1) makes the next open fail. The plug-in must retry by itself, and the open
		// has to succeed within three seconds of main-looper time.
		AVIMClient.failOpens(1);
		GSIMPlugin.load("me", "", 7);
		idle();
		assertEquals(AVIMClient.AVIMClientStatus.AVIMClientStatusClosed, status("me"));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(AVIMClient.AVIMClientStatus.AVIMClientStatusOpened, status("me"));
	}

	@Test
	public void channelsSetBeforeTheFirstOpenAnswersAreSkipped() {
		AVIMConversation world = room("world", "friend");
		AVIMConversation family = room("family", "friend", "me");
		// Clearing the static client makes load behave as on a fresh launch.
		ReflectionHelpers.setStaticField(GSIMPlugin.class, "client", null); // a fresh start
		GSIMPlugin.load("me", "", 7);
		// Both channels are set before the open has answered and are expected to be ignored.
		// Setting the world channel again after idle is what lets the send reach the friend.
		GSIMPlugin.setCurWorldConv(world.getConversationId());
		GSIMPlugin.setFamilyConv(family.getConversationId());
		idle();
		GSIMPlugin.setCurWorldConv(world.getConversationId());
		idle();
		GSIMPlugin.sendMsg("1", "hi all", "me", 2, "");
		idle();
		assertEquals("hi all", friendGot.get(0).getText());
	}

	/** The friend makes a room with these members. */
	private AVIMConversation room(String name, String... members) {
		AVIMConversation[] made = new AVIMConversation[1];
		// The callback stores the new conversation, which exists only after idle has run it.
		friend.createConversation(Arrays.asList(members), name, new HashMap<String, Object>(), false, false, (c, e) -> made[0] = c);
		idle();
		return made[0];
	}

	/** The friend says this in the room, as the game would. */
	private void say(AVIMConversation conv, String type, String text, String m) {
		Map<String, Object> attrs = new HashMap<>();
		attrs.put("type", type);
		attrs.put("from", "friend");
		// vip goes in as an Integer, which is why Lua is expected to see it as the string "3".
		attrs.put("vip", 3);
		if (m != null)
			attrs.put("m", m);
		AVIMTextMessage msg = new AVIMTextMessage();
		msg.setText(text);
		msg.setAttrs(attrs);
		conv.sendMessage(msg, e -> {});
		idle();
	}

	private static AVIMClient.AVIMClientStatus status(String id) {
		AVIMClient.AVIMClientStatus[] status = new AVIMClient.AVIMClientStatus[1];
		AVIMClient.getInstance(id).getClientStatus(s -> status[0] = s);
		idle();
		return status[0];
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
