/*
 * Lets a signed-in user change their password. A tap on the modify button runs checkPwd over the
 * three fields, then passes the old and new values to the current DroiUser's changePassword. On
 * success the user is logged out, the stored member token is blanked, a LogoutBean is posted on
 * the default EventBus and the screen closes. On failure a toast shows the error code as mapped by
 * BaasErrorCode.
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

/**
 * 重置密码
 */

public class ResetPwdActivity extends BaseActivity{

    /**
     * Like the other two inputs, this field must hold 6 to 16 characters for checkPwd to pass.
     */
    @BindView(R.id.old_pwd)
    EditText oldPwd;

    @BindView(R.id.new_pwd)
    EditText newPwd;

    @BindView(R.id.new_pwd_again)
    EditText newPwdAgain;

    @BindView(R.id.modify_btn)
    Button modifyBtn;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {


    }

    /**
     * Only the modify button is routed here, so the switch has a single case.
     */
    @OnClick({R.id.modify_btn})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.modify_btn:
                if (checkPwd()) {
                    DroiUser user = DroiUser.getCurrentUser();
                    String oldPassWord = oldPwd.getText().toString();
                    String newPassWord = newPwd.getText().toString();
                    // changePassword hands back its DroiError as the return value, so the branch
                    // below reads the outcome at once, with no callback.
                    DroiError droiError = user.changePassword(oldPassWord, newPassWord);
                    if (droiError.isOk()) {
                        showToast("修改密码成功");
                        // The session is ended and the saved token blanked before LogoutBean is
                        // posted, so anything that reacts to the event already finds no stored
                        // token.
                        user.logout();
                        SPUtil.putString(this, "member_token", "");
                        EventBus.getDefault().post(new LogoutBean());
                        finish();
                    } else {
                        showToast("修改密码失败：" + BaasErrorCode.matchBaasErrorCode(droiError.getCode()));
                    }

                }

                break;
        }
    }

    /**
     * Checks the old, new and confirm fields in that order and stops at the first failure, showing
     * a single toast. Lengths are inclusive bounds on the character count: a 5-character entry
     * fails, 6 passes, 16 passes and 17 fails. Returns true only when every check passes.
     */
    private boolean checkPwd() {
        boolean result = false;
        String oldPassWord = oldPwd.getText().toString();
        String newPassWord = newPwd.getText().toString();
        String newPassWordAgain = newPwdAgain.getText().toString();
        if (TextUtils.isEmpty(oldPassWord)) {
            showToast("请输入原密码");
            return result;
        } else if (oldPassWord.length() < 6 || oldPassWord.length() > 16) {
            showToast("原密码长度应在6-16位");
            return result;
        }
        if (TextUtils.isEmpty(newPassWord)) {
            showToast("请输入新密码");
            return result;
        } else if (newPassWord.length() < 6 || newPassWord.length() > 16) {
            showToast("新密码长度应在6-16位");
            return result;
        }
        if (TextUtils.isEmpty(newPassWordAgain)) {
            showToast("请输入确认密码");
            return result;
        } else if (newPassWordAgain.length() < 6 || newPassWordAgain.length() > 16) {
            showToast("确认密码长度应在6-16位");
            return result;
        } else if (!newPassWord.equals(newPassWordAgain)) {
            showToast("两次输入新密码不一致");
            return result;
        }
        result = true;
        return result;
    }


}
