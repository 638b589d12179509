/*
 * Inflates a layout holding a text view and a line view into this relative layout, fills the text
 * from the combineText XML attribute, and lets callers show or hide the line.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirex.biaoqingdaquan.R;

public class CombineRelativeLayout extends RelativeLayout {
    private RelativeLayout mView;
    private TextView mTextView;
    private View mLineView;

    public CombineRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns the root it was given, so mView is this layout
        // itself and not a separate child.
        mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.combinerelativelayout, this, true);
        mTextView = (TextView) mView.findViewById(R.id.text);
        mLineView = mView.findViewById(R.id.line_view);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CombineRelativeLayout);
        if (attributes != null) {
            // getString returns null when the attribute is absent.
            String text = attributes.getString(R.styleable.CombineRelativeLayout_combineText);
            mTextView.setText(text);
        }
        // The typed array must be recycled after reading so the framework can reuse it.
        attributes.recycle();
    }

    public void setLineViewVisible(boolean flag) {
        if (flag) {
            mLineView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the text does not shift when
            // the line is hidden.
            mLineView.setVisibility(INVISIBLE);
        }
    }
}
