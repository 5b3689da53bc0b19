package com.avos.avoscloud.im.v2;

import java.util.List;

/** Stand-in for LeanCloud IM's conversation event handler, which can't be had here: the in-process service tells it of members joining. */
public abstract class AVIMConversationEventHandler {

	public abstract void onInvited(AVIMClient client, AVIMConversation conv, String invitedBy);

	public abstract void onKicked(AVIMClient client, AVIMConversation conv, String kickedBy);

	public abstract void onMemberJoined(AVIMClient client, AVIMConversation conv, List<String> members, String invitedBy);

	public abstract void onMemberLeft(AVIMClient client, AVIMConversation conv, List<String> members, String kickedBy);

	public abstract void onOfflineMessagesUnread(AVIMClient client, AVIMConversation conv, int unreadCount);
}
