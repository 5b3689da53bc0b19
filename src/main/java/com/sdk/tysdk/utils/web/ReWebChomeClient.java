package com.sdk.tysdk.utils.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A WebChromeClient that reports the page's progress, title and file choosing to its listener. */
public class ReWebChomeClient extends WebChromeClient {
	private final Listener mListener;

	public ReWebChomeClient(Listener listener) {
		mListener = listener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		mListener.onProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		mListener.onTitle(title);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		return mListener.onOpenFile(filePathCallback, fileChooserParams);
	}

	public interface Listener {
		void onProgress(int progress);

		void onTitle(String title);

		/** true when the choice is taken on and filePathCallback will be answered. */
		boolean onOpenFile(ValueCallback<Uri[]> filePathCallback, FileChooserParams params);
	}

	public interface OnTitleGet {
		void get(String title);
	}
}
