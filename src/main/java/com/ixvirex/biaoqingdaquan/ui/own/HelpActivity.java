/*
 * Help and feedback screen. initBindView sets one shared onClick listener on three help rows and
 * the submit button, and onClick dispatches on the view id. Two rows open WebViewActivity with a
 * fixed page address and title. The third opens LeadActivity. Submit checks both text fields and
 * then sends the contact and the feedback through DroiFeedback in the background, and the result
 * code decides which toast appears.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.ui.home.WebViewActivity;
import com.ixvirex.biaoqingdaquan.view.CombineRelativeLayout;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.feedback.DroiFeedback;
import com.ixvirex.sdk.feedback.DroiFeedbackSendListener;

/**
 * 帮助与反馈
 */

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.downloadLayout)
    CombineRelativeLayout mDownloadLayout;
    @BindView(R.id.shareLayout)
    CombineRelativeLayout mShareLayout;
    @BindView(R.id.pictureLayout)
    CombineRelativeLayout mPictureLayout;
    String mHelpAnswerString = null;
    /**
     * Reused by both help rows and replaced on each click; it holds only the last intent that was
     * started.
     */
    Intent mIntent = null;
    @BindView(R.id.feedbackEdit)
    EditText mFeedbackEdit;
    @BindView(R.id.contactEdit)
    EditText mContactEdit;
    @BindView(R.id.subbmit)
    TextView mSubbmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("帮助与反馈");

        mDownloadLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mPictureLayout.setOnClickListener(this);
        mSubbmit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadLayout:
                // The page address and heading are passed as extras under the keys "url" and
                // "title".
                mIntent = new Intent(HelpActivity.this, WebViewActivity.class);
                mIntent.putExtra("url", "http://help.example/DouTu/newh5/DouTouW/help1.html");
                mIntent.putExtra("title", "为什么微信与好友需要下载才能看到表情");
                startActivity(mIntent);
                break;
            case R.id.shareLayout:
                mIntent = new Intent(HelpActivity.this, WebViewActivity.class);
                mIntent.putExtra("url", "http://help.example/DouTu/newh5/DouTouW/help2.html");
                mIntent.putExtra("title", "分享的表情为什么会有来源显示");
                startActivity(mIntent);
                break;
            case R.id.pictureLayout:
                startActivity(new Intent(HelpActivity.this, LeadActivity.class));
                break;

            case R.id.subbmit: {
                final String feedbackString, contactString;
                feedbackString = mFeedbackEdit.getText().toString();
                contactString = mContactEdit.getText().toString();
                // The emptiness check uses equals(""), so text made only of spaces passes and is
                // sent. Feedback is checked first, so when both fields are empty only the feedback
                // toast appears.
                if (feedbackString.equals("")) {
                    showToast("你还没有填写反馈内容");
                    break;
                } else if (contactString.equals("")) {
                    showToast("你还没有填写联系方式");
                    break;
                }
                //发送反馈
                DroiFeedback.submitFeedbackInBackground(contactString, feedbackString, new DroiFeedbackSendListener() {
                    @Override
                    public void onReturned(DroiError droiError) {
                        // Code 0 shows the success toast and 1070001 the failure toast. Any other
                        // code shows nothing.
                        switch (droiError.getCode()) {
                            case 0:
                                showToast("反馈发送成功");
                                break;
                            case 1070001:
                                showToast("反馈发送失败");
                                break;
                            default:
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
    }
}
