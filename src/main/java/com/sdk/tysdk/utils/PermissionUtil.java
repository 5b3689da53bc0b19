/*
 * Checks and requests external storage access at runtime, treating it as granted below API 23,
 * where permissions come with installation.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The external storage permission that saving logins and the device id need. */
public class PermissionUtil {
    public static boolean canREAD_WRITE(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Only WRITE_EXTERNAL_STORAGE is checked, even though both read and write are requested
        // below.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions_EXTERNAL_STORAGE(Activity activity, int requestCode) {
        // Below API 23 nothing is requested, so no permission result callback will arrive for
        // requestCode.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
