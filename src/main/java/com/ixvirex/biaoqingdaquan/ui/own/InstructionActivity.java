package com.ixvirex.biaoqingdaquan.ui.own;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;

/**
 * 表情版权说明
 */

public class InstructionActivity extends BaseActivity {
    @BindView(R.id.text_qq)
    TextView mTextQQ;
    @BindView(R.id.text_wechat)
    TextView mTextWeChat;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_instruction;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("表情版权说明");
        //官方群和公众号加粗
        SpannableString ss = new SpannableString("微信公众号：演示用账号");
        // The offsets count UTF-16 chars: "微信公众号：" takes 6, so 6..11 bolds the following five
        // characters.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextWeChat.setText(ss);
        SpannableString ss1 = new SpannableString("QQ群：123456789");
        // "QQ群：" takes 4 UTF-16 chars and the whole string has 13, so 4..13 bolds every character
        // after the colon.
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 4, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextQQ.setText(ss1);
    }

}
