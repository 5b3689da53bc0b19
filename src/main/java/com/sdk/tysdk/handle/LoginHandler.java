package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

/**
 * Drives the login form. It fills it from the passed account or the last stored user, stores
 * credentials locally when allowed, and hands the trimmed values to OnLoginCallBack.
 */
public class LoginHandler {
    private static final String TAG = LoginHandler.class.getSimpleName();
    private EditText mAccount;
    private EditText mPassWorld;
    private View mInput_account_root;
    private TextView tysdkn_login_back_right;
    private boolean showpwd;
    private View tysdkn_login_pass_show;
    private OnLoginCallBack mOnLoginCallBack;
    private CommonDialog mShowAccountList;
    private List<UserInfo> userLoginInfos;
    private LayoutInflater inflater;
    private Activity mActivity;
    private View mRoot;
    private String account;
    private String pwd;

    public LoginHandler(View root, Activity activity, String account, String pwd, OnLoginCallBack mOnLoginCallBack) {
        this.mRoot = root;
        this.mActivity = activity;
        this.mOnLoginCallBack = mOnLoginCallBack;
        this.account = account;
        this.pwd = pwd;
        init();

        // The stored last user is loaded only when no account was passed in and storage permission
        // is granted. A passed account has already been put in the form by init.
        boolean hasPermission = PermissionUtil.canREAD_WRITE(mActivity);
        if (hasPermission && TextUtils.isEmpty(account)) {
            getSqliteUser();
        }
    }


