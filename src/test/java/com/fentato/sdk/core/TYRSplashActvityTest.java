/*
 * Robolectric tests for TYRSplashActvity. Each test builds the activity through setup, moves the
 * main looper's clock forward by a set time, and then reads the next activity it started from its
 * shadow. Two tests first edit the meta-data in the package manager's mutable package info, so the
 * activity reads the changed values when it is created. One sets TYR_SPLASH_CB to a callback
 * class, and the other removes the JumpGameActivity entry that names the game activity.
 */
package com.fentato.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentato.sdk.cb.ISplashCB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TYRSplashActvityTest {

	@Test
	public void startsTheNamedGameActivityOnceTheFadeEnds() {
		TYRSplashActvity splash = Robolectric.buildActivity(TYRSplashActvity.class).setup().get();
		// 2500 ms of main-looper time is enough for the splash to finish and start the next
		// activity. Nothing starts until the looper runs.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.lorveno.example.GameActivity", next.getComponent().getClassName());
	}

	/** A game's hold on the splash: 300 ms before the content, then the game. */
	public static class Hold implements ISplashCB {
		/**
		 * The splash waits this many milliseconds before setting its content, so 300 here sets the
		 * timing checked in the test below.
		 */
		public long onSetContentBefore(Activity activity, Bundle extra) {
			return 300;
		}

		/**
		 * Zero adds no wait after the content is set, so the whole hold comes from the 300 ms
		 * above.
		 */
		public long onSetContentAfter(Activity activity, Bundle extra) {
			return 0;
		}
	}

	@Test
	public void aSplashCallbackHoldsItForItsDelay() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The meta-data must be changed before buildActivity, because the splash reads
		// TYR_SPLASH_CB while it is created. getName gives the nested class's binary name, which
		// is the form the splash looks up.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString("TYR_SPLASH_CB", Hold.class.getName());
		TYRSplashActvity splash = Robolectric.buildActivity(TYRSplashActvity.class).setup().get();
		// At 200 ms the 300 ms hold has not elapsed, so nothing may have started yet.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Another 100 ms brings the total to exactly 300 ms, and the game activity must then be
		// the next one started.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("com.lorveno.example.GameActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishesWhenNoGameActivityIsNamed() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("JumpGameActivity");
		TYRSplashActvity splash = Robolectric.buildActivity(TYRSplashActvity.class).setup().get();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
