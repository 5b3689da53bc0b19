/*
 * Drives a password-recovery form inside a given root view. The send button asks
 * NetHandler.SendMsg for an SMS code for the typed phone number. The submit button checks the
 * inputs, then passes phone, new password and code to NetHandler.bindNewPWD. A shared 60-second
 * TimeCount starts after a code is sent; it locks the send button and shows the seconds left.
 * Leaving via back, or a successful reset, cancels the countdown and calls the caller's back
 * listener with a null view. The constructor wires every listener at once, so the root must
 * already contain the form's views.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

public class ForgetHandler {
    Activity mActivity;
    View mRoot;
    private View.OnClickListener backListener;
    private Button mSend;
    /**
     * Sixty seconds in total with one tick per second; it is only started after a successful send,
     * so mSend is already assigned when its callbacks run.
     */
    private TimeCount timecount = new TimeCount(60000, 1000);//构造CountDownTimer对象

    public ForgetHandler(View mRoot, Activity mActivity, View.OnClickListener backListener) {
        this.mRoot = mRoot;
        this.mActivity = mActivity;
        this.backListener = backListener;
        init();
    }

    private void init() {
        mSend = (Button) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b1);

        mRoot.findViewById(Ry.id.tysdkn_dialog_forget_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so its callbacks no longer change the button once the form
                // is left.
                timecount.cancel();
                if (backListener != null) {
                    backListener.onClick(null);
                }
            }
        });

        final EditText phone = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input1);
        final EditText pwd1 = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input2);
        final EditText pwd2 = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input3);
        final EditText sms = (EditText) mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input4);
        mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = phone.getText().toString().trim();
                String s1 = pwd1.getText().toString().trim();
                String s2 = pwd2.getText().toString().trim();
                String sm = sms.getText().toString().trim();
                // Checks run in this order and only the first failing one is shown; the passwords
                // are compared after trimming, and the code is only checked once they match.
                if (TextUtils.isEmpty(p)) {
                    show("请输入手机号码");
                } else if (TextUtils.isEmpty(s1)) {
                    show("请输入新密码");
                } else if (TextUtils.isEmpty(s2)) {
                    show("请再次输入新密码");
                } else if (!TextUtils.equals(s2, s1)) {
                    show("2次密码不一致");
                } else if (TextUtils.isEmpty(sm)) {
                    show("请输入验证码");
                } else {
                    bind(p, s1, sm);
                }

            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    show("请输入手机号码");
                } else {
                    // Disabled before the request so repeated taps cannot send several codes; only
                    // a failed send or the end of the countdown makes it clickable again.
                    mSend.setClickable(false);
                    send(mobile);
                }
            }
        });
    }

    void show(String msg) {
        AppUtils.show(mActivity, msg);
    }

    private void send(String mobile) {
        NetHandler.SendMsg(mobile, "SMS_25920210", new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // From here each tick keeps the button unclickable and replaces its label with the
                // remaining seconds.
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(OnetError error) {
                // Re-enables sending right away because no countdown was started, and falls back
                // to a generic message when no error object is given.
                mSend.setClickable(true);
                if (error != null) {
                    show(error.getMsg());
                } else {
                    show("验证码发送失败");
                }
            }
        });
    }

    private void bind(String mobile, String password, String code) {
        NetHandler.bindNewPWD(mobile, password, code, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T t) {

                show("找回密码成功 ");
                // Cancels any running countdown before leaving, as the back button does.
                timecount.cancel();
                if (backListener != null) {
                    backListener.onClick(null);
                }
            }

            @Override
            public <T> void onInitFail(T t) {
                // The failure payload is treated as an OnetError, and its message is appended to
                // the failure text.
                OnetError error = (OnetError) t;
                String msg = error.getMsg();
                show("找回密码失败 " + msg);
            }
        });
    }


    /*倒计时类，需要传入总时间和返回间隔*/
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button with a resend label so the user can request a new code.
            mSend.setText("重新发送");
            mSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setClickable(false);  //设置不能点击
            // Integer division truncates, so 42500 ms left shows as 42秒.
            mSend.setText(millisUntilFinished / 1000 + "秒");
            //millisUntilFinished倒计时时间
        }
    }
}
