/*
 * Uses a file under external storage to carry the device id. If the file exists, its text replaces
 * the imeil of TYAppService.dm and the DeviceMsg is put in ACache under "dm". Otherwise the
 * current imeil is written out to create the file. Nothing happens while dm is null.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.ui.TYAppService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps the device id on external storage, so that every TY game on the device sends the same one. */
public class SdkInfoUtil {
    private static final String TAG = "SdkInfoUtil";

    public static void configAndSavaeData(Context context) {
        DeviceMsg dm = TYAppService.dm;
        if (dm == null) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "tysdk/device_id");
        try {
            if (file.exists()) {
                byte[] b = new byte[(int) file.length()];
                int n;
                try (FileInputStream in = new FileInputStream(file)) {
                    // Only the n bytes actually read are used. An empty file gives n of 0 or -1
                    // and leaves dm unchanged.
                    n = in.read(b);
                }
                if (n > 0) {
                    dm.imeil = new String(b, 0, n, "UTF-8").trim();
                    // The last argument is 24*60*60 = 86400.
                    ACache.get(context).put("dm", dm, 24 * 60 * 60);
                }
            } else {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(dm.imeil.getBytes("UTF-8"));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "configAndSavaeData: " + file, e);
        }
    }
}
