package com.fentato.sdk.cb;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's hold on the splash. Each call answers a delay in milliseconds:
 * above 0 the splash waits that long and then starts the game.
 */
public interface ISplashCB {
	long onSetContentBefore(Activity activity, Bundle extra);

	long onSetContentAfter(Activity activity, Bundle extra);
}
