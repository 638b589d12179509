package com.ixvirex.biaoqingdaquan.ui.own;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.DataCleanManager;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.util.LogUtil;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiUser;
import com.ixvirex.sdk.selfupdate.DroiUpdate;
import com.umeng.socialize.UMShareAPI;

/**
 * 设置中心
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.help_relative)
    CombineRelativeLayout mHelpRelative;
    @BindView(R.id.recommend_relative)
    CombineRelativeLayout mRecommendRelative;
    @BindView(R.id.lead_relative)
    CombineRelativeLayout mLeadRelative;
    @BindView(R.id.instruction_relative)
    CombineRelativeLayout mInstructionRelavite;
    @BindView(R.id.support_relative)
    CombineRelativeLayout mSupportRelative;
    @BindView(R.id.cache_relative)
    CombineRelativeLayout mCacheRelative;
    @BindView(R.id.update_relative)
    CombineRelativeLayout mUpdateRelative;
    @BindView(R.id.about_relative)
    CombineRelativeLayout mAboutRelative;
    @BindView(R.id.login_out)
    Button mLoginOutButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("设置");
        mLeadRelative.setLineViewVisible(false);
        mAboutRelative.setLineViewVisible(false);
        // Visibility is decided once when the screen is built, and a later change of login state
        // while the screen is open does not update it.
        if (LoadUtil.isLoaded() == null) {
            mLoginOutButton.setVisibility(View.GONE);
        } else {
            mLoginOutButton.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.help_relative, R.id.recommend_relative, R.id.lead_relative,
            R.id.instruction_relative, R.id.support_relative, R.id.cache_relative,
            R.id.update_relative, R.id.about_relative, R.id.login_out})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.help_relative: {
                startActivity(new Intent(SettingActivity.this, HelpActivity.class));
            }
            break;
            case R.id.recommend_relative: {
                // Shares a fixed image address together with the app's store page link.
                Util.ShareUrl(SettingActivity.this, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2333829264,1079139742&fm=23&gp=0.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.ixvirex.biaoqingdaquan");
            }
            break;
            case R.id.lead_relative: {
                startActivity(new Intent(SettingActivity.this, LeadActivity.class));
            }
            break;
            case R.id.instruction_relative: {
                startActivity(new Intent(SettingActivity.this, InstructionActivity.class));
            }
            break;
            case R.id.cache_relative: {
                // The success toast follows as soon as clearAllCache returns, whatever that call
                // did.
                DataCleanManager.clearAllCache(this);
                showToast("清理成功");
            }
            break;
            case R.id.update_relative: {
                // DroiUpdate.manualUpdate starts an update check that the user asked for.
                DroiUpdate.manualUpdate(this);
            }
            break;
            case R.id.about_relative: {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
            break;
            case R.id.login_out: {
                logout();
            }
            break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng share SDK needs activity results passed to it to finish share or authorization
        // callbacks begun from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void logout() {

        // The dialog has an empty title, and its message and button labels come from string
        // resources.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.is_sure_login_out))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The progress indicator is shown before the worker thread starts, and
                        // every branch of that thread dismisses it.
                        showProgress(null);
                        // user.logout() returns its DroiError directly, which means it finishes
                        // the whole request before returning, so it runs on this new thread
                        // instead of the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DroiUser user = DroiUser.getCurrentUser();
                                if (user != null && user.isAuthorized()) {
                                    final DroiError logouterror = user.logout();
                                    // The dismissal is posted before the result is checked, so the
                                    // progress indicator goes away on both success and failure.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();

                                        }
                                    });
                                    // Either isOk() or code 0 counts as success.
                                    if (logouterror.isOk() || logouterror.getCode() == 0) {
                                        LogUtil.e(" logout ");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(getResources().getString(R.string.login_out_success));
                                                finish();
                                            }
                                        });
                                        // The stored member_token is cleared on the worker thread
                                        // right after finish is posted, so this write can happen
                                        // before the screen actually closes.
                                        SPUtil.putString(SettingActivity.this, "member_token", "");

                                    } else {
                                        // On failure the screen stays open, so the user can try
                                        // again.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(getResources().getString(R.string.login_out_failed));
                                            }
                                        });
                                        LogUtil.e(" logout error");
                                    }
                                } else {
                                    // With no authorized user, the dialog is dismissed and the
                                    // screen is closed without a toast.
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
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        dialog.show();

    }

}
