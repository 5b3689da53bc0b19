package com.lorveno.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** The host's part: the game's main activity, which the splash starts. */
public class GameActivity extends Activity {
	static final String TAG = "GameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "game started");
	}
}
