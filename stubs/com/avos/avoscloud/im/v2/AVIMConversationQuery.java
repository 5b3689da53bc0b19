package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for LeanCloud IM's conversation query, which can't be had here: finds the service's rooms by objectId, name or attribute. */
public class AVIMConversationQuery {
	private final AVIMClient client;
	private final Map<String, Object> conditions = new HashMap<>();

	AVIMConversationQuery(AVIMClient client) {
		this.client = client;
	}

	/**
	 * Returns nothing here; LeanCloud's returns the query for chaining.
	 */
	public void whereEqualTo(String key, Object value) {
		conditions.put(key, value);
	}

	public void findInBackground(AVIMConversationQueryCallback callback) {
		AVIMException e = client.notOpen();
		List<AVIMConversation> found = e != null ? null : new ArrayList<>();
		if (e == null)
			for (AVIMConversation.Room room : AVIMConversation.Room.all.values())
				if (room.matches(conditions))
					found.add(new AVIMConversation(client, room));
		AVIMClient.post(() -> callback.done(found, e));
	}
}
