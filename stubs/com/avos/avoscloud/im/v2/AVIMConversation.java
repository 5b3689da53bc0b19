/*
 * Keeps every room in one static in-memory map shared by all clients, and posts messages and join
 * events to AVIMMessageManager's handlers on the main looper. LeanCloud's SDK goes through its
 * cloud service instead.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/** Stand-in for LeanCloud IM's conversation, which can't be had here: one client's view of a room the in-memory service keeps. */
public class AVIMConversation {

	/** A conversation as the service keeps it. */
	static class Room {
		static final Map<String, Room> all = new LinkedHashMap<>();

		final String id = UUID.randomUUID().toString().replace("-", "");
		final String name;
		final Map<String, Object> attributes;
		final List<String> members;

		Room(String name, Map<String, Object> attributes, List<String> members) {
			this.name = name;
			this.attributes = attributes;
			this.members = members;
			all.put(id, this);
		}

		static Room withMembers(List<String> members) {
			for (Room room : all.values())
				if (new HashSet<>(room.members).equals(new HashSet<>(members)))
					return room;
			return null;
		}

		boolean matches(Map<String, Object> conditions) {
			for (Map.Entry<String, Object> c : conditions.entrySet()) {
				String key = c.getKey();
				Object value = key.equals("objectId") ? id : key.equals("name") ? name : attributes.get(key);
				if (!Objects.equals(value, c.getValue()))
					return false;
			}
			return true;
		}
	}

	private final AVIMClient client;
	private final Room room;

	AVIMConversation(AVIMClient client, Room room) {
		this.client = client;
		this.room = room;
	}

	public String getConversationId() {
		return room.id;
	}

	public void join(AVIMConversationCallback callback) {
		AVIMException e = client.notOpen();
		String id = client.getClientId();
		if (e == null && !room.members.contains(id)) {
			room.members.add(id);
			AVOSCloud.log(id + " joined " + room.id);
			for (String member : room.members) {
				AVIMClient to = AVIMClient.opened(member);
				if (to != null && AVIMMessageManager.conversationEventHandler != null)
					AVIMClient.post(() -> AVIMMessageManager.conversationEventHandler.onMemberJoined(to,
							new AVIMConversation(to, room), Collections.singletonList(id), id));
			}
		}
		AVIMClient.post(() -> callback.done(e));
	}

	/** The message reaches the default message handler for each other member's open client. */
	public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
		AVIMException e = client.notOpen();
		if (e == null) {
			for (String member : new ArrayList<>(room.members)) {
				AVIMClient to = AVIMClient.opened(member);
				// Members without an open client here never receive this message later; no offline
				// copy is kept.
				if (to == null || to == client)
					continue;
				AVOSCloud.log(client.getClientId() + " -> " + member + " in " + room.id);
				AVIMClient.post(() -> {
					if (AVIMMessageManager.defaultHandler != null)
						AVIMMessageManager.defaultHandler.onMessage(message, new AVIMConversation(to, room), to);
				});
			}
		}
		AVIMClient.post(() -> callback.done(e));
	}
}
