package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's message handler, which can't be had here: hears each message that reaches an open client. */
public abstract class AVIMMessageHandler {

	public abstract void onMessage(AVIMMessage message, AVIMConversation conv, AVIMClient client);
}
