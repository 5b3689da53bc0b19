/*
 * Configures a ProgressWebView to show one SDK page with a JavaScript bridge and routes its link
 * clicks. The constructor stores the activity, view, URL, title view, token and close callback,
 * then calls init. init builds a map of SDK request headers and turns on JavaScript with caching
 * off. It also registers the bridge, mirrors the page title into the TextView, installs the link
 * router, tags the user agent and loads the page. The page closes the host through the bridge's
 * callback, which reaches OnWBClose.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.util.HashMap;
import java.util.Map;

public class WebHandler {
	private Activity mActivity;
	private ProgressWebView mWebView;
	private TextView titletv;
	private String url;
	private OnWBClose onWBClose;
	private String token;
	/**
	 * All fields are set before init() runs because init reads each of them, so the page starts
	 * loading during construction.
	 */
	public WebHandler(Activity activity, ProgressWebView root, String url,
			TextView title, String token, OnWBClose onWBClose) {
		this.mActivity = activity;
		this.mWebView = root;
		this.titletv = title;
		this.url = url;
		this.onWBClose = onWBClose;
		this.token = token;
		init();
	}

	private void init() {
		// Headers go only on loads this class starts: the first page and same-host links. Flags
		// are the strings "1" or "0", and a null token becomes the text "null" through string
		// concatenation.
		final Map<String, String> extraHeaders = new HashMap<>();
		boolean isShowQuikLogin=PreferencesUtils.getisShowQuikLogin(mActivity);
		extraHeaders.put("isautologin",""+(isShowQuikLogin?1:0));
		extraHeaders.put("sdkversion", "v4.0.1");
		extraHeaders.put("token", ""+this.token);
		extraHeaders.put("appid", ""+TYAppService.appid);
		extraHeaders.put("agentid", ""+TYAppService.agentid);
		extraHeaders.put("clientId", ""+TYAppService.clientId);
		extraHeaders.put("clientKey", ""+TYAppService.clientKey);
		// switchuser is 1 only when TYSDKManager.sSwitchUserCallBack has been set.
		extraHeaders.put("switchuser", ""+(TYSDKManager.sSwitchUserCallBack==null?0:1));
		extraHeaders.put("istest",""+0);
		extraHeaders.put("island",""+(AppUtils.isLand(mActivity)?1:0));
		mWebView.setContext(mActivity);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		// Every page is fetched from the network rather than from the WebView cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		TYWebViewJS mWebViewJS = new TYWebViewJS(mWebView, mActivity,
				new OnJSCallBack() {

					@Override
					public void jump(String tag, String params) {
					}

					@Override
					public void onCallBack(JSCallBackBean callbackbean) {
						// Only callback type 2 closes the host, and only when an OnWBClose was
						// supplied; jump and web-back requests are ignored.
						if (callbackbean.type == 2) {
							if (onWBClose != null) {
								onWBClose.onClose();
							}
						}
					}

					@Override
					public void onWebBack() {
					}
				});
		// Page scripts reach the bridge under the global name Tyysdkapp.
		mWebView.addJavascriptInterface(mWebViewJS, "Tyysdkapp");
		mWebView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {

			@Override
			public void get(String t) {
				titletv.setText("" + t);
			}
		});
		// Keep the SDK's own pages inside this WebView with the SDK headers; hand other sites to the system
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared on the parsed URLs, so another path on the starting host
				// reloads here with the headers, while a different host goes to an external app.
				// Returning true means the WebView never follows a link on its own.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebHandler.this.url).getHost())) {
					view.loadUrl(url, extraHeaders);
				} else {
					try {
						// If no app can open the link, the exception is swallowed and nothing
						// happens.
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}
		});
		// The login marker, SDK version and token are appended to the default user agent, so they
		// travel with every request, including ones sent without the extra headers.
		String orinUA = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(
				orinUA
						+ ";"+"tianyuyou_logininfo;"+"tysdk:"+"v4.0.1"+";token="
						+ this.token);
		// Loading comes last, after the bridge, client and user agent are in place, so the first
		// page already has them.
		mWebView.loadUrl(this.url, extraHeaders);
		LG.e("oprnUrl",this.url);
	}

	/**
	 * Lets the host dismiss the web view when the page reports close (callback type 2).
	 */
	public interface OnWBClose {
		public void onClose();
	}
}
