/*
 * Signs a user in with a username and password through the DroiUser SDK's blocking login, which
 * runs on a worker thread while a progress dialog shows. One shared text watcher restyles the
 * login button whenever either field changes. A tap on the eye icon flips the password between
 * masked and plain text. On success the activity sends analytics events, hides the keyboard,
 * clears the isThirdLoaded preference flag and finishes with result code LOGIN_SUCCESS. On
 * failure, specific SDK error codes are mapped to toast messages.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiUser;
import com.umeng.analytics.MobclickAgent;

public class AccountLoginActivity extends BaseActivity{
    @BindView(R.id.login_user_name)
    EditText mUserName;
    @BindView(R.id.login_user_password)
    EditText mUserPassword;
    @BindView(R.id.login_user_button)
    Button mUserLoginButton;
    @BindView(R.id.login_pwd_hide)
    ImageView mLoginPwdHide;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;

    /**
     * Result code handed to setResult after a successful login, so the calling activity can check
     * for it in onActivityResult.
     */
    public static final int LOGIN_SUCCESS=200;

    /**
     * 监听用户输入的EditText
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInput();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Tracks whether the password is currently shown as plain text; it starts false, which matches
     * a masked field.
     */
    boolean mbDisplayFlg = false;
    /**
     * Preferences file named isThirdLoaded, opened in initBindView; the editor is created once
     * there and reused by the login thread to write a flag with the same name.
     */
    SharedPreferences spreference;
    SharedPreferences.Editor editor;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("账号登录");
        // Must run before any login can finish, because the worker thread writes through editor.
        spreference=getSharedPreferences("isThirdLoaded",MODE_PRIVATE);
        editor=spreference.edit();
        mUserName.addTextChangedListener(textWatcher);
        mUserPassword.addTextChangedListener(textWatcher);
    }


    /**
     * 检查输入是否为空
     */
    private void checkInput() {
        // Only styles the button: when both fields are non-empty it gets the input drawable and
        // dark text, otherwise the default drawable and white text. The button stays clickable
        // either way, and doClick rejects empty fields with toasts.
        if (TextUtils.isEmpty(mUserName.getText()) || TextUtils.isEmpty(mUserPassword.getText())) {
            mUserLoginButton.setBackgroundResource(R.drawable.selector_login_btn);
            mUserLoginButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mUserLoginButton.setBackgroundResource(R.drawable.selector_login_btn_input);
            mUserLoginButton.setTextColor(Color.parseColor("#040C45"));
        }
    }

    /**
     * 处理页面点击事件
     * @param view 被点击的控件
     */
    @OnClick({R.id.login_pwd_hide, R.id.login_user_button, R.id.forget_pwd})
    public void doClick(View view) {
        switch (view.getId()) {
            //点击显示密码
            case R.id.login_pwd_hide:
                // The first tap (flag false) swaps in plain text and the show icon; the next tap
                // restores masking, and the flag is flipped after either branch.
                if (!mbDisplayFlg) {
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mLoginPwdHide.setImageResource(R.drawable.ic_pwd_show);
                } else {
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mLoginPwdHide.setImageResource(R.drawable.ic_pwd_hide);
                }
                mbDisplayFlg = !mbDisplayFlg;
                // Puts the cursor back at the end of the password after the transformation swap;
                // this is skipped when the field is empty.
                if (mUserPassword != null && mUserPassword.length() != 0)
                    mUserPassword.setSelection(mUserPassword.length());
                break;
            //点击登录
            case R.id.login_user_button:
                LogUtil.e("login");
                // The username is checked before the password, so with both fields empty only the
                // username toast appears.
                if (TextUtils.isEmpty(mUserName.getText().toString())) {
                    showToast("请输入用户名");
                } else if (TextUtils.isEmpty(mUserPassword.getText().toString())) {
                    showToast("请输入密码");
                } else {
                    //进行登录
                    showProgress("正在登录");
                    // DroiUser.login blocks until it returns the user, so it runs on a new thread;
                    // every UI change from here on goes through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Any session that is already authorized is logged out first, so the
                            // login below starts with no signed-in user.
                            DroiUser droiUser = DroiUser.getCurrentUser();
                            if (droiUser != null && droiUser.isAuthorized()) {
                                LogUtil.e(" logout ");
                                droiUser.logout();
                            }
                            DroiError droiError = new DroiError();
                            // The login reports failure details by filling droiError rather than
                            // by throwing; both fields are read from this worker thread.
                            DroiUser user = DroiUser.login(mUserName.getText().toString(), mUserPassword.getText().toString(), DroiUser.class, droiError);
                            // The progress dialog is dismissed before the result is checked,
                            // whatever the outcome.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                }
                            });
                            // Taken when the error is not ok and carries a nonzero code, or when
                            // no authorized user came back; the branches below choose what to do
                            // from the error code.
                            if ((!droiError.isOk() && droiError.getCode() != 0) || user == null || !user.isAuthorized()) {
                                if(droiError.getCode() == 0){
                                    String eventName = "LoginActivity";
                                    DroiAnalytics.onEvent(AccountLoginActivity.this, eventName);
                                    MobclickAgent.onEvent(AccountLoginActivity.this, eventName);
                                    LogUtil.e("Login OK!");
                                    loginOk();
                                    editor.putBoolean("isThirdLoaded",false);
                                    editor.commit();
                                }else if(droiError.getCode() == 1070002){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getResources().getString(R.string.login_no_user));
                                        }
                                    });
                                }else if(droiError.getCode() == 1070003){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getResources().getString(R.string.login_password_fail));
                                        }
                                    });
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getResources().getString(R.string.login_failed));
                                        }
                                    });
                                    LogUtil.e(" login error :" + droiError.getCode());
                                }
                            }else {
                                // On success, the same event name is sent to both analytics
                                // libraries before loginOk closes the screen.
                                String eventName = "LoginActivity";
                                DroiAnalytics.onEvent(AccountLoginActivity.this, eventName);
                                MobclickAgent.onEvent(AccountLoginActivity.this, eventName);
                                LogUtil.e("Login OK!");
                                loginOk();
                                // Clears the isThirdLoaded flag; commit writes synchronously, here
                                // on the worker thread rather than the UI thread.
                                editor.putBoolean("isThirdLoaded",false);
                                editor.commit();
                            }

                        }
                    }).start();
                }
                break;
            case R.id.forget_pwd:
                // Opens the reset screen without finishing this one, so going back returns to the
                // login form.
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
        }
    }

    /**
     * 登录成功
     */
    private void loginOk() {

        // Called from the login worker thread: it hides the keyboard of the focused view, then
        // posts the toast, the LOGIN_SUCCESS result and finish to the UI thread.
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getResources().getString(R.string.login_success));
                setResult(LOGIN_SUCCESS);
                finish();
            }
        });
    }


}
