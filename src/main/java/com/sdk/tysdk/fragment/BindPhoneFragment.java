/*
 * Binds a phone number to the logged-in account. The phone field is checked against a
 * mobile-number pattern, and the login token must be non-empty before any request goes out. The
 * code button calls NetHandler.sendMessage. When the reply's "status" field is "1", it starts a
 * 120-second TimeCount that keeps the button unclickable and shows the seconds left. The bind
 * button validates both phone and code, then calls NetHandler.bindPhone. TimeCount and the
 * listeners share the tysdkn_btn_get_code field, so initView must assign it before the timer can
 * run.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class BindPhoneFragment extends NewBaseF {
    public static final String TAG = BindPhoneFragment.class.getSimpleName();
    private Button tysdkn_btn_get_code;
    /**
     * Created in initView with a 120000 ms total and 1000 ms ticks. It is started only by a
     * successful send reply and is cancelled in onDestroy.
     */
    TimeCount timeCount;

    public BindPhoneFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The arguments bundle carries nothing; the only input is the listener handed to the
     * constructor.
     */
    public static BindPhoneFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();

        BindPhoneFragment fragment = new BindPhoneFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the root element's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_bind_phone, null, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        // Built before the listeners are attached, so the send callback always has a timer to
        // start.
        timeCount = new TimeCount(120000, 1000);
        ImageView tysdkn_bind_phone_back = (ImageView) view.findViewById(Ry.id.tysdkn_bind_phone_back);
        final EditText tysdkn_et_phone_number = (EditText) view.findViewById(Ry.id.tysdkn_et_phone_number);
        final EditText tysdkn_et_code = (EditText) view.findViewById(Ry.id.tysdkn_et_code);
        Button tysdkn_btn_bind_phone = (Button) view.findViewById(Ry.id.tysdkn_btn_bind_phone);
        tysdkn_bind_phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        // Stored as a field rather than a local because TimeCount's callbacks rewrite its text,
        // clickability and background.
        tysdkn_btn_get_code = (Button) view.findViewById(Ry.id.tysdkn_btn_get_code);
        tysdkn_btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tysdkn_et_phone_number.getText().toString().trim();
                if (isLegal(phone)) {
                    // An empty token stops here with a prompt, and no request is sent.
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                    } else {
                        NetHandler.sendMessage(phone, new NewNetCallBack<String>() {
                            @Override
                            public void onSuccess(String json) {
                                // Only status "1" shows the message and starts the countdown. Any
                                // other status ends silently, leaving the button clickable.
                                if (JsonUtil.getFieldValue(json, "status").equals("1")) {
                                    show("发送中,请耐心等待！");
                                    timeCount.start();
                                }
                            }

                            @Override
                            public void onFail(OnetError error) {
                                show(error.getMsg());
                            }
                        });
                    }

                }
            }
        });

        tysdkn_btn_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tysdkn_et_phone_number.getText().toString().trim();
                String code = tysdkn_et_code.getText().toString().trim();
                // The phone is checked first, then the code. The code is only checked for
                // emptiness, not for format.
                if (isLegal(phone, code)) {
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                    } else {
                        NetHandler.bindPhone(phone, code, new NewNetCallBack<String>() {
                            @Override
                            public void onSuccess(String jsonData) {
                                // Only status "1" produces the success message; other statuses
                                // show nothing.
                                if (JsonUtil.getFieldValue(jsonData, "status").equals("1")) {
                                    show("绑定成功");
                                }
                            }

                            @Override
                            public void onFail(OnetError error) {
                                show(error.getMsg());
                            }
                        });
                    }
                }
            }
        });
    }

    private boolean isLegal(String phone, String code) {
        boolean isPhone = false;
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits. "13912345678"
        // passes; "12912345678" fails on its second digit; a ten-digit number fails on length.
        String PHONE_PATTERN = "^1[3-9]\\d{9}$";

        // The checks stop at the first failure, so each tap shows at most one message.
        if (TextUtils.isEmpty(phone)) {
            show("手机号码不能为空！");
        } else if (!Pattern.compile(PHONE_PATTERN).matcher(phone).matches()) {
            show("逗我呢，请输入正确的手机号！");

        } else if (TextUtils.isEmpty(code)) {
            show("验证码不能为空");
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    /**
     * Same phone checks as the two-argument version, without the code check. It is used by the
     * send-code button.
     */
    private boolean isLegal(String phone) {
        boolean isPhone = false;
        String PHONE_PATTERN = "^1[3-9]\\d{9}$";
        if (TextUtils.isEmpty(phone)) {
            show("手机号码不能为空！");
        } else if (!Pattern.compile(PHONE_PATTERN).matcher(phone).matches()) {
            show("逗我呢，请输入正确的手机号！");

        }else {
            isPhone = true;
        }
        return isPhone;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents further onTick or onFinish calls from touching the button after the
        // fragment is destroyed.
        timeCount.cancel();
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, clickability and first background so the user can request a new
            // code.
            tysdkn_btn_get_code.setText("重新发送");
            tysdkn_btn_get_code.setClickable(true);
            tysdkn_btn_get_code.setBackgroundResource(Ry.drawable.tysdkn_btn_yuanjiao_1);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tysdkn_btn_get_code.setClickable(false);
            // Integer division drops the remainder: 45500 ms left shows "45秒".
            tysdkn_btn_get_code.setText(millisUntilFinished / 1000 + "秒");
            tysdkn_btn_get_code.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
        }
    }

}
