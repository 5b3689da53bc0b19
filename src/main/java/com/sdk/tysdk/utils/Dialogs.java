/*
 * Builds and shows the SDK's modal dialogs: logout, notices, input prompts, a pay-password prompt
 * and the chained login, registration and web-page dialogs. Most dialogs are CommonDialog
 * instances inflated from layouts and sized in pixels, either from dp values or from fractions of
 * the screen. Their click listeners dismiss the dialog and report back through
 * View.OnClickListener, usually passing a fresh View whose tag carries the typed text or the
 * pressed button's label. The login screens hand off to one another in a chain: method chooser,
 * account form, one-key result, logging-in, phone registration. Each of these registers in the
 * shared static sDialogs list, and cleanDialog dismisses and clears that list before the next
 * screen is built, so only one stays visible.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.OnkeyUser;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.handle.ForgetHandler;
import com.sdk.tysdk.handle.LoginHandler;
import com.sdk.tysdk.handle.LoginingHandler;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.RegisterHandler;
import com.sdk.tysdk.handle.WebHandler;
import com.sdk.tysdk.interfaces.BaseUiListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginAuthListener;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.HttpTextView;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.SlideShowView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no instance state; each call builds a new dialog.
 */
public class Dialogs {

	private static final String TAG = "Dialogs";
	/**
	 * Tracks the login-flow dialogs and the web-page dialog so cleanDialog can dismiss them
	 * together. The account list, forget-password, message, notice and input dialogs are never
	 * added, so cleanDialog leaves them alone.
	 */
	private static ArrayList<Dialog> sDialogs = new ArrayList<>();

	/**
	 * 退出登录提示框
	 * @param mActivity
	 */
	public static void showLogout(final Activity mActivity,
								  final android.view.View.OnClickListener onClickListener) {
		// A null activity only logs the problem, and no dialog is built.
		if (mActivity == null) {
			Log.e(TAG, "showLogout: ac is null");
		} else {
			// Fixed 300 dp width converted to pixels for this screen's density; the builder gets
			// WRAP_CONTENT as the height.
			final int width=DimensionUtil.dip2px(mActivity,300);
			final int heigh=DimensionUtil.dip2px(mActivity,230);
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
					.setView(Ry.layout.tysdkn_logout_dialog)
					.setWidth(width)
					.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
					.setGravity(Gravity.CENTER)
					.create();

			SlideShowView slideShowView= commonDialog.getView(Ry.id.tysdk_logout_banner);
			// The banner receives the activity through a public field after the view is inflated.
			slideShowView.mActivity=mActivity;
			commonDialog.getView(Ry.id.tysdkn_logout_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						commonDialog.dismiss();

				}
			});

