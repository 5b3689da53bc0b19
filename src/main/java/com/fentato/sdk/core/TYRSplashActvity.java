/*
 * Shows a full-screen splash before the game and then opens the game's main activity. An optional
 * ISplashCB, named by the model config, can end the splash early by returning a positive delay,
 * either before or after the image is added. Otherwise a two-second fade-in runs and calls jump
 * when it ends. jump reads the target class from the manifest meta-data "JumpGameActivity".
 */
package com.fentato.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRModelP;
import com.fentato.sdk.cb.ISplashCB;
import com.fentato.sdk.net.NetCheck;
import com.fentato.sdk.switc.SwitchChannelHandler;
import com.fentato.sdk.u.RR;

public class TYRSplashActvity extends Activity {
	private ISplashCB mISplashCB;

	@Override
	protected void onStart() {
		super.onStart();
		// Orientation is read again on each start, so TRCore.isLand is refreshed whenever the
		// activity comes back to the front.
		TRCore.isLand = TYRUtils.appisLand(this);
	}

	/**
	 * Returns 0 for a null context or an empty name or type. Otherwise it returns the resource id,
	 * which getIdentifier also gives as 0 when nothing matches.
	 */
	private static int getId(String v, String is_type, Context cx) {
		if (cx == null) {
			return 0;
		}

		if (TextUtils.isEmpty(is_type) || TextUtils.isEmpty(v)) {
			return 0;
		} else {
			return cx.getResources().getIdentifier(v, is_type,
					cx.getPackageName());
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		NetCheck.getInstance().onSplashStart();
		LinearLayout lt = new LinearLayout(this);
		// 去除头部
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before the content is set, which is the order Android
		// requires.
		setContentView(lt);

		TRCore.isLand = TYRUtils.appisLand(this);

		TYRModelP msg = TYRUtils.getModelPName(this);

		TYRUtils.getGameName(this);

		if (msg != null)
			mISplashCB = (ISplashCB) TYRUtils.getObjectByFullPackageName(this,
					msg.getSplash_p(), false);

		if (mISplashCB != null) {
			// A positive value skips the image and calls jump after that many milliseconds; for
			// example, 3000 gives a blank screen for three seconds. Zero or less falls through.
			long l = mISplashCB.onSetContentBefore(this, null);
			if (l > 0) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						jump();

					}
				}, l);
				return;
			}
		}

		ImageView sv = new ImageView(this);

		String pic = TYRUtils.getSplashImgName(this, TYRUtils.isLand(this));
		if (!TextUtils.isEmpty(pic)) {
			Bitmap bm = null;
			// When the switch is on, the bundled drawable for the current orientation replaces the
			// asset image. pic must still be non-empty for this branch to run.
			if (SwitchChannelHandler.get_switch_tyy(this)) {
				if (TRCore.isLand) {
					int selfClassId = RR.getId("tyr_splash_land", "drawable", this);
					bm = BitmapFactory.decodeResource(getResources(), selfClassId);
				} else {
					int selfClassId = RR.getId("tyr_splash_port", "drawable", this);
					bm = BitmapFactory.decodeResource(getResources(), selfClassId);

				}

			} else {
				bm = TYRUtils.getImageFromAssetsFile(this, pic);
			}
			if (bm != null) {

				sv.setImageBitmap(bm);

				TYRUtils.setSplashIMG_SC(this, sv);
			}

		}
		String bgc = TYRUtils.getSplashBGC(this);
		// Only values that start with # are applied, such as "#000000". parseColor throws on a
		// malformed one such as "#12".
		if (!TextUtils.isEmpty(bgc) && bgc.startsWith("#"))
			sv.setBackgroundColor(Color.parseColor(bgc));

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lt.addView(sv, llp);

		if (mISplashCB != null) {
			long l = mISplashCB.onSetContentAfter(this, null);

			if (l > 0) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						jump();

					}
				}, l);
				return;
			}
		}
		appendAnimation(sv);
	}

	private void appendAnimation(ImageView sv) {

		AlphaAnimation ta = new AlphaAnimation(0, 1);

		// A repeat count of 0 makes the animation play once, so REVERSE has no effect and
		// onAnimationEnd fires once, after 2000 ms.
		ta.setRepeatMode(AlphaAnimation.REVERSE);
		ta.setRepeatCount(0);
		ta.setDuration(2000);

		sv.setAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {


			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				jump();
			}

		});
	}

	void jump() {
		String className = TYRUtils.getManifestMetaData(
				TYRSplashActvity.this, "JumpGameActivity");
		// With no target class set, the splash just closes.
		if (TextUtils.isEmpty(className)) {
			finish();
		} else {
			TYRUtils.startGameMainActivity(TYRSplashActvity.this, className);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, so Back cannot leave the splash.
		return true;
	}

}
