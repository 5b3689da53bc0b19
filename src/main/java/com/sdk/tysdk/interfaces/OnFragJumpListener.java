package com.sdk.tysdk.interfaces;

import android.support.v4.app.Fragment;

/** The user centre's navigation, answered by its host activity. */
public interface OnFragJumpListener {
    /** Opens fragment, or (when null) the one the host makes for tag with param. */
    void onJump(Fragment fragment, String tag, String param);

    void onBack();
}
