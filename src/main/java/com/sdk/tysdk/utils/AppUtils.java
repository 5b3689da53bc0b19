/*
 * Groups the SDK's helpers around a few pieces of shared state. show and recycle manage a
 * main-thread Handler and the single toast on screen. onPayReqSuc and onPayReqFail take and clear
 * the payment listener on TYSDKManager, then toast the message and post a FinishSDkEvent. toAlipay
 * runs Alipay's blocking pay call on a new thread and hands its answer back through the caller's
 * Handler. The remaining methods stand alone: they check installed packages, the manifest, assets
 * and the screen, or start other activities.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.ui.TYAppService;

import java.math.BigDecimal;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's helpers: toasts, payment results, other apps (WeChat, Alipay, the TY app), device facts. */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String TY_APP = "com.tianyuyou.shop";
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /** A toast (long when isLong), shown on the main thread; the last one gives way to it. */
    public static void show(final Context context, final String msg, final boolean isLong) {
        // A null context or an empty message shows nothing, so a server message may be passed
        // without checking it first.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast keeps rapid messages from queuing one after
                // another, so only the newest stays on screen.
                if (sToast != null) {
                    sToast.cancel();
                }
                // The application context is used so the toast keeps no reference to an activity
                // that may finish while it shows.
                sToast = Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        // Toasts need a Looper thread. Called on the main thread this runs at once; from any other
        // thread it is posted to sMain and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sMain.post(r);
        }
    }

    /** Drops the SDK's toast. */
    public static void recycle() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    public static void showCopy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text replaces the clipboard's current primary clip, and a short toast then confirms
        // the copy.
        cm.setPrimaryClip(ClipData.newPlainText("tysdk", text));
        show(context, "已复制到剪贴板");
    }

    /**
     * The game's listener, if one is still set, gets msg and money unchanged; after that the
     * message is toasted and a FinishSDkEvent is posted.
     */
    public static void onPayReqSuc(Activity activity, String msg, Double money) {
        OnPaymentListener l = takePaymentListener();
        if (l != null) {
            l.paySuccess(msg, money);
        }
        payDone(activity, msg);
    }

    public static void onPayReqFail(Activity activity, String msg, Double money) {
        OnPaymentListener l = takePaymentListener();
        if (l != null) {
            l.payError(msg, money);
        }
        payDone(activity, msg);
    }

    /** The game hears one result per Pay call. */
    private static OnPaymentListener takePaymentListener() {
        // The static field is read and cleared together, so a second result for the same payment
        // finds null and reaches no listener. A new listener must be stored there before the next
        // payment is reported.
        OnPaymentListener l = TYSDKManager.sOnPaymentListener;
        TYSDKManager.sOnPaymentListener = null;
        return l;
    }

    private static void payDone(Activity activity, String msg) {
        show(activity, msg);
        // This event is posted for success and failure alike, after the toast has been requested.
        TYEvent.getDefault().post(new FinishSDkEvent());
    }

    /** Hands the order to Alipay off the main thread; its answer reaches aliHandler as message 1000. */
    public static void toAlipay(final Activity activity, final String orderInfo, final Handler aliHandler, NetCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay answers, so it runs on this thread. The raw
                // result string becomes obj of message 1000 on aliHandler's thread, where
                // PayResult can split it.
                aliHandler.sendMessage(aliHandler.obtainMessage(1000, new PayTask(activity).pay(orderInfo, true)));
            }
        }).start();
    }

    private static boolean isInstalled(Context context, String pkg) {
        // getPackageInfo throws NameNotFoundException for a package that isn't there, and the
        // catch turns that into false. On Android 11 and later, a package the app can't see by
        // package visibility also reads as not installed.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvailible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean TYAPP(Context context) {
        return isInstalled(context, TY_APP);
    }

    /** The TY app's version code, 0 when it isn't installed. */
    public static int getTyAppVerCode(Context context) {
        try {
            // The catch returns 0, so a caller can compare the result against a minimum version
            // without checking installation first.
            return context.getPackageManager().getPackageInfo(TY_APP, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens the TY app on the page json names (StartAppJson), or its download page when it isn't installed. */
    public static void newOpenApp(Activity activity, String json) {
        // Without the TY app, the download URL from the init data is opened in the browser. With
        // no init data or an empty URL, only a toast appears.
        if (!TYAPP(activity)) {
            String url = TYAppService.sNewInitSdkBean == null ? null : TYAppService.sNewInitSdkBean.tyyappdownloadurl;
            if (TextUtils.isEmpty(url)) {
                show(activity, "未安装云帆游戏app");
            } else {
                openWebView(activity, url);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The target is fixed to the TY app's .activity.MainActivity, and json travels as the
        // string extra "json". Dialogs.showGoAPPDialog gets the intent and decides whether it is
        // started.
        intent.setComponent(new ComponentName(TY_APP, TY_APP + ".activity.MainActivity"));
        intent.putExtra("json", json);
        Dialogs.showGoAPPDialog(activity, intent);
    }

    /** Opens url in the browser. */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK.
        // With no browser installed, startActivity throws ActivityNotFoundException to the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Log output is on when the tag TYSDK is loggable at DEBUG (adb shell setprop log.tag.TYSDK DEBUG). */
    public static boolean isOutPutLog() {
        return Log.isLoggable("TYSDK", Log.DEBUG);
    }

    public static boolean fileIsOnAssets(Context context, String name) {
        try {
            // list("") names only the top level of assets, so a file inside a subfolder is not
            // found. An IOException also reads as absent.
            String[] files = context.getAssets().list("");
            return files != null && Arrays.asList(files).contains(name);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static int targetSdkVersion_get(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** Reads the channel's agent id (meta-data TY_AGENT_ID) and caches the game's ids for a later start (NetHandler.InitAllData). */
    public static void putSDKInfo(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // get is used rather than getString because a numeric meta-data value comes back as an
            // Integer, which getString would not return; String.valueOf turns either form into
            // text.
            if (meta != null && meta.get("TY_AGENT_ID") != null) {
                TYAppService.agentid = String.valueOf(meta.get("TY_AGENT_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "putSDKInfo: no application info", e);
        }
        // Each of the four ids is cached only when it is set. A null leaves any earlier cached
        // value untouched.
        ACache cache = ACache.get(context);
        // 24*60*60 = 86400, the seconds in one day, is passed as each entry's lifetime.
        int day = 24 * 60 * 60;
        if (TYAppService.appid != null) cache.put("appid", TYAppService.appid, day);
        if (TYAppService.agentid != null) cache.put("agentid", TYAppService.agentid, day);
        if (TYAppService.clientId != null) cache.put("clientId", TYAppService.clientId, day);
        if (TYAppService.clientKey != null) cache.put("clientKey", TYAppService.clientKey, day);
    }

    /** json indented for the log, or as it is when it doesn't parse. */
    public static String PJson(String json) {
        try {
            // The output is indented by 2 spaces per level. A top-level JSON array also fails here
            // and comes back unchanged.
            return new JSONObject(json).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    /** Draws view and saves it in the gallery. */
    public static void saveImageToGallery(Context context, View view) {
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0. In ARGB_8888, a 1080x1920 view takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "tysdk_" + System.currentTimeMillis(), "");
        if (uri == null) {
            // A null uri means the gallery did not store the image. The exception reaches the
            // caller, and no toast is shown.
            throw new IllegalStateException("the gallery refused the image");
        }
        show(context, "账号截图已保存到相册");
    }

    public static void setTextViewBackground(TextView tv) {
        tv.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** A money amount rounded to cents, so that float noise doesn't change a comparison. */
    public static BigDecimal double2BigDecimal(double d) {
        // The value goes through String.valueOf so its short decimal form is rounded. For example,
        // 2.675 gives "2.675" and rounds half up to 2.68, while new BigDecimal(2.675) would hold
        // 2.67499… and give 2.67.
        return new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
