/*
 * Shows the about screen with its title and the version name of the installed app, which is read
 * from PackageManager when the views are bound.
 */
package com.ixvirex.biaoqingdaquan.ui.own;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.version_text) TextView mVersionText;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about2;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("关于我们");
        setVersionText();
    }

    private void setVersionText() {
        PackageManager manager = this.getPackageManager();
        // The version stays "1.0.0" only when looking up the app's own package throws
        // NameNotFoundException; otherwise versionName replaces it.
        String version = "1.0.0";

        PackageInfo info;

        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);

            version = info.versionName;

            mVersionText.setText("" + version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            mVersionText.setText(version);
        }
    }

}
