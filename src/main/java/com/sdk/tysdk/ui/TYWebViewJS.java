package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.PayResult;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

/** The object SDK web pages reach as "Tyysdkapp": each call reaches the page's OnJSCallBack on the main thread; the web pay page pays its orders through it. */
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

	/** The web pay page's order: checked with the server, then paid by its way; the game hears the result as the pay screen reports it. */
	@JavascriptInterface
	public void payOrder(final String order_no, final String payway) {
		if (mParam == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				NetHandler.checkorder(order_no, new PayCallBack() {
					@Override
					public <T> void onInitSuccess(T result) {
						pay(order_no, payway, JsonUtil.getFieldValue((String) result, "payamount"));
					}
				});
			}
		});
	}

	private void pay(String order_no, String payway, String payamount) {
		if ("gamepay".equals(payway)) {
			NetHandler.wd_TYBPay(order_no, new PayCallBack() {
				@Override
				public <T> void onInitSuccess(T result) {
					NetHandler.getpayaccount(null);
					AppUtils.onPayReqSuc(mActivity, "支付成功", mParam.money);
				}
			});
		} else if ("alipay".equals(payway)) {
			NetHandler.wd_Alipay(mActivity, order_no, mAliHandler, new PayCallBack());
		} else if ("officialweixin".equals(payway)) {
			NetHandler.wd_WXPay(order_no, new NewNetCallBack<WXGFBean>() {
				@Override
				public void onSuccess(WXGFBean wx) {
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wx.officialweixinconfig)));
					fail("支付结果确认中");
				}

				@Override
				public void onFail(OnetError error) {
					failed(error);
				}
			});
		} else if ("weixin".equals(payway)) {
			NetHandler.wd_WFTpay(mActivity, order_no, payamount, new PayCallBack() {
				@Override
				public <T> void onInitSuccess(T result) {
					if (result == null) {
						failed(null);
						return;
					}
					WFTData data = (WFTData) result;
					RequestMsg msg = new RequestMsg();
					msg.setMoney(Double.valueOf(data.getPayamount()));
					msg.setTokenId(data.getToken_id());
					msg.setOutTradeNo(data.getOrder_no());
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(mActivity, msg);
					TYEvent.getDefault().post(new WFTPayEvent(mParam.money));  // TYActivity reports it when the player comes back
				}
			});
		} else {
			fail("不支持该支付方式");
		}
	}

	/** Alipay's answer (AppUtils.toAlipay's message 1000), read as the pay screen reads it. */
	private final Handler mAliHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			String status = new PayResult((String) msg.obj).getResultStatus();
			if ("9000".equals(status)) {
				AppUtils.onPayReqSuc(mActivity, "支付成功", mParam.money);
			} else {
				fail("8000".equals(status) ? "支付结果确认中" : "支付失败");
			}
		}
	};

	/** A request of the payment: its failure (null, OnetError or ErrorMsg) fails the payment. */
	private class PayCallBack implements NetCallBack {
		@Override
		public <T> void onInitSuccess(T result) {
		}

		@Override
		public <T> void onInitFail(T result) {
			failed((ErrorMsg) result);
		}
	}

	private void failed(ErrorMsg error) {
		fail("支付失败" + (error == null ? "" : error.msg));
	}

	private void fail(String msg) {
		AppUtils.onPayReqFail(mActivity, msg, mParam.money);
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
