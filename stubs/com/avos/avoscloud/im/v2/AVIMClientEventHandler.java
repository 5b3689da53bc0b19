package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's client event handler, which can't be had here: the in-process service never loses its connection, so none of these is heard. */
public abstract class AVIMClientEventHandler {

	public abstract void onClientOffline(AVIMClient client, int code);

	public abstract void onConnectionPaused(AVIMClient client);

	public abstract void onConnectionResume(AVIMClient client);
}
