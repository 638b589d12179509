/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the base fragment layout, adds the
 * subclass layout to its container, wires the title bar, binds annotated fields and calls
 * initBindView(), and may then insert a status-bar-height strip at the top. The title-bar setters
 * and click hooks mirror the activity's. Progress calls are forwarded to the host activity, which
 * must therefore be a BaseActivity.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixvirex.biaoqingdaquan.R;

public abstract class BaseFragment extends Fragment {
    /**
     * These are set in onCreateView() from the inflated view, so they are null before that.
     */
    RelativeLayout titleLayout;
    ImageView leftIcon;
    TextView leftText;
    TextView centerTitle;
    TextView rightText;
    ImageView rightIcon;
    ImageView rightIcon2;
    RelativeLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fg_base, null);
        if (view != null) {
            // This assigns the container parameter, which shadows the field of the same name. The
            // RelativeLayout field is therefore not set here; the local holds the found content
            // view.
            container = (ViewGroup) view.findViewById(R.id.fg_container);
        }
        // Skipped for a layout id of 0 or a missing container; otherwise the child fills the
        // container.
        if (getContentLayoutId() != 0 && container != null) {
            View childView = inflater.inflate(getContentLayoutId(), null);
            container.addView(childView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Title views are found before binding and initBindView(), so subclass setup can change
        // the title bar.
        initTitleLayout(view);
        ButterKnife.bind(this, view);
        initBindView(view, savedInstanceState);
        // This runs after initBindView(). The strip is added last but at index 0, which places it
        // before the title bar. Its height comes from BaseActivity.getStatusBarHeight() and is 0
        // if the platform value is not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAddStatus()) {
            View statusBarView = new View(getActivity());
            int statusBarHeight = BaseActivity.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            view.addView(statusBarView, 0);
        }
        return view;
    }




    /**
     * Off by default; subclasses return true to get the coloured status-bar strip on KitKat and
     * later.
     */
    public boolean isAddStatus() {
        return false;
    }

    /**
     * Return the layout resource for the content area, or 0 for none.
     */
    public abstract int getContentLayoutId();

    public abstract void initBindView(View view, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initTitleLayout(LinearLayout view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        leftIcon = (ImageView) view.findViewById(R.id.title_left_icon);
        leftText = (TextView) view.findViewById(R.id.title_left_text);
        centerTitle = (TextView) view.findViewById(R.id.title_center_text);
        rightText = (TextView) view.findViewById(R.id.title_right_text);
        rightIcon = (ImageView) view.findViewById(R.id.title_right_icon);
        rightIcon2 = (ImageView) view.findViewById(R.id.title_right_icon2);
        leftIcon.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        centerTitle.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        rightIcon2.setOnClickListener(clickListener);
    }

    public void setTitleLayoutVisible(int visibility) {

        titleLayout.setVisibility(visibility);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftText(int resId) {
        leftText.setText(getString(resId));
    }

    public void hideLeftText() {
        leftText.setVisibility(View.GONE);
    }

    public void setTitle(String text) {
        centerTitle.setText(text);
    }

    public void setTitle(int resId) {
        centerTitle.setText(getString(resId));
    }

    public void setRightIcon(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public View getRightIcon() {
        return rightIcon;
    }

    /**
     * Shows the icon with the given drawable. Starting the animation is left to the caller, since
     * nothing here calls start().
     */
    public void setRightIcon(AnimationDrawable animation) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(animation);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void setRightIcon2(int resId) {
        rightIcon2.setVisibility(View.VISIBLE);
        rightIcon2.setImageResource(resId);
    }

    public View getRightIcon2() {
        return rightIcon2;
    }

    public void setRightIcon2(AnimationDrawable animation) {
        rightIcon2.setVisibility(View.VISIBLE);
        rightIcon2.setImageDrawable(animation);
    }

    public void hideRightIcon2() {
        rightIcon2.setVisibility(View.GONE);
    }

    /**
     * Unlike the resource-id overload, this leaves visibility unchanged, so a hidden right text
     * stays hidden.
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightText(int resId) {

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(resId));
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    /**
     * Routes each title view's click by id to the hooks below; ids with no case are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.title_left_icon:
                    onLeftIconClick();
                    break;
                case R.id.title_left_text:
                    onLeftTextClick();
                    break;
                case R.id.title_center_text:
                    onTitleClick();
                    break;
                case R.id.title_right_icon:
                    onRightIconClick();
                    break;
                case R.id.title_right_icon2:
                    onRightIconClick2();
                    break;
                case R.id.title_right_text:
                    onRightTextClick();
                    break;
            }
        }
    };

    /**
     * This finishes the whole host activity, not just this fragment.
     */
    public void onLeftIconClick() {
        getActivity().finish();
    }

    public void onLeftTextClick() {

    }

    public void onTitleClick() {

    }

    public void onRightIconClick() {

    }

    public void onRightIconClick2() {

    }

    public void onRightTextClick() {

    }

    /**
     * Forwarded to the host activity; a host that is not a BaseActivity makes the cast throw
     * ClassCastException.
     */
    public void showProgress(String content) {
        ((BaseActivity) getActivity()).showProgress(content);
    }

    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress(getString(R.string.loading));
    }

    public void dismissProgress() {
        ((BaseActivity) getActivity()).dismissProgress();
    }

    /**
     * Uses the host activity as the toast context.
     */
    public void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

}
