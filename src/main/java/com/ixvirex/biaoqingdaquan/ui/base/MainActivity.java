/*
 * Builds a bottom bar with one HomeTabItem for each entry of TAB_NAMES and, on each tap, shows the
 * matching page in main_container. Pages are created the first time they are selected, then hidden
 * and shown rather than replaced, so each keeps its state. The activity also forwards every
 * activity result to the share SDK and turns a photo-picker result into a dialog that broadcasts
 * the paths, title and publish flag to MyReceiver.
 */
package com.ixvirex.biaoqingdaquan.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.broadcast.MyReceiver;
import com.ixvirex.biaoqingdaquan.ui.create.FragmentCreate;
import com.ixvirex.biaoqingdaquan.ui.discover.FragmentDiscover;
import com.ixvirex.biaoqingdaquan.ui.home.FragmentHome;
import com.ixvirex.biaoqingdaquan.ui.mine.FragmentMine;
import com.ixvirex.biaoqingdaquan.ui.onlook.FragmentOnlook;
import com.ixvirex.biaoqingdaquan.ui.own.FragmentOwn;
import com.ixvirex.biaoqingdaquan.ui.recommend.FragmentRecommend;
import com.ixvirex.biaoqingdaquan.view.HomeTabItem;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * The launcher: hosts every top-level page as a tab of one bottom bar.
 */
public class MainActivity extends BaseActivity {

    /**
     * Order matters: a name's index is both its tab position and the case chosen in
     * createFragment, and the name is also the fragment's tag.
     */
    private static final String[] TAB_NAMES = {"首页", "推荐", "围观", "发现", "制图", "我的", "个人"};

    /**
     * Indexed like TAB_NAMES; a null slot means that page has not been opened yet.
     */
    private final Fragment[] mFragments = new Fragment[TAB_NAMES.length];
    private final HomeTabItem[] mTabs = new HomeTabItem[TAB_NAMES.length];
    /**
     * Stays -1 until the first selectTab, so the first call has nothing to hide.
     */
    private int mCurrent = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            mTabs[i] = new HomeTabItem(this, null);
            // Width 0 with weight 1 splits the bar evenly across the seven tabs.
            mTabs[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(mTabs[i]);
        }
        selectTab(0);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new FragmentHome();
            case 1:
                return new FragmentRecommend();
            case 2:
                return new FragmentOnlook();
            case 3:
                return new FragmentDiscover();
            case 4:
                return new FragmentCreate();
            case 5:
                return new FragmentMine();
            // Index 6, the last name, lands here.
            default:
                return new FragmentOwn();
        }
    }

    /**
     * Hides the current page, then adds or shows the chosen one in the same transaction, and
     * redraws every tab so only the chosen one gets the on icon. index must be 0 to 6, or the
     * array lookup throws.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0 && mFragments[mCurrent] != null) {
            transaction.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.main_container, mFragments[index], TAB_NAMES[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets a tap after onSaveInstanceState go through instead of
        // throwing, at the cost of losing the change if the activity is restored.
        transaction.commitAllowingStateLoss();
        mCurrent = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTab(i == index ? R.drawable.ic_bagfaceselect_on : R.drawable.ic_bagfaceselect_off,
                    TAB_NAMES[i], i == index);
        }
    }

    @Override
    public void onBackPressed() {
        // While the current page is FragmentHome and its canGoBack is true, back goes to its
        // goBack; otherwise the activity handles back as usual.
        if (mFragments[mCurrent] instanceof FragmentHome && ((FragmentHome) mFragments[mCurrent]).canGoBack()) {
            ((FragmentHome) mFragments[mCurrent]).goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with at least one path opens the pack dialog; a cancel
        // or an empty pick does nothing.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                askForPackage(photos);
            }
        }
    }

    /**
     * Pictures picked on the mine page become a pack: its title and whether it is published are
     * asked here, then MyReceiver uploads and saves it.
     */
    private void askForPackage(final ArrayList<String> photos) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText titleEdit = new EditText(this);
        titleEdit.setHint("表情包名称");
        final CheckBox publishBox = new CheckBox(this);
        publishBox.setText("发布");
        publishBox.setChecked(true);
        layout.addView(titleEdit);
        layout.addView(publishBox);
        new AlertDialog.Builder(this)
                .setTitle("创建表情包")
                .setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The title is trimmed, so a title made only of spaces counts as empty.
                        // The dialog still closes, showing a toast and sending nothing.
                        String title = titleEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            showToast("请输入表情包名称");
                            return;
                        }
                        // The keys checked, title and list are the ones the receiver has to read.
                        Intent intent = new Intent(MainActivity.this, MyReceiver.class);
                        intent.putExtra("checked", publishBox.isChecked());
                        intent.putExtra("title", title);
                        intent.putStringArrayListExtra("list", photos);
                        sendBroadcast(intent);
                    }
                })
                .show();
    }
}
