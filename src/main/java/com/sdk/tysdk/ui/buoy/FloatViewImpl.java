/*
 * Shows a draggable floating button in an overlay window above the app, held by a single shared
 * instance. create adds the window only when a login token exists and no float is already up. A
 * drag moves the window, and a release snaps it to the nearer side edge. Three seconds after the
 * last release, a handler message tucks it half off-screen and dims the icon. A tap is forwarded
 * to the listener, and a shake shows or removes the float when shaking is allowed. The window
 * manager, layout and layout params are static, so every path reads and rewrites the same window
 * state.
 */
package com.sdk.tysdk.ui.buoy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.OnFloatViewClickListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;

public final class FloatViewImpl {

	/**
	 * Message code the handler treats as "tuck the float into the edge".
	 */
	private final int PULL_OVER = 1;

	private final int M_SHOW = 2;

	private static FloatViewImpl instance = null;
	/**
	 * A non-null mWindowManager and mFloatLayout together mean the float is on screen; removeFloat
	 * clears both.
	 */
	private static WindowManager mWindowManager;
	private static RelativeLayout mFloatLayout;
	private ImageView mFloatView;
	private static WindowManager.LayoutParams wmParams;
	protected static final String TAG = "FloatActivity";

	/**
	 * Raw screen pixels, less half the icon size: ViewMx/ViewMy at press, MViewMx/MViewMy during a
	 * move, ViewRawX/ViewRawY at release.
	 */
	private int ViewMx, ViewMy, MViewMy, ViewRawX, ViewRawY, MViewMx;

	private boolean mFirst = false;
	private View mFirst_cion;
	private Context context;
	/**
	 * Which edge the float last snapped to; the PULL_OVER handler reads it.
	 */
	private boolean isleft = true;
	private OnFloatViewClickListener mOnFloatViewClickListener;

	/**
	 * Stores the application context, so the singleton holds no activity.
	 */
	private FloatViewImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnFloatViewClickListener(
			OnFloatViewClickListener onFloatViewClickListener) {
		this.mOnFloatViewClickListener = onFloatViewClickListener;
	}

	/**
	 * Only the first call's context builds the instance; later calls return it unchanged.
	 */
	public static synchronized FloatViewImpl getInstance(Context context) {
		if (null == instance) {
			instance = new FloatViewImpl(context);
		}
		return instance;
	}

	private ShakeListener shake = null;
	private boolean ishow = false;


	public void create() {

		// With no token, the data is initialised once and the token checked again; the float
		// appears only if a token then exists.
		if (TextUtils.isEmpty(TYAppService.token)){
			NetHandler.InitAllData(context);
		}
		if (TextUtils.isEmpty(TYAppService.token)){
			LG.d("FloatActivity","浮标当前不允许显示302");
			return;
		}

		// Runs only when no float exists, so repeated create calls never add a second window.
		if (mFloatLayout == null && context != null && mWindowManager == null) {
			wmParams = new WindowManager.LayoutParams();
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			String packname = context.getPackageName();
			// Without the overlay permission, the user gets a notice and a toast-type window is
			// used instead of a phone-type one.
			int p = context.getPackageManager().checkPermission(
					"android.permission.SYSTEM_ALERT_WINDOW", packname);
			boolean hasPer = p == PackageManager.PERMISSION_GRANTED ? true
					: false;
			if (hasPer) {
				wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			} else {
				AppUtils.show(context, "请检查悬浮窗权限是否开启！");
				wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
			wmParams.format = PixelFormat.RGBA_8888;
			// The float takes touches on itself, lets touches elsewhere reach the app, and never
			// takes key focus.
			wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Top-left gravity makes x and y offsets from the screen's top-left corner.
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = 0;
			wmParams.y = 0;
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			LayoutInflater.from(context);
			LayoutInflater qdinflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFloatLayout = (RelativeLayout) qdinflater.inflate(
					Ry.layout.tysdkn_float_view, null);
			mWindowManager.addView(mFloatLayout, wmParams);
			ishow = true;
			floatInit();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void floatInit() {
		mFloatView = (ImageView) mFloatLayout
				.findViewById(Ry.id.tysdkn_iv_float);
		mFirst_cion = mFloatLayout.findViewById(Ry.id.tysdkn_yyy_icon);
		mFirst = PreferencesUtils.isFirst(context);
		if (mFirst) {
			mFirst_cion.setVisibility(View.VISIBLE);
		} else {
			mFirst_cion.setVisibility(View.GONE);
		}
		if (TYAppService.hasnewnotice){
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma_red);
		}else {
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma);
		}
		// Measuring with unspecified specs gives the icon a measured size before layout, which the
		// drag and edge maths need.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		// Snaps to the edge nearest the last release point (top-left on the first show) and
		// schedules the tuck.
		Pullover();
		mFloatView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mFirst = false;
				if (mFirst_cion != null) {
					mFirst_cion.setVisibility(View.GONE);
				}
				if (TYAppService.hasnewnotice){
					mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma_red);
				}else {
					mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma);
				}
				// true once the touch moved far enough to count as a drag, which suppresses the click
				boolean flag = false;

