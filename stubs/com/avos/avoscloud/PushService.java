package com.avos.avoscloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for LeanCloud's push service, which can't be had here: the in-process IM service needs no connection, so it binds nothing. */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
