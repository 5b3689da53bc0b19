/*
 * Builds the in-game payment screen: it shows the order amount, discount, optional coupon and
 * bonus points, lets the user pick one of three pay types, and starts the matching payment flow.
 * Rates and the enabled channels come from NetHandler.getRate, which also picks the default pay
 * type. Coupon choices arrive as events from ChooseDiscountFragment. Every change to coupon,
 * checkbox or pay type ends in setData. setData recomputes the payable string in price, which
 * toPay later sends to the server. Each pay flow reports its outcome through AppUtils.onPayReqSuc
 * or onPayReqFail with the original order money.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.math.BigDecimal;

/**
 * Fragment holding the whole pay-page state in fields: payType, the selected coupon (dataBean),
 * discountValue, checkFlag and the computed price. Handlers mutate these and then call setData to
 * redraw the amount and the pay button.
 */
@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF {
	public static final String TAG = GamePayFragment.class.getSimpleName();
	private ProgressBar tysdkn_pb;
	private RelativeLayout tysdkn_rl_pay_page;
	private TextView tysdkn_tv_cz_history,tysdkn_tv_cz_integral,tysdkn_tv_use_coupon;
	private CheckBox tysdkn_cb_choose_coupon;
	private LinearLayout tysdkn_ll_game_pay_jf;
	private TextView tysdkn_game_pay_jf;

	/**
	 * The order parameters travel in the arguments bundle under the key "param", and onCreateView
	 * reads them back from there. The jump listener goes to the constructor instead, because a
	 * Bundle cannot carry it.
	 */
	public static GamePayFragment newInstance(TYPayParam param,
			OnFragJumpListener onFragJumpListener) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", param);
		GamePayFragment instance = new GamePayFragment(onFragJumpListener);
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Runs on the main thread when a coupon is picked. A type-4 coupon that meets its condition is
	 * shown as in use but contributes a discount of 0. Other coupons contribute their value.
	 * Calling setChecked(true) fires the checkbox listener only if the box was unchecked, and that
	 * listener is what sets checkFlag.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MyCouponEvent myCouponEvent) {

		dataBean = myCouponEvent.dataBean;
		if (dataBean.getType()==4&&isCondition()) {
			tysdkn_cb_choose_coupon.setChecked(true);
			tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
			discountValue= 0.00;
		}
		else if(dataBean != null&&isCondition()&&dataBean.getType()!=4)  {
			tysdkn_cb_choose_coupon.setChecked(true);
			tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
			discountValue = myCouponEvent.dataBean.getValue();
		} else{
			tysdkn_cb_choose_coupon.setChecked(false);
			tysdkn_tv_use_coupon.setText("不满足使用条件");
			discountValue = myCouponEvent.dataBean.getValue();
		}
		setData();
	}
	/**
	 * Clears the coupon entirely. With dataBean null, the checkbox listener can only re-uncheck,
	 * so the coupon discount drops out of the next setData.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NoSelectEvent noSelectEvent) {

		discountValue = 0.00;
		dataBean = null;
		tysdkn_cb_choose_coupon.setChecked(false);
		tysdkn_tv_use_coupon.setText("暂未选择优惠券");
		setData();
	}

	/**
	 * Decides whether the order reaches the coupon's threshold, with equality counting as reached.
	 * Pay type 3 compares the raw money. Other types compare the discounted money when the rate is
	 * strictly between 0 and 1. Example: money 50, rate 0.9, condition "50" gives 45 for types 1
	 * and 2 (false) but 50 for type 3 (true).
	 */
	private boolean isCondition() {
		boolean isCdt = false;
		if (dataBean != null) {
			if (payType==3){
				if (mParam.money >= Double.valueOf(dataBean.getCondition())) {
					isCdt = true;
				}
			}else {
				if (TYAppService.rate > 0 && TYAppService.rate < 1) {
					// compareTo returning 1 or 0 means the amount is greater than or equal to the
					// condition; both sides go through double2BigDecimal before comparing.
					if (AppUtils.double2BigDecimal(mParam.money*TYAppService.rate).compareTo(
							AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1
							|| AppUtils.double2BigDecimal(mParam.money*TYAppService.rate).compareTo(
							AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0) {
						isCdt = true;
					}
				}else {
					if (AppUtils.double2BigDecimal(mParam.money).compareTo(
							AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1
							|| AppUtils.double2BigDecimal(mParam.money).compareTo(
							AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0) {
						isCdt = true;
					}
				}
			}

		}
		return isCdt;
	}

	/**
	 * Order parameters from the arguments. Its money field drives every amount on this page and
	 * every pay result report.
	 */
	private TYPayParam mParam;
	private TextView mNo_land_topay, mPrice, mCurrentZK,mNeedPay;
	/**
	 * Rate and channel data kept from the first successful getRate call; goWxPay reads its payway
	 * and canWX.
	 */
	private TYGameRateData tyGameRateData;
	private View no_land_zfb, no_land_wx, no_land_yb,mNo_land_view;

	private View tysdkn_rl_root_img_yubi,tysdkn_rl_root_img_wechat,tysdkn_rl_root_img_zhifubao;
	/**
	 * Selected channel: 1, 2 or 3 from the buttons, and 4 only when choosice is called with 4.
	 * setData and isCondition treat 3 specially.
	 */
	private int payType;
	/**
	 * True only when the rate data has no WFT channel but does have the Ipaynow channel. It
	 * switches WFTpay results to the Ipaynow plugin and skips the progress dialog in goWxPay.
	 */
	private boolean nowPAY = false;

	public GamePayFragment(OnFragJumpListener onFragJumpListener) {
		super(onFragJumpListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mParam = (TYPayParam) getArguments().getSerializable("param");
		if (mParam != null) {
			LG.e("tysdk_pay_param", mParam.toString());
		}
		// Inflated without attaching to the container; the fragment machinery adds the returned
		// view.
		View view = inflater.inflate(
				Ry.layout.tysdkn_game_recharge_content, null, false);
		initView(view);
		// A clickable root consumes touches, so taps on this page do not reach views behind it.
		view.setClickable(true);
		// Refreshes the balance label from the server. This can overwrite the cached
		// TYAppService.usertyb value that initView showed first. Failures leave the cached text in
		// place.
		NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
			@Override
			public void onSuccess(NewZJInfo zjInfo) {
				String tyb_num = zjInfo.tyb_num;
				if (!TextUtils.isEmpty(tyb_num)) {
					String myYUBIhtml = "<font color='#ffffff' size='11sp'>" + "我的宇币: "
							+ "</font>"
							+ "<font color='#E6454A' size='11sp'>" + tyb_num + "个"
							+ "</font>";
					mYb_count.setText(Html.fromHtml(myYUBIhtml));
				}
			}

			@Override
			public void onFail(OnetError error) {

			}
		});
		return view;
	}

	/**
	 * Binds views and listeners, shows the cached balance, then hides the page behind a progress
	 * bar until getRate answers. The default pay type and the visibility of the channel buttons
	 * all depend on that answer.
	 */
	private void initView(final View view) {
		tysdkn_cb_choose_coupon = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_choose_coupon);
		tysdkn_tv_cz_integral = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_integral);
		tysdkn_tv_use_coupon = (TextView) view.findViewById(Ry.id.tysdkn_tv_use_coupon);
		tysdkn_tv_cz_history = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_history);
		tysdkn_ll_game_pay_jf = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_game_pay_jf);
		tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://pay.example/gameorder/run.html";
				onJump(WebViewFragment.newInstance(url,"充值记录",onFragJumpListener), WebViewFragment.TAG,
						"");
			}
		});
		// checkFlag is written only here, so a coupon's value is subtracted only after a real
		// check-state change passes isCondition. Calling setChecked(false) from inside re-enters
		// this listener with isChecked false, which clears checkFlag and recomputes.
		tysdkn_cb_choose_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// With no coupon selected, the box is forced off and the label reset. setData is not
			// called in this branch.
			if (dataBean == null){
				tysdkn_tv_use_coupon.setText("暂未选择优惠券");
				tysdkn_cb_choose_coupon.setChecked(false);
			}else{
				if (isChecked) {
					if (!isCondition()) {
						tysdkn_cb_choose_coupon.setChecked(false);
						tysdkn_tv_use_coupon.setText("不满足使用条件");
						checkFlag=false;
					} else {
						checkFlag=true;
						tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
					}
				} else {
					checkFlag=false;

				}
				setData();

			}

			}
		});
		tysdkn_rl_pay_page = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_pay_page);
		tysdkn_pb = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
		mNo_land_topay = (TextView) view
				.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);
		view.findViewById(Ry.id.tysdkn_game_pay_jf_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
				if (bean != null) {
					String jifenjieshao = bean.jifenjieshao;
					if (!TextUtils.isEmpty(jifenjieshao)) {
						Dialogs.showMessageDialog(getActivity(), "积分说明", jifenjieshao, "我知道了");
					}
				}
			}
		});
		view.findViewById(Ry.id.tysdkn_game_pay_vip_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
				if (bean != null) {
					String vipjieshao = bean.vipjieshao;
					if (!TextUtils.isEmpty(vipjieshao)) {
						Dialogs.showMessageDialog(getActivity(), "VIP说明", vipjieshao, "我知道了");
					}
				}
			}
		});

		mYb_count = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);

		TextView tysdkn_tv_game_pay_change_discount = (TextView) view.findViewById(
				Ry.id.tysdkn_tv_game_pay_change_discount);
		tysdkn_tv_game_pay_change_discount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onJump(ChooseDiscountFragment.newInstance(TAG, onFragJumpListener),
						ChooseDiscountFragment.TAG, "");
			}
		});
		// Shows the cached balance right away. The getpayaccount reply in onCreateView may replace
		// it later.
		BigDecimal usertyb = TYAppService.usertyb;
		if (usertyb != null) {
			String myYUBIhtml = "<font color='#ffffff' size='11sp'>" + "我的宇币: " + "</font>"
					+ "<font color='#E6454A' size='11sp'>" + usertyb.toString() + "个" + "</font>";
			mYb_count.setText(Html.fromHtml(myYUBIhtml));
		}
		// Back is treated as a failed payment with the cancel message and the original money.
		view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
					}
				});

		mNo_land_view = view.findViewById(Ry.id.tysdkn_game_pay_bottom);

		mPrice = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_price);
		mCurrentZK = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_zk);
		mNeedPay = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_pay);

		no_land_zfb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb);
		no_land_wx = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wx);
		no_land_yb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_yb);
		tysdkn_rl_root_img_yubi = view.findViewById(Ry.id.tysdkn_rl_root_img_yubi);
		tysdkn_rl_root_img_wechat = view.findViewById(Ry.id.tysdkn_rl_root_img_wechat);
		tysdkn_rl_root_img_zhifubao = view.findViewById(Ry.id.tysdkn_rl_root_img_zhifubao);
		no_land_zfb.setOnClickListener(new PayTypeClick(1));
		no_land_wx.setOnClickListener(new PayTypeClick(2));
		no_land_yb.setOnClickListener(new PayTypeClick(3));
		mNo_land_topay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toPay();
			}
		});
		// The page stays hidden until getRate succeeds. On failure only the progress bar hides and
		// the error message is shown.
		AppUtils.setTextViewBackground(mNo_land_topay);
		tysdkn_pb.setVisibility(View.VISIBLE);
		tysdkn_rl_pay_page.setVisibility(View.GONE);
		NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {

			@Override
			public void onSuccess(TYGameRateData rate) {
				tysdkn_pb.setVisibility(View.GONE);
				tysdkn_rl_pay_page.setVisibility(View.VISIBLE);
				if (rate != null) {
					tyGameRateData=rate;
				}
				// A bonus_points value of exactly 0 hides the points row. Otherwise points are
				// money times bonus_points truncated to an int, e.g. 99.9 × 1 gives 99.
				if (tyGameRateData.getBonus_points()==0.0f){
					tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
				}else{
					tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
					tysdkn_game_pay_jf = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_jf);
					int num = (int)(mParam.money*tyGameRateData.getBonus_points());
					tysdkn_game_pay_jf.setText("可获得积分:"+num+"个");
				}
				// Reads the channel flags from the response object itself, not the stored
				// tyGameRateData.
				boolean zfb = rate.canZFB();
				boolean wx = rate.canWX();
				boolean wft = rate.canWFT();
				boolean yb = rate.canYB();
				boolean nowpay = rate.canNOW();
				alipayh5 = rate.canAlipayH5();

				// Buttons are hidden with INVISIBLE, not GONE, so the layout keeps its spacing.
				// Button 1 stays if either Alipay way is enabled. Button 2 stays if any of four
				// WeChat-style channels is enabled.
				if (!zfb && !alipayh5) {
					no_land_zfb.setVisibility(View.INVISIBLE);
				}
				if (!wx && !wft && !nowpay && !rate.canSmall()) {
					no_land_wx.setVisibility(View.INVISIBLE);
				}
				if (!yb) {
					no_land_yb.setVisibility(View.INVISIBLE);
				}
				// The Ipaynow plugin is prepared only in this case, and nowPAY records it for
				// goWxPay.
				if (!wft && nowpay) {
					nowPAY = true;
                        mIpaynowplugin =
                           IpaynowPlugin.getInstance().init(getActivity());

                        // 不检测环境
                        mIpaynowplugin.unCkeckEnvironment();

				}
				// Default choice: type 1 if zfb is enabled, else type 2 if wx, wft or nowpay is
				// enabled, else type 3. canSmall alone does not make type 2 the default.
				if (zfb) {
					firstChoose(1);
				} else if (!zfb && (wx || wft || nowpay)) {
					firstChoose(2);
				} else {
					firstChoose(3);
				}
			}

			@Override
			public void onFail(OnetError error) {
				tysdkn_pb.setVisibility(View.GONE);
				if (error != null) {
					String msg = error.getMsg();
					show(msg);
				} else {
					show("onFail null");
				}
			}
		});
	}

	/**
	 * Applies the pay type at once, then again after a second getRate reply, so the displayed
	 * amount is recomputed once more after that call succeeds. A failed second call keeps the
	 * first selection.
	 */
	void firstChoose(final int type){
		clearStatue();
		new PayTypeClick(type).onClick(null);
		NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {
			@Override
			public void onSuccess(TYGameRateData rate) {
				clearStatue();
				new PayTypeClick(type).onClick(null);

			}

			@Override
			public void onFail(OnetError error) {

			}
		});
	}

	/**
	 * Recomputes the display and the price string. Example: money 100, rate 0.8 shows discount
	 * "8.0" and payable 80.00. A checked, qualifying coupon worth 10 gives 70.00. Any result at or
	 * below zero becomes 0.00.
	 */
	void setData() {
		BigDecimal money = new BigDecimal(mParam.money).setScale(2, BigDecimal.ROUND_HALF_UP);
		mPrice.setText("订单金额: \uffe5"+money.toString());
		AppUtils.getApplicationName(getActivity());
		// The discount label appears only for rates in (0, 1); rate × 10 is the tenths-style
		// discount, e.g. 0.75 shows 7.5.
		if (TYAppService.rate > 0&&TYAppService.rate*10<10) {
			BigDecimal zk = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP);
			double zkValue=zk.doubleValue();
				String html = "<font color='#ffffff' size='11sp'>" + "当前折扣: " + "</font>"
						+ "<font color='#E6454A' size='11sp'>" + String.valueOf(zkValue)+"折" + "</font>";
				mCurrentZK.setText(Html.fromHtml(html));
				mCurrentZK.setVisibility(View.VISIBLE);
		}
		// money goes through a float string, so the amounts below are built from float precision
		// before rounding to two decimals.
		float origin = Float.valueOf(String.valueOf(mParam.money));
		// Type 3 pays the undiscounted order money; the rate applies only to types 1 and 2.
		if (payType==3){
			String money2 = String.valueOf(origin);
			BigDecimal  bigDecimalmoney = new BigDecimal(money2).setScale(2, BigDecimal.ROUND_HALF_UP);
			if (isCondition()&&checkFlag){
				bigDecimalmoney=bigDecimalmoney.subtract(new BigDecimal(discountValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			if (Double.valueOf(bigDecimalmoney.toString())<=0.0d){
				bigDecimalmoney=new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			String html = "<font color='#E6454A' size='14sp'>" + bigDecimalmoney.toString() + "元" + "</font>";
			mNeedPay.setText(Html.fromHtml(html));

			price = bigDecimalmoney.toString();
		}else{
			String  discount = String.valueOf(origin * TYAppService.rate);
			// When the rate is not positive, neither the payable text nor price changes here, so
			// both keep their earlier values.
			if (TYAppService.rate > 0) {
				BigDecimal bigDecimalmoney = new BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (isCondition()&&checkFlag){
					bigDecimalmoney=bigDecimalmoney.subtract(new BigDecimal(discountValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
				}
				if (Double.valueOf(bigDecimalmoney.toString())<=0.0d){
					bigDecimalmoney =new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
				}
				String html = "<font color='#E6454A' size='14sp'>" + bigDecimalmoney.toString() + "元" + "</font>";
				mNeedPay.setText(Html.fromHtml(html));

				price = bigDecimalmoney.toString();
			}
		}

		// Only types 1 to 3 relabel the pay button; type 4 leaves the previous label.
		switch (payType) {
		case 1:
			setPayText("支付宝");

			break;
		case 2:
			setPayText("微信");
			break;
		case 3:
			setPayText("宇币");
			break;
		}
	}

	/**
	 * Label format is channel name + "支付" + price + "元", using the price set just above in
	 * setData.
	 */
	@SuppressLint("SetTextI18n")
	private void setPayText(String str) {
		mNo_land_topay.setText(str+"支付"+price+"元");
	}

	/**
	 * Shared click handler for the three channel buttons; firstChoose also calls it with a null
	 * view.
	 */
	private class PayTypeClick implements View.OnClickListener {
		int type;
		PayTypeClick(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			choosice(type);
			// After switching type, a qualifying coupon is rechecked, because qualification
			// differs between type 3 and the discounted types. A failing type-4 coupon leaves the
			// checkbox as it was.
			if (isCondition()) {
				tysdkn_cb_choose_coupon.setChecked(true);
			} else {
				if (dataBean != null && dataBean.getType()!=4) {
					tysdkn_cb_choose_coupon.setChecked(false);
					tysdkn_tv_use_coupon.setText("不满足使用条件");
				}
			}
		}
	}

	/**
	 * Clears every highlight, marks the chosen button and its indicator, stores payType, then
	 * recomputes amounts.
	 */
	void choosice(int type) {
		clearStatue();
		switch (type) {
		case 1:
			payType = 1;
			no_land_zfb.setSelected(true);
			tysdkn_rl_root_img_zhifubao.setVisibility(View.VISIBLE);
			break;
		case 2:
			payType = 2;
			no_land_wx.setSelected(true);
			tysdkn_rl_root_img_wechat.setVisibility(View.VISIBLE);
			break;
		case 3:
			payType = 3;
			no_land_yb.setSelected(true);
			tysdkn_rl_root_img_yubi.setVisibility(View.VISIBLE);
			break;
		case 4:
			payType = 4;
			break;
		}
		if (payType==3){
		}
		setData();
	}

	/**
	 * Resets all three buttons and their indicator images, so at most one stays highlighted after
	 * choosice.
	 */
	void clearStatue() {
		tysdkn_rl_root_img_yubi.setVisibility(View.INVISIBLE);
		tysdkn_rl_root_img_zhifubao.setVisibility(View.INVISIBLE);
		tysdkn_rl_root_img_wechat.setVisibility(View.INVISIBLE);
		no_land_yb.setSelected(false);
		no_land_wx.setSelected(false);
		no_land_zfb.setSelected(false);
	}

	/**
	 * Hides the bottom bar in landscape and shows it in portrait.
	 */
	@Override
	void onScreenOrientationChange(boolean isLand) {
		if (isLand) {
			mNo_land_view.setVisibility(View.GONE);
		} else {
			mNo_land_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set from canAlipayH5 in the first getRate reply; it picks the Alipay way name and whether
	 * failures are reported.
	 */
	private boolean alipayh5;
	private IpaynowPlugin mIpaynowplugin;
	/**
	 * Sends the order with the computed price and coupon_id. For the "alipayh5" way, the success
	 * result is a URI string opened with ACTION_VIEW. aliHandler is passed along with the request.
	 */
	private void goAlipay() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			Log.e(TAG, "goalipay act is null");
		}
		final String wayName;
		if (alipayh5) {
			wayName = "alipayh5";
		} else {
			wayName = "alipay";
		}
		showDialog();
		NetHandler.Alipay(activity, mParam.roleid, mParam.money, price,
				mParam.productname, mParam.productdesc, mParam.remark,
                mParam.serverid, mParam.attach, wayName, coupon_id, aliHandler, new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {

                        // The success branch acts only for the H5 way. The outcome is reported as
                        // pending, because the result is not known once the external app has
                        // opened.
                        if (wayName.equals("alipayh5")){
                            dismissDialog();

                            // Without the Alipay app installed, only a toast is shown and no pay
                            // result is reported.
                            if (AppUtils.checkAliPayInstalled(getActivity())) {
                                String order_param = (String) result;

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(order_param));
                                startActivity(intent);
                                AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                            } else {
                                AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                            }
                        }
                    }

                    // Failures are reported only when the H5 way is active.
                    @Override
                    public <T> void onInitFail(T result) {
                        if (alipayh5) {
                            if (result!=null){
                                ErrorMsg msg = (ErrorMsg) result;
                                AppUtils.onPayReqFail(getActivity(), msg.msg, mParam.money);
                            }else{
                                AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                            }
                        }
                    }
                }
		);
	}

	private void dismissDialog(){
		if (dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * Handles message 1000 by reading the result status: "9000" reports success, "8000" reports
	 * pending, and any other status reports failure. Any other message code reports an interrupted
	 * payment.
	 */
	@SuppressLint("HandlerLeak")
	private Handler aliHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
				} else if (TextUtils.equals(resultStatus, "8000")) {

					AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);

				} else {
					AppUtils.onPayReqFail(getActivity(), "支付失败", mParam.money);
				}
				break;
			}
			default:

				AppUtils.onPayReqFail(getActivity(),
						"支付取消或者支付过程供遇到的问题,中断了支付", mParam.money);
				break;
			}
		}
	};

	/**
	 * Official WeChat way: the server returns a config URI that is opened with ACTION_VIEW. The
	 * outcome is reported as pending because it is decided outside this app.
	 */
	private void goWXPay() {
		if (getActivity() != null) {

			final AlertDialog alertDialog = showDialog();
			NetHandler.WXPay(mParam.roleid, mParam.money, price, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, coupon_id, new NewNetCallBack<WXGFBean>() {

				@Override
				public void onSuccess(WXGFBean wxConfig) {
					alertDialog.dismiss();

					// The URI is opened only when the init bean is loaded; otherwise the dialog
					// just closes with nothing reported.
					String officialweixinconfig = wxConfig.officialweixinconfig;
					NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
					if (bean!=null){
                        Uri uri = Uri.parse(officialweixinconfig);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                    }
				}

				@Override
				public void onFail(OnetError error) {
					show(error.getMsg());
					alertDialog.dismiss();
				}
			});
		}
   	}

	/**
	 * Chooses the WeChat-style flow. canWX goes to goWXPay. Otherwise WFTpay runs with payWay and
	 * nowPAY, and its result is dispatched to the mini-program, Ipaynow or H5 handling below.
	 */
	private void goWxPay() {
		if (getActivity()!=null){
			// Once set to "spay_small", payWay is never reset, so later attempts keep using it.
			if (tyGameRateData.getPayway().contains("spay_small")) {
				payWay = "spay_small";
			}
			if (tyGameRateData.canWX())
			{
				goWXPay();
			}else{
				// Nothing here shows a progress dialog on the Ipaynow path.
				if (!nowPAY) {
					showDialog();
				}
				NetHandler.WFTpay(getActivity(), mParam.roleid, mParam.money, price, coupon_id, mParam.productname,
                        mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach,
						payWay, new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
						// Branch order matters: mini-program first (result is a SpaySmallBean),
						// then Ipaynow, then WFT H5. Both later paths cast the result to WFTData.
						if (result != null) {
							if (null != payWay) {
								if (payWay.equals("spay_small")) {
									SpaySmallBean data = (SpaySmallBean) result;
									RequestMsg msg = new RequestMsg();
									msg.setTokenId(data.getSpayconfig().getToken_id());
									msg.setAppId(data.getSpayconfig().getWx_app_id());//微信开放平台的 AppID
									msg.setMiniProgramId(data.getSpayconfig().getWx_mini_id());//微信小程序的 ID
									msg.setMiniProgramType(data.getSpayconfig().getWx_mini_type());
									msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);//微信小程序支付
									PayPlugin.unifiedH5Pay(getActivity(), msg);
									return;
								}
							}

							if (nowPAY) {

								final WFTData data = (WFTData) result;
								if (data != null) {
									String orderinfo = data.getPay_info();
									if (!TextUtils.isEmpty(orderinfo)) {
										if(mIpaynowplugin != null){
											mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
												@Override
												public void onIpaynowTransResult(ResponseParams responseParams) {

													// respCode "00" is the only success. Codes "01" and
													// "03" add the error details to the message. Unknown
													// codes report the raw code and message.
													String respCode = responseParams.respCode;
													String errorCode = responseParams.errorCode;
													String errorMsg = responseParams.respMsg;
													StringBuilder temp = new StringBuilder();

													// 只有 respCode 为00的时候，才表示交易成功
													if(respCode.equals("00")){
														temp.append("交易状态:").append("成功");
													}else if(respCode.equals("02")){
														temp.append("交易状态:").append("取消");
													}else if(respCode.equals("01")){
														temp.append("交易状态:").append("失败").append("\n")
																.append("错误码:").append(errorCode)
																.append("原因:" + errorMsg);
													}else if(respCode.equals("03")){
														temp.append("交易状态:").append("未知").append("\n")
																.append("原因:" + errorMsg);
													}else{
														temp.append("respCode=").append(respCode).append("\n")
																.append("respMsg=").append(errorMsg);
													}
													if (respCode.equals("00")) {
														AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
													} else {
														AppUtils.onPayReqFail(getActivity(), temp.toString(), mParam.money);
													}
												}
											}).pay(orderinfo);

										}
									}
								}
							} else {
								// H5 WeChat through PayPlugin. A WFTPayEvent carrying the order
								// money is posted, and no result is reported here.
								WFTData data = (WFTData) result;
								RequestMsg msg = new RequestMsg();
								msg.setMoney(Double.valueOf(data.getPayamount()));
								msg.setTokenId(data.getToken_id());
								msg.setOutTradeNo(data.getOrder_no());
								msg.setTradeType(MainApplication.PAY_WX_WAP);
								PayPlugin.unifiedH5Pay(getActivity(), msg);
								TYEvent.getDefault().post(new WFTPayEvent(mParam.money));
							}
	                    }
                    }

                    // Error results are cast to ErrorMsg for the message; a null result reports a
                    // failure with a null message.
                    @Override
                    public <T> void onInitFail(T result) {
                        if (result != null){
                            ErrorMsg msg = (ErrorMsg) result;
                            AppUtils.onPayReqFail(getActivity(), msg.msg, mParam.money);
                        }else {
                            AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                        }
                    }
            }, nowPAY);
			}
		}
	}

	/**
	 * Pays with the account balance and coupon. The balance is refreshed with a null callback on
	 * both success and failure so the cached value updates.
	 */
	private void payYXB() {
		if (getActivity() != null) {
			showDialog();
			NetHandler.TYBPay(mParam.roleid, mParam.money, price, mParam.productname, mParam.productdesc,
                    mParam.remark, mParam.serverid, mParam.attach, "", coupon_id, new NetCallBack() {
					@Override
					public <T> void onInitSuccess(T result) {
						NetHandler.getpayaccount(null);
						AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
					}

					@Override
					public <T> void onInitFail(T result) {
						NetHandler.getpayaccount(null);
                        ErrorMsg error = (ErrorMsg) result;
                        AppUtils.onPayReqFail(getActivity(), "支付失败" + error.msg, mParam.money);
					}
                   }
			);
		}
	}
	/**
	 * Coupon id sent with every pay call; toPay sets it to 0 when no coupon is selected or the box
	 * is unchecked.
	 */
	int coupon_id;
	/**
	 * Resolves coupon_id, then routes by price. A price of exactly 0 (e.g. "0.00" after a full
	 * coupon discount) always goes to the balance payment, whatever channel is selected.
	 */
	private void toPay() {
		if (dataBean==null||!tysdkn_cb_choose_coupon.isChecked()){
			coupon_id = 0;
		}else {
			coupon_id = dataBean.getId();
		}

        if (Double.valueOf(price) == 0.0) {
            payYXB();
		} else {
			switch (payType) {
			case 1:
				goAlipay();
				break;
			case 2:
				goWxPay();
				break;
			case 3:
				payYXB();
			}
		}

	}

	private void AlipayH5() {

	}

	/**
	 * Single progress dialog shared by every pay flow; showDialog replaces it and onDestroyView
	 * closes it.
	 */
	private AlertDialog dialog;
	private TextView mYb_count;
	/**
	 * True only after the checkbox listener accepted a qualifying coupon; setData subtracts
	 * discountValue only when this and isCondition both hold.
	 */
	private boolean checkFlag =false;
	/**
	 * Amount subtracted from the payable total; 0 for a type-4 coupon and after NoSelectEvent.
	 */
	private double discountValue = 0.0;
	private MyCouponListBean.DataBean dataBean;
	private String price;
	String payWay = "";

	/**
	 * Dismisses any dialog still showing before creating a new one, so only one progress dialog
	 * exists. Callers keep the returned instance to dismiss it later.
	 */
	public AlertDialog showDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("支付中...");
		dialog = builder.show();
		return dialog;
	}

	/**
	 * Closes the progress dialog with the view so it does not outlive the page.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
