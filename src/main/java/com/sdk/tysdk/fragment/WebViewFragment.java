/*
 * Hosts one web page in a ProgressWebView inside a fragment, with a back bar, a title and an
 * optional bottom function button that the page controls. newInstance stores url, title and an
 * optional TYPayParam in the arguments. onCreateView reads them back, appends the pay URL when a
 * param is present, then initView binds the views and InitData sets up settings, headers, the JS
 * bridge and the URL router before loading the page. The titles and urls lists form a back stack
 * that the back bar and webBack pop in step with WebView history. Page script reaches the fragment
 * through TYWebViewJS, which calls onCallBack, jump and onWebBack.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.handle.WebOpenFIleHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个界面
 * 一个 WEBVIEW
 *
 */

@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF implements OnJSCallBack {


    public static final String TAG = WebViewFragment.class.getSimpleName();

    private String url;
    private String title;
    public ProgressWebView mWebView;
    TextView mLeftTitle;

    //webview 底部功能按钮
    private View mFunc;
    private ImageView mFunc_icon;
    private TextView mFunc_text;

    /**
     * Titles reported by the page: one is pushed on each title callback, and the back handlers pop
     * the last one and show the new last one.
     */
    ArrayList<String> titles = new ArrayList<>();
    /**
     * URLs of http(s) links caught in shouldOverrideUrlLoading, except wx.tenpay.com ones; an
     * empty list makes back leave the WebView instead of stepping its history.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Set only by the pay newInstance; it turns on caching, is appended to the url and is handed
     * to the JS bridge.
     */
    private TYPayParam mParam;
    private TYWebViewJS mWebViewJS;

    /**
     * Appends the current millisecond time to TAG, so calls made in different milliseconds give
     * different strings.
     */
    public static String tag() {
        return TAG + System.currentTimeMillis();
    }

    public WebViewFragment(OnFragJumpListener l) {
        super(l);
    }

    //创建一个Fragment
    public static WebViewFragment newInstance(String url, String title , OnFragJumpListener l) {
        // Values go into the arguments Bundle so onCreateView can read them back, with
        // empty-string defaults.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        WebViewFragment newFragment  = new WebViewFragment(l);
        newFragment.setArguments(args);
        return newFragment;
    }

    //创建支付的Fragment
    public static WebViewFragment newInstance(String url, String title , TYPayParam param , OnFragJumpListener l) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        // TYPayParam travels as a Serializable; onCreateView casts it back, and a null value
        // selects the non-pay path.
        args.putSerializable("param" , param);
        WebViewFragment newFragment  = new WebViewFragment(l);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        title = args.getString("title", "");
        url = args.getString("url" , "");
        // Null for fragments made by the three-argument newInstance.
        mParam = (TYPayParam) args.getSerializable("param");

        // The pay URL is joined as plain text with no separator, e.g. url "/pay" plus getPayUrl
        // "?a=1" gives "/pay?a=1".
        if(mParam != null){
            //拼接参数
            url += mParam.getPayUrl();
        }

        View v = inflater.inflate(Ry.layout.tysdkn_webview_f, null, false);

        // initView must run first, because InitData uses the mWebView and mLeftTitle that it
        // assigns.
        initView(v);
        InitData();

        // A clickable root consumes taps so they do not reach views beneath this fragment.
        v.setClickable(true);
        return v;
    }

    private void initView(View v) {
        v.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With history and a non-empty urls list, it goes back one page, pops urls and
                // titles, and shows the new last title. With history but no urls it posts
                // ClosAllEvent. With no history it calls onBack.
                if (mWebView.canGoBack()) {
                    if (urls.size() > 0) {
                        mWebView.goBack();
                        urls.remove(urls.size() - 1);
                        if (titles.size() > 0) {
                            titles.remove(titles.size() - 1);
                            if (titles.size() > 0) {
                                mLeftTitle.setText(titles.get(titles.size() - 1));
                            }
                        }
                    } else {
                        TYEvent.getDefault().post(new ClosAllEvent());  //关闭所有的悬浮
                    }
                } else {
                    onBack();
                }
            }
        });
        mFunc_icon = (ImageView) v.findViewById(Ry.id.tysdkn_webview_icon);
        mFunc_text = (TextView) v.findViewById(Ry.id.tysdkn_webview_func_text);
        mFunc = v.findViewById(Ry.id.tysdkn_webview_func);
        mLeftTitle = (TextView) v.findViewById(Ry.id.tysdk_center_user_views_title);
        mWebView = (ProgressWebView) v.findViewById(Ry.id.tysdk_userinfo_progressweb);


        //功能按钮
        v.findViewById(Ry.id.tysdkn_webview_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView != null ){
                    // Calls the page's global webviewmuneclick function, which the page must
                    // define.
                    mWebView.loadUrl("javascript: webviewmuneclick()");
                }
            }
        });

        mLeftTitle.setText(title); //默认标题
    }

    /***
     * 返回前页面
     * true 说明已经返回前页面无需 back
     * false 需要执行 back 操作
     */
    public boolean webBack() {
        // Uses the same stack logic as the back bar, except that history with empty urls returns
        // false instead of posting ClosAllEvent; any exception also returns false, so the caller
        // does its own back.
        if (mWebView == null) return false;

        try {
            boolean hasCanback = mWebView.canGoBack();
            if (hasCanback) {
                if (urls.size() > 0) {
                    mWebView.goBack();
                    urls.remove(urls.size() - 1);
                    if (titles.size() > 0) {
                        titles.remove(titles.size() - 1);
                        if (titles.size() > 0) {
                            mLeftTitle.setText(titles.get(titles.size() - 1));
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private void InitData() {
        // These headers go with the first load and with same-host navigation. Flags are sent as
        // "1" or "0", and a null TYAppService field becomes the text "null" through string
        // concatenation.
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("isautologin", "" + (PreferencesUtils.getisShowQuikLogin(getActivity()) ? 1 : 0));  //是否自动登录
        extraHeaders.put("sdkversion", "v4.0.1");
        extraHeaders.put("token", TYAppService.token + "");
        extraHeaders.put("appid", TYAppService.appid + "");
        extraHeaders.put("agentid", TYAppService.agentid + "");
        extraHeaders.put("clientId", TYAppService.clientId + "");
        extraHeaders.put("clientKey", TYAppService.clientKey + "");
        extraHeaders.put("switchuser", (TYSDKManager.sSwitchUserCallBack == null ? 0 : 1) + "");
        extraHeaders.put("istest", "0");
        extraHeaders.put("island" , "" + (AppUtils.isLand(getActivity())?1:0) + "");

        //配置WEBVIEW
        extraHeaders.put("Referer" , "http://sdk-host.example");   //设置REFFER
        mWebView.setContext(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        if(mParam != null){  //支付页面开启缓存
            // The cache cap is 1024*1024*20 = 20971520 bytes.
            mWebView.getSettings().setAppCacheMaxSize(1024*1024*20);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  //使用默认缓存逻辑判断是否加载网络数据,断网情况下加载本地缓存
        }else{
            //不使用缓存
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The bridge gets this fragment as its OnJSCallBack, so page calls land in onCallBack,
        // jump and onWebBack; the page sees it under the name Tyysdkapp.
        mWebViewJS = new TYWebViewJS(mWebView,
                getActivity(), mParam, this);   //js 接口
        mWebView.addJavascriptInterface(mWebViewJS, "Tyysdkapp");

        //标题
        mWebView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String s) {
                // Every reported title is shown and pushed, including titles of pages that got no
                // urls entry, so titles can grow longer than urls.
                mLeftTitle.setText(s+"");
                titles.add("" + s);
            }
        });

        // App schemes are sent to other apps and return true, so the WebView does not load them.
        // http(s) links are either loaded here with headers (true) or left to the WebView (false).
        // Other schemes go to a VIEW intent and return true.
        mWebView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override

            public boolean shouldOverrideUrlLoading(WebView view,
                                                    final String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        if (!loadDataWithBaseURL) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(url));
                            startActivity(intent);
                            loadDataWithBaseURL = true;
                        }
                        return true;
                    } catch (Exception e) {
                        // When starting the activity fails, for example because no app handles the
                        // scheme, a message is shown through show and the URL is still consumed.
                        show("该手机没有安装微信");
                        return true;
                    }

                } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {  //支付宝支付
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {

                    }

                    return true;
                } else if (url.startsWith("intent://")) {
                    //使用另外APP
                    try {

                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivityForResult(intent, -1);
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        return true;
                    }
                }

                boolean handled = true;

                if (url.startsWith("http") || url.startsWith("https")) {      //URL 跳转
                    if (url.contains("wx.tenpay.com")) {   //微信支付会直接挡掉我们设置的referer， 第一次请求先设置请求头
                        String reffer = "http://sdk-host.example";
                        //手机版本
                        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE) || "6.0.1".equals(Build.VERSION.RELEASE)) {
                            if (firstVisitWXH5PayUrl) {
                                firstVisitWXH5PayUrl = false;
                                view.loadDataWithBaseURL(reffer, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                            }
                            handled = false;
                        } else {
                            // On other releases the pay URL is reloaded with only a Referer
                            // header, and returning true stops the WebView's own load.
                            Map<String, String> map = new HashMap<String, String>(1);
                            extraHeaders.put("Referer", reffer);
                            map.put("Referer", reffer);
                            view.loadUrl(url, map);
                        }
                    } else {
                        // A host equal to the start URL's host is reloaded with extraHeaders and
                        // returns true; any other host returns false and loads without them.
                        // Example: with start host a.example, a.example/x gets the headers but
                        // b.example/y does not.
                        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewFragment.this.url).getHost())) {
                            view.loadUrl(url, extraHeaders);    //带上 头部信息
                        } else {
                            handled = false;
                        }
                        // Recorded for both hosts, so every caught http link except wx.tenpay.com
                        // ones adds one back step.
                        urls.add(url);
                    }
                } else {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }

                return handled;
            }
        });


        // The default user agent gains an SDK marker, the version string and ";token=" plus the
        // current token.
        String userAgent = mWebView.getSettings().getUserAgentString();
        userAgent = userAgent + ";" + "tianyuyou_logininfo;" + "tysdk:" + "v4.0.1" + ";token=" + TYAppService.token;
        mWebView.getSettings().setUserAgentString(userAgent);
        // Loaded after the client and the user agent are set, so the first request already carries
        // the headers and the new agent.
        mWebView.loadUrl(url, extraHeaders);

        LG.e("oprnUrl" , url);

        //打开文件
        mWebView.setWebViewOpenFile(new WebOpenFIleHandler(getActivity()));
    }

    /**
     * Orientation needs no handling here; the landscape flag is read only once, into the island
     * header.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    boolean loadDataWithBaseURL;
    boolean firstVisitWXH5PayUrl = true; //第一次用于请求微信的一些H5 请求

    @Override
    public void onCallBack(JSCallBackBean bean) {
        //JS 操作
        final int type = bean.type;
        // Only type 1 is handled: it shows or hides the bottom function button described by the
        // bean's WebViewFuncEvent. Other types are ignored.
        switch (type) {
            case 1:
                final WebViewFuncEvent e = bean.mEvent;
                boolean isShow = e.isShow;
                if (isShow) {
                    //显示按钮
                    final String text = e.text;
                    final String icon_url = e.icon_url;
                    final String func = e.func;
                    if (getActivity() != null) {
                        // View changes are posted with runOnUiThread, so they run on the UI thread
                        // whatever thread delivered the callback; with no activity they are
                        // dropped.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFunc.setVisibility(View.VISIBLE);
                                mFunc_text.setText(text + "");
                                if (!TextUtils.isEmpty(icon_url)) {
                                    // Loads the icon from its URL into mFunc_icon; an empty URL
                                    // leaves the previous icon in place.
                                    HttpUtils.onNetAcition(mFunc_icon, icon_url, 2);
                                }
                            }
                        });
                    }

                    // The listener is set outside the UI runnable. A tap calls the function named
                    // by func with text as one quoted argument, e.g. func "share" and text "Go"
                    // give javascript: share('Go').
                    mFunc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(func)) {
                                mWebView.loadUrl("javascript: " + func + "('" + text + "')");
                            }
                        }
                    });
                } else {
                    //隐藏 并且移除方法
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // INVISIBLE keeps the button's space in the layout, and clearing
                                // the listener stops a hidden button from running the old
                                // function.
                                mFunc.setVisibility(View.INVISIBLE);
                                mFunc.setOnClickListener(null);
                                mFunc_text.setText("");
                            }
                        });
                    }

                }
                break;
        }
    }

    @Override
    public void jump(String action, String actionparam) {
        // Jumps requested by the page go to onJump with no view.
        onJump(null, action, actionparam);
    }

    @Override
    public void onWebBack() {
        onBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sets the bridge's tag flag, turns off JavaScript and clears url before the WebView is
        // torn down.
        if (null != mWebViewJS) {
            mWebViewJS.tag = true;  //添加标识
        }

        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
        }
        url = "";

        if (mWebView != null) {

            // The WebView is destroyed only after the platform zoom-controls timeout, through a
            // Handler on the thread that runs onDestroy, not at once.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mWebView.destroy();
                }
            }, timeout);
        }

    }
}
