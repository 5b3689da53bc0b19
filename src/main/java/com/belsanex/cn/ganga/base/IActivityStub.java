/*
 * Lifecycle hooks the channel adapter receives: application-level init and destroy, plus each
 * activity callback. onNewIntent alone gets no activity, only the intent.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/** The adapter's part in the game activity's lifecycle. */
public interface IActivityStub {
  void applicationInit(Activity activity);

  void applicationDestroy(Activity activity);

  void onCreate(Activity activity);

  void onResume(Activity activity);

  void onPause(Activity activity);

  void onStop(Activity activity);

  void onRestart(Activity activity);

  void onDestroy(Activity activity);

  void onNewIntent(Intent intent);

  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
