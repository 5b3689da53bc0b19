package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's message manager, which can't be had here: holds the process-wide handlers the service delivers to. */
public class AVIMMessageManager {
	static AVIMMessageHandler defaultHandler;
	static AVIMConversationEventHandler conversationEventHandler;

	public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
		defaultHandler = handler;
	}

	public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
		conversationEventHandler = handler;
	}
}
