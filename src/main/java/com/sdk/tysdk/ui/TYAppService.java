/*
 * Holds the SDK's shared state in public static fields that other classes read and write directly,
 * and starts itself as an Android service that can't be bound. startService loads Config and the
 * game's versionName before starting the service; if the package lookup fails, the error is logged
 * and version keeps its previous value.
 */
package com.sdk.tysdk.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.DeviceMsg;

import java.math.BigDecimal;
import java.util.List;

/** The SDK's service; its statics hold the SDK's state (game ids, device, session, wallet, init data). */
public class TYAppService extends Service {
	private static final String TAG = "TYAppService";

	// the game and the device
	public static String appid;
	public static String clientId;
	public static String clientKey;
	public static String agentid;
	public static String version;
	public static String server_id;
	public static int targetSdkVersion;
	public static DeviceMsg dm;

	// init
	public static boolean sSDKInit;
	public static boolean sIsInitSuccess;
	/**
	 * Null until init fills it; the readers shown here check for null before use.
	 */
	public static NewInitSdkBean sNewInitSdkBean;
	public static float rate;
	public static List<String> payway;
	public static List<String> tyb_payway;

	// the signed-in user
	public static String token;
	public static String mem_id;
	public static String small_mem_id;
	public static TYUserInfo tyuserinfo;
	public static String nickname;
	public static String avatar;
	public static String game_icon;
	public static String game_name;
	/**
	 * Money kept as BigDecimal so decimal amounts stay exact.
	 */
	public static BigDecimal usertyb;
	public static BigDecimal usermoney;
	public static String coupon_num;
	public static String integral;
	public static boolean hasnewnotice;
	public static int redindex;

	// floating button
	public static boolean iscanshake;

	/** Reads the server settings and the game's version, and starts the service. */
	public static void startService(Context context) {
		Config.init(context);
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "startService: no package info", e);
		}
		context.startService(new Intent(context, TYAppService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start the service but never bind to it.
		return null;
	}
}
