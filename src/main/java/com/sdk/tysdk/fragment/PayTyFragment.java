/*
 * Runs a recharge screen where the user picks an amount, a payment route and optionally a coupon,
 * then pays. The amount is one of six presets or a typed value capped at 50000. Amount, route and
 * coupon changes all end in setText, which turns pay_price into real_pay_price by applying
 * TYAppService.rate and the coupon discount, then writes the result on the pay button. isCondition
 * decides whether the chosen coupon's minimum is met. toPay dispatches on pay_type to the balance
 * password dialog, the Alipay request or goWxPay, which picks a WeChat variant from the route
 * flags in TYGameRateData.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.math.BigDecimal;

/**
 * The lint suppression is needed because the only constructor takes a listener, and Android's
 * fragment check expects a no-argument constructor it can use to recreate the fragment.
 */
@SuppressLint({"ValidFragment"})
public class PayTyFragment extends NewBaseF {
    // Used as the tag when this fragment names itself as the caller in onJump.
    public static final String TAG = PayTyFragment.class.getSimpleName();
    private AlertDialog dialog;
    private View item_1;
    private View item_2;
    private View item_3;
    private View item_4;
    private View item_5;
    private View item_6;
    private EditText mInput_et;
    // Created only in goWxPay, and only on the route where NOW is enabled and WFT is not.
    private IpaynowPlugin mIpaynowplugin;
    private Button mPay_right_tv;
    private TextView mYue_right;
    // Amount actually charged: pay_price times the rate when the rate is in (0, 10), minus any
    // applicable coupon, floored at 0 and rounded to two decimals by setText.
    private double real_pay_price;
    // Built in getPayWay from TYAppService.tyb_payway; toPay and goWxPay read its route flags, so
    // getPayWay must have run first, which init ensures.
    private TYGameRateData tyGameRateData;
    // Holds the route label that setText prefixes to the button text and that toPay compares
    // against to choose a branch; set only by choosePayType.
    private String pay_type = "";
    // Base amount as a string: empty until init's clearStatus(1) sets "50", and "0" when the
    // custom field is cleared; setText, isCondition and toPay parse it with Double.valueOf.
    private String pay_price = "";

