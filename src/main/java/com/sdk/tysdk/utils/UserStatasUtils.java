/*
 * Logout clears the static login state shared through TYAppService, deletes the cached "token" and
 * "tyuserinfo" entries, then removes the floating button.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;

/** Ends the signed-in user's session: state, cached login and the floating button. */
public class UserStatasUtils {
    public static void logout(Context context) {
        TYAppService.token = null;
        TYAppService.tyuserinfo = null;
        TYAppService.mem_id = null;
        TYAppService.small_mem_id = null;
        TYAppService.iscanshake = false;
        ACache cache = ACache.get(context);
        // The cache keys match the names of the static fields cleared above.
        cache.remove("token");
        cache.remove("tyuserinfo");
        FloatViewImpl.getInstance(context).removeFloat();
    }
}
