/*
 * Runnable that forwards an activity's destroy event to the dispatcher's activity stub and then
 * asks the dispatcher to release that activity.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogStrings;

final class OnDestroyTask implements Runnable {
	  private Dispatcher dispatcher;
	  private final Activity activity;
      
	  OnDestroyTask(Dispatcher dispatcher, Activity activity) {
	      this.dispatcher = dispatcher;
	      this.activity = activity;
	    }
	    
	    @Override
	    public final void run() {
	        try {
	           dispatcher.activityStubOf(activity).onDestroy(activity);
	           Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.DESTROY_LOG));
	           // Release runs only after onDestroy returns normally. If the stub throws, the
	           // exception is logged and the activity is not released here.
	           dispatcher.releaseActivity(activity);
	        } catch (Exception e) {
	          Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.DESTROY_LOG) + " e=" + e.toString());
	        }
	      
	    }
 }
