/*
 * Shows the account centre: user name, nickname, avatar, coin and money balances, coupon count and
 * points, plus rows that open other screens. initView binds views, sets the auto-login checkbox
 * from preferences, fills values through setuserinfo, and only then wires handlers in setListener.
 * Displayed values come from static fields on TYAppService, not from this fragment. Row taps
 * either post bus events (switch user, auto login, item selection) or call onJump with a fragment
 * or tag. A PropertyChangeEvent re-queries the pay account and repaints through setuserinfo.
 * Nickname edits go through NetHandler; avatar changes start at actionListener.photoSelect and are
 * displayed through setAvart.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.event.SelectItemEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.ImageViewPlus;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.math.BigDecimal;

/**
 * 个人中心
 */

@SuppressLint("ValidFragment")
public class MineFragment extends NewBaseF {

    public static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Page addresses opened in WebViewFragment by the settings rows in setListener, each paired
     * with its own title there.
     */
    private static final String realNameUrl = "https://sdk.platform.example/setting/realnamehtml.html";
    private static final String bindPhoneUrl = "https://sdk.platform.example/setting/bindmobilehtml.html";
    private static final String setPayPwdUrl = "https://sdk.platform.example/setting/changepaypasshtml.html";
    private static final String changePwdUrl = "https://sdk.platform.example/setting/changeuserpasshtml.html";

    /**
     * View references, all assigned in initView; the handlers below assume initView has run.
     */
    TextView tysdkn_tv_mine_user_name, tysdkn_tv_mine_nick_name, tysdkn_tv_mine_my_yu_bi, tysdkn_tv_mine_my_discount, tysdkn_tv_mine_my_balance;

    ImageViewPlus tysdkn_iv_user_icon;


    RelativeLayout tysdkn_rl_switch_account, tysdkn_rl_my_xiaohao, tysdkn_rl_my_yubi, tysdkn_rl_my_discount,
            tysdkn_rl_nice_name, tysdkn_rl_user_icon, tysdkn_rl_bind_phone, tysdkn_rl_real_name, tysdkn_rl_alter_pay_password,tysdkn_rl_self_motion_login,
            tysdkn_rl_alert_login_password;

    private TextView tysdkn_tv_my_integral;


    private TextView  tysdkn_tv_sdk_version;
    /**
     * Asked to start photo selection when the avatar row is tapped; setAvart is the public method
     * for displaying a chosen avatar.
     */
    private MineFragActionListener actionListener;
    CheckBox tysdkn_cb_self_auto_login;

