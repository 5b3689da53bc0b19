/*
 * Runnable that forwards an activity's restart event to the dispatcher's activity stub. Unlike the
 * sibling tasks it catches nothing, so exceptions reach whatever runs it.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;

final class OnRestartTask implements Runnable {
	  private Dispatcher dispatcher;
	  private final Activity activity;
      
	   OnRestartTask(Dispatcher dispatcher, Activity activity) {
	      this.dispatcher = dispatcher;
	      this.activity = activity;
	    }
	    
	    @Override
	    public final void run() {
	       dispatcher.activityStubOf(activity).onRestart(activity);
	    }
 }
