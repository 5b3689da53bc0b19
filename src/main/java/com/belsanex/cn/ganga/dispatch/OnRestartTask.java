package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;

final class OnRestartTask implements Runnable {
	  private Dispatcher dispatcher;
	  private final Activity activity;
      
	   OnRestartTask(Dispatcher outer, Activity activity) {
	      this.dispatcher = outer;
	      this.activity = activity;
	    }
	    
	    @Override
	    public final void run() {
	       dispatcher.activityStubOf(activity).onRestart(activity);
	    }
 }
