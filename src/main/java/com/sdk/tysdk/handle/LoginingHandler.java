/*
 * Shows a "logging in" panel with a spinning animation and the account name, then sends the login
 * request after 2.5 seconds. A tap on the root before any successful reply removes the pending
 * request and forwards the click to the caller's listener. On success it picks the first
 * sub-account as the current role if there is one, and publishes the user info to TYAppService and
 * a cache. On older Android versions with storage permission it saves the credentials locally. It
 * then swaps to the "logged in" panel and posts LoginedRun and GameNoticeRun 1.5 seconds later. On
 * failure it either asks for identity verification or reports the error to the login listener.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.CurrentRolInfo;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.run.GameNoticeRun;
import com.sdk.tysdk.run.LoginedRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;

public class LoginingHandler
{
    /**
     * Bound to the main looper, so posted runnables and the view changes they make run on the UI
     * thread.
     */
    public Handler mHandler=new Handler(Looper.getMainLooper());
    private View mRoot;
    private Activity mActivity;
    private View mLogining_root;
    private View mLogined_root;
    private TextView mLogined_name;
    private OnLoginListener loginlistener;
    private OnNeedAuth onNeedAuth;
    private String account;
    private View.OnClickListener mOnClickListener;
    /**
     * Set only in onSuccess, before its null check; a failed login leaves it false, so later taps
     * are still forwarded.
     */
    private boolean answered;
    private String pwd;
    private static final String TAG = LoginingHandler.class.getSimpleName();

    public LoginingHandler(View root, Activity activity, String account,
   String pwd, View.OnClickListener onClick,
                           OnLoginListener loginlistener,OnNeedAuth onNeedAuth)
    {
        mRoot = root;
        mActivity = activity;
        this.account = account;
        this.pwd = pwd;
        this.mOnClickListener = onClick;
        this.loginlistener = loginlistener;
        this.onNeedAuth=onNeedAuth;
        // Runs at once, so root must already contain every view id init looks up.
        init();
    }

    private void init()
    {
        mLogined_root = mRoot.findViewById(Ry.id.tysdkn_logined_root);
        mLogining_root = mRoot.findViewById(Ry.id.tysdkn_logining_root);
        mLogined_name = (TextView) mRoot.findViewById(Ry.id.tysdkn_logined_name);
        mLogining_root.setVisibility(View.VISIBLE);
        mLogined_root.setVisibility(View.GONE);
        TextView name = (TextView) mRoot.findViewById(Ry.id.tysdkn_dialog_logining_account);
        View animView = mRoot.findViewById(Ry.id.tysdkn_dialog_logining_anim);
        animView.startAnimation(AnimUtil.rotaAnimation());
        // String concatenation turns a null account into the text "null" instead of throwing.
        name.setText(""+account);
        mRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!answered)
                {
                    // Only cancels a login still waiting on its delay; once loginRun has run, the
                    // request is already sent and only the click is forwarded.
                    mHandler.removeCallbacks(loginRun);
                    if (mOnClickListener != null)
                    {
                        mOnClickListener.onClick(v);
                    }
                }
            }
        });
        // The 2500 ms delay is the window in which a tap on the root can call the login off.
        mHandler.postDelayed(loginRun, 2500);
    }

    private void netLogin(final String username, final String password)
    {
        NetHandler.dologin(mActivity, username, password, new NewNetCallBack<TYUserInfo>()
        {
            @Override
            public void onSuccess(TYUserInfo userinfo)
            {
                answered = true;
                if (userinfo == null)
                {
                    AppUtils.show(mActivity, "数据出错");
                    // Passing null makes onFail skip the verification check and call
                    // loginError(null) with no toast.
                    onFail(null);
                } else
                {
                    ACache macache = ACache.get(mActivity);
                    Loginbean loginbean=userinfo.getLoginbean();
                    // Only the first sub-account is used: with sub-accounts [A, B], A's mem_id and
                    // nickname become the current role.
                    if (loginbean!=null&&loginbean.getSubaccount()!=null&&loginbean.getSubaccount().size()>0) {
                        String nickname=loginbean.getSubaccount().get(0).getNickname();
                        String meid=loginbean.getSubaccount().get(0).getMem_id();
                        CurrentRolInfo rolInfo=new CurrentRolInfo();
                        rolInfo.setMem_id(meid);
                        rolInfo.setMem_name(nickname);
                        userinfo.setCurrentRolInfo(rolInfo);
                    }
                    TYAppService.tyuserinfo=userinfo;
                    // Stored under "tyuserinfo" with a lifetime of 86400 (60 * 60 * 24).
                    macache.put("tyuserinfo", TYAppService.tyuserinfo, 60 * 60 * 24);
                    LoginSucParam call = new LoginSucParam();
                    // The id reported to the game is the role's mem_id when a role was set,
                    // otherwise the account's own mem_id.
                    if (userinfo.getCurrentRolInfo()==null) {
                        call.mem_id = userinfo.getMem_id();
                    }else{
                        call.mem_id = userinfo.getCurrentRolInfo().getMem_id();
                    }
                    // Appending "" turns a null token into the string "null".
                    call.user_token = TYAppService.token+"";

                    if (userinfo.pokergame != null )
                    {
                        call.mLoginOtherParam = userinfo.pokergame;
                    }
                    boolean canReadWrite = PermissionUtil.canREAD_WRITE(mActivity);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        AppUtils.show(mActivity,"检测到android9.0以上手机,由于存在兼容问题,可能将无法保存您的登录记录。",true);
                    }
                    // From Android 9 (API 28) on, credentials are never saved, even with
                    // permission; the toast above warns the user of this.
                    if (canReadWrite &&Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        // Deleting an existing entry before saving leaves one record per username,
                        // holding the newest password.
                        if (!UserLoginInfodao.getInstance(mActivity).findUserLoginInfoByName(username)) {
                            UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                        } else {
                            UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(username);
                            UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                        }
                    }else{
                        Log.e(TAG,"检测到存储权限被禁或9.0系统以上手机，存在兼容问题。");
                    }

                    String name = userinfo.getNickname();
                    mLogined_name.setText((userinfo.getCurrentRolInfo()==null)?""+name:userinfo.getCurrentRolInfo().getMem_name());
                    // Both tasks use the same delay on the same handler, so LoginedRun is posted
                    // first and GameNoticeRun after it.
                    mHandler.postDelayed(new LoginedRun(mActivity, call, loginlistener),1500 );

                   mHandler.postDelayed(new GameNoticeRun(mActivity),1500 );

                    // The panels swap at once, while the login result reaches the listener only
                    // after the 1.5 second delay.
                    mLogining_root.setVisibility(View.GONE);
                    mLogined_root.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(OnetError oneterror)
            {
                // Stays null when no error object arrives, which also suppresses the toast below.
                ErrorMsg errormsg=null;
                if (oneterror!=null)
                {
                    int code=oneterror.getCode();
                    String message=oneterror.getMsg();
                    errormsg=new ErrorMsg(code,message);
                    // server requests identity verification
                    if (code==123123) {
                        if (onNeedAuth!=null) {
                            onNeedAuth.needIDAuth();
                        }
                        // Returning here skips loginError, so the login listener hears nothing in
                        // the verification case.
                        return ;
                    }
                }
                if (loginlistener != null)
                {
                    loginlistener.loginError(errormsg);
                    // The toast needs a listener, the TYSDKManager flag and a non-null error all
                    // at once.
                    if (TYSDKManager.isShowLogingErrorMsg && errormsg != null)
                    AppUtils.show(mActivity,"" + errormsg.msg);
                }
            }
        });

    }

    /**
     * Instance field initializers run before the constructor body, so loginRun is already set when
     * init posts it.
     */
    private Runnable loginRun = new Runnable()
    {
        @Override
        public void run()
        {
            netLogin(account, pwd);
        }
    };

}
