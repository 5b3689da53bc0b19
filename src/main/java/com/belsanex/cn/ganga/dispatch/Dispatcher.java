/*
 * Dispatcher has one instance, reached through getInstance. The first call that needs the adapter
 * loads two classes, named in EncodedNames, through the context's class loader: one keeps the init
 * listener, the other builds the adapter's parts. That same load reads SF_ORDER_URL from the app's
 * meta-data into SFConst.ORDER_URL. Each of the game's lifecycle, login, role and payment calls is
 * forwarded to the matching part. setRoleData keeps the ids that Charger.createOrder sends with
 * each order, so it has to run before a payment for the order to carry them.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFConst;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.manba.names.EncodedNames;

/** The framework's entry for the game: loads the channel adapter named in EncodedNames and hands the game's calls to it. */
public final class Dispatcher {
  /**
   * Built when the class loads; every caller shares this instance and its cached adapter.
   */
  private static final Dispatcher instance = new Dispatcher();
  final String tag = "SFOnline";
  /**
   * Loaded together with adapter, and null until the first load and again after releaseActivity.
   */
  private IInitListener initListener;
  private IAdapterFactory adapter;
  /**
   * Set by onCreate; releaseActivity compares against it by identity.
   */
  private Activity activity;
  /** The game's server and role (setRoleData), sent with each order. */
  public String serverId = "";
  /**
   * These start empty, so an order made before setRoleData carries empty ids.
   */
  public String roleId = "";

  public static Dispatcher getInstance() {
    return instance;
  }

  /** Loads the adapter on first use, and reads the order server's address from the app's meta-data. */
  private IAdapterFactory adapter(Context context) {
    // Later calls reuse the cached factory until releaseActivity clears it. If the second class
    // fails to load, adapter stays null and the next call tries again.
    if (adapter == null) {
      try {
        ClassLoader loader = context.getClassLoader();
        initListener = (IInitListener) loader.loadClass(IUtils.bytesToString(EncodedNames.primaryName)).newInstance();
        adapter = (IAdapterFactory) loader.loadClass(IUtils.bytesToString(EncodedNames.secondaryName)).newInstance();
        // A missing meta-data bundle or key leaves SFConst.ORDER_URL unchanged, so a value set
        // beforehand survives.
        Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        if (meta != null && meta.getString(SFConst.ORDER_URL_KEY) != null) {
          SFConst.ORDER_URL = meta.getString(SFConst.ORDER_URL_KEY);
        }
      } catch (Exception e) {
        // A missing class, a failed instantiation, a wrong type or an unknown package all end up
        // as this one exception.
        throw new IllegalStateException("no channel adapter", e);
      }
    }
    return adapter;
  }

  /**
   * Each of these getters loads the adapter if needed, then asks the factory for the part on every
   * call.
   */
  IActivityStub activityStubOf(Context context) {
    return adapter(context).activityStub();
  }

  ICharger chargerOf(Context context) {
    return adapter(context).charger();
  }

  IExiter exiterOf(Context context) {
    return adapter(context).exiter();
  }

  IUserManager userManagerOf(Context context) {
    return adapter(context).userManager();
  }

  IExtend extendOf(Context context) {
    return adapter(context).extend();
  }

  /** Once the game activity is destroyed, drops the adapter that holds it; the next onCreate loads a new one. */
  void releaseActivity(Activity activity) {
    // Only the activity registered by onCreate clears the state. Destroying any other activity
    // leaves the adapter loaded.
    if (activity == this.activity) {
      this.activity = null;
      adapter = null;
      initListener = null;
    }
  }

  /** The game may call from its own thread (Cocos2d-x's GL thread); the adapter runs on the UI thread. */
  private void runOnUiThread(Runnable task) {
    // On the main thread the task runs at once, before the caller's next line. From any other
    // thread it is posted and runs after the caller returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  public void setInitListener(Context context, SFOnlineInitListener listener) {
    // The load must come first because initListener is set only during it; calling through a null
    // initListener would throw.
    adapter(context);
    initListener.setInitListener(context, listener);
  }

  public void onCreate(Activity activity) {
    // The activity is stored before the stub runs, so a later releaseActivity can match it.
    this.activity = activity;
    activityStubOf(activity).onCreate(activity);
  }

  public void onResume(Activity activity) {
    activityStubOf(activity).onResume(activity);
  }

  public void onPause(Activity activity) {
    // Pause, restart, destroy, pay, charge and exit go through runOnUiThread. The other lifecycle
    // calls reach the stub on the caller's thread.
    runOnUiThread(new OnPauseTask(this, activity));
  }

  public void onStop(Activity activity) {
    activityStubOf(activity).onStop(activity);
  }

  public void onRestart(Activity activity) {
    runOnUiThread(new OnRestartTask(this, activity));
  }

  public void onDestroy(Activity activity) {
    runOnUiThread(new OnDestroyTask(this, activity));
  }

  public void onNewIntent(Activity activity, Intent intent) {
    activityStubOf(activity).onNewIntent(intent);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    activityStubOf(activity).onActivityResult(activity, requestCode, resultCode, data);
  }

  public void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
    userManagerOf(activity).setUserListener(activity, listener);
  }

  public void login(Activity activity, Object extra) {
    userManagerOf(activity).login(activity, extra);
  }

  public void logout(Activity activity, Object extra) {
    userManagerOf(activity).logout(activity, extra);
  }

  public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
    // The zone id is stored as the server id that orders carry.
    this.roleId = roleId;
    this.serverId = zoneId;
    extendOf(context).setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
  }

  public void setData(Context context, String name, Object value) {
    extendOf(context).setData(context, name, value);
  }

  /** Buys count items at unitPrice RMB fen each. */
  public void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
    // The PayInfo is built on the caller's thread, and only the task moves to the main thread.
    runOnUiThread(new PayTask(this, context, payInfo(unitPrice, itemName, count, callBackInfo, callBackUrl, listener)));
  }

  /** Like pay, where the channel may let the player change the count. */
  public void charge(Context context, int unitPrice, String itemName, int count, String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
    runOnUiThread(new ChargeTask(this, context, payInfo(unitPrice, itemName, count, callBackInfo, callBackUrl, listener)));
  }

  /**
   * isCharge is left false in the PayInfo built here, and the count becomes defaultCount.
   */
  private static PayInfo payInfo(int unitPrice, String itemName, int count, String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
    PayInfo payInfo = new PayInfo();
    payInfo.unitPrice = unitPrice;
    payInfo.itemName = itemName;
    payInfo.defaultCount = count;
    payInfo.callBackInfo = callBackInfo;
    payInfo.callBackUrl = callBackUrl;
    payInfo.payCallback = listener;
    return payInfo;
  }

  public void exit(Activity activity, SFOnlineExitListener listener) {
    runOnUiThread(new ExitTask(this, activity, listener));
  }
}
