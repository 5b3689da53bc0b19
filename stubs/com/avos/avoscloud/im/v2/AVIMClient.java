package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud IM's client, which can't be had here: one client per id in this process, the service's
 * state in memory, each callback delivered in turn on the main looper.
 */
public class AVIMClient {

	public enum AVIMClientStatus { AVIMClientStatusClosed, AVIMClientStatusOpened }

	private static final Map<String, AVIMClient> clients = new HashMap<>();
	private static int failingOpens;

	private final String clientId;
	private AVIMClientStatus status = AVIMClientStatus.AVIMClientStatusClosed;

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	public static AVIMClient getInstance(String clientId) {
		return clients.computeIfAbsent(clientId, AVIMClient::new);
	}

	/** Messages reach open clients only: there is no offline push to turn on. */
	public static void setOfflineMessagePush(boolean enabled) {
	}

	/** The in-process service never loses a connection, so the handler is never called. */
	public static void setClientEventHandler(AVIMClientEventHandler handler) {
	}

	public String getClientId() {
		return clientId;
	}

	/** A test's call: the next n opens fail, as they would with no network. */
	public static void failOpens(int n) {
		failingOpens = n;
	}

	public void open(AVIMClientCallback callback) {
		if (failingOpens > 0) {
			failingOpens--;
			post(() -> callback.done(this, new AVIMException("client " + clientId + " could not connect")));
			return;
		}
		status = AVIMClientStatus.AVIMClientStatusOpened;
		AVOSCloud.log("client " + clientId + " opened");
		post(() -> callback.done(this, null));
	}

	public void close(AVIMClientCallback callback) {
		status = AVIMClientStatus.AVIMClientStatusClosed;
		AVOSCloud.log("client " + clientId + " closed");
		post(() -> callback.done(this, null));
	}

	public void getClientStatus(AVIMClientStatusCallback callback) {
		AVIMClientStatus now = status;
		post(() -> callback.done(now));
	}

	/** A unique conversation is the one already held by the same members, if there is one. */
	public void createConversation(List<String> members, String name, Map<String, Object> attributes, boolean isTransient,
			boolean isUnique, AVIMConversationCreatedCallback callback) {
		AVIMException e = notOpen();
		List<String> all = new ArrayList<>(members);
		if (!all.contains(clientId))
			all.add(clientId);
		AVIMConversation conv = null;
		if (e == null) {
			AVIMConversation.Room room = isUnique ? AVIMConversation.Room.withMembers(all) : null;
			conv = new AVIMConversation(this, room != null ? room : new AVIMConversation.Room(name, attributes, all));
		}
		AVIMConversation created = conv;
		post(() -> callback.done(created, e));
	}

	public AVIMConversationQuery getQuery() {
		return new AVIMConversationQuery(this);
	}

	/** The open client of this id, or null. */
	static AVIMClient opened(String clientId) {
		AVIMClient client = clients.get(clientId);
		return client != null && client.status == AVIMClientStatus.AVIMClientStatusOpened ? client : null;
	}

	AVIMException notOpen() {
		return opened(clientId) == this ? null : new AVIMException("client " + clientId + " is not open");
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