    public PayTyFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    // The argument Bundle is empty; the listener travels only through the constructor.
    public static PayTyFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        PayTyFragment fragment = new PayTyFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not resolved against a
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_pay_ty_f, null, false);
        init(view);
        // A clickable root consumes touches, so taps on empty areas do not reach views behind this
        // fragment.
        view.setClickable(true);
        getArguments();
        return view;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void init(View view) {
        AppUtils.getAppIcon(getActivity());
        this.item_1 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_1);
        this.item_1.setOnClickListener(new AmountClick(1));
        this.item_2 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_2);
        this.item_2.setOnClickListener(new AmountClick(2));
        this.item_3 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_3);
        this.item_3.setOnClickListener(new AmountClick(3));
        this.item_4 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_4);
        this.item_4.setOnClickListener(new AmountClick(4));
        this.item_5 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_5);
        this.item_5.setOnClickListener(new AmountClick(5));
        this.item_6 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_6);
        this.item_6.setOnClickListener(new AmountClick(6));
        this.mPay_right_tv = (Button) view.findViewById(Ry.id.tysdkn_pay_tyb_right_pay);
        this.mYue_right = (TextView) view.findViewById(Ry.id.tysdkn_pay_right_wdye_tv);
        this.mInput_et = (EditText) view.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et);
        tysdkn_recharge_yubi_ali = (RelativeLayout) view.findViewById(Ry.id.tysdkn_recharge_yubi_ali);
        tysdkn_recharge_yubi_yue = (RelativeLayout) view.findViewById(Ry.id.tysdkn_recharge_yubi_yue);
        tysdkn_recharge_wx = (RelativeLayout) view.findViewById(Ry.id.tysdkn_recharge_wx);
        tysdkn_recharge_yubi_ali_img = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_yubi_ali_img);
        tysdkn_recharge_yubi_yue_img = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_yubi_yue_img);
        tysdkn_recharge_wx_img = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_wx_img);
        tysdkn_ll_wx = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_wx);
        tysdkn_tv_change_discount = (TextView) view.findViewById(Ry.id.tysdkn_tv_change_discount);
        tysdkn_tv_cz_history = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_visible = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_visible);
        // Opens the recharge history page in a WebViewFragment through the shared jump listener.
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = "http://sdk3.example/payrecord/run.html";
                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        tysdkn_tv_change_discount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onJump(null, ChooseDiscountFragment.TAG, PayTyFragment.TAG);
            }
        });
        // Each route row follows the same order: clear every row's highlight and check icon, set
        // pay_type through choosePayType (which also refreshes the button and balance), then mark
        // this row.
        tysdkn_recharge_yubi_yue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cleanSelect();
                choosePayType(2);
                tysdkn_recharge_yubi_yue.setSelected(true);
                tysdkn_recharge_yubi_yue_img.setVisibility(View.VISIBLE);
            }
        });
        tysdkn_recharge_yubi_ali.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cleanSelect();
                choosePayType(1);
                tysdkn_recharge_yubi_ali.setSelected(true);
                tysdkn_recharge_yubi_ali_img.setVisibility(View.VISIBLE);
            }
        });
        tysdkn_recharge_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cleanSelect();
                choosePayType(3);
                tysdkn_recharge_wx.setSelected(true);
                tysdkn_recharge_wx_img.setVisibility(View.VISIBLE);
            }
        });
        // Alipay is preselected here. pay_price is still empty, so setText returns at once.
        // dataBean is null, so nothing reaches the coupon checkbox, which is only looked up
        // further down.
        cleanSelect();
        choosePayType(1);
        tysdkn_recharge_yubi_ali.setSelected(true);
        tysdkn_recharge_yubi_ali_img.setVisibility(View.VISIBLE);
        // The cursor is hidden when a preset is tapped (AmountClick) and shown again on the first
        // touch; returning false lets the EditText still handle the touch itself.
        this.mInput_et.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PayTyFragment.this.mInput_et.setCursorVisible(true);
                }
                return false;
            }
        });
        this.mInput_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any text change ends in clearStatus(7). Position 7 matches no preset case, so all
            // items are deselected and pay_price keeps the value assigned just before, which
            // setText then prices.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = s.toString();
                // A custom amount deselects all preset amount items
                if (TextUtils.isEmpty(amount)) {
                    PayTyFragment.this.pay_price = "0";
                    PayTyFragment.this.clearStatus(7);
                } else {
                    // Typing past 50000 rewrites the field to "50000". That re-enters this watcher
                    // with the capped text before the outer call continues with the same value.
                    if (Integer.valueOf(amount).intValue() > 50000) {
                        PayTyFragment.this.mInput_et.setText("50000");
                        amount = "50000";
                        PayTyFragment.this.show("最大金额不得超过5万");
                    }
                    PayTyFragment.this.pay_price = amount;
                    PayTyFragment.this.clearStatus(7);
                    PayTyFragment.this.setText();
                }
                // Keeps the coupon checkbox in step with the new amount. It is checked when the
                // coupon's minimum is met, and unchecked with a "condition not met" label when a
                // coupon is held but no longer qualifies.
                if (PayTyFragment.this.isCondition()) {
                    tysdkn_cb_choose_yb_coupon.setChecked(true);
                } else if (PayTyFragment.this.dataBean != null) {
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                    tysdkn_tv_selected_discount.setText("不满足使用条件");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // These two views are looked up after the listeners above that use them. Those callbacks
        // only run on later user input, by which time both fields are set.
        tysdkn_tv_selected_discount = (TextView) view.findViewById(Ry.id.tysdkn_tv_selected_discount);
        tysdkn_cb_choose_yb_coupon = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_choose_yb_coupon);
        tysdkn_cb_choose_yb_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // With no coupon held, the box is forced back to unchecked. Checking it while the
            // minimum is unmet also unchecks it, which re-enters this listener with false.
            // Whenever a coupon is held, setText reprices, so unchecking drops the discount.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PayTyFragment.this.dataBean == null) {
                    tysdkn_tv_selected_discount.setText("暂未选择优惠券");
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                } else {
                    if (isChecked) {
                        if (!PayTyFragment.this.isCondition()) {
                            tysdkn_cb_choose_yb_coupon.setChecked(false);
                            tysdkn_tv_selected_discount.setText("不满足使用条件");
                        } else {
                            tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());
                        }
                    }
                    setText();
                }
            }
        });
        this.mPay_right_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayTyFragment.this.toPay();
            }
        });
        // getPayWay may hide rows and select balance. yue then shows the balance. choosePayType(1)
        // and clearStatus(1) end by setting the Alipay route and the first preset of 50, and
        // pricing the button.
        getPayWay();
        yue();
        choosePayType(1);
        clearStatus(1);
    }

    // Keeps at most one progress dialog in the dialog field by dismissing the previous one; the
    // Alipay and WeChat callbacks dismiss whatever this stored.
    public AlertDialog showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("支付中...");
        dialog = builder.show();
        return dialog;
    }

    // The Alipay row stays unless both Alipay flags are off. The WeChat container is hidden when
    // WX, NOW and WFT are all off. When those three and ZFB are all off, balance becomes the
    // highlighted route.
    private void getPayWay() {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        tyGameRateData = new TYGameRateData();
        tyGameRateData.payway = TYAppService.tyb_payway;
        if (!tyGameRateData.canZFB() && !tyGameRateData.canAlipayH5()) {
            tysdkn_recharge_yubi_ali.setVisibility(View.INVISIBLE);
        }

        if (!tyGameRateData.canWX() && !tyGameRateData.canNOW() && !tyGameRateData.canWFT()) {
            tysdkn_ll_wx.setVisibility(View.GONE);
        }

        if (!tyGameRateData.canWX() && !tyGameRateData.canNOW() && !tyGameRateData.canWFT() && !tyGameRateData.canZFB()) {
            cleanSelect();
            choosePayType(2);
            tysdkn_recharge_yubi_yue.setSelected(true);
            tysdkn_recharge_yubi_yue_img.setVisibility(View.VISIBLE);
        }

        tysdkn_progressbar.setVisibility(View.GONE);
        tysdkn_ll_visible.setVisibility(View.VISIBLE);
    }

    // Resets all three route rows to unselected with hidden check icons; callers then mark the one
    // they choose.
    private void cleanSelect() {
        tysdkn_recharge_yubi_ali_img.setVisibility(View.INVISIBLE);
        tysdkn_recharge_yubi_yue_img.setVisibility(View.INVISIBLE);
        tysdkn_recharge_wx_img.setVisibility(View.INVISIBLE);
        tysdkn_recharge_yubi_yue.setSelected(false);
        tysdkn_recharge_yubi_ali.setSelected(false);
        tysdkn_recharge_wx.setSelected(false);
    }

    // coupon_id is sent with every payment request and stays 0 unless a held coupon currently
    // meets its minimum.
    void toPay() {
        if (dataBean == null || !isCondition()) {
            coupon_id = 0;
        } else {
            coupon_id = dataBean.getId();
        }

        // With a zero or negative base amount no branch runs, so tapping pay does nothing.
        if (Double.valueOf(pay_price) <= 0 || TextUtils.isEmpty(real_pay_price + "")) {

        }
        else if (real_pay_price == 0) {
            // When the coupon covers the whole price, real_pay_price is 0. This route still asks
            // for the pay password and goes through the balance payment with amount 0, whatever
            // pay_type is.
            Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", new PayPassCallBack() {
                public void pay(String pas) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("支付中...");
                    AlertDialog paying = builder.show();

                    yueZF(real_pay_price, pas, paying);
                }

                public void forget() {
                    TYEvent.getDefault().post(new ForgetPassEvent());
                }
            });
        } else if (TextUtils.equals(pay_type, "支付宝")) {
            // The H5 variant is preferred whenever enabled. Only that variant shows the progress
            // dialog, because only its callback dismisses it.
            String payway;
            if (tyGameRateData.canAlipayH5()) {
                payway = "alipayh5";
            } else {
                payway = "alipay";
            }

            if (tyGameRateData.canAlipayH5()) {
                showDialog();
            }
            String finalPayway = payway;
            // For the H5 route, a successful result is a URL string opened with a VIEW intent, and
            // only when the Alipay app is installed. On the other route this success callback does
            // nothing, and aliHandler is handed to the request.
            NetHandler.aliPayTYB(getActivity(), real_pay_price, coupon_id, payway, aliHandler, new NetCallBack() {
                public <T> void onInitSuccess(T result) {
                    if (finalPayway.equals("alipayh5")) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (AppUtils.checkAliPayInstalled(getActivity())) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) result)));
                        } else {
                            AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                        }
                    }
                }

                public <T> void onInitFail(T result) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    show("支付失败");
                }
            });
        } else if (TextUtils.equals(pay_type, "余额")) {
            // Balance payments require the pay password. The "forget" action posts ForgetPassEvent
            // so another component can handle password recovery.
            Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", new PayPassCallBack() {
                public void pay(String pas) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("支付中...");
                    AlertDialog paying = builder.show();
                    yueZF(real_pay_price, pas, paying);
                }

                public void forget() {
                    TYEvent.getDefault().post(new ForgetPassEvent());
                }
            });
        } else if (TextUtils.equals(pay_type, "微信")) {
            goWxPay();
        }
    }

    // Result for the Alipay request. For what == 1000, msg.obj is a result string parsed by
    // PayResult: status "9000" shows success, "8000" shows "confirming", and anything else shows
    // failure. Any other what shows a cancelled or interrupted message.
    @SuppressLint({"HandlerLeak"})
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show("支付成功");
                        break;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        show("支付结果确认中");
                        break;
                    } else {
                        show("支付失败");
                        break;
                    }
                default:
                    show("支付取消或者支付过程中遇到了问题,中断了支付");
                    break;
            }
            if (getActivity() != null) {
            }
        }
    };
    // 0 means no coupon is sent with the payment.
    private int coupon_id = 0;
    // Amount subtracted by setText. It is stored whenever a MyCouponEvent arrives, even if the
    // minimum is unmet, but only applied while isCondition holds and the box is checked.
    private double discountValue = 0;
    private ImageView tysdkn_recharge_yubi_ali_img;
    private RelativeLayout tysdkn_recharge_yubi_ali;
    private RelativeLayout tysdkn_recharge_yubi_yue;
    private ImageView tysdkn_recharge_yubi_yue_img;
    private RelativeLayout tysdkn_recharge_wx;
    private ImageView tysdkn_recharge_wx_img;
    private TextView tysdkn_tv_selected_discount;
    private CheckBox tysdkn_cb_choose_yb_coupon;
    // Coupon currently held; set by MyCouponEvent and cleared by NoSelectEvent.
    private MyCouponListBean.DataBean dataBean;
    private TextView tysdkn_tv_change_discount;
    private TextView tysdkn_tv_cz_history;
    private ProgressBar tysdkn_progressbar;
    private LinearLayout tysdkn_ll_visible;
    private LinearLayout tysdkn_ll_wx;

    // Sets up a WeChat payment through one of three routes and handles the server's reply. Does
    // nothing if the fragment is detached.
    private void goWxPay() {
        if (getActivity() != null) {
            String payway;
            // nowpay marks the NOW route, chosen only when WFT is off. That route skips the
            // progress dialog and has its result handled by the payment plugin. The flag is also
            // passed to the request.
            final boolean nowpay = tyGameRateData.canNOW() && !tyGameRateData.canWFT();
            if (!nowpay) {
                showDialog();
            }

            // Precedence is WFT first, then NOW, then the official WX route. When none is enabled,
            // a contact-support message is shown and no request is made.
            if (tyGameRateData.canWFT()) {
                payway = "weixin";
            }
            else if (tyGameRateData.canNOW()) {
                payway = "nowweixin";
            } else if (tyGameRateData.canWX()) {
                payway = "officialweixin";
            } else {
                show("未知的支付方式，请联系客服反馈");
                return;
            }

            NetHandler.tyb_wxpay(getActivity(), real_pay_price, coupon_id, payway, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    if (result != null) {
                        // The result is read as WFTData, and its pay_info string is handed to the
                        // plugin. The callback turns respCode into a status text: "00" is success,
                        // "02" cancel, "01" failure with error code and message, "03" unknown, and
                        // any other code is echoed raw.
                        if (nowpay) {
                            WFTData data = (WFTData) result;
                            if (data != null) {
                                mIpaynowplugin = IpaynowPlugin.getInstance().init(getActivity());
                                mIpaynowplugin.unCkeckEnvironment();
                                String payinfo = data.getPay_info();

                                if (!TextUtils.isEmpty(payinfo) && mIpaynowplugin != null) {
                                    mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                        @Override
                                        public void onIpaynowTransResult(ResponseParams responseParams) {
                                            String respCode = responseParams.respCode;
                                            String errorCode = responseParams.errorCode;
                                            String errorMsg = responseParams.respMsg;
                                            StringBuilder temp = new StringBuilder();
                                            if (respCode.equals("00")) {
                                                temp.append("交易状态:成功");
                                            } else if (respCode.equals("02")) {
                                                temp.append("交易状态:取消");

                                            } else if (respCode.equals("01")) {
                                                temp.append("交易状态:失败").append("\n").append("错误码:")
                                                        .append(errorCode).append("原因:"
                                                        + errorMsg);
                                            } else if (respCode.equals("03")) {
                                                temp.append("交易状态:未知").append("\n").append("原因:" + errorMsg);

                                            } else {
                                                temp.append("respCode=").append(respCode).append("\n")
                                                        .append("respMsg=").append(errorMsg);
                                            }

                                            // Only success gets the short message; every other
                                            // code shows the detailed text built above.
                                            if (respCode.equals("00")) {
                                                show("支付成功");
                                            } else {
                                                show(temp.toString());
                                            }
                                        }
                                    }).pay(payinfo);
                                }
                            }
                        } else if (tyGameRateData.canWFT()) {
                            // This WFT branch dismisses the dialog that showDialog opened earlier,
                            // since WFT selects the non-nowpay path. It then starts the plugin's
                            // H5 WeChat flow with the server's amount, token and order number.
                            dialog.dismiss();

                            if (result != null) {
                                WFTData data = (WFTData) result;
                                RequestMsg msg = new RequestMsg();
                                msg.setMoney(Double.valueOf(data.getPayamount()));
                                msg.setTokenId(data.getToken_id());
                                msg.setOutTradeNo(data.getOrder_no());
                                msg.setTradeType(MainApplication.PAY_WX_WAP);

                                PayPlugin.unifiedH5Pay(getActivity(), msg);

                                // The event carries pay_price, the base amount before rate and
                                // coupon, not real_pay_price.
                                TYEvent.getDefault().post(new WFTPayEvent(Double.parseDouble(pay_price)));
                            }
                        } else if (tyGameRateData.canWX() && result != null) {
                            // The official route turns the reply into a pay page URL built by
                            // TYAppService.sNewInitSdkBean, then asks for it to be shown in a web
                            // view via NewWebEvent. Nothing opens if that bean is null.
                            WXGFBean wxgfBean = (WXGFBean) result;
                            dialog.dismiss();

                            String officialweixinconfig = wxgfBean.officialweixinconfig;
                            String order_no = wxgfBean.order_no;
                            double payamount = wxgfBean.payamount;

                            NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
                            if (newInitSdkBean != null) {
                                // The config string is URL-encoded because it is embedded as a
                                // parameter in the pay page URL.
                                officialweixinconfig = Uri.encode(officialweixinconfig);

                                String payUrl = newInitSdkBean.getPayUrl(order_no, payamount + "", officialweixinconfig);

                                TYEvent.getDefault().post(new NewWebEvent(payUrl, "订单支付"));
                            }
                        }
                    }
                }

                @Override
                public <T> void onInitFail(T result) {
                    // On failure a non-null result is read as ErrorMsg and its message shown;
                    // otherwise a generic failure text.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (result != null) {
                        ErrorMsg msg = (ErrorMsg) result;
                        show(msg.msg);
                    } else {
                        show("支付失败");
                    }
                }
            }, nowpay);
        }
    }

    // Delivered on the main thread, so views can be updated directly. Checking the box fires its
    // listener, which also sets the label and reprices before the explicit setText below.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {
        this.dataBean = myCouponEvent.dataBean;

        if (dataBean != null && isCondition()) {
            tysdkn_cb_choose_yb_coupon.setChecked(true);
            tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());
            discountValue = myCouponEvent.dataBean.getValue();
        } else {
            tysdkn_cb_choose_yb_coupon.setChecked(false);
            tysdkn_tv_selected_discount.setText("不满足使用条件");
            discountValue = myCouponEvent.dataBean.getValue();
        }

        setText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {
        discountValue = 0;
        dataBean = null;

        tysdkn_cb_choose_yb_coupon.setChecked(false);
        tysdkn_tv_selected_discount.setText("暂未选择优惠券");

        setText();
    }

    // The coupon applies when the rated amount is at least the coupon's condition. For example,
    // pay_price "100" with rate 0.9 rates to 90, which meets a condition of "80". A rate outside
    // (0, 10) leaves the amount unchanged. With no coupon held, the result is false.
    private boolean isCondition() {
        boolean isCondition = false;
        if (dataBean != null) {
            double rated_price;

            if (TYAppService.rate > 0 && TYAppService.rate < 10) {
                rated_price = Double.valueOf(pay_price) * TYAppService.rate;
            } else {
                rated_price = Double.valueOf(pay_price);
            }

            // Comparing as BigDecimal with result 1 or 0 means rated price >= condition, so an
            // amount exactly equal to the minimum qualifies.
            if (AppUtils.double2BigDecimal(rated_price).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 1
                    || AppUtils.double2BigDecimal(rated_price).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()).doubleValue())) == 0) {
                isCondition = true;
            }
        }

        return isCondition;
    }

    // The dialog parameter is the "paying" dialog created by the password callback, not the field,
    // and is dismissed after either outcome.
    private void yueZF(double amount, String password, AlertDialog dialog) {
        NetHandler.pay(amount, password, coupon_id, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                show("支付成功");

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(OnetError error) {
                show("支付失败 : " + error.getMsg());

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    // Recomputes the charged amount and the button label; nothing happens while pay_price is
    // empty. For example, pay_price "100", rate 0.9 and a qualifying checked 10-off coupon give 90
    // - 10 = 80.0. A 200-off coupon would floor the price at 0.
    void setText() {
        if (!TextUtils.isEmpty(pay_price)) {
            if (TYAppService.rate > 0 && TYAppService.rate < 10) {
                real_pay_price = Double.valueOf(pay_price) * TYAppService.rate;
            } else {
                real_pay_price = Double.valueOf(pay_price);
            }

            if (isCondition() && tysdkn_cb_choose_yb_coupon.isChecked()) {
                real_pay_price -= discountValue;

                if (real_pay_price <= 0) {
                    real_pay_price = 0;
                }
            }
            // Rounds half-up to two decimals, so 0.9 × 33 = 29.700000000000003 becomes 29.7 before
            // display and payment.
            real_pay_price = new BigDecimal(real_pay_price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            String temp = pay_type + "支付" + real_pay_price + "元";
            mPay_right_tv.setText(temp);
        }
    }

    // Only types 1, 2 and 3 change pay_type; any other value keeps the current route. Every call
    // reprices the button and refreshes the balance.
    void choosePayType(int type) {
        switch (type) {
            case 1:

                pay_type = "支付宝";
                break;
            case 2:

                pay_type = "余额";
                break;
            case 3:

                pay_type = "微信";
                break;
        }

        setText();
        yue();
    }

    // Positions 1 to 6 map to presets 50, 100, 200, 300, 500 and 1000 and highlight the matching
    // item. Any other position only deselects all items and keeps pay_price.
    void clearStatus(int position) {
        this.item_1.setSelected(false);
        this.item_2.setSelected(false);
        this.item_3.setSelected(false);
        this.item_4.setSelected(false);
        this.item_5.setSelected(false);
        this.item_6.setSelected(false);
        switch (position) {
            case 1:
                this.pay_price = "50";
                this.item_1.setSelected(true);
                break;
            case 2:
                this.pay_price = "100";
                this.item_2.setSelected(true);
                break;
            case 3:
                this.pay_price = "200";
                this.item_3.setSelected(true);
                break;
            case 4:
                this.pay_price = "300";
                this.item_4.setSelected(true);
                break;
            case 5:
                this.pay_price = "500";
                this.item_5.setSelected(true);
                break;
            case 6:
                this.pay_price = "1000";
                this.item_6.setSelected(true);
                break;
        }

        setText();
    }

    // Shows the cached TYAppService.usermoney at once, then replaces it with the balance from
    // getpayaccount when that returns. Nothing is shown or fetched while the cached value is null.
    private void yue() {
        BigDecimal money = TYAppService.usermoney;
        if (money != null) {
            mYue_right.setText(money.toString()+"元");

            NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
                @Override
                public void onSuccess(NewZJInfo zjInfo) {
                    String balance = zjInfo.balance;


                    if (balance != null) {
                        mYue_right.setText(balance + "元");
                    }
                }

                @Override
                public void onFail(OnetError error) {
                    show(error.getMsg());
                }
            });
        }
    }

    // Click handler for a preset amount item; type is the clearStatus position of that item.
    class AmountClick implements View.OnClickListener {
        int type = 1;

        public AmountClick(int type) {
            this.type = type;
        }

        public void onClick(View v) {
            // Clearing the field first matters: its watcher sets pay_price to "0", and the
            // clearStatus call after it then installs the preset. In the other order, the preset
            // would be overwritten.
            mInput_et.setText("");
            mInput_et.setCursorVisible(false);
            clearStatus(this.type);

            if (isCondition()) {
                tysdkn_cb_choose_yb_coupon.setChecked(true);
            } else if (dataBean != null) {
                tysdkn_cb_choose_yb_coupon.setChecked(false);
                tysdkn_tv_selected_discount.setText("不满足使用条件");
            }

        }
    }

    // Click handler that switches the route by choosePayType code.
    class PayTypeClick implements View.OnClickListener {
        int type = 1;

        public PayTypeClick(int type) {
            this.type = type;
        }

        public void onClick(View v) {
            PayTyFragment.this.choosePayType(this.type);
        }
    }
}
