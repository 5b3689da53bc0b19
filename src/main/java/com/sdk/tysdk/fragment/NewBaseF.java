/*
 * Gives each user-centre fragment its navigation listener, an event-bus registration tied to its
 * lifecycle, an orientation hook and a toast helper.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

/** Base of the user centre's fragments: navigation through the host's OnFragJumpListener, events, toasts. */
@SuppressLint("ValidFragment")
public abstract class NewBaseF extends Fragment {

    protected OnFragJumpListener onFragJumpListener;

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        this.onFragJumpListener = onFragJumpListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy pairs up over the fragment's
        // whole life; subclasses overriding either must call super to keep the pair.
        TYEvent.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TYEvent.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape maps to true and any other orientation, portrait included, to false.
        onScreenOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    abstract void onScreenOrientationChange(boolean isLand);

    /** Opens the fragment given, or (when null) the one the host makes for tag with param. */
    void onJump(Fragment fragment, String tag, String param) {
        onFragJumpListener.onJump(fragment, tag, param);
    }

    void onBack() {
        onFragJumpListener.onBack();
    }

    void show(String msg) {
        // After the fragment is detached getActivity() is null, so messages from late network
        // replies are dropped.
        if (getActivity() != null) {
            AppUtils.show(getActivity(), msg);
        }
    }
}