    private void init() {
        inflater = mActivity.getLayoutInflater();
        mAccount = (EditText) mRoot.findViewById(Ry.id.tysdkn_login_username);
        mPassWorld = (EditText) mRoot.findViewById(Ry.id.tysdkn_login_pass);
        tysdkn_login_back_right = (TextView) mRoot.findViewById(Ry.id.tysdkn_login_back_right);
        final View account_selete = mRoot.findViewById(Ry.id.tysdkn_login_username_s);
        mInput_account_root = mRoot.findViewById(Ry.id.tysdkn_input_account_root);
        account_selete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                选择账号(account_selete);
            }
        });
        tysdkn_login_back_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnLoginCallBack.onCancel();
            }
        });
        tysdkn_login_pass_show = mRoot.findViewById(Ry.id.tysdkn_login_pass_show);
        tysdkn_login_pass_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showpwd) {
                    mPassWorld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tysdkn_login_pass_show.setSelected(false);
                    showpwd = false;
                } else {
                    mPassWorld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tysdkn_login_pass_show.setSelected(true);
                    showpwd = true;
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_login_commit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doLogin();
                    }

                });
        mRoot.findViewById(Ry.id.tysdkn_login_zc).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLoginCallBack != null) {
                            mOnLoginCallBack.onRegiste();
                        }


                    }
                });

        mRoot.findViewById(Ry.id.tysdkn_login_wj).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialogs.forgetPwd(mActivity);

                    }
                });

        // When both account and pwd are given, login starts at once from the constructor without
        // any tap.
        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
            if (!TextUtils.isEmpty(pwd)) {
                mPassWorld.setText(pwd);
                doLogin();
            }
        }
    }

    private void getSqliteUser() {
        // The database read runs off the main thread. Any exception is logged and treated as no
        // stored user.
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... params) {
                UserInfo result = null;
                try {
                    result = UserLoginInfodao.getInstance(mActivity)
                            .getUserInfoLast();
                } catch (Exception e) {
                    String message = e.getMessage();
                    Log.e("getSqliteUser", "code " + message);
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(UserInfo result) {
                // Both name and password must be non-empty to fill the form. Automatic login also
                // needs the quick-login preference.
                if (result != null && !TextUtils.isEmpty(result.username) && !TextUtils.isEmpty(result.password)) {
                    mAccount.setText(result.username);
                    mPassWorld.setText(result.password);
                    boolean isLogin = PreferencesUtils.getisShowQuikLogin(mActivity);
                    if (isLogin) {
                        doLogin();
                    }
                }
                super.onPostExecute(result);
            }
        }.execute();
    }


    private void doLogin() {
        String username = mAccount.getText().toString().trim();
        String password = mPassWorld.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            show("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            show("请输入密码");
        } else {
            boolean hasPermission = PermissionUtil.canREAD_WRITE(mActivity);
            // API level 28 is Android 9. The warning is shown but login still goes ahead.
            if (Build.VERSION.SDK_INT >= 28) {
                AppUtils.show(mActivity, "检测到android9.0以上手机,由于存在兼容问题,可能将无法保存您的登录记录。", true);
            }

            // Credentials are saved only below API 28 with storage permission. An existing entry
            // for the name is deleted and saved again, so one record per name holds the latest
            // password.
            if (hasPermission && Build.VERSION.SDK_INT < 28) {
                boolean saved = UserLoginInfodao.getInstance(mActivity).findUserLoginInfoByName(username);
                if (!saved) {
                    UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                } else {
                    UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(username);
                    UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                }
            } else {
                // Logged both when permission is missing and on API 28 and above.
                Log.e(TAG, "检测到存储权限被禁掉9.0系统以上手机，存在兼容问题。");
            }


            login(username, password);
        }
    }


    /**
     * The network check comes first. The empty checks repeat those in doLogin, so the callback
     * only gets non-empty trimmed values.
     */
    private void login(String username, String password) {
        if (!HttpUtils.isNetWorkConneted(mActivity)) {
            show("网络错误");
        } else if (TextUtils.isEmpty(username)) {
            show("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            show("请输入密码");
        } else {
            if (mOnLoginCallBack != null) {
                mOnLoginCallBack.onLogin(username, password);
            }

        }
    }

    private void show(String msg) {
        AppUtils.show(mActivity, msg);
    }

    /**
     * Does nothing on API 28 and above. Without permission it asks for it with request code 456
     * and returns; the user must tap again afterwards.
     */
    private void 选择账号(final View v) {
        if (Build.VERSION.SDK_INT < 28) {
            boolean hasPermission = PermissionUtil.canREAD_WRITE(mActivity);
            if (!hasPermission) {
                Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
                PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
                return;
            }

            // A tap while the list is showing closes it instead of reopening it.
            if (mShowAccountList != null && mShowAccountList.isShowing()) {
                mShowAccountList.dismiss();
                return;
            }
            if (userLoginInfos != null) {
                userLoginInfos.clear();
            }
            // The list is read fresh from the database on every open.
            userLoginInfos = UserLoginInfodao.getInstance(mActivity).getUserLoginInfo();
            if (userLoginInfos != null) {
                int size = userLoginInfos.size();
                // No dialog is shown when nothing is stored.
                if (size == 0) {
                    return;
                }
                final AccountListAdapter adapter = new AccountListAdapter(userLoginInfos, mActivity);
                adapter.setOnclick(new AccountListAdapter.Onclick() {
                    @Override
                    public void onClick(UserInfo u) {
                        mAccount.setText(u.username);
                        mPassWorld.setText(u.password);
                        // mShowAccountList is assigned below before the dialog can receive any
                        // click.
                        mShowAccountList.dismiss();
                    }

                    @Override
                    public void onDelete(UserInfo u) {
                        boolean hasPermission = PermissionUtil.canREAD_WRITE(mActivity);
                        if (!hasPermission) {
                            Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
                            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
                            return;
                        }

                        final String name = u.username;
                        final String current = mAccount.getText().toString().trim();
                        // If the deleted account is the one in the form, both fields are cleared
                        // so its password is not left behind.
                        if (current.equals(name)) {
                            mAccount.setText("");
                            mPassWorld.setText("");
                        }
                        // Removed from the database and from the adapter's list, then the view is
                        // refreshed. Deleting the last entry closes the dialog.
                        UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(name);
                        userLoginInfos.remove(u);
                        adapter.notifyDataSetChanged();

                        if (userLoginInfos.size() == 0) {
                            mShowAccountList.dismiss();
                        }
                    }
                });

                mShowAccountList = Dialogs.showAccountList(mActivity, adapter);
            }
        }
    }

    /**
     * onLogin receives trimmed, non-empty values. onCancel is called without a null check, so a
     * callback must be supplied.
     */
    public interface OnLoginCallBack {
        void onCancel();

        void onRegiste();

        void onLogin(String username, String password);
    }
}
