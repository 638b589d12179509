/*
 * Attaches a phone number to the signed-in user and asks the DroiUser service to send a
 * verification code to it. A text watcher enables the send button only once the field holds at
 * least 11 characters. A tap saves the prefixed number on the current user; only if that save
 * succeeds is the code requested, and on success the button is disabled again. Leaving through the
 * left title icon asks for confirmation before the activity finishes.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;

public class BindPhoneActivity extends BaseActivity{
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.send_code_btn)
    Button sendBtn;
    CountDownTimer countDownTimer;

    public static int GO_TO_BIND_PHONE = 301;
    public static int BIND_PHONE_SUCCESS = 300;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("绑定手机号");
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters, not digits: with 10 characters the button stays gray and
                // unclickable, and with 11 or more it turns yellow and becomes clickable.
                if (s.length() < 11) {
                    sendBtn.setBackgroundResource(R.drawable.shape_gray_center_no_frame_4r);
                    sendBtn.setClickable(false);
                } else {
                    sendBtn.setBackgroundResource(R.drawable.shape_yellow_center_no_frame_4r);
                    sendBtn.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.send_code_btn})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                // Needs a signed-in current user. The typed text gets the prefix 86, so
                // 12345678901 is stored as 8612345678901.
                final DroiUser user = DroiUser.getCurrentUser();
                user.setPhoneNumber("86" + phoneEdit.getText().toString());
                showProgress();
                // The number is saved first, and only a successful save triggers the code request;
                // the progress dialog closes when the save returns, whatever the result.
                user.saveInBackground(new DroiCallback<Boolean>() {
                    @Override
                    public void result(Boolean aBoolean, DroiError droiError) {
                        dismissProgress();
                        if (aBoolean && droiError.isOk()){
                            user.validatePhoneNumberInBackground(new DroiCallback<Boolean>() {
                                @Override
                                public void result(Boolean aBoolean, DroiError droiError) {
                                    // On success the button is grayed out and made unclickable, so
                                    // the code is not requested again; on failure it is re-enabled
                                    // for a retry.
                                    if (droiError.isOk()){
                                        showToast("验证码已发送");
                                        sendBtn.setBackgroundResource(R.drawable.shape_gray_center_no_frame_4r);
                                        sendBtn.setClickable(false);
                                    }else {
                                        showToast("验证码发送失败");
                                        sendBtn.setBackgroundResource(R.drawable.shape_yellow_center_no_frame_4r);
                                        sendBtn.setClickable(true);
                                    }
                                }
                            });
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void onLeftIconClick() {
        // Asks before leaving: the negative button finishes the activity, while the positive
        // button has no listener and just closes the dialog, leaving the user on this screen.
        new AlertDialog.Builder(BindPhoneActivity.this)
                .setMessage("不绑定手机号，一旦忘记了密码，你将有可能无法重置密码，确定放弃绑定吗？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("我还是绑定吧", null)
                .create()
                .show();
    }
}
