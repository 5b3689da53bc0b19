package com.sdk.tysdk.interfaces;

import android.app.Activity;

/** The game's logout: it answers the activity to finish (or null). */
public interface UserLoginOutFinishCallBack {
    Activity LoginOut();
}
