/*
 * Edits the current user's name. The previous name arrives in the "nick" extra and is shown as the
 * hint. Pressing the title bar's right text sets the name to the typed text, or to the hint when
 * nothing is typed, and saves the user in the background. On success the activity returns result
 * code 101 with the saved name in the "name" extra and finishes.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.nick_name)
    EditText nickName;

    String name;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("设置昵称");
        setRightText("保存");
        name = getIntent().getStringExtra("nick");
        if (name != null) {
            nickName.setHint(name);
        }
    }

    @Override
    public void onRightTextClick() {

        // The toast does not stop the method, so an empty field still saves, using the hint as the
        // name.
        if (TextUtils.isEmpty(nickName.getText())) {
            showToast("请输入昵称");
        }
        UserBean bean = DroiUser.getCurrentUser(UserBean.class);

        if (!TextUtils.isEmpty(nickName.getText().toString())) {
            bean.setUserName(nickName.getText().toString());
        } else {
            bean.setUserName(nickName.getHint().toString());
        }


        bean.saveInBackground(new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                // A failed save shows nothing and leaves the screen open.
                if (aBoolean && droiError.isOk()) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(nickName.getText().toString())) {
                        intent.putExtra("name", nickName.getText().toString());
                    } else {
                        intent.putExtra("name", nickName.getHint().toString());
                    }
                    // The caller reads the new name from the "name" extra when the result code is
                    // 101.
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }
}
