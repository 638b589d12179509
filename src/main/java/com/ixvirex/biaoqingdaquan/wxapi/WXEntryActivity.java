/*
 * Runs a Weixin OAuth login, bind or unbind for the current account, chosen by an integer "type"
 * extra. onCreate builds the shared auth provider and picks the flow. While a flow is running,
 * onNewIntent hands returning intents to that provider instead of the superclass. A successful
 * login saves a flag in private preferences, posts on the default EventBus, sets result code 300,
 * and then copies the Weixin nickname and avatar onto the current user on a background thread
 * before closing. Bind, unbind and a failed login close the screen as soon as their callbacks
 * arrive.
 */
package com.ixvirex.biaoqingdaquan.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.dao.eventbus.LoginSuccessBean;
import com.ixvirex.biaoqingdaquan.util.AuthUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.core.OAuthProvider;
import com.umeng.weixin.callback.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    private final String TAG = "WXEntryActivity";
    SharedPreferences.Editor editor;
    SharedPreferences spreference;
    OAuthProvider authProvider;
    /**
     * Selects the flow: 1 is login, 2 is bind and 3 is unbind. 0 is also the default when the
     * extra is absent; it starts no flow, so onNewIntent falls back to the superclass.
     */
    int type = 0;
    public static final int WX_LOGIN_SUCCESS = 300;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx_entry);

        // The preference file and its key have the same name, and the login callback reuses this
        // one editor for both outcomes.
        spreference = getSharedPreferences("isThirdLoaded", Context.MODE_PRIVATE);
        editor = spreference.edit();

        // Created before the switch because every flow, and onNewIntent, use this same provider
        // instance.
        authProvider = OAuthProvider.createAuthProvider(OAuthProvider.AuthProvider.Weixin, getApplicationContext());
        type = getIntent().getIntExtra("type", 0);

        // Any other type value starts no flow and leaves the screen open.
        switch (type) {
            case 1:
                weixinLogin(this);
                break;
            case 2:
                weixinBind(this);
                break;
            case 3:
                weixinUnbind(this);
                break;
        }

    }

    void weixinLogin(Activity activity) {

        DroiUser.loginOAuthAsync(activity, authProvider, new DroiCallback<DroiUser>() {
            @Override
            public void result(DroiUser droiUser, DroiError droiError) {
                // The token and id are read from the provider only after success, and the profile
                // request needs both.
                if (droiError.isOk()) {
                    String accessToken = authProvider.getToken();
                    String openId = authProvider.getId();

                    getWechatInfo(accessToken, openId);

                    // commit writes synchronously, so the flag is stored before the EventBus post
                    // below.
                    editor.putBoolean("isThirdLoaded", true);
                    editor.commit();
                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    //将该消息通过Eventbus发送出去
                    EventBus.getDefault().post(new LoginSuccessBean());
                    // The screen is not finished here; the profile thread closes it after the user
                    // is saved.
                    setResult(WX_LOGIN_SUCCESS);
                } else {
                    //登录失败,弹出提示信息
                    editor.putBoolean("isThirdLoaded", false);
                    editor.commit();
                    Toast.makeText(WXEntryActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                    Log.e("error", droiError.toString());
                    finish();
                }
            }
        });

    }

    void weixinBind(Activity activity) {
        DroiUser user = DroiUser.getCurrentUser();

        user.bindOAuth(activity, authProvider, new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                // Closes whatever the outcome; neither the result nor the error is inspected.
                finish();
            }
        });

    }

    void weixinUnbind(Activity activity) {


        DroiUser user = DroiUser.getCurrentUser();

        user.unbindOAuth(activity, authProvider, new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Once a flow is running, the returning intent completes the OAuth exchange, with request
        // and result codes passed as 0.
        if (type != 0) {
            if (authProvider != null) {
                authProvider.handleActivityResult(0, 0, intent);
            }
        } else {
            super.onNewIntent(intent);
        }

    }

    private void getWechatInfo(final String accessToken, final String openId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = getUserinfoUrl(accessToken, openId);
                String result = AuthUtil.sendByOkHttpGet(path);
                String nickName = JsonHelper.getJSONValueByKey(result, "nickname");
                String headImgUrl = JsonHelper.getJSONValueByKey(result, "headimgurl");
                Log.d("ttt", nickName + "------" + headImgUrl);
                // Overwrites the user's name and avatar with the values fetched from the Weixin
                // profile, then saves them. A value the profile does not give (failed request,
                // error body) is kept.
                UserBean user = DroiUser.getCurrentUser(UserBean.class);
                if (nickName != null) {
                    user.setUserName(nickName);
                }
                if (headImgUrl != null) {
                    user.setHeadImgUrl(headImgUrl);
                }
                user.save();
                // Called from the worker thread after save returns, this ends a successful login.
                WXEntryActivity.this.finish();
            }
        }).start();
    }

    private String getUserinfoUrl(String token, String openId) {

        Uri.Builder mbuilder = Uri.parse("https://api.weixin.qq.com/sns/userinfo").buildUpon();

        // appendQueryParameter percent-encodes each value, so a token containing '+' or '/' is
        // escaped in the query.
        mbuilder.appendQueryParameter("access_token", token);
        mbuilder.appendQueryParameter("openid", openId);

        return mbuilder.toString();
    }
}
