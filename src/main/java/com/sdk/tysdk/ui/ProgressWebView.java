/*
 * Lays a thin horizontal ProgressBar across the top of the WebView and installs a ReWebChomeClient
 * with this view as its Listener: progress moves and hides the bar, titles go to the OnTitleGet,
 * and file requests go to a WebOpenFIleHandler.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sdk.tysdk.handle.WebOpenFIleHandler;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

/** A WebView with a thin progress bar along its top; passes page titles and file choosing on. */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView implements ReWebChomeClient.Listener {
	private final ProgressBar mProgressBar;
	private Activity mActivity;
	private ReWebChomeClient.OnTitleGet mOnTitleGet;
	private WebOpenFIleHandler mOpenFile;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp in pixels: at density 2.0 the bar is 6 px high.
		int h = (int) (3 * context.getResources().getDisplayMetrics().density);
		// WebView is an AbsoluteLayout, so the bar is placed at x 0, y 0 over the page.
		addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, h, 0, 0));
		setWebChromeClient(new ReWebChomeClient(this));
	}

	/** The activity that opens the file picker when no WebOpenFIleHandler is set. */
	public void setContext(Activity activity) {
		mActivity = activity;
	}

	public void setOnTitleGet(ReWebChomeClient.OnTitleGet onTitleGet) {
		mOnTitleGet = onTitleGet;
	}

	public void setWebViewOpenFile(WebOpenFIleHandler openFile) {
		mOpenFile = openFile;
	}

	@Override
	public void onProgress(int progress) {
		mProgressBar.setProgress(progress);
		// Hidden once a load reaches 100 and shown again when a later load reports less.
		mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onTitle(String title) {
		if (mOnTitleGet != null) {
			mOnTitleGet.get(title);
		}
	}

	@Override
	public boolean onOpenFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
		// Made from the activity on the first file request and kept for later ones; with neither a
		// handler nor an activity, false is returned.
		if (mOpenFile == null && mActivity != null) {
			mOpenFile = new WebOpenFIleHandler(mActivity);
		}
		return mOpenFile != null && mOpenFile.open(filePathCallback, params);
	}
}
