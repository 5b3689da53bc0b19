package com.sdk.tysdk.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.utils.AppUtils;

/** The object SDK web pages reach as "Tyysdkapp": each call reaches the page's OnJSCallBack on the main thread. */
public class TYWebViewJS {
	/** Set when the page's screen is gone: later calls are dropped. */
	public boolean tag;
	private final WebView mWebView;
	private final Activity mActivity;
	private final TYPayParam mParam;
	private final OnJSCallBack mCallBack;

	public TYWebViewJS(WebView webView, Activity activity, OnJSCallBack callBack) {
		this(webView, activity, null, callBack);
	}

	public TYWebViewJS(WebView webView, Activity activity, TYPayParam param, OnJSCallBack callBack) {
		mWebView = webView;
		mActivity = activity;
		mParam = param;
		mCallBack = callBack;
	}

	/** Opens the SDK screen named by action. */
	@JavascriptInterface
	public void jump(final String action, final String params) {
		post(new Runnable() {
			@Override
			public void run() {
				mCallBack.jump(action, params);
			}
		});
	}

	@JavascriptInterface
	public void back() {
		post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onWebBack();
			}
		});
	}

	@JavascriptInterface
	public void close() {
		JSCallBackBean bean = new JSCallBackBean();
		bean.type = 2;
		callBack(bean);
	}

	/** Shows the page's function button; a tap calls the page's JS function func(text). */
	@JavascriptInterface
	public void showFunc(String text, String iconUrl, String func) {
		WebViewFuncEvent e = new WebViewFuncEvent();
		e.isShow = true;
		e.text = text;
		e.icon_url = iconUrl;
		e.func = func;
		funcEvent(e);
	}

	@JavascriptInterface
	public void hideFunc() {
		funcEvent(new WebViewFuncEvent());
	}

	/** The web pay page's result, reported to the game as the pay screen reports it. */
	@JavascriptInterface
	public void payResult(final boolean success, final String msg) {
		if (mParam == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					AppUtils.onPayReqSuc(mActivity, msg, mParam.money);
				} else {
					AppUtils.onPayReqFail(mActivity, msg, mParam.money);
				}
			}
		});
	}

	private void funcEvent(WebViewFuncEvent e) {
		JSCallBackBean bean = new JSCallBackBean();
		bean.type = 1;
		bean.mEvent = e;
		callBack(bean);
	}

	private void callBack(final JSCallBackBean bean) {
		post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onCallBack(bean);
			}
		});
	}

	private void post(final Runnable r) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (!tag) {
					r.run();
				}
			}
		});
	}
}
