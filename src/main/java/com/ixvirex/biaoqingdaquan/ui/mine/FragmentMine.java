/*
 * Shows the user's profile page. On every resume it reads the current user from the SDK and fills
 * in the avatar, background and name, or shows logged-out placeholders. It also hosts two child
 * pages in a tabbed ViewPager. A tap on the avatar opens either the profile editor or the login
 * screen, and a tap on the background opens an image picker, but only when signed in.
 * onActivityResult handles what those screens return: a picked background is uploaded as a
 * DroiFile, its URI is saved on the user and then displayed, while a login or profile edit
 * refreshes the avatar and name. isLoaded refreshes the cached user fields that all these paths
 * read.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.ixvirex.sdk.core.DroiFile;
import com.ixvirex.sdk.core.DroiUser;
import com.umeng.analytics.MobclickAgent;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentMine extends BaseFragment {

    @BindView(R.id.setting)
    ImageView mSettingImage;

    @BindView(R.id.message)
    ImageView mMessageImage;

    @BindView(R.id.profile_background)
    ImageView mProfileImage;  //个人背景

    @BindView(R.id.circle_image)
    ImageView mCircleImage;  //头像

    @BindView(R.id.name)
    TextView mNameText;  //昵称

    @BindView(R.id.like_text)
    TextView mLikeText;  //点赞数

    @BindView(R.id.share_text)
    TextView mShareText;  //分享数

    @BindView(R.id.download_text)
    TextView mDownLoadText;  //下载数

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;  //viewpager

    /**
     * Filled once in setupViewPager. Its order must match mTitles: index 0 is the smiley-package
     * page and index 1 is the publish page.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * getCount returns this array's length, so it and mFragmentList must stay the same size.
     */
    String[] mTitles = {"我的表情包", "我的发布"};

    String mHeadUrl;
    String mName;
    String mBackgroundUrl;

    /**
     * Replaced on each isLoaded call. The background upload callback later writes the new URI into
     * this object.
     */
    UserBean mUserBean;

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    public static final int GO_TO_LOGIN = 201;

    @Override
    public void initBindView(View root, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the header reflects the current SDK user each time the page comes
        // back into view.
        setInitData();
        DroiAnalytics.onFragmentStart(getActivity(), this.getClass().getSimpleName());
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause(){
        super.onPause();
        DroiAnalytics.onFragmentEnd(getActivity(),this.getClass().getSimpleName());
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_mine;
    }

    /**
     * Treats the user as signed in only when the SDK returns a UserBean that is both authorized
     * and not anonymous. On success it also caches the background, avatar and name. mUserBean is
     * overwritten every time, including with null when there is no user. Because each click
     * handler calls this again, the sign-in check is always fresh.
     */
    private boolean isLoaded() {
        mUserBean = DroiUser.getCurrentUser(UserBean.class);
        if (mUserBean != null && mUserBean.isAuthorized() && !mUserBean.isAnonymous()) {
            mBackgroundUrl = mUserBean.getBackground();
            mHeadUrl = mUserBean.getHeadImgUrl();
            mName = mUserBean.getUserName();
            return true;
        }
        return false;
    }

    //设置数据
    private void setInitData() {
        if (isLoaded()) {
            GlideUtil.loadHeadImg(getActivity(), mHeadUrl, mCircleImage);
            Glide.with(this).load(mBackgroundUrl).placeholder(R.drawable.ic_profilebg).into(mProfileImage);
            // A null or empty name falls back to a fixed display name.
            if (mName != null && !mName.equals("")) {
                mNameText.setText(mName);
            } else {
                mNameText.setText("神的圣斗士");
            }

        } else {
            // Logged-out state: default background, logged-out avatar and a prompt to tap the
            // avatar.
            mProfileImage.setImageResource(R.drawable.ic_profilebg);
            mCircleImage.setImageResource(R.drawable.ic_avaterlogout);
            mNameText.setText("点击头像登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.setting, R.id.message, R.id.profile_background, R.id.circle_image})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.message:
                break;
            case R.id.profile_background:
                // The picker is asked to offer the camera and to allow one image. Its result comes
                // back under request 0x100.
                if (isLoaded()) {
                    Intent intent = new Intent(getActivity(), ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    intent.putExtra("MaxNumber", 1);
                    startActivityForResult(intent, 0x100);
                } else {
                    Toast.makeText(getActivity(), "登录才可以替换背景哦~~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.circle_image:
                if (isLoaded()) {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    // Passes the current user's object id. The editor's return, request 200 with
                    // result 201, is handled in onActivityResult.
                    intent.putExtra("userId", DroiUser.getCurrentUser().getObjectId());
                    startActivityForResult(intent, 200);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, GO_TO_LOGIN);
                }

                break;
        }
    }

    /**
     * The two child pages are created once and owned by the child fragment manager, so they live
     * inside this fragment.
     */
    private void setupViewPager() {
        FragmentMyPublish fragmentMyPublish = new FragmentMyPublish();
        FragmentMySmileyPackage fragmentMySmileyPackage = new FragmentMySmileyPackage();
        mFragmentList.add(fragmentMySmileyPackage);
        mFragmentList.add(fragmentMyPublish);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Background chain: the first picked path is uploaded, then on success its URI is set on
        // mUserBean, the user is saved, and on that success the image is loaded into the header. A
        // failed upload shows a toast and restores the default. A failed user save leaves the
        // screen unchanged. A null or empty pick list is ignored without notice.
        if (requestCode == 0x100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                if (list != null && list.size() > 0) {
                    String path = list.get(0).getPath();
                    if (path != null) {
                        //存在
                        final DroiFile droiFile = new DroiFile(new File(path));
                        droiFile.saveInBackground(new DroiCallback<Boolean>() {
                            @Override
                            public void result(Boolean aBoolean, DroiError droiError) {
                                if (aBoolean && droiError.isOk()) {
                                    //直接保存到用户表中
                                    mUserBean.setBackground(droiFile.getUri().toString());
                                    mUserBean.saveInBackground(new DroiCallback<Boolean>() {
                                        @Override
                                        public void result(Boolean aBoolean, DroiError droiError) {

                                            if (droiError.isOk()) {
                                                // The image is read back from getBackground, which
                                                // is the URI just stored, with the default as both
                                                // placeholder and error image.
                                                Glide.with(FragmentMine.this).load(mUserBean.getBackground()).placeholder(R.drawable.ic_profilebg).error(R.drawable.ic_profilebg).into(mProfileImage);

                                            }
                                        }
                                    });

                                } else {
                                    showToast("背景上传失败");
                                    mProfileImage.setImageResource(R.drawable.ic_profilebg);
                                }
                            }
                        });


                    } else {
                        //不存在
                        Toast.makeText(getActivity(), "选择失败，请重试", Toast.LENGTH_SHORT).show();
                        mProfileImage.setImageResource(R.drawable.ic_profilebg);
                    }
                }
            }
        } else if (requestCode == GO_TO_LOGIN) {
            // Only LOGIN_SUCCESS refreshes the header. The avatar and name are replaced only when
            // non-empty, so blank values leave the previous display in place.
            if (resultCode == LoginActivity.LOGIN_SUCCESS) {
                UserBean user = DroiUser.getCurrentUser(UserBean.class);
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
                        GlideUtil.loadHeadImg(getActivity(), user.getHeadImgUrl(), mCircleImage);
                    }
                    if (!TextUtils.isEmpty(user.getUserName())) {
                        mNameText.setText(user.getUserName());
                    }
                    // Only a QQ login reloads the full profile.
                    if (data != null && data.getBooleanExtra("QQLogin", false)) {
                        setInitData();
                    }
                }
            }

        } else if (requestCode == 200 && resultCode == 201) {
            UserBean user = DroiUser.getCurrentUser(UserBean.class);
            if (user != null) {
                if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
                    GlideUtil.loadHeadImg(getActivity(), user.getHeadImgUrl(), mCircleImage);
                }
                if (!TextUtils.isEmpty(user.getUserName())) {
                    mNameText.setText(user.getUserName());
                }
            }
        }

    }

    /**
     * Serves pages from mFragmentList and titles from mTitles by position, so position 0 pairs the
     * first title with FragmentMySmileyPackage.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


}
