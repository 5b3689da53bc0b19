/*
 * Runnable that forwards an activity's pause event to the activity stub the dispatcher returns for
 * it. It logs completion, or on any exception logs the exception text instead of rethrowing.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogStrings;

final class OnPauseTask implements Runnable {
	  private Dispatcher dispatcher;
	  private final Activity activity;
      
	    OnPauseTask(Dispatcher dispatcher, Activity activity) {
	      this.dispatcher = dispatcher;
	      this.activity = activity;
	    }
	    
	    @Override
	    public final void run() {
	      try {
	        dispatcher.activityStubOf(activity).onPause(activity);
	        Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.PAUSE_LOG));
	      } catch (Exception e) {
	        Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.PAUSE_LOG) + " e=" + e.toString());
	      }
	    }
 }
