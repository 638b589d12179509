/*
 * A tab with an icon, a dot marker and an underline. setIcon stores the checked and unchecked
 * image ids and shows the unchecked one; setChecked and setUnchecked then switch the image, show
 * or hide the line and scale the icon. All constructors chain to the three-argument one, which
 * inflates the layout and finds the views.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvirex.biaoqingdaquan.R;

public class TabView extends RelativeLayout {

    private ImageView point;
    private ImageView icon;
    private View line;

    int checkResId,uncheckResId;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tab_view_layout, this, true);
        point = (ImageView) findViewById(R.id.point);
        icon = (ImageView) findViewById(R.id.icon);
        line = findViewById(R.id.line);
    }

    /**
     * Takes a View visibility constant.
     */
    public void setPointVisible(int visible) {
        point.setVisibility(visible);
    }

    /**
     * Like setPointVisible, expects VISIBLE, INVISIBLE or GONE.
     */
    public void setLineVisible(int visible) {
        line.setVisibility(visible);
    }

    /**
     * Only the unchecked image is shown now; both are kept for setChecked and setUnchecked.
     */
    public void setIcon(int checkResId, int uncheckResId) {
        this.checkResId = checkResId;
        this.uncheckResId = uncheckResId;
        icon.setImageResource(uncheckResId);
    }

    public ImageView getPoint() {
        return point;
    }

    public void setChecked(){
        line.setVisibility(VISIBLE);
        // checkResId stays 0, with no image, until setIcon is called.
        icon.setImageResource(checkResId);

        // Checked icons are enlarged to 120% around the view's pivot, which defaults to its
        // center.
        icon.setScaleX(1.2f);
        icon.setScaleY(1.2f);
    }

    public void setUnchecked() {
        // GONE hides an unchecked tab's underline without keeping its space.
        line.setVisibility(GONE);

        icon.setImageResource(uncheckResId);
        // Scales are reset to 1 only when changed, undoing the 1.2 from setChecked.
        if (icon.getScaleX() != 1f) {
            icon.setScaleX(1f);
        }
        if (icon.getScaleY() != 1f) {
            icon.setScaleY(1f);
        }
    }
}
