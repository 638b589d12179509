/*
 * Signs up a new account from a user name and a password entered twice. doClick rejects names that
 * contain spaces or are empty, checks the passwords through checkPwd, and fills a UserBean using
 * the entered name as the user id. It then runs signUp on a background TaskDispatcher, and results
 * come back to the main thread as toasts. On success the activity returns REGISTER_SUCCESS, which
 * LoginActivity turns into its own LOGIN_SUCCESS.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.core.TaskDispatcher;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_user_name)
    EditText mRegisterName;
    @BindView(R.id.register_user_password)
    EditText mRegisterPassword;
    @BindView(R.id.register_user_button)
    Button mRegisterButton;
    @BindView(R.id.register_user_password_again)
    EditText passwordAgain;

    /**
     * User being signed up, kept in a field because the background task reads it after doClick
     * returns.
     */
    UserBean userBean;

    /**
     * Result code that LoginActivity checks for its GO_TO_REGISTER request.
     */
    public static final int REGISTER_SUCCESS = 100;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.regiser_button_text);
    }

    @OnClick(R.id.register_user_button)
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.register_user_button:

                // A name containing any space, such as "a b", is cleared and the hint restored
                // before the empty check runs.
                if (mRegisterName.getText().toString().contains(" ")) {
                    showToast("用户名不能含有空格");
                    mRegisterName.setText("");
                    mRegisterName.setHint("用户名");
                    return;
                }

                if (mRegisterName.getText().toString().equals("") || mRegisterName == null) {
                    showToast("必须填写用户名");
                    mRegisterName.setText("");
                    mRegisterName.setHint("用户名");
                    return;
                }

                if (checkPwd()) {

                    // Reuses the SDK's current user object if there is one, otherwise makes a new
                    // one. Either way its id, password, avatar and display name are overwritten
                    // with the new account's values.
                    userBean = DroiUser.getCurrentUser(UserBean.class);
                    if (userBean == null) {
                        userBean = new UserBean();
                    }
                    userBean.setUserId(mRegisterName.getText().toString());
                    userBean.setPassword(mRegisterPassword.getText().toString());
                    userBean.setHeadImgUrl("");
                    userBean.setUserName("神的圣斗士");

                    // signUp blocks, so it runs on this named background dispatcher while the
                    // progress indicator shows. Every toast and finish goes back through
                    // runOnUiThread.
                    final TaskDispatcher taskDispatcher = TaskDispatcher.getDispatcher("TaskDispatcher_BackgroundThreadName");

                    showProgress();
                    taskDispatcher.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            final DroiError droiError = userBean.signUp();

                            // error code 0 also counts as a successful sign-up
                            if (droiError.isOk() || droiError.getCode() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getResources().getString(R.string.register_success));
                                        setResult(REGISTER_SUCCESS);
                                        finish();
                                    }
                                });

                            } else if (droiError.getCode() == 1070004 || droiError.getCode() == 1030305) {
                                dismissProgress();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getResources().getString(R.string.register_same_user));
                                    }
                                });
                            } else {
                                dismissProgress();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getResources().getString(R.string.register_failed) + droiError.getCode());
                                    }
                                });
                                LogUtil.e(" register error :" + droiError.getCode());
                            }
                        }
                    });
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful bind-phone result is passed on as REGISTER_SUCCESS, and this screen closes
        // too.
        if (requestCode == BindPhoneActivity.GO_TO_BIND_PHONE && resultCode == BindPhoneActivity.BIND_PHONE_SUCCESS) {
            setResult(REGISTER_SUCCESS);
            finish();
        }
    }

    /**
     * 密码位数判断
     */
    private boolean checkPwd() {
        // Returns true only when the password is 6 to 16 characters and the confirm field equals
        // it; an empty confirm field fails the equality check. Example: abc12 has 5 characters and
        // shows password_num_short.
        boolean passwordStatus = false;
        String mPassword = mRegisterPassword.getText().toString();
        String mPassAgain = passwordAgain.getText().toString();
        if (TextUtils.isEmpty(mPassword)) {
            showToast(getResources().getString(R.string.password_is_null));
        } else if (mPassword.length() < 6) {
            showToast(getResources().getString(R.string.password_num_short));
        } else if (mPassword.length() > 16) {
            showToast(getResources().getString(R.string.passwort_num_long));
        } else if (!mPassword.equals(mPassAgain)) {
            showToast(getResources().getString(R.string.password_not_eques));
        } else {
            passwordStatus = true;
        }
        return passwordStatus;
    }

}
