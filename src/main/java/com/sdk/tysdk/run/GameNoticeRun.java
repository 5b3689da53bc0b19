/*
 * Fetches the game's notice through NetHandler and, when the SDK's init data exists, makes it the
 * sole popup of that data before asking Dialogs to show the notice dialog on the stored activity;
 * a failed fetch is only logged.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;

import java.util.ArrayList;

/** After login: asks the server for the game's notice and shows it (Dialogs shows the first popup). */
public final class GameNoticeRun implements Runnable {
	private static final String TAG = "GameNoticeRun";
	private Activity mActivity;

	public GameNoticeRun(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void run() {
		NetHandler.getGameNotice(new NewNetCallBack<GameAdbean>() {
			@Override
			public void onSuccess(GameAdbean notice) {
				NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
				// Without init data there is nowhere to keep the notice, so nothing is shown.
				if (bean == null) {
					return;
				}
				// A fresh list drops any popups that init delivered.
				bean.popup = new ArrayList<>();
				bean.popup.add(notice);
				Dialogs.showGameNoticeDg(mActivity);
			}

			@Override
			public void onFail(OnetError error) {
				LG.e(TAG, "notice: " + (error == null ? null : error.getMsg()));
			}
		});
	}
}
