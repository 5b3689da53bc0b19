/*
 * Runnable that runs the exit flow of the exiter the dispatcher returns for an activity, handing
 * it the caller's exit listener.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.utils.LogStrings;

final class ExitTask implements Runnable {
	  private Dispatcher dispatcher;
	  private final Activity activity;
	  private final SFOnlineExitListener exitListener;
      
	    ExitTask(Dispatcher dispatcher, Activity activity, 
	    		SFOnlineExitListener exitListener
	    		) {
	      this.dispatcher = dispatcher;
	      this.activity = activity;
	      this.exitListener = exitListener;
	    
	    }
	    
	    @Override
	    public final void run() {
	      try {
	        // The success log line is written only after exit returns. An exception from the
	        // lookup or from exit skips it and is logged with its text instead of propagating.
	        dispatcher.exiterOf(activity).exit(activity, exitListener);
	        Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.EXIT_LOG));
	      } catch (Exception e) {
	        Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.EXIT_LOG) + " e=" + e.toString());
	      }
	    }
 }