    public MineFragment(MineFragActionListener mctionListener,
                        OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
        actionListener = mctionListener;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * The Bundle stays empty; no arguments are read back by this fragment.
     */
    public static MineFragment newInstance(MineFragActionListener mctionListener,
                                           OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment(mctionListener, onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_mine, null, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        tysdkn_tv_mine_user_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_user_name);
        tysdkn_tv_mine_nick_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_nick_name);
        tysdkn_iv_user_icon = (ImageViewPlus) view.findViewById(Ry.id.tysdkn_iv_user_icon);
        tysdkn_tv_mine_my_yu_bi = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_yubi);
        tysdkn_tv_mine_my_discount = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_discount);
        tysdkn_tv_mine_my_balance = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_balance);

        tysdkn_rl_nice_name = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_nice_name);
        tysdkn_tv_my_integral = (TextView) view.findViewById(Ry.id.tysdkn_tv_my_integral);

        tysdkn_tv_sdk_version = (TextView) view.findViewById(Ry.id.tysdkn_tv_sdk_version);
        tysdkn_rl_user_icon = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_user_icon);
        tysdkn_rl_bind_phone = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_bind_phone);
        tysdkn_rl_real_name = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_real_name);
        tysdkn_rl_my_xiaohao = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_xiaohao);
        tysdkn_rl_my_yubi = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_yubi);
        tysdkn_rl_my_discount = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_discount);
        tysdkn_rl_alter_pay_password = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_alter_pay_password);
        tysdkn_rl_alert_login_password = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_alert_login_password);
        tysdkn_rl_self_motion_login=(RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_self_motion_login);



        tysdkn_rl_switch_account = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_switch_account);
        tysdkn_cb_self_auto_login=(CheckBox) view.findViewById(Ry.id.tysdkn_cb_self_auto_login);
        // Set before setListener attaches the change listener, so restoring the saved state here
        // posts no AutoLoginEvent.
        boolean isShowQuikLogin = PreferencesUtils.getisShowQuikLogin(getActivity());
        tysdkn_cb_self_auto_login.setChecked(isShowQuikLogin);
        // Fixed version text shown in the settings list.
        tysdkn_tv_sdk_version.setText("v4.0.1");
        // Must follow the view lookups above, since setuserinfo writes into those views.
        setuserinfo();

        setListener();

    }

    private void setListener() {

        tysdkn_rl_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event; the actual account switch is handled by whoever subscribes
                // to SwitchUserEvent.
                TYEvent.getDefault().post(new SwitchUserEvent());
            }
        });


        tysdkn_cb_self_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Posts on every toggle with the new state; this code does not write the
                // preference itself.
                TYEvent.getDefault().post(new AutoLoginEvent(isChecked));
            }
        });

        tysdkn_rl_my_xiaohao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No fragment instance is passed, only AddIDFragment.TAG, the same pattern as the
                // balance row below.
                onJump(null, AddIDFragment.TAG,
                        "");
            }
        });


        tysdkn_rl_alert_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJump(WebViewFragment.newInstance(changePwdUrl, "修改密码",
                        onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        tysdkn_rl_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onJump(WebViewFragment.newInstance(realNameUrl,
                        "实名认证",
                        onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        tysdkn_rl_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJump(WebViewFragment.newInstance(bindPhoneUrl, "绑定手机",
                        onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        tysdkn_rl_alter_pay_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJump(WebViewFragment.newInstance(setPayPwdUrl, "设置支付密码",
                        onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        tysdkn_rl_my_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJump(MyDiscountFragment.newInstance(onFragJumpListener), MyDiscountFragment.TAG, "");
            }
        });
        tysdkn_rl_my_yubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When sNewInitSdkBean is null the tap does nothing: no jump and no event.
                if (TYAppService.sNewInitSdkBean != null){
                    onJump(null, PayTyFragment.TAG,
                            "");

                    // Posted after the jump request; the value 2 is passed to SelectItemEvent
                    // as-is.
                    TYEvent.getDefault().post(new SelectItemEvent(2));

                }



            }
        });
    }

    /**
     * Each block writes only when its source is non-null, so a missing value leaves the previous
     * text on screen. It also runs again after each pay-account refresh, which replaces the
     * nickname and avatar click listeners with new ones.
     */
    private void setuserinfo() {
        final TYUserInfo userInfo = TYAppService.tyuserinfo;
        if (userInfo != null) {
            tysdkn_tv_mine_user_name.setText(userInfo.getUsername());
            tysdkn_tv_mine_nick_name.setText(userInfo.getNickname());
            // Captured when setuserinfo runs, so the dialog prefills with this name and later
            // comparisons use it until setuserinfo runs again.
            final String nick = userInfo.getNickname();
            tysdkn_rl_nice_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialogs.setNameDialog(getActivity(), nick, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog hands the entered text back through the clicked view's
                            // tag.
                            String name = (String) v.getTag();
                            if (TextUtils.isEmpty(name)) {
                                Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_LONG).show();
                            } else {
                                // An unchanged name sends no request.
                                if (!nick.equals(name)) {
                                    setNickName(name);
                                }
                            }

                        }
                    });
                }
            });


            String avatar = userInfo.getAvatar();
            // An empty avatar address falls back to the bundled default image instead of starting
            // a load.
            if (!TextUtils.isEmpty(avatar)) {
                HttpUtils.onNetAcition(tysdkn_iv_user_icon, avatar, 2);
            } else {
                tysdkn_iv_user_icon.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
            }
            tysdkn_rl_user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    actionListener.photoSelect();
                }
            });
        }

        // BigDecimal.toString keeps the scale, so a balance of 12.50 shows as "12.50个".
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            tysdkn_tv_mine_my_yu_bi.setText(usertyb.toString() + "个");

        }
        BigDecimal usermoney = TYAppService.usermoney;
        if (usermoney != null) {
            tysdkn_tv_mine_my_balance.setText(usermoney.toString() + "元");

        }

        // Concatenated with the unit, so a count of 3 shows as "3张".
        if (TYAppService.coupon_num!=null){
            tysdkn_tv_mine_my_discount.setText(TYAppService.coupon_num+"张");
        }
        if (TYAppService.integral != null){
            tysdkn_tv_my_integral.setText(TYAppService.integral);
        }



    }

    /**
     * 修改用户昵称
     *
     * @param nickNamee
     */
    private void setNickName(final String nickNamee) {
        // Repeats the dialog's empty check so direct callers cannot send an empty nickname; the
        // first argument to nickNameAvatar is passed as "".
        if (TextUtils.isEmpty(nickNamee)) {
            AppUtils.show(getActivity(), "昵称不能为空");
            return;
        }
        NetHandler.nickNameAvatar("", nickNamee, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                AppUtils.show(getActivity(), "修改成功");
                // Updates both the label and the static user info, so a later setuserinfo call
                // shows the new name rather than the old one.
                tysdkn_tv_mine_nick_name.setText(nickNamee);
                TYAppService.tyuserinfo.setNickname(nickNamee);
            }

            @Override
            public <T> void onInitFail(T result) {
                // The failure payload is cast to OnetError, so its message is appended to the
                // toast text.
                OnetError error = (OnetError) result;
                AppUtils.show(getActivity(), "修改失败" + error.getMsg());

            }


        });

    }

    /**
     * 余额变动
     *
     * @param event
     */
    @Subscribe
    public void onEvent(PropertyChangeEvent event) {
        // Any balance change triggers a full re-query rather than applying values from the event.
        getAllMoneyInfo();
    }

    /**
     * 查询账户余额信息
     */
    private void getAllMoneyInfo() {
        // The returned NewZJInfo is not read here; the refresh repaints from the TYAppService
        // static fields. On failure nothing changes and the old values stay visible.
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo zjInfo) {
                setuserinfo();
            }

            @Override
            public void onFail(OnetError error) {
            }
        });
    }


    /**
     * The null checks allow calls before onCreateView has bound the image view, in which case
     * nothing is drawn. An empty address resets the view to the default image.
     */
    public void setAvart(String fileurl) {
        if (!TextUtils.isEmpty(fileurl)) {
            if (tysdkn_iv_user_icon != null)
                HttpUtils.onNetAcition(tysdkn_iv_user_icon, fileurl, 2);
        } else if (tysdkn_iv_user_icon != null) {
            tysdkn_iv_user_icon.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
        }
    }

}
