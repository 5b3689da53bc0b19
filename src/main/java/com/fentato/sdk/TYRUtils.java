/*
 * Static helpers for the TYR layer. Most settings are read from the app's manifest meta-data
 * through metaData, which turns a lookup failure into an empty Bundle. Other helpers work out
 * orientation, build an instance of a named class by reflection, load a splash bitmap from assets,
 * and move from the splash to the game's main activity. Missing values and failures come back as
 * null and are logged instead of thrown.
 */
package com.fentato.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fentato.sdk.bean.TYRModelP;

import java.io.InputStream;

/** The TYR layer's helpers; its settings are the app's manifest meta-data. */
public class TYRUtils {

	/** the activity is declared landscape, or else shows landscape now */
	public static boolean appisLand(Activity activity) {
		// A declared landscape or portrait request decides the answer. Any other request falls
		// back to the orientation the configuration shows now.
		int o = activity.getRequestedOrientation();
		if (o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			return true;
		}
		if (o == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			return false;
		}
		return isLand(activity);
	}

	public static boolean isLand(Context cx) {
		return cx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** TYR_SPLASH_CB: the ISplashCB class that holds the splash */
	public static TYRModelP getModelPName(Context cx) {
		String splash = getManifestMetaData(cx, "TYR_SPLASH_CB");
		// A missing or empty TYR_SPLASH_CB gives null rather than a model.
		return TextUtils.isEmpty(splash) ? null : new TYRModelP(splash);
	}

	public static String getGameName(Context cx) {
		return String.valueOf(cx.getApplicationInfo().loadLabel(cx.getPackageManager()));
	}

	public static Object getObjectByFullPackageName(Context cx, String className, boolean withContext) {
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		try {
			Class<?> c = Class.forName(className);
			// withContext picks the constructor taking one Context, otherwise the no-argument one.
			// A missing class, a missing constructor or a throwing constructor is logged and gives
			// null.
			return withContext ? c.getConstructor(Context.class).newInstance(cx) : c.newInstance();
		} catch (Exception e) {
			TYRL.e("no instance of " + className + ": " + e);
			return null;
		}
	}

	/** TYR_SPLASH_LAND / TYR_SPLASH_PORT: the splash image in assets */
	public static String getSplashImgName(Context cx, boolean land) {
		return getManifestMetaData(cx, land ? "TYR_SPLASH_LAND" : "TYR_SPLASH_PORT");
	}

	public static Bitmap getImageFromAssetsFile(Context cx, String fileName) {
		try {
			// A failure to open or decode the asset is logged and gives null. decodeStream can
			// also return null by itself.
			InputStream is = cx.getAssets().open(fileName);
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			return bm;
		} catch (Exception e) {
			TYRL.e("no splash image " + fileName);
			return null;
		}
	}

	public static void setSplashIMG_SC(Context cx, ImageView iv) {
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/** TYR_SPLASH_BGC: the splash's background colour, such as #000000 */
	public static String getSplashBGC(Context cx) {
		Object c = metaData(cx).get("TYR_SPLASH_BGC");
		// A colour literal in the manifest can arrive as an Integer, which becomes eight ARGB hex
		// digits, so 0xFF000000 gives "#FF000000". A String is returned as it is.
		return c instanceof Integer ? String.format("#%08X", c) : (String) c;
	}

	/** a value of the app's manifest meta-data, or null */
	public static String getManifestMetaData(Context cx, String key) {
		Object v = metaData(cx).get(key);
		// Non-string values come back in their String.valueOf form, so a numeric id reads as its
		// digits.
		return v == null ? null : String.valueOf(v);
	}

	public static void startGameMainActivity(Activity activity, String className) {
		Intent intent = new Intent();
		intent.setClassName(activity, className);
		activity.startActivity(intent);
		// The splash finishes right after starting the game, so it leaves the back stack.
		activity.finish();
	}

	private static Bundle metaData(Context cx) {
		try {
			Bundle b = cx.getPackageManager().getApplicationInfo(cx.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// With no meta-data block, the callers still get null for each key instead of an
			// exception.
			return b == null ? new Bundle() : b;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}
}