				wmParams.alpha = 10f;
				// Each event centres the icon under the finger and lifts it 25 px. For example,
				// raw (300, 500) with a 100x100 icon gives x 250 and y 425.
				wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth()
						/ 2;
				wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight()
						/ 2 - 25;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					ViewMx = (int) (event.getRawX() - mFloatView
							.getMeasuredWidth() / 2);
					ViewMy = (int) event.getRawY()
							- (mFloatView.getMeasuredHeight() / 2);
					break;
				case MotionEvent.ACTION_MOVE:
					MViewMx = (int) (event.getRawX() - mFloatView
							.getMeasuredWidth() / 2);
					MViewMy = (int) event.getRawY()
							- (mFloatView.getMeasuredHeight() / 2);
					// The window follows the finger only once it is more than 20 px from the press
					// point on either axis.
					if (Math.abs(ViewMx - MViewMx) > 20
							|| Math.abs(ViewMy - MViewMy) > 20) {
						mWindowManager.updateViewLayout(mFloatLayout,
								wmParams);
					}
					break;
				case MotionEvent.ACTION_UP:
					ViewRawX = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
					ViewRawY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
					Pullover();
					// For example, a press at x 100 and a release at x 130 differ by 30, which is
					// more than 20, so the touch counts as a drag.
					if (Math.abs(ViewMx - ViewRawX) > 20 || Math.abs(ViewMy - ViewRawY) > 20) {
						flag = true;
					}
					break;

				default:
					break;
				}
				return flag;
			}

		});
		mFloatView.setOnClickListener(onclick);
		// The shake detector is made once; removeFloat stops it only when shaking is disabled.
		if (null == shake) {
			shake = new ShakeListener(context);
		}
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				mFirst = false;
				// A shake toggles the float according to ishow and does nothing while iscanshake
				// is false.
				if (TYAppService.iscanshake) {
					if (ishow) {
						removeFloat();
					} else {
						showFloat(context);
					}
				}
			}
		});

	}

	// Tucks the float half off the screen edge and switches to the edge icons
	@SuppressLint("HandlerLeak")
	private Handler hendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PULL_OVER:
				if (mWindowManager != null) {
					if (isleft) {
						// On the left edge the window shifts left by half the icon width; on the
						// right it sits half a width past the display width. Either way, the
						// bright icon turns dark 1.5 s later.
						wmParams.x = -(mFloatView.getMeasuredWidth() / 2);
						if (TYAppService.hasnewnotice){
							mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_red);
						}else {
							mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_);
						}
						mFloatView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (TYAppService.hasnewnotice){
									mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_red_dark);
								}else {
									mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_dark);
								}
							}
						},1500);
					} else {
						wmParams.x = mWindowManager.getDefaultDisplay()
								.getWidth() + (mFloatView.getMeasuredWidth() / 2);
						if (TYAppService.hasnewnotice){
							mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_red);
						}else {
							mFloatView
									.setImageResource(Ry.drawable.tysdkn_pull_right_);
						}
						mFloatView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (TYAppService.hasnewnotice){
									mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_red_dark);
								}else {
									mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_dark);
								}
							}
						},1500);
					}
					if (mWindowManager != null && mFloatLayout != null) {
						mWindowManager.updateViewLayout(mFloatLayout,
								wmParams);
					}

				}
				break;
			default:
				break;
			}
		}
	};
	private View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// A click is forwarded only for the icon view and only when a listener is set.
			if (view.getId() == mFloatView.getId()) {
				if (mOnFloatViewClickListener != null) {
					mOnFloatViewClickListener.onClick();
				}

			}
		}
	};

	/**
	 * Snaps to x 0 or the display width, depending on which half the release point is in. On a
	 * 1080 px display, ViewRawX 600 goes right and 500 goes left. Any pending tuck is cancelled
	 * and a new one sent 3 s later.
	 */
	private void Pullover() {
		if (mWindowManager != null) {
			int mWidht = mWindowManager.getDefaultDisplay().getWidth();
			mWindowManager.getDefaultDisplay().getHeight();
			wmParams.x = 0;
			wmParams.y = ViewRawY;
			isleft = true;
			if (ViewRawX > mWidht / 2) {
				wmParams.x = mWidht;
				isleft = false;
			}
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);

			hendler.removeMessages(PULL_OVER);
			Message msg = hendler.obtainMessage(PULL_OVER);
			hendler.sendMessageDelayed(msg, 3000);
		}
	}

	public void showFloat(Context context) {
		if (context != null) {
			// A null context keeps the stored one.
			this.context = context.getApplicationContext();
		}
		create();
	}

	public void removeFloat() {
		// ishow is cleared first, so the next shake shows the float again.
		ishow = false;
		if (mFloatLayout != null) {
			mFloatLayout.clearAnimation();
			mFloatLayout.removeAllViews();
		}
		if (mWindowManager != null) {
			mWindowManager.removeView(mFloatLayout);
		}
		// Clearing both statics lets the next create build a fresh window.
		mFloatLayout = null;
		mWindowManager = null;
		if (shake != null && !TYAppService.iscanshake) {
			shake.stop();
			shake = null;
		}
	}
}
