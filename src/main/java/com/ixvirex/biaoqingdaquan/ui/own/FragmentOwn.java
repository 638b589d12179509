/*
 * Renders the signed-in user's header from LoadUtil.isLoaded() each time the page resumes or is
 * shown again, and routes taps on the header and rows to other activities. With no user it shows a
 * logged-out header with zero counts. With a user it loads the head picture and name at once, then
 * fills the fans and follows counts when two background queries on UserAndFollowBean return. The
 * click handler checks sign-in again at tap time, so a header tap opens login or the personal info
 * page according to the state at that moment.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserAndFollowBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.floatwin.FW_FloatSettingsActivity;
import com.ixvirex.biaoqingdaquan.ui.base.BaseFragment;
import com.ixvirex.biaoqingdaquan.ui.login.LoginActivity;
import com.ixvirex.biaoqingdaquan.ui.mine.PersonalInfoActivity;
import com.ixvirex.biaoqingdaquan.util.LoadUtil;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiCondition;
import com.ixvirex.sdk.core.DroiQuery;
import com.ixvirex.sdk.core.DroiQueryCallback;

import java.util.List;

/**
 * The "own" page: the signed-in user's header with fans and follows, and rows to the user's
 * packs, the floating window, the QQ/WeChat guide and settings.
 */
public class FragmentOwn extends BaseFragment {

    @BindView(R.id.header_image)
    CircleImageView mHeaderImage;
    @BindView(R.id.login_button)
    TextView mLoginButton;
    @BindView(R.id.fans_text)
    TextView mFansText;
    @BindView(R.id.follow_text)
    TextView mFollowText;
    @BindView(R.id.create_image)
    ImageView mCreateImage;
    @BindView(R.id.picture_qq)
    TextView mQQText;
    @BindView(R.id.picture_wechat)
    TextView mWeChatText;
    @BindView(R.id.create_package)
    CombineRelativeLayout mCreatePackageRelative;
    @BindView(R.id.favourite_package)
    CombineRelativeLayout mFavouritePackageRelative;
    @BindView(R.id.keyboard)
    CombineRelativeLayout mKeyboardRelative;
    @BindView(R.id.ball)
    CombineRelativeLayout mBallRelative;
    @BindView(R.id.game)
    CombineRelativeLayout mGameRelative;
    @BindView(R.id.setting)
    CombineRelativeLayout mSettingRelative;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_own;
    }

    @Override
    public void initBindView(View view, Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume so a login or profile change made in another activity shows up on
        // return.
        setUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is only hidden and shown again, so switching back
        // to this page refreshes here.
        if (!hidden) {
            setUserData();
        }
    }

    private void setUserData() {
        UserBean user = LoadUtil.isLoaded();
        // Signed out: every header view is reset, because it may still show the last user, and the
        // queries are skipped.
        if (user == null) {
            mHeaderImage.setImageResource(R.drawable.ic_avaterlogout);
            mLoginButton.setText("点击登录");
            mFansText.setText("粉丝 0");
            mFollowText.setText("关注 0");
            return;
        }
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle; the
        // placeholder shows until the picture arrives.
        Glide.with(this).load(user.getHeadImgUrl()).placeholder(R.drawable.ic_defaultavatar).into(mHeaderImage);
        mLoginButton.setText(user.getUserName());
        // Fans are the records whose follow._Id is this user, and follows are those whose user._Id
        // is. Each count is the size of the returned list; for example, three matching records
        // show "粉丝 3".
        countFollow("follow._Id", user.getObjectId(), mFansText, "粉丝 ");
        countFollow("user._Id", user.getObjectId(), mFollowText, "关注 ");
    }

    private void countFollow(String field, String userId, final TextView textView, final String label) {
        DroiQuery query = DroiQuery.Builder.newBuilder().query(UserAndFollowBean.class)
                .where(DroiCondition.cond(field, "EQ", userId)).build();
        query.runQueryInBackground(new DroiQueryCallback<UserAndFollowBean>() {
            @Override
            public void result(List<UserAndFollowBean> list, DroiError droiError) {
                // The reply arrives later on a callback. If the fragment is no longer attached,
                // the text is left alone, and on an error the previous text stays.
                if (droiError.isOk() && isAdded()) {
                    textView.setText(label + list.size());
                }
            }
        });
    }

    @OnClick({R.id.header_image, R.id.login_button, R.id.create_image, R.id.picture_qq, R.id.picture_wechat,
            R.id.create_package, R.id.favourite_package, R.id.keyboard, R.id.ball, R.id.game, R.id.setting})
    public void doClick(View view) {
        // The header picture and the login text share one target, chosen from the sign-in state at
        // the moment of the tap.
        switch (view.getId()) {
            case R.id.header_image:
            case R.id.login_button:
                startActivity(new Intent(getActivity(),
                        LoadUtil.isLoaded() == null ? LoginActivity.class : PersonalInfoActivity.class));
                break;
            case R.id.create_image:
            case R.id.create_package:
                startActivity(new Intent(getActivity(), CreateActivity.class));
                break;
            case R.id.picture_qq:
            case R.id.picture_wechat:
                startActivity(new Intent(getActivity(), LeadActivity.class));
                break;
            case R.id.ball:
                startActivity(new Intent(getActivity(), FW_FloatSettingsActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }
}
