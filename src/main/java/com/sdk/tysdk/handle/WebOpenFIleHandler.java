/*
 * Bridges a WebView file input to the system picker. open adds a headless PickFragment that
 * carries the page's callback and the picker intent. The fragment starts the picker, turns its
 * result into URIs, passes them to the callback, then removes itself.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** Opens the system file picker for a web page's file input and hands the picked files back to the page. */
@SuppressWarnings("deprecation")
public class WebOpenFIleHandler {
    private static final String TAG = "WebOpenFIleHandler";
    private static final int REQUEST_FILE = 0x7f1e;
    private final Activity mActivity;

    public WebOpenFIleHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean open(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        PickFragment f = new PickFragment();
        f.callback = callback;
        f.intent = params.createIntent();
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        mActivity.getFragmentManager().beginTransaction().add(f, TAG).commitAllowingStateLoss();
        // Returning true tells the WebView the callback will be answered later.
        return true;
    }

    /** A view-less fragment that starts the picker and receives its result. */
    public static class PickFragment extends Fragment {
        /**
         * Plain fields, not kept in any Bundle, so a fragment made again by the system has both
         * null.
         */
        ValueCallback<Uri[]> callback;
        Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return; // re-made after the result was asked for: wait for it
            }
            try {
                startActivityForResult(intent, REQUEST_FILE);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "no file picker", e);
                // With no picker the page still gets an answer, null, meaning nothing was picked.
                done(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_FILE) {
                done(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        }

        private void done(Uri[] uris) {
            // The null check covers a re-made fragment whose callback was lost.
            if (callback != null) {
                callback.onReceiveValue(uris);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
