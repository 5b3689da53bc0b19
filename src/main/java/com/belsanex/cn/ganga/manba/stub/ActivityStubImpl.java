/*
 * Adapts host activity lifecycle events to the channel SDK singleton and starts SDK initialization
 * from onCreate. initSdk records the activity and registers an SdkCallbackListener. That listener
 * reads and writes the three public static flags here, which track init state, whether the
 * floating view may show, and an account switch in progress. onResume shows the floating view only
 * while floatEnabled is set, and several lifecycle callbacks are left empty.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.fentato.sdk.core.TYRSDK;

import java.util.List;

public final class ActivityStubImpl implements IActivityStub {
	
	/**
	 * Class name checked by hasRequiredClass, stored as character codes and turned into text by
	 * IUtils.bytesToString.
	 */
	private static final byte[] requiredClassName = {99, 111, 109, 46, 98, 101, 108, 115, 97, 110, 101, 120, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114};
	/**
	 * Static, so shared by every instance. It is set on the first init success outside a switch
	 * and cleared on any init failure.
	 */
	public static boolean sdkInitialized = false;	
	/**
	 * Set true on login success and false on logout, login failure, or a switch with no data. It
	 * gates the floating view in onResume.
	 */
	public static boolean floatEnabled = false;
	/**
	 * True from a data-less switch account callback until the next init success. While it is set,
	 * init failure retries init.
	 */
	public static boolean switchingAccount = false;
	
	/**
	 * Returns true when the activity's class loader can load the required class. A load failure is
	 * logged and gives false, which keeps the init listener from being notified.
	 */
	static boolean hasRequiredClass(Activity activity) {
        try {
            if (activity.getClassLoader().loadClass(IUtils.bytesToString(requiredClassName)) != null)
                return true;
        }
        catch (Exception e) {
            Log.e("sfwarning", new StringBuilder(IUtils.bytesToString(requiredClassName)).append(" not found").toString());
        }
        return false;
    }
	@Override
	public final void applicationDestroy(Activity activit) {

	}

	@Override
	public final void applicationInit(Activity activit) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);

	}
	public final void onConfigurationChanged(Activity activity, Configuration config) {
	}
	/**
	 * Last activity given to initSdk, used by onNewIntent and by SdkCallbackListener's
	 * runOnUiThread calls. It is null until onCreate or initSdk has run.
	 */
	Activity activity;
	@Override
	public final void onCreate(Activity activity) {
		TYRSDK.getInstance().onCreate(activity);
		// Init starts only after the SDK's own onCreate hook has run.
		initSdk(activity);
	}
	

	@Override
	public final void onDestroy(Activity activity) {
		TYRSDK.getInstance().onDestroy(activity);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		// Uses the stored activity, since this callback receives only the intent.
		TYRSDK.getInstance().onNewIntent(intent, activity);
	}

	@Override
	public final void onPause(Activity activity) {
		 TYRSDK.getInstance().onPause(activity);

	}

	@Override
	public final void onRestart(Activity activity) {
		  TYRSDK.getInstance().onRestart(activity);
	}

	@Override
	public final void onResume(Activity activity) {
		
		TYRSDK.getInstance().onResume(activity);
		if (floatEnabled) {
			Log.e("sfwarning", "show float");
			FloatViewImpl.getInstance(activity).showFloat(activity);
		}
	}
	public final void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
	}
	public final void initSdk(Activity activity) {
		this.activity = activity;
		Log.e("sfwarning", "oncreate initSDK");
		// Each call registers a new callback listener bound to this stub and activity; the
		// account-switch and retry paths call this again.
		TYRSDK.getInstance().TYRInit(activity, new SdkCallbackListener(this,activity));
	}
	@Override
	public final void onStop(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String pkgName = activity.getApplicationContext()
                .getPackageName();

        // Looks for this app's foreground process; the result is not used
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList != null) {
            for (ActivityManager.RunningAppProcessInfo info : infoList) {
                if (info.processName.equals(pkgName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    break;
                }

            }
        }
		 TYRSDK.getInstance().onStop(activity);
	}

}
