/*
 * Wraps each screen's layout in a shared base layout, and gives subclasses a title bar with click
 * hooks, status bar padding and tint, a reusable progress dialog, toasts and a message handler.
 * onCreate runs a fixed sequence: inflate the base layout, insert the layout from
 * getContentLayoutId() through buildContentView(), set it as content, look up the title views,
 * bind annotated fields, then call initBindView(). Each resume and pause is reported to both
 * analytics agents, and each resume also sends a start request to the floating-window service.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.floatwin.FW_FloatWinService;
import com.ixvirex.biaoqingdaquan.util.SystemBarTintManager;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title-bar views are found in initTitleLayout() and stay null until onCreate has run, so
     * the title setters below must not be called earlier.
     */
    RelativeLayout titleLayout;
    ImageView leftIcon;
    TextView leftText;
    TextView centerTitle;
    TextView rightText;
    ImageView rightIcon;
    ImageView rightIcon2;
    /**
     * The progress dialog's view, text and spinner are created on the first showProgress() call
     * and reused after that.
     */
    private View dialogView;
    private TextView dialogTextView;
    private ImageView dialogImageView;
    private RelativeLayout contentView;
    private Dialog mProgressDialog;
    private RelativeLayout parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before setContentView because buildContentView() puts the subclass content
        // into this view and returns it; the field must be set first.
        parentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = (RelativeLayout) parentView.findViewById(R.id.activity_container);
        // buildContentView() also sets the translucent status flag and status bar tint as side
        // effects.
        setContentView(buildContentView());
        // This must follow setContentView(), because findViewById() searches the content that was
        // just set. Binding and initBindView() come after it, so subclasses see both the title
        // views and their bound fields.
        initTitleLayout();
        ButterKnife.bind(this);
        initBindView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DroiAnalytics.onResume(this);
        MobclickAgent.onResume(this);
        // This runs on every resume. If the service is already running, Android delivers another
        // start request to the existing instance instead of creating a second one.
        startService(new Intent(getApplicationContext(),
                FW_FloatWinService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        DroiAnalytics.onPause(this);
        MobclickAgent.onPause(this);

    }


    /**
     * Subclasses return false to skip the top padding and status bar tint applied in
     * buildContentView().
     */
    public boolean isStatusPadding() {
        return true;
    }

    /**
     * Undoes the top padding from buildContentView(). Below KitKat no padding was added, so
     * nothing changes.
     */
    public void deleteStatusPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            parentView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sets the same status-bar-height padding that buildContentView() applies; calling it twice
     * sets the same value rather than doubling it.
     */
    public void addStatusPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            parentView.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }


    // Builds the base layout with the subclass content placed inside its container
    public View buildContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // A layout id of 0 leaves the container empty. getContentLayoutId() is called twice here,
        // so it must return the same value each time.
        if (getContentLayoutId() != 0) {
            View childView = getLayoutInflater().inflate(getContentLayoutId(), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            childView.setLayoutParams(lp);
            contentView.addView(childView);
        }

        // With the translucent flag set above, content would draw under the status bar. Padding by
        // the bar's height moves the content down, and the tint manager colours the strip behind
        // the bar.
        if (isStatusPadding() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            parentView.setPadding(0, getStatusBarHeight(this), 0, 0);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        }
        return parentView;
    }

    public static int getStatusBarHeight(Context mContext) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension in pixels. If the resource is
        // missing, getIdentifier() gives 0 and the method returns 0, so callers then add no
        // padding.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Return the layout resource for the content area, or 0 for none.
     */
    protected abstract int getContentLayoutId();

    /**
     * Called last in onCreate, after binding, so subclass setup can use both the bound views and
     * the title bar.
     */
    public abstract void initBindView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleLayout() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        leftIcon = (ImageView) findViewById(R.id.title_left_icon);
        leftText = (TextView) findViewById(R.id.title_left_text);
        centerTitle = (TextView) findViewById(R.id.title_center_text);
        rightText = (TextView) findViewById(R.id.title_right_text);
        rightIcon = (ImageView) findViewById(R.id.title_right_icon);
        rightIcon2 = (ImageView) findViewById(R.id.title_right_icon2);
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

    /**
     * Visibility is left as it is, so text hidden with hideLeftText() stays hidden; the right-text
     * setters, by contrast, make their view visible.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftText(int resId) {
        leftText.setText(getString(resId));
    }

    public void hideLeftText() {
        leftText.setVisibility(View.GONE);
    }

    /**
     * This overloads rather than overrides Activity.setTitle(CharSequence), so a String argument
     * picks this method and changes only the centre text view.
     */
    public void setTitle(String text) {
        centerTitle.setText(text);
    }

    /**
     * Because this overrides the Activity version, callers passing a resource id change the centre
     * text view and not the window title.
     */
    @Override
    public void setTitle(int resId) {
        centerTitle.setText(getString(resId));
    }

    public void setRightIcon(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void setRightIcon2(int resId) {
        rightIcon2.setVisibility(View.VISIBLE);
        rightIcon2.setImageResource(resId);
    }

    public void hideRightIcon2() {
        rightIcon2.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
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
     * The field is initialized when the object is constructed, before onCreate, so it exists when
     * initTitleLayout() attaches it. Each click is routed by view id to the matching hook, and ids
     * not listed are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.title_left_icon) {
                onLeftIconClick();
            } else if (id == R.id.title_left_text) {
                onLeftTextClick();
            } else if (id == R.id.title_center_text) {
                onTitleClick();
            } else if (id == R.id.title_right_icon) {
                onRightIconClick();
            } else if (id == R.id.title_right_icon2) {
                onRightIconClick2();
            } else if (id == R.id.title_right_text) {
                onRightTextClick();

            }
        }
    };

    /**
     * This is the only hook with a default: the left icon closes the screen. The other hooks do
     * nothing until a subclass overrides them.
     */
    public void onLeftIconClick() {
        finish();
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


    public void showProgress(String content) {
        if (dialogView == null) {
            dialogView = getLayoutInflater().inflate(R.layout.progress_hud, null);
            dialogTextView = (TextView) dialogView
                    .findViewById(R.id.message);
            dialogImageView = (ImageView) dialogView.findViewById(R.id.spinnerImageView);
        }
        // The dialog is built once with the ProgressHUD style and then reused. Outside touches do
        // not close it, so it stays up until dismissProgress().
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // An empty message hides the text view; a later call with text shows it again.
        if (TextUtils.isEmpty(content)) {
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setVisibility(View.VISIBLE);
            dialogTextView.setText(content);
        }

        // The spinner image's background must be an AnimationDrawable, or this cast throws. The
        // animation starts only if it is not already running, so repeated calls do not restart it.
        AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();

    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    public void dismissProgress() {
        // Nothing happens if no dialog was created yet or it is already hidden. The spinner is
        // stopped before dismissal so it does not keep animating in the hidden view.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }

    /**
     * Precondition: showProgress() must have run at least once, because mProgressDialog is created
     * there.
     */
    public boolean isProgressShowing() {
        return mProgressDialog.isShowing();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id, which the int overload of makeText resolves.
     */
    public void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity. Other threads can then send it messages to have these UI actions run there.
     */
    public Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 shows msg.obj as a toast and is skipped when obj is null. 2 shows the
            // default loading dialog, 3 dismisses it, and any other code is ignored.
            if (msg.what == 1) {
                if (msg.obj != null)
                    showToast(msg.obj.toString());
            } else if (msg.what == 2) {
                showProgress();
            } else if (msg.what == 3) {
                dismissProgress();
            }
        }
    };


}
