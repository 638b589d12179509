/*
 * Runs the settings screen. It shows which account rows apply, the cache size and the float-window
 * state, and sends each tap to another screen, an SDK call or a local action. initBindView reads
 * the current user and the isThirdLoaded flag to show or hide the password and logout rows, and
 * doClick routes taps by view id. Logout goes through a confirmation dialog, then a worker thread
 * that calls the synchronous logout and posts view changes back to the UI thread. onResume
 * refreshes the float-window label each time the screen returns, and onActivityResult hands
 * results to Umeng's share API.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.floatwin.FW_FUtils;
import com.ixvirex.biaoqingdaquan.floatwin.FW_FloatSettingsActivity;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.login.ModifyPwdActivity;
import com.ixvirex.biaoqingdaquan.ui.own.AboutActivity;
import com.ixvirex.biaoqingdaquan.util.DataCleanManager;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.feedback.DroiFeedback;
import com.ixvirex.sdk.selfupdate.DroiUpdate;
import com.umeng.socialize.UMShareAPI;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.password)
    LinearLayout mPasswordLinear;
    @BindView(R.id.feedback)
    LinearLayout mFeedbackLinear;
    @BindView(R.id.update)
    LinearLayout mUpdateLinear;
    @BindView(R.id.logout)
    Button mLogoutButton;
    @BindView(R.id.float_win_layout)
    RelativeLayout mFloatLay;
    @BindView(R.id.float_state)
    TextView mFloatstate;
    @BindView(R.id.message)
    Switch mMessageSwitch;
    @BindView(R.id.recommend)
    LinearLayout mRecommendLinear;
    @BindView(R.id.about)
    LinearLayout mAboutLinear;
    @BindView(R.id.clean)
    LinearLayout mCleanLinear;
    @BindView(R.id.clean_text)
    TextView mCleanText;

    /**
     * Both use the private preferences file named isThirdLoaded. Its boolean of the same name
     * hides the password row when true, and a successful logout resets it to false.
     */
    SharedPreferences.Editor editor;
    SharedPreferences spreference;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("设置");

        spreference = getSharedPreferences("isThirdLoaded", MODE_PRIVATE);
        editor = spreference.edit();

        UserBean currentUser = DroiUser.getCurrentUser(UserBean.class);
        // The password and logout rows appear only for an authorized, non-anonymous user. Anyone
        // else, including no user at all, gets both rows hidden.
        if (currentUser != null && currentUser.isAuthorized() && !currentUser.isAnonymous()) {
            if (spreference.getBoolean("isThirdLoaded", false)) {
                mPasswordLinear.setVisibility(View.GONE);
            } else {
                mPasswordLinear.setVisibility(View.VISIBLE);
            }
            mLogoutButton.setVisibility(View.VISIBLE);
        } else {
            mPasswordLinear.setVisibility(View.GONE);
            mLogoutButton.setVisibility(View.GONE);
        }

        // If measuring the cache throws, the label keeps its layout text and the error is only
        // printed.
        try {
            mCleanText.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.password, R.id.float_win_layout, R.id.message, R.id.clean, R.id.feedback, R.id.update, R.id.recommend, R.id.about, R.id.logout})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.password:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.message:

                break;
            case R.id.clean:
                // The size is measured again after clearing, so the label shows what remains.
                DataCleanManager.clearAllCache(SettingActivity.this);
                showToast("清理成功");
                try {
                    mCleanText.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.feedback:
                // 调用反馈界面
                DroiFeedback.callFeedback(this);
                // 设置标题栏颜色
                DroiFeedback.setTitleBarColor(Color.parseColor("#FFCC00"));
                break;
            case R.id.update:
                DroiUpdate.manualUpdate(this);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.recommend:
                Util.ShareUrl(this, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2333829264,1079139742&fm=23&gp=0.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.ixvirex.biaoqingdaquan");
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.float_win_layout:
                startActivity(new Intent(this, FW_FloatSettingsActivity.class));
                break;
        }
    }

    /**
     * Asks for confirmation first, and cancelling does nothing. Confirming shows progress and runs
     * the logout on a new thread, because currentUser.logout() returns its result directly and
     * would otherwise hold up the UI thread.
     */
    private void logout() {
        // 构造对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.is_sure_login_out))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showProgress(null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 获取当前登录用户
                                DroiUser currentUser = DroiUser.getCurrentUser();
                                // Without an authorized user there is nothing to log out, so the
                                // screen just closes.
                                if (currentUser != null && currentUser.isAuthorized()) {
                                    // 退出
                                    final DroiError droiError = currentUser.logout();
                                    // Progress is dismissed as soon as logout returns, before the
                                    // outcome is shown.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                        }
                                    });
                                    // On success the screen stays open with both account rows
                                    // hidden and the flag reset. The stored member_token is set to
                                    // an empty string from this worker thread, outside the posted
                                    // runnable.
                                    if (droiError.isOk() || droiError.getCode() == 0) {
                                        LogUtil.e(" logout ");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(getResources().getString(R.string.login_out_success));
                                                mPasswordLinear.setVisibility(View.GONE);
                                                mLogoutButton.setVisibility(View.GONE);
                                                editor.putBoolean("isThirdLoaded", false);
                                                editor.commit();
                                            }
                                        });
                                        SPUtil.putString(SettingActivity.this, "member_token", "");
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(getResources().getString(R.string.login_out_failed));
                                            }
                                        });
                                        LogUtil.e(" logout error");
                                    }
                                } else {
                                    LogUtil.e(" logout error user = null");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            finish();
                                        }
                                    });
                                }
                            }

                        }).start();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null).create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from FW_FloatSettingsActivity shows the state
        // chosen there.
        if (FW_FUtils.getFloatWinState(this)) {
            mFloatstate.setText(R.string.float_state_open);
        } else {
            mFloatstate.setText(R.string.float_state_close);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on so that flows started through the Umeng SDK from this activity
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
