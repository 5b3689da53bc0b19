package com.fentato.sdk.cb;

/** The answer to the exit question: the game exits itself, or the channel SDK has exited. */
public interface ITYRBackCallBack {
	void onGameExcit();

	void onChannelExcit();
}
