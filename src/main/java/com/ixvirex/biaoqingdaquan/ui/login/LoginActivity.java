/*
 * Presents the sign-in choices, routes each one to its flow, and on success reports LOGIN_SUCCESS
 * to the caller and closes. QQ sign-in runs in place through the OAuth provider held in
 * authProvider. On success, a worker thread fetches the QQ profile, copies the nickname and avatar
 * onto the current user, saves it and finishes. WeChat, account sign-in and registration each
 * start another activity for a result, and onActivityResult turns their success codes into
 * LOGIN_SUCCESS. The sign-up notice carries two tappable spans that open the service terms and the
 * privacy policy in a web view.
 */
package com.ixvirex.biaoqingdaquan.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.home.WebViewActivity;
import com.ixvirex.biaoqingdaquan.util.AuthUtil;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.biaoqingdaquan.wxapi.WXEntryActivity;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.core.OAuthProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_qq)
    LinearLayout loginQQ;
    @BindView(R.id.login_wx)
    LinearLayout loginWX;
    @BindView(R.id.login_account)
    LinearLayout loginAccount;

    @BindView(R.id.login_register)
    LinearLayout loginRegister;

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.service_term)
    TextView serviceTermText;

    /**
     * Preferences file and editor, opened in initBindView and null until then. The QQ callback
     * uses editor to record, under the key isThirdLoaded, whether the last QQ login succeeded.
     */
    SharedPreferences spreference;
    SharedPreferences.Editor editor;

    /**
     * Request codes for startActivityForResult. LOGIN_SUCCESS is both the request code for account
     * login and the result code this activity returns, so onActivityResult checks it on both sides
     * for that flow.
     */
    public static final int GO_TO_REGISTER = 101;
    public static final int LOGIN_SUCCESS = 200;
    public static final int GO_TO_WX_LOGIN = 301;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        setTitle(getString(R.string.login_button_text));
        setRightText(R.string.regiser_button_text);
        spreference = getSharedPreferences("isThirdLoaded", MODE_PRIVATE);
        editor = spreference.edit();

        // The spans below depend on character offsets in this 24-character text. 服务条款 sits at
        // indexes 15 to 18 and 隐私政策 at 20 to 23, so the exclusive end indexes are 19 and 24.
        // Changing the wording means recomputing these offsets.
        SpannableString spannableString = new SpannableString("注册即代表同意「示例应用名称」服务条款和隐私政策");
        ClickableSpan serviceTernSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the colour spans added below mark the links
                // instead.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                LogUtil.e("服务条款");
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://terms.example/agreement.html");
                intent.putExtra("title", "服务条款");
                startActivity(intent);
            }
        };

        ClickableSpan pricacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                LogUtil.e("隐私政策");
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://terms.example/policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        };
        // Each link range gets a click span and a colour span over the same offsets. For example,
        // 15 to 19 covers exactly the four characters of 服务条款.
        spannableString.setSpan(serviceTernSpan, 15, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(pricacySpan, 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D33C7")), 15, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D33C7")), 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds the spannable after any text the view already holds from the layout.
        serviceTermText.append(spannableString);
        // Without LinkMovementMethod the ClickableSpans only draw and never receive taps.
        serviceTermText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick({R.id.close, R.id.login_qq, R.id.login_wx, R.id.login_account, R.id.login_register})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.login_qq:
                // The provider is kept in a field because the callback reads its token and id, and
                // onActivityResult forwards results to it.
                authProvider = OAuthProvider.createAuthProvider(OAuthProvider.AuthProvider.QQ, getApplicationContext());
                DroiUser.loginOAuthAsync(this, authProvider, new DroiCallback<DroiUser>() {

                    @Override
                    public void result(DroiUser droiUser, DroiError droiError) {
                        // On success, the token and openid from the provider feed the profile
                        // fetch. That fetch runs on its own thread and finishes this activity when
                        // done, while the toast and the flag below run right away.
                        if (droiError.isOk()) {
                            String accToken = authProvider.getToken();
                            String openId = authProvider.getId();
                            String qqAppId = "YOUR_QQ_APP_ID";

                            getQQInfo(accToken, openId, qqAppId);

                            String eventId = "QQLogin";
                            DroiAnalytics.onEvent(LoginActivity.this, eventId);
                            MobclickAgent.onEvent(LoginActivity.this, eventId);

                            showToast("登录成功");

                            // commit writes the flag synchronously before the callback returns.
                            editor.putBoolean("isThirdLoaded", true);
                            editor.commit();

                        } else {
                            // A failed QQ login clears the flag, so later reads see no third-party
                            // login.
                            editor.putBoolean("isThirdLoaded", false);
                            editor.commit();

                            String errorMsg;

                            if (droiError != null) {
                                errorMsg = "获取不到QQ应用";
                            } else {
                                errorMsg = "登录失败";
                            }
                            showToast(errorMsg);
                        }
                    }
                });

                break;
            case R.id.login_wx:

                // WeChat login is offered only when its package is installed. WXEntryActivity runs
                // the flow with type 1 and answers with WX_LOGIN_SUCCESS, which onActivityResult
                // handles.
                if (checkWXIsInstall()) {
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, GO_TO_WX_LOGIN);
                } else {
                    showToast("检测到您未安装微信，请先安装后再使用微信登录");
                }
                break;
            case R.id.login_account:
                Intent intent = new Intent(this, AccountLoginActivity.class);
                // Success from account login is expected back with LOGIN_SUCCESS as the result
                // code, the same value used here as the request code.
                startActivityForResult(intent, LOGIN_SUCCESS);
                break;
            case R.id.login_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, GO_TO_REGISTER);
                break;


        }
    }

    /**
     * Collects every installed package name and checks for the WeChat package. A null or empty
     * list leaves pName empty, so the method returns false.
     */
    private boolean checkWXIsInstall() {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains("com.tencent.mm");//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    @Override
    public void onRightTextClick() {
        // The right-hand title text leads to the same registration flow and request code as the
        // register button.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, GO_TO_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each success branch sets LOGIN_SUCCESS and finishes, so the caller sees one result code
        // whatever the route; a successful registration counts as a login.
        if (requestCode == GO_TO_REGISTER && resultCode == RegisterActivity.REGISTER_SUCCESS) {
            setResult(LOGIN_SUCCESS);
            finish();
        } else if (requestCode == GO_TO_WX_LOGIN && resultCode == WXEntryActivity.WX_LOGIN_SUCCESS) {
            String eventId = "WeChatLogin";
            DroiAnalytics.onEvent(this, eventId);
            MobclickAgent.onEvent(this, eventId);
            setResult(LOGIN_SUCCESS);
            finish();
        } else if (requestCode == LOGIN_SUCCESS && resultCode == LOGIN_SUCCESS) {
            setResult(LOGIN_SUCCESS);
            finish();
        }
        // Any result that carries data is also passed to the OAuth provider so the QQ SDK can
        // complete its own authorisation step.
        if (data != null) {
            authProvider.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLeftIconClick() {
        // Hides the soft keyboard of the focused view before closing.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    /**
     * OAuth provider for the current QQ login, created anew on each QQ button click.
     */
    OAuthProvider authProvider;


    private String getUserinfoUrl(String token, String openid, String qq_appid) {
        // Builds the QQ user-info request with access_token, oauth_consumer_key (the app id) and
        // openid as query parameters. appendQueryParameter encodes each value, so a token "a b"
        // becomes a%20b.
        Uri.Builder mbuilder = Uri.parse("https://graph.qq.com/user/get_user_info").buildUpon();
        mbuilder.appendQueryParameter("access_token", token);
        mbuilder.appendQueryParameter("oauth_consumer_key", qq_appid);
        mbuilder.appendQueryParameter("openid", openid);
        return mbuilder.toString();
    }

    private void getQQInfo(final String token, final String openid, final String qq_appid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the GET blocks. The nickname and figureurl_qq_2
                // fields of the JSON reply become the display name and avatar URL.
                String url = getUserinfoUrl(token, openid, qq_appid);
                String userinfo = AuthUtil.sendByOkHttpGet(url);
                String userName = JsonHelper.getJSONValueByKey(userinfo, "nickname");
                String userHeadUrl = JsonHelper.getJSONValueByKey(userinfo, "figureurl_qq_2");

                Log.d("ttt", userName + "======" + userHeadUrl);

                // Assumes the OAuth login has already made a current user; a null here throws on
                // this worker thread. A value the QQ profile does not give (failed request, error
                // body) is kept.
                UserBean userBean = DroiUser.getCurrentUser(UserBean.class);
                if (userName != null) {
                    userBean.setUserName(userName);
                }
                if (userHeadUrl != null) {
                    userBean.setHeadImgUrl(userHeadUrl);
                }
                // The updated user is persisted through the SDK before the result is set.
                userBean.save();

                Intent intent = new Intent();
                // The QQLogin extra lets the caller tell this route apart, while the result code
                // is the same LOGIN_SUCCESS the other routes return.
                intent.putExtra("QQLogin", true);
                setResult(LoginActivity.LOGIN_SUCCESS, intent);
                finish();
            }
        }).start();
    }
}
