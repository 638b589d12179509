/*
 * Changes the signed-in user's password. doClick validates the three fields through checkPwd, then
 * calls the SDK's changePassword synchronously. On success it logs the user out, blanks the stored
 * member_token, posts a LogoutBean on the default EventBus so subscribers can react, and closes.
 * On failure it shows a message mapped from the SDK error code.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.eventbus.LogoutBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.BaasErrorCode;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;

import org.greenrobot.eventbus.EventBus;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.new_pwd_again)
    EditText newPwdAgain;
    @BindView(R.id.modify_btn)
    Button modifyBtn;
    /**
     * Time of the last change attempt, from System.currentTimeMillis. It starts at 0, so the first
     * valid click always passes the gap check in doClick.
     */
    long oldTime = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("修改密码");
    }

    @OnClick({R.id.modify_btn})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.modify_btn:
                // checkPwd runs first, so its toasts appear even when the gap check then skips the
                // attempt.
                if (checkPwd() && System.currentTimeMillis() - oldTime >= 60) {
                    DroiUser user = DroiUser.getCurrentUser();
                    String oldPass = oldPwd.getText().toString();
                    String newPass = newPwd.getText().toString();

                    DroiError droiError = user.changePassword(oldPass, newPass);
                    if (droiError.isOk()) {
                        showToast("修改密码成功");
                        user.logout();
                        // The stored member_token is set to an empty string rather than removed.
                        SPUtil.putString(this, "member_token", "");
                        EventBus.getDefault().post(new LogoutBean());
                        finish();
                    } else {
                        showToast("修改密码失败："+ BaasErrorCode.matchBaasErrorCode(droiError.getCode()));
                    }
                    // Recorded after both outcomes, so a failed attempt also starts a new gap.
                    oldTime = System.currentTimeMillis();
                }
                break;
        }
    }

    private boolean checkPwd() {
        // Checks run in order and stop at the first failure, which shows a toast. Each field must
        // be non-empty and 6 to 16 characters long, and then the two new entries must match.
        // Example: an old password 12345 has 5 characters and fails the second check, so the new
        // fields are never examined.
        boolean checkStatus = false;
        String oldPass = oldPwd.getText().toString();
        String newPass = newPwd.getText().toString();
        String newPassNew = newPwdAgain.getText().toString();

        if (TextUtils.isEmpty(oldPass)) {
            showToast("请输入原密码");
        } else if (oldPass.length() < 6 || oldPass.length() > 16) {
            showToast("原密码长度应在6-16位");
        } else if (TextUtils.isEmpty(newPass)) {
            showToast("请输入新密码");
        } else if (newPass.length() < 6 || newPass.length() > 16) {
            showToast("新密码长度应在6-16位");
        } else if (TextUtils.isEmpty(newPassNew)) {
            showToast("请输入确认密码");
        } else if (newPassNew.length() < 6 || newPassNew.length() > 16) {
            showToast("确认密码长度应在6-16位");
        } else if (!newPass.equals(newPassNew)) {
            showToast("两次输入新密码不一致");
        } else {
            checkStatus = true;
        }
        return checkStatus;
    }
}
