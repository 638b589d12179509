/*
 * A bottom-tab item: an icon, a title and a "new" marker inflated from a layout, with the icon and
 * title set from XML attributes or later through setTab. The one- and two-argument constructors
 * chain to the three-argument one, which inflates the views first so the attribute loop can write
 * into them. showNewsNum and hideNews toggle the marker.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.R;

public class HomeTabItem extends LinearLayout {
    private Context mContext;
    private ImageView tabImg = null;
    private TextView tabName = null;
    private ImageView newLayout = null;

    private String tabNameString = "";
    private int tabImageRes = 0;

    public HomeTabItem(Context context) {
        this(context, null);
    }

    public HomeTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView takes an Activity, so the context must be an Activity or the cast throws
        // ClassCastException.
        initView((Activity)context);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HomeTabItem, defStyleAttr, 0);
        int index = a.getIndexCount();

        // Only attributes actually set appear among the indexes, so an absent name or picture
        // leaves the defaults "" and 0 and the views untouched.
        for (int i = 0; i < index; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.HomeTabItem_tabItemName:
                    tabNameString = a.getString(attr);
                    tabName.setText(tabNameString);
                    break;
                case R.styleable.HomeTabItem_tabItemPic:
                    tabImageRes = a.getResourceId(attr, 0);
                    tabImg.setImageResource(tabImageRes);
                    break;
            }
        }
        a.recycle();
    }

    public HomeTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Activity mContext) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, this);
        tabImg = (ImageView) rootView.findViewById(R.id.tabitem_icon);
        tabName = (TextView) rootView.findViewById(R.id.tabitem_title);
        newLayout = (ImageView) rootView.findViewById(R.id.tab_new);
    }

    public void showNewsNum() {
        if (newLayout != null) {
            newLayout.setVisibility(VISIBLE);
        }
    }

    public void hideNews() {
        if (newLayout != null) {
            // GONE removes the marker from layout, unlike INVISIBLE.
            newLayout.setVisibility(GONE);
        }
    }

    public void setTab(int icon, String name, boolean isSelect) {
        if (tabImg != null) {
            tabImg.setImageResource(icon);
        }
        if (tabName != null) {
            tabName.setText(name);
            // Both states use the same background; selection changes only the title color,
            // translucent black when unselected and opaque black when selected.
            if (!isSelect) {
                setBackgroundResource(R.color.color_back_tab_unselect);
                tabName.setTextColor(Color.parseColor("#B3000000"));
            } else {
                setBackgroundResource(R.color.color_back_tab_unselect);
                tabName.setTextColor(Color.parseColor("#ff000000"));
            }
        }
    }
}
