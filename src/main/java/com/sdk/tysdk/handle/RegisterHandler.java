/*
 * Drives a registration form with two modes: phone registration by default, which needs an SMS
 * code, and plain account registration. Tapping the account link switches to account mode and
 * there is no way back. The send button requests an SMS code, and on success a two-minute
 * countdown disables that button. The commit button checks the fields for the current mode and
 * calls a NetHandler registration method. A MyCallBack keeps a non-cancelable progress dialog up
 * until the reply, then passes the result to OnRegisterCallBack. The return button only calls
 * onBack.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

public class RegisterHandler
{
    private Activity mActivity;
    private View mRoot;
    private TextView mSend;
    private TimeCount timecount;
    /**
     * Starts in phone mode; only the account link sets it to false and nothing sets it back.
     */
    private boolean isPhone = true;
    private boolean showpwd;
    private View tysdkn_regist_pass_show;
    private OnRegisterCallBack mOnRegisterCallBack;

    public RegisterHandler(Activity activity, View root, OnRegisterCallBack onRegisterCallBack)
    {
        mActivity = activity;
        mRoot = root;
        mOnRegisterCallBack = onRegisterCallBack;
        // 2 * 60 * 1000 = 120000 ms in total with 1000 ms ticks, so the button counts down from
        // about 119 seconds.
        timecount = new TimeCount(2 * 60 * 1000, 1000);
        init();
    }

    private void show(String s)
    {
        AppUtils.show(mActivity, s);
    }

    private void init()
    {
        final EditText input1 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input1);
        final EditText input2 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input2);
        final EditText input3 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input3);
        final TextView title = (TextView) mRoot.findViewById(Ry.id.tysdkn_regist_title);
        final View account_registe = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_account);
        final View sms_root = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_sms_root);
        tysdkn_regist_pass_show = mRoot.findViewById(Ry.id.tysdkn_regist_pass_show);
        tysdkn_regist_pass_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the password field between masked and shown, and keeps the eye view's
                // selected state and showpwd in step.
                if (showpwd){
                    input2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tysdkn_regist_pass_show.setSelected(false);
                    showpwd = false;
                }else{
                    input2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tysdkn_regist_pass_show.setSelected(true);
                    showpwd = true;
                }

            }
        });
        // Opens the agreement page only when the init bean exists and its reginfo link is
        // non-empty; otherwise the tap does nothing.
        mRoot.findViewById(Ry.id.tysdkn_dialog_regist_reginfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 打开注册协议
                if (TYAppService.sNewInitSdkBean!=null){
                    if (!TextUtils.isEmpty(TYAppService.sNewInitSdkBean.reginfo)){
                        AppUtils.openWebView(mActivity,TYAppService.sNewInitSdkBean.reginfo);
                    }
                }

            }
        });
        account_registe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPhone = false;
                // INVISIBLE keeps the link's space in the layout, while GONE removes the SMS row;
                // input3 is then no longer read because isPhone is false.
                account_registe.setVisibility(View.INVISIBLE);
                sms_root.setVisibility(View.GONE);
                title.setText("用户注册");
                input1.setHint("请输入用户名");
                // Clearing both fields stops a phone number typed earlier from being sent as a
                // username.
                input1.setInputType(InputType.TYPE_CLASS_TEXT);
                input1.setText("");
                input2.setText("");
            }
        });
        mSend = (TextView) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_send_sms);
        mSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phone = input1.getText().toString().trim();
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(phone))
                {
                    show("请输入手机号码");
                } else
                {
                    SendMSG(phone);
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_commit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Values are trimmed, so input made only of spaces counts as empty.
                String phone_account = input1.getText().toString().trim();
                String pwd = input2.getText().toString().trim();

                // Checks stop at the first empty field: phone filled and password empty shows the
                // password prompt, even if the code is empty too.
                if (isPhone)
                {
                    String sms = input3.getText().toString().trim();
                    if (TextUtils.isEmpty(phone_account))
                    {
                        show("请输入手机号");
                    } else if (TextUtils.isEmpty(pwd))
                    {
                        show("请输入密码");
                    } else if (TextUtils.isEmpty(sms))
                    {
                        show("请输入验证码");
                    } else
                    {
                        phoeR(phone_account, pwd, sms);
                    }
                } else
                {
                    if (TextUtils.isEmpty(phone_account))
                    {
                        show("账号不能为空");
                    } else if (TextUtils.isEmpty(pwd))
                    {
                        show("密码不能为空");
                    } else
                    {
                        accountR(phone_account, pwd);
                    }
                }

            }
        });
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_retrun).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnRegisterCallBack != null)
                {
                    mOnRegisterCallBack.onBack();
                }
            }
        });

    }

    private void SendMSG(String username)
    {
        // The template id is passed as is; the countdown starts only after the server confirms the
        // send.
        NetHandler.SendMsg(username, "SMS_10985435", new NewNetCallBack<String>()
        {
            @Override
            public void onSuccess(String gamePacke)
            {
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(final OnetError error)
            {

                // Shows the server's message when there is one, otherwise a generic send-failure
                // text.
                if (error!=null) {
                    show(error.getMsg());
                }else{
                    show("验证码发送失败");
                }
            }

        });
    }

    private void phoeR(String phone, String pwd, String code)
    {
        // Building MyCallBack opens the progress dialog before the request is issued.
        NetHandler.NewPhoneRegiste(phone, pwd, code, new MyCallBack(phone,pwd));
    }

    private void accountR(String account, String pwd)
    {
        NetHandler.NewAccountRegiste(account, pwd, new MyCallBack(account,pwd));
    }

    /**
     * Carries the submitted account and password so onRegisteSucc can hand them back. Each
     * instance owns one progress dialog, opened in its constructor.
     */
    private class MyCallBack implements NewNetCallBack<String>
    {
        String account;
        String pwd;

        public MyCallBack(String account,String pwd)
        {
            View view = LayoutInflater.from(mActivity).inflate(Ry.layout.tysdkn_dialog_progress, null, false);
            GifView gifView = (GifView) view.findViewById(Ry.id.tysdkn_dialog_register_progress_gif);
            gifView.setMovieResource(Ry.raw.tysdkn_processbar);
            // Non-cancelable, so the dialog closes only when onSuccess or onFail dismisses it.
            mShow = new AlertDialog.Builder(mActivity).setView(view).setCancelable(false).show();
            this.account=account;
            this.pwd=pwd;
        }

        private final AlertDialog mShow;

        @Override
        public void onSuccess(String gamePacke)
        {
            mShow.dismiss();
            if (mOnRegisterCallBack != null)
            {
                mOnRegisterCallBack.onRegisteSucc(account,pwd);
            }
        }

        @Override
        public void onFail(OnetError error)
        {
            mShow.dismiss();
            if (mOnRegisterCallBack != null)
            {
                mOnRegisterCallBack.ononRegisteFail(error);
            }
        }
    }

    /**
     * onTick shows whole seconds left, truncated: 119500 ms left gives "119秒". onFinish puts back
     * the resend label.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {//计时完毕时触发
            mSend.setText("重新发送");
            mSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {//计时过程显示
            // Made non-clickable on each tick; only onFinish makes it clickable again.
            mSend.setClickable(false);
            mSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }

   /**
    * Callbacks the host implements: success with the submitted credentials, failure with the
    * server error (possibly null), and the return button.
    */
   public interface OnRegisterCallBack{
        void onRegisteSucc(String account,String pwd);
        void ononRegisteFail(OnetError ooneterror);
        void onBack();
    }
}