			commonDialog.getView(Ry.id.tysdkn_logout_gife).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses first, so the dialog closes even when the checks below return
					// early.
					commonDialog.dismiss();
					NewInitSdkBean newInitSdkBean=TYAppService.sNewInitSdkBean;
					if (newInitSdkBean==null){
						return;
					}
					List<NewInitSdkBean.IndexconfigBean> indexconfig = newInitSdkBean.backconfig;
					// Needs the init config and at least one back-config entry; without them the
					// tap only closes the dialog.
					if (indexconfig==null || indexconfig.size()<1){
						return;
					}
					List<MainItemBean> mainItemBeen = TYAppService.sNewInitSdkBean.mainitem;
					if (mainItemBeen == null) {
						AppUtils.show(mActivity, "尝试重新登录或检查网络！");
					} else {
						// Keeps the index of the last main item whose content equals the label, or
						// 0 if none matches. For example, items [A, label, B] give 1. That index
						// picks the tab TYActivity opens with.
						int positon = 0;
						for (int i = 0; i < mainItemBeen.size(); i++) {
							// getContent() is called on every item, so each main item needs
							// non-null content here.
							if (mainItemBeen.get(i).getContent().equals("当前游戏")) {
								positon = i;
							}
						}
						TYActivity.newInstance(mActivity, GiftCenterFra.TAG, CurrentGameFragment.TAG, "", positon);
					}
				}
			});
			commonDialog.getView(Ry.id.tysdkn_logout_commni).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();

					NewInitSdkBean newInitSdkBean=TYAppService.sNewInitSdkBean;
					if (newInitSdkBean==null){
						return;
					}
					List<NewInitSdkBean.IndexconfigBean> indexconfig = newInitSdkBean.backconfig;
					// The page opened here is the second back-config entry (index 1), so a list
					// with fewer than two entries makes the tap do nothing beyond closing.
					if (indexconfig==null || indexconfig.size()<2){
						return;
					}
					NewInitSdkBean.IndexconfigBean indexconfigBean=indexconfig.get(1);
					// Opens TYActivity on that entry's httpurl, with its title.
					TYActivity.newInstance(mActivity,indexconfigBean.httpurl,indexconfigBean.title);
				}
			});
			commonDialog.getView(Ry.id.tysdkn_logout_logout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The caller's listener receives null as its view, so it must not read the
					// argument.
					commonDialog.dismiss();
					if(onClickListener!=null){
						onClickListener.onClick(null);
					}
				}
			});

			//进入点
			View head= commonDialog.getView(Ry.id.tysdkn_logout_iv);
			head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The avatar tap acts only when AppUtils.isOutPutLog() returns true. It then
					// opens the SDK main view only if TYAppService holds user info; otherwise it
					// just closes.
					boolean ishow=	AppUtils.isOutPutLog();
					if(ishow){

						commonDialog.dismiss();
						if(TYAppService.tyuserinfo!=null){
							TYFactory.getTYApi().showSDKMainView(mActivity);
						}
					}
				}
			});

			commonDialog.show();



		}

	}

	/**
	 * 显示成功或失败的提示
	 * @param mActivity
	 */
	public static void showDialog(final Activity mActivity, boolean isSuccess, String content1, String content2,
			String buttontext) {
		if (mActivity != null) {
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
					.setView(Ry.layout.tysdkn_show_dialog_dialog).setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
					.setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();

			commonDialog.getView(Ry.id.tysdkn_only_dialog_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});

			TextView tv1 = commonDialog.getView(Ry.id.tysdkn_only_dialog_tv1);
			// The empty-string concatenation turns a null argument into the text "null" instead of
			// throwing.
			tv1.setText("" + content1);

			TextView tv2 = commonDialog.getView(Ry.id.tysdkn_only_dialog_tv2);
			tv2.setText("" + content2);

			TextView tv3 = commonDialog.getView(Ry.id.tysdkn_only_dialog_tv3);
			tv3.setText("" + buttontext);
			tv3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					commonDialog.dismiss();
				}
			});

			ImageView head = commonDialog.getView(Ry.id.tysdkn_only_dialog_icon);
			// Chooses the success or failure drawable as the icon background.
			if (isSuccess) {
				head.setBackgroundDrawable(mActivity.getResources().getDrawable(Ry.drawable.tysdkn_succ));
			} else {
				head.setBackgroundDrawable(mActivity.getResources().getDrawable(Ry.drawable.tysdkn_fail));
			}

			commonDialog.show();

		}

	}

	/**
	 * 跳出带有验证码的对话框
	 * @param mActivity
	 */
	public static void showDialog_code(final Activity mActivity, String content1, String content2, String buttontext,
			final String code) {
		if (mActivity != null) {
			// Uses the tysdkn_dialog2 style and horizontal-only centering, unlike the overload
			// below, which centers both ways.
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity, Ry.style.tysdkn_dialog2)
					.setView(Ry.layout.tysdkn_show_dialog_dialog_code).setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
					.setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER_HORIZONTAL).create();

			commonDialog.getView(Ry.id.tysdkn_dialog_close_code).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});

			TextView tv1 = commonDialog.getView(Ry.id.tysdkn_dialog_tv1);
			tv1.setText("" + content1);

			TextView tv2 = commonDialog.getView(Ry.id.tysdkn_dialog_tv2);
			tv2.setText("" + content2);

			TextView codes = commonDialog.getView(Ry.id.tysdkn_dialog_code);
			codes.setText("" + code);

			TextView tv3 = commonDialog.getView(Ry.id.tysdkn_dialog_copy);
			tv3.setText("" + buttontext);
			// The copy button leaves the dialog open; only the close view dismisses it.
			tv3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppUtils.showCopy(mActivity, code);
				}
			});
			commonDialog.show();
		}

	}

	/**
	 * Shows the same code layout without filling any text, so the layout's own contents appear;
	 * only the close view is wired.
	 */
	public static void showDialog_code(final Activity mActivity) {
		if (mActivity != null) {
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity, Ry.style.tysdkn_dialog2)
					.setView(Ry.layout.tysdkn_show_dialog_dialog_code).setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
					.setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();

			commonDialog.getView(Ry.id.tysdkn_dialog_close_code).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});

			commonDialog.show();
		}

	}

	/**
	 * 请选择获取头像的方式
	 * @param mActivity
	 * @param onClickListener1
	 */
	public static void showChoosePhoto(Activity mActivity, String iconurl,
			final android.view.View.OnClickListener onClickListener1,
			final android.view.View.OnClickListener onClickListener2) {
		// The title shows iconurl as plain text. Camera is the positive button and album the
		// neutral one; each dismisses, then calls its listener with a null view. Cancel only
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("" + iconurl)// 设置对话框标题
				.setMessage("选择获取头像方式")
				.setPositiveButton("相机", new DialogInterface.OnClickListener() {// 确定按钮的响应事件


					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onClickListener1 != null) {
							onClickListener1.onClick(null);
						}

					}
				}).setNeutralButton("相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onClickListener2 != null) {
							onClickListener2.onClick(null);
						}

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).show();
	}

	public static void showGoAPPDialog(final Activity mActivity, final Intent intent) {
		// mActivity goes straight to the builder with no null check.
		final CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
				.setView(Ry.layout.tysdkn_dialog_go_app)
				.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
				.setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
				.showAnimation(Ry.style.tysdkn_dialogWindowAnim)
				.create();
		commonDialog.getView(Ry.id.tysdkn_tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commonDialog.dismiss();
			}
		});
		commonDialog.getView(Ry.id.tysdkn_tv_go_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the intent only when AppUtils.getTyAppVerCode reports at least 2031. For
				// example, 2030 shows the toast and 2031 launches; both paths close the dialog.
				if (AppUtils.getTyAppVerCode(mActivity)< 2031){
					AppUtils.show(mActivity,"您的云帆游app未升级至最新版或功能暂未开放");
					commonDialog.dismiss();
				}else {
					mActivity.startActivity(intent);
					commonDialog.dismiss();
				}

			}
		});
		commonDialog.show();
	}
	/**
	 * 填写或修改名字提示框
	 * @param mActivity
	 * @param currentName
	 * @param onClickListener
	 */
	public static void setNameDialog(final Activity mActivity, String currentName,
			final android.view.View.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// The EditText is built in code and becomes the AlertDialog's only content view.
		final EditText edit = new EditText(mActivity);
		edit.setText("" + currentName);
		builder.setTitle("设置昵称")// 设置对话框标题
				.setView(edit) // 设置显示的内容
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {// 确定按钮的响应事件

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The trimmed text reaches the listener as the tag of a throwaway View, so
						// callers read v.getTag().
						String content = edit.getText().toString().trim();

						if (onClickListener != null) {
							View view = new View(mActivity);
							view.setTag(content);
							onClickListener.onClick(view);
						}

					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 如果想要了解更多，请自定义自己的页面，本统一只提供基础的提示框样式
	 * 点击确定后会返回对应的positive文案 或者negative文案
	 * @param mActivity
	 * @param titlename
	 * @param positive
	 * @param negative
	 * @param onClickListener
	 */
	public static void showStatus(Context mActivity, String titlename, final String positive, final String negative,
			final android.view.View.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setTitle("" + titlename)// 设置对话框标题
				.setPositiveButton(TextUtils.isEmpty(positive) ? "确认" : positive, new DialogInterface.OnClickListener() {// 确定按钮的响应事件

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if (onClickListener != null) {
							View view = new View(mActivity);
							view.setTag(TextUtils.isEmpty(positive) ? "确认" : positive);
							onClickListener.onClick(view);
						}

					}
				})
				.setNegativeButton(TextUtils.isEmpty(negative) ? "取消" : negative, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onClickListener != null) {
							View view = new View(mActivity);
							view.setTag(TextUtils.isEmpty(negative) ? "取消" : negative);
							onClickListener.onClick(view);
						}
					}
				})
				.show();
	}

	/**
	 * 警告提示框
	 * @param mActivity
	 * @param currentContent
	 * @param onClickListener
	 */
	public static void showWarnLyaout(Context mActivity, String titlename, String currentContent, String ok,
			final android.view.View.OnClickListener onClickListener) {
		// Width is 85% of getHeight in landscape and of getWidth in portrait, truncated to int.
		// For example, a 1080 px value gives 918 px.
		boolean isLand = AppUtils.isLand(mActivity);
		int screenHeight = DimensionUtil.getHeight(mActivity);
		int screenWidth = DimensionUtil.getWidth(mActivity);
		int finwidth = 0;
		if (isLand) {
			finwidth = (int) (screenHeight * 0.85);
		} else {
			finwidth = (int) (screenWidth * 0.85);
		}
		final CommonDialog commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_change_id_dialog)
				.setWidth(finwidth).setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
				.create();
		TextView mtitle=commonDialog.getView(Ry.id.tysdkn_dialog_warn_title);
		TextView content = commonDialog.getView(Ry.id.tysdkn_dialog_warn_content);
		TextView cancel = commonDialog.getView(Ry.id.tysdkn_dialog_warn_cancle);
		TextView ok1 = commonDialog.getView(Ry.id.tysdkn_dialog_warn_sure);
		mtitle.setText(titlename);
		content.setText(currentContent);
		// Only the confirm label comes from the arguments; cancel keeps its layout text and just
		// closes.
		ok1.setText("" + ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		ok1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
				if (onClickListener != null) {
					// Unlike the input dialogs, the View passed on carries no tag.
					View view1 = new View(mActivity);

					onClickListener.onClick(view1);
				}
			}
		});
		commonDialog.show();
	}

	/**
	 *
	 * @param mActivity
	 * @param currentName
	 *            当前的username
	 * @param hint
	 *            当前的提示文案
	 * @param onClickListener
	 */
	public static void showAddidLyaout(Context mActivity, String titlename, String currentName, String hint,
			int inputtype, String ok, final android.view.View.OnClickListener onClickListener) {
		boolean isLand = AppUtils.isLand(mActivity);
		int screenHeight = DimensionUtil.getHeight(mActivity);
		int screenWidth = DimensionUtil.getWidth(mActivity);
		int finwidth = 0;
		if (isLand) {
			finwidth = (int) (screenHeight * 0.85);
		} else {
			finwidth = (int) (screenWidth * 0.85);
		}

		final CommonDialog commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_id_dialog)
				.setWidth(finwidth).setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
				.create();
		final EditText edit = commonDialog.getView(Ry.id.tysdkn_dialog_add_id_new_name);
		// inputtype 1 allows digits, 2 allows text with each word capitalised, and 3 allows plain
		// text. Any other value keeps the input type set in the layout.
		switch (inputtype) {
			case 1:
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case 2:
				edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				break;
			case 3:
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			default:
				break;
		}
		edit.setText("" + currentName);
		edit.setHint("" + hint);
		edit.setFocusable(true);
		// Places the cursor after the prefilled name, so typing appends to it.
		if (!TextUtils.isEmpty(currentName)) {
			if (currentName.length() > 0) {
				edit.setSelection(currentName.length());
			}

		}
		edit.setFocusableInTouchMode(true);
		TextView cancel = commonDialog.getView(Ry.id.tysdkn_dialog_id_cancle);
		TextView ok1 = commonDialog.getView(Ry.id.tysdkn_dialog_id_sure);
		TextView title1 = commonDialog.getView(Ry.id.tysdkn_dialog_add_id_title);
		title1.setText(titlename);
		ok1.setText("" + ok);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		ok1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
				// An empty or whitespace-only field reaches the listener as an empty-string tag.
				String name1 = edit.getText().toString().trim();
				if (onClickListener != null) {
					View view = new View(mActivity);
					view.setTag(name1);
					onClickListener.onClick(view);
				}
			}
		});
		commonDialog.show();
		// Runs 200 ms after show(), so the dialog window exists before focus and the soft keyboard
		// are requested; showSoftInput acts on a focused view inside an attached window.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				edit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) edit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit, 0);
			}
		}, 200);
	}

	/**
	 *
	 * @param mActivity
	 * @param currentName
	 *            当前的username
	 * @param hint
	 *            当前的提示文案
	 * @param onClickListener
	 */
	public static void showInputLyaout(Context mActivity, String currentName, String hint, int inputtype, String ok,
			final android.view.View.OnClickListener onClickListener) {
		// Spans the full width, is 300 dp tall and is anchored to the top of the screen.
		final CommonDialog commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_dialog_inputtext)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight(DimensionUtil.dip2px(mActivity, 300))
				.setGravity(Gravity.TOP).create();
		final EditText edit = commonDialog.getView(Ry.id.tysdkn_dialog_input_et);
		// Same input-type mapping as showAddidLyaout: 1 for digits, 2 for capitalised words, 3 for
		// plain text; other values leave the layout's type.
		switch (inputtype) {
			case 1:
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case 2:
				edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				break;
			case 3:
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			default:
				break;
		}
		edit.setText("" + currentName);
		edit.setHint("" + hint);
		edit.setFocusable(true);
		if (!TextUtils.isEmpty(currentName)) {
			if (currentName.length() > 0) {
				edit.setSelection(currentName.length());
			}

		}
		edit.setFocusableInTouchMode(true);
		// Looked up as a plain View, since only its click matters.
		View cancel = commonDialog.getView(Ry.id.tysdkn_dialog_inputtext_nvi);
		TextView ok1 = commonDialog.getView(Ry.id.tysdkn_dialog_inputtext_pos);
		ok1.setText("" + ok);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		ok1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
				String name1 = edit.getText().toString().trim();
				if (onClickListener != null) {
					View view = new View(mActivity);
					view.setTag(name1);
					onClickListener.onClick(view);
				}
			}
		});

		commonDialog.show();
		// Same 200 ms delayed focus and keyboard request as showAddidLyaout.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				edit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) edit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit, 0);
			}
		}, 200);
	}

	/**
	 * 检测更新的dialog
	 * @param mActivity
	 * @param listener
	 */
	public static void showUpdata(final Activity mActivity, final android.view.View.OnClickListener listener) {
		if (mActivity != null) {
			// Not cancelable, so back presses and outside taps are ignored. The update view is the
			// only way out, and it forwards its own view to the listener after dismissing.
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
					.setView(Ry.layout.tysdkn_show_dialog_updata).setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
					.setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setCancelable(false)
					.setGravity(Gravity.CENTER).create();
			commonDialog.getView(Ry.id.tysdkn_updata_dialog).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});

			commonDialog.show();

		}

	}

	public static void showTYPayPassDialog(final Context context, final String money,
			final PayPassCallBack passCallBack) {

		if (context == null) {
			Log.e(TAG, "showTYPayPassDialog: ac is null");
		} else {

			final CommonDialog commonDialog = new CommonDialog.Builder(context, Ry.style.tysdkn_dialog2)
					.setView(Ry.layout.tysdkn_dialog_typay_pass).setWidth(LayoutParams.WRAP_CONTENT)
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();

			final EditText pass = commonDialog.getView(Ry.id.tysdkn_dialog_pay_pass);
			commonDialog.getView(Ry.id.tysdkn_dialog_pay_goto).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty or whitespace-only password shows a toast and keeps the dialog
					// open. Otherwise pay() gets the trimmed password before the dialog closes.
					String passS = pass.getText().toString().trim();
					if (TextUtils.isEmpty(passS)) {
						Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						if (passCallBack != null) {
							passCallBack.pay(passS);
						}
						commonDialog.dismiss();
					}
				}
			});
			commonDialog.getView(Ry.id.tysdkn_dialog_pay_nopass).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The forgot-password view calls forget() first, then closes.
					if (passCallBack != null) {
						passCallBack.forget();
					}
					commonDialog.dismiss();
				}
			});

			TextView money_tv = commonDialog.getView(Ry.id.tysdkn_dialog_pay_money);
			// The amount is shown exactly as passed, with only the currency sign prefixed.
			money_tv.setText("￥" + money);
			commonDialog.getView(Ry.id.tysdkn_dialog_pay_close).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});

			commonDialog.show();
		}
	}

	/**
	 * Public entry to the login flow; it always starts at the method chooser.
	 */
	public static void showlogin(Activity mActivity, OnLoginListener loginlistener) {
		showloginchoose(mActivity, loginlistener);
	}

	/**
	 * 直接登录的类型选择
	 * @param mActivity
	 * @param loginlistener
	 */
	private static void showloginchoose(final Activity mActivity, final OnLoginListener loginlistener) {

		// 330 dp wide and not cancelable, so only a login method or a following screen closes it.
		final CommonDialog commonDialog= new CommonDialog.Builder(mActivity)
				.setView(Ry.layout.tysdkn_login_choose_dialog)
				.setWidth(DimensionUtil.dip2px(mActivity,330))
				.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
				.setCancelable(false)
				.create();
		commonDialog.show();
		//手机账号登录
		commonDialog.findViewById(Ry.id.tysdkn_login_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The chooser is not dismissed here; the private showlogin runs cleanDialog, which
				// closes it because it was added to sDialogs.
				showlogin(mActivity,loginlistener,"","");
			}
		});
		//// 自动登录
		commonDialog.findViewById(Ry.id.tysdkn_login_login_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The chooser closes before the request, so a failure leaves only the toast on
				// screen.
				commonDialog.dismiss();
				//生成用户名和密码
				NetHandler.oneKeyLogin(new NewNetCallBack<String>() {
					@Override
					public void onSuccess(String json) {
						OnkeyUser onkeyUser = JsonUtil.parseJsonToBean(json,OnkeyUser.class);
						// If the reply does not yield an OnkeyUser, nothing further is shown.
						if(onkeyUser!=null){
							showloginAuto(onkeyUser,mActivity,loginlistener);
						}
					}
					@Override
					public void onFail(OnetError error) {
						// Uses the error's message when present, otherwise a fixed fallback text.
						Toast.makeText(mActivity,TextUtils.isEmpty(error.getMsg())?"生成账号出错":error.getMsg(),Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		//客户端APP
		commonDialog.findViewById(Ry.id.tysdkn_ll_loginby_tyyapp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When AppUtils.TYAPP reports the companion app as installed, its main activity is
				// launched by explicit component name; the chooser stays open.
				boolean isHaveTYApp = AppUtils.TYAPP(mActivity);
				if(isHaveTYApp){
					Toast.makeText(mActivity,"启动中...",Toast.LENGTH_LONG).show();
					Intent intent2 = new Intent(Intent.ACTION_MAIN);
					ComponentName cn = new ComponentName("com.tianyuyou.shop","com.tianyuyou.shop.activity.MainActivity");
					intent2.setComponent(cn);
					mActivity.startActivity(intent2);


				}else{
					Toast.makeText(mActivity,"未安装云帆游戏app",Toast.LENGTH_SHORT).show();
				}
			}
		});
		///// 微信登录
		commonDialog.findViewById(Ry.id.tysdkn_ll_loginby_wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		///// q q 登录
		commonDialog.findViewById(Ry.id.tysdkn_ll_loginby_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String qq_appId="YOUR_QQ_APP_ID";
				// Starts the Tencent login only when the created instance has no valid session. On
				// completion the listener logs SystemClock.elapsedRealtime().
				Tencent mTencent = Tencent.createInstance(qq_appId, mActivity.getApplicationContext());
				if (!mTencent.isSessionValid()) {

					mTencent.login(mActivity, "All", new BaseUiListener(mActivity) {

						@Override
						public void onComplete(Object response) {

							Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
						}
					});
				}
			}
		});
		// Registered so the next login screen's cleanDialog closes the chooser.
		sDialogs.add(commonDialog);
	}

	/**
	 * 用户名和密码生成成功
	 * @param onkeyUser
	 */
	private static void showloginAuto(OnkeyUser onkeyUser,final Activity context,OnLoginListener loginListener) {
		// Shows the generated account and password, 350 dp wide. It is not cancelable, so the
		// enter button is the way onward.
		final CommonDialog commonDialog= new CommonDialog.Builder(context)
				.setView(Ry.layout.tysdkn_login_dialog_auto)
				.setWidth(DimensionUtil.dip2px(context,350))
				.setHeight(LayoutParams.WRAP_CONTENT)
				.setGravity(Gravity.CENTER)
				.setCancelable(false)
				.create();
		commonDialog.show();
		//保存截屏
		commonDialog.findViewById(Ry.id.tysdkn_tv_auto_recode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Saves an image of the tysdkn_login_root view to the gallery; any exception
					// becomes a failure toast.
					AppUtils.saveImageToGallery(context,commonDialog.getView(Ry.id.tysdkn_login_root));
				}catch (Exception e){
					Toast.makeText(context,"截屏保存失败",Toast.LENGTH_SHORT).show();
				}
			}
		});
		//设置账号和密码
		TextView tysdkn_tv_auto_account = (TextView) commonDialog.findViewById(Ry.id.tysdkn_tv_auto_account);
		TextView tysdkn_tv_auto_password = (TextView) commonDialog.findViewById(Ry.id.tysdkn_tv_auto_password);
		tysdkn_tv_auto_account.setText(onkeyUser.getUsername());
		tysdkn_tv_auto_password.setText(onkeyUser.getPassword());

		//立即登录
		commonDialog.findViewById(Ry.id.tysdkn_tv_auto_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			// Reads the credentials back from the text views. showlogining's cleanDialog then
			// dismisses this dialog, since it is tracked in sDialogs.
			showlogining(context,tysdkn_tv_auto_account.getText().toString(),tysdkn_tv_auto_password.getText().toString(),loginListener);
			}
		});

		sDialogs.add(commonDialog);
	}
	/**
	 * sdk的登录提示框,直接调用sdk登录
	 * @param mActivity
	 */
	private static void showlogin(final Activity mActivity, final OnLoginListener loginlistener,String name,String pwd) {
		// name and pwd prefill the form. Callers pass empty strings for a blank form, and the
		// newly registered credentials after sign-up.
		LG.e("showlogin",name);
		//每次增加前都干掉。确保只能显示一个
		cleanDialog();
		final Handler handler = new Handler(Looper.getMainLooper());
		if (mActivity == null) {
			Log.e(TAG, "showLogout: ac is null");
		} else {
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
					.setView(Ry.layout.tysdkn_login_dialog)
					.setWidth(DimensionUtil.dip2px(mActivity,350))
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).setCancelable(false)
					.create();

			// LoginHandler runs the form inside tysdkn_login_root and reports back through the
			// three callbacks below.
			new LoginHandler(commonDialog.getView(Ry.id.tysdkn_login_root), mActivity,name,pwd,
					new LoginHandler.OnLoginCallBack() {

						@Override
						public void onLogin(final String name, final String pwd) {
							// Login and register switch screens 100 ms later on the main looper;
							// the next screen's cleanDialog would also close this dialog through
							// sDialogs.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showlogining(mActivity,name, pwd,loginlistener);
								}
							}, 100);

						}

						@Override
						public void onRegiste() {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showPhoneRegiste(mActivity, loginlistener);
								}
							}, 100);
						}

						@Override
						public void onCancel() {
							// Cancel returns straight to the method chooser, with no delay.
							commonDialog.dismiss();
							showloginchoose(mActivity,loginlistener);
						}
					});
			commonDialog.show();

			sDialogs.add(commonDialog);
		}
	}

	/**
	 * 这个是默认的登录之后的操作
	 * @param mContext
	 * @param name
	 * @param pwd
	 */
	private static void showlogining(final Activity mContext, final String name, final String pwd,
			final OnLoginListener loginlistener) {
		// Closes the form or one-key dialog that led here before the logging-in view appears.
		cleanDialog();
		if (mContext == null) {
			Log.e(TAG, "showLogout: ac is null");
		} else {
			// Anchored to the top and not cancelable. LoginingHandler performs the login with name
			// and pwd and reports through the listeners below.
			final CommonDialog commonDialog = new CommonDialog.Builder(mContext)
					.setView(Ry.layout.tysdkn_logining_dialog).setWidth(LayoutParams.WRAP_CONTENT)
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.TOP).setCancelable(false).create();

			LoginingHandler loginingHandler = new LoginingHandler(commonDialog.getView(Ry.id.tysdkn_dialog_logining_root),
					mContext, name, pwd, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Switch-account path: turns quick login off in preferences, then
							// returns to the chooser.
							PreferencesUtils.saveisShowQuikLogin(mContext, false);
							// runOnUiThread keeps the dismissal and the next dialog on the main
							// thread, whatever thread calls this back.
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showlogin(mContext,loginlistener);
								}
							});

						}
					}, new OnLoginListener() {

						@Override
						public void loginSuccess(LoginSucParam logincallback, RealNameInfo realNameInfo) {
							// The caller is told of success before this dialog closes.
							if (loginlistener != null) {
								loginlistener.loginSuccess(logincallback, realNameInfo);
							}
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
								}
							});
						}

						@Override
						public void loginError(ErrorMsg errorMsg) {
							// Errors reach the caller only when getCanLoginErrorCB() allows it;
							// either way the flow returns to the chooser.
							if (TYFactory.getTYApi().getCanLoginErrorCB()) {
								if (loginlistener != null) {
									loginlistener.loginError(errorMsg);
								}
							}
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showlogin(mContext,loginlistener);
								}
							});

						}
					}, new OnNeedAuth() {

						@Override
						public void needIDAuth() {
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showlogin(mContext,loginlistener);
								}
							});
							// After returning to the chooser, only listeners that also implement
							// OnLoginAuthListener are told that ID authentication is needed.
							if (loginlistener != null && loginlistener instanceof OnLoginAuthListener) {
								OnLoginAuthListener lis = (OnLoginAuthListener) loginlistener;
								lis.needIDAuth();
							}
						}
					});

			commonDialog.show();
			// Taken after construction. Clearing it on dismiss drops any messages or runnables
			// LoginingHandler still has queued, so they cannot act once the dialog is gone.
			final Handler handler = loginingHandler.mHandler;
			commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
					}

				}
			});

			sDialogs.add(commonDialog);
		}
	}

	//原理需要确保有会显示多个登录框，所以上一个要注掉。
	private static void cleanDialog() {
		// Dismisses each non-null tracked dialog, then empties the list; with nothing tracked it
		// does nothing.
		if (sDialogs != null) {
			for (Dialog t : sDialogs) {
				if (t != null) {
					t.dismiss();
				}
			}
			sDialogs.clear();
		}
	}

	/**
	 * 显示手机注册框
	 * @param mContext
	 * @param loginlistener
	 */
	private static void showPhoneRegiste(final Activity mContext, final OnLoginListener loginlistener) {
		// Closes the login form before this full-height, untitled, non-cancelable registration
		// view appears; RegisterHandler runs its form.
		cleanDialog();
		if (mContext == null) {
			Log.e(TAG, "showLogout: ac is null");
		} else {
			final CommonDialog commonDialog = new CommonDialog.Builder(mContext)
					.setView(Ry.layout.tysdkn_phone_registe_dialog)
					.setWidth(LayoutParams.WRAP_CONTENT).setHeight(LayoutParams.MATCH_PARENT).setGravity(Gravity.CENTER_VERTICAL)
					.setNoTitle(true)
					.setCancelable(false).create();

			new RegisterHandler(mContext, commonDialog.findViewById(Ry.id.tysdkn_reg_dilog_root),
					new RegisterHandler.OnRegisterCallBack() {

						@Override
						public void onBack() {
							// Back returns to a blank login form.
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									commonDialog.dismiss();
									showlogin(mContext,loginlistener,"","");
								}
							});

						}

						@Override
						public void onRegisteSucc(final String name, final String pwd) {

							// After a successful sign-up, the login form opens prefilled with the
							// new name and password.
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									commonDialog.dismiss();
									showlogin(mContext,loginlistener,name,pwd);
								}
							});

						}

						@Override
						public void ononRegisteFail(OnetError error) {
							// On failure this dialog stays open. The message is shown only when
							// TYSDKManager.isShowregistErrorMsg is set, and the error is turned
							// into an ErrorMsg for the caller only when login error callbacks are
							// enabled.
							if (TYSDKManager.isShowregistErrorMsg) {
								AppUtils.show(mContext, error.getMsg());
							}

							if (TYFactory.getTYApi().getCanLoginErrorCB()) {
								if (loginlistener != null) {
									loginlistener.loginError(new ErrorMsg(error.getCode(), error.getMsg()));
								}
							}
						}
					});

			commonDialog.show();
			sDialogs.add(commonDialog);
		}
	}

	/**
	 * 显示提示信息
	 * @param mActivity
	 * @param content1
	 * @param content2
	 * @param buttontext
	 */
	public static void showMessageDialog(final Activity mActivity,String content1, String content2,
			String buttontext) {
		if (mActivity != null) {
			// Both the acknowledge text and the close view only dismiss; nothing is reported back.
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity, Ry.style.tysdkn_dialog2)
					.setView(Ry.layout.tysdkn_show_dialog_messge).setWidth(LayoutParams.WRAP_CONTENT)
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();

			TextView tv1 = commonDialog.getView(Ry.id.tysdkn_dialog_message_title);
			tv1.setText("" + content1);

			TextView tv2 = commonDialog.getView(Ry.id.tysdkn_dialog_message_content);
			tv2.setText("" + content2);

			TextView tv3 = commonDialog.getView(Ry.id.tysdkn_dialog_message_konw);
			tv3.setText("" + buttontext);
			tv3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});
			commonDialog.getView(Ry.id.tysdkn_dialog_message_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			});

			commonDialog.show();

		}

	}

	public static void forgetPwd(final Activity mActivity) {
		// This dialog is not tracked in sDialogs. ForgetHandler's click closes it 100 ms later on
		// the main looper.
		final Handler handler = new Handler(Looper.getMainLooper());
		if (mActivity == null) {
			Log.e(TAG, "showLogout: ac is null");
		} else {
			final CommonDialog commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_dialog_forget)
					.setWidth(LayoutParams.WRAP_CONTENT)
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).setNoTitle(true).create();

			new ForgetHandler(commonDialog.getView(Ry.id.tysdkn_dialog_forget_root), mActivity, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							commonDialog.dismiss();
						}
					}, 100);

				}
			});
			commonDialog.show();
		}
	}

	/**
	 *
	 * 找回密码等跳转网页
	 * @param title
	 * @param url
	 */
	public static void showWebview(final Activity mContext, String title, String url, String token) {
		if (mContext == null) {
			Log.e(TAG, "showWebview: ac is null");
		} else {
			// Turns quick login off in preferences before the page is shown.
			PreferencesUtils.saveisShowQuikLogin(mContext, false);
			final CommonDialog commonDialog = new CommonDialog.Builder(mContext).setView(Ry.layout.tysdkn_dialog_wb)
					.setWidth(LayoutParams.WRAP_CONTENT)
					.setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();
			TextView titletv = commonDialog.getView(Ry.id.tysdkn_dialog_wb_title);
			titletv.setText("" + title);
			ProgressWebView webview = commonDialog.getView(Ry.id.tysdkn_dialog_wb);
			// WebHandler gets the url, the ProgressWebView, the title view and the token; its
			// onClose callback is the only listener here that dismisses.
			new WebHandler(mContext, webview, url,titletv, token, new WebHandler.OnWBClose() {

				@Override
				public void onClose() {
					commonDialog.dismiss();
				}
			});
			commonDialog.show();

			// Tracked so a later login screen or game notice closes it.
			sDialogs.add(commonDialog);
		}

	}

	/**
	 * 用 Dialog 的方式显示账号列表
	 *
	 * @param mContext
	 * @param base
	 */
	public static CommonDialog showAccountList(Activity mContext,BaseAdapter base) {

			// Returned so the caller can dismiss it; it is not tracked in sDialogs. Sized 350 ×
			// 300 dp.
			final CommonDialog commonDialog = new CommonDialog.Builder(mContext).setView(Ry.layout.tysdkn_login_dialog_account_list)
					.setWidth(DimensionUtil.dip2px(mContext,350))
					.setHeight(DimensionUtil.dip2px(mContext,300))
					.setGravity(Gravity.CENTER).create();
			ListView listView = commonDialog.getView(Ry.id.tysdkn_dialog_account_listview);
			// A transparent cache color hint stops the list from painting a solid background
			// behind rows while scrolling.
			listView.setCacheColorHint(0);
			// Adds 5 dp of horizontal padding on each side, and none vertically.
			listView.setPadding(DimensionUtil.dip2px(mContext,5), 0, DimensionUtil.dip2px(mContext,5),0);
			listView.setAdapter(base);
			listView.setCacheColorHint(0);
			commonDialog.show();
			return commonDialog;
	}

	public static void showGameNoticeDg(final Activity mContext) {
		if (mContext != null) {
			// Closes any tracked login-flow or web dialog before the notice appears.
			cleanDialog();
			boolean isLand = AppUtils.isLand(mContext);
			int screenHeight = DimensionUtil.getHeight(mContext);
			int screenWidth = DimensionUtil.getWidth(mContext);
			int finwidth = 0;
			int finhigh = 0;
			// Both orientations compute the same size: 85% of the screen width, with the height
			// scaled by the screen's aspect ratio using integer division. For example, 1920 × 1080
			// gives 1632 × 918 px.
			if (isLand) {
				finwidth = (int) (screenWidth * 0.85);
				finhigh = finwidth * screenHeight / screenWidth;
			} else {
				finwidth = (int) (screenWidth * 0.85);
				finhigh = finwidth * screenHeight / screenWidth;

			}
			final CommonDialog commonDialog = new CommonDialog.Builder(mContext).setView(Ry.layout.tysdkn_login_dialog_game_notice)
					.setWidth(finwidth).setHeight(finhigh).setGravity(Gravity.CENTER)
					.setCancelable(false)
					.create();

			// The notice is not cancelable, so this close view is its only exit.
			commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					commonDialog.dismiss();
				}
			});
			// Shows the first popup entry, so sNewInitSdkBean must be set and its popup list must
			// hold at least one item.
			GameAdbean gameAdbean = TYAppService.sNewInitSdkBean.popup.get(0);
			TextView title = commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_title);
			title.setText("" + gameAdbean.getAdtitle());
			HttpTextView content = commonDialog.getView(Ry.id.tysdkn_loging_gamenotice_content);
			// The second argument is 1.3 times the current text size in pixels, cast to int; for
			// example, 20 px gives 26.
			content.setUrlText(""+ gameAdbean.getAdcontent(), (int) (content.getTextSize() * 1.3));

			content.setUrlClickListener(new HttpTextView.UrlClickListener() {
				@Override
				public void urlClick(String url) {
					// A tapped link opens through ACTION_VIEW in whichever app handles that URI.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(intent);
				}
			});
			commonDialog.show();

		}

	}
}
