package com.lorveno.example;

import android.app.Activity;
import android.content.Intent;

import com.fentato.sdk.core.TYRSplashActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the program as a phone would: the launcher splash, then the game it hands over to. */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		ActivityController<TYRSplashActvity> splash = Robolectric.buildActivity(TYRSplashActvity.class).setup();
		System.out.println("splash shown: " + splash.get().getClass().getName());
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		System.out.println("splash finished: " + splash.get().isFinishing());
		if (next == null) {
			System.out.println("the splash started nothing");
			return;
		}
		System.out.println("splash started: " + next.getComponent().getClassName());
		Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		System.out.println("game running: " + game.getClass().getName());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.println("game ran its first second");
	}
}
