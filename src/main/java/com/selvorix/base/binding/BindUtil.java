/*
 * Static data-binding adapters that turn layout attribute values into view state. They load images
 * by URL or file path through Glide, set string resources, switch visibility, colour the first
 * match of a substring, and draw a toggling icon over the first character of text. With requireAll
 * = false an adapter is also called when only some of its attributes are set, and the missing ones
 * arrive as null. Apart from spans stored in the text they keep no state between calls.
 */
package com.selvorix.base.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvorix.base.R;
import com.selvorix.base.ui.span.CheckableSpan;

import java.io.File;

/**
 * 根据变量来实例化View和其属性
 */

public class BindUtil {
    /**
     * 根据路径或者drawable来展示图片，路径为空时展示默认图片；路径以http://或https://开头时按url加载，否则视为本地文件加载
     *
     * @param image 加载图片的ImageView
     * @param path  url或者本地路径
     * @param def   默认加载的图片
     */
    @BindingAdapter(requireAll = false, value = {"android:image", "android:def"})
    public static void setImage(ImageView image, String path, Drawable def) {
        // With an empty path and a null def, nothing is set, so the ImageView keeps whatever image
        // it showed before.
        if (TextUtils.isEmpty(path)) {
            if (def != null) {
                image.setImageDrawable(def);
            }
        } else {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // DiskCacheStrategy.SOURCE caches the downloaded original, and centerCrop scales
                // it to fill the view, trimming the overflow.
                Glide.with(image.getContext())
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(image);
            } else {
                // Any other non-empty path, such as "/sdcard/a.jpg", is read as a File.
                Glide.with(image.getContext())
                        .load(new File(path))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(image);
            }
        }
    }

    /**
     * 为TextView设置资源ID对应的字符串值
     * @param textView 需要设置的TextView
     * @param res 字符串资源ID
     */
    @BindingAdapter(requireAll = false, value = {"android:text"})
    public static void setText(TextView textView, @StringRes int res) {
        // setText(int) resolves the id through Resources, so an id that names no string throws
        // Resources.NotFoundException.
        textView.setText(res);
    }
    /**
     * 为View增加visible的bind
     * @param view
     * @param show
     */
    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        // GONE, not INVISIBLE, so a hidden view gives up its space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 为TextView增加highlightText的bind方法
     * @param textView
     * @param text 原字符串
     * @param highlightText 需要高亮的字符串，如果为空，则不设置
     */
    @BindingAdapter(requireAll = false, value = {"allText", "highlightText"})
    public static void highlightText(TextView textView, String text, String highlightText) {
        // A null or empty highlight shows the plain text with no span.
        if (TextUtils.isEmpty(highlightText)) {
            textView.setText(text);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // indexOf finds only the first, case-sensitive match. For text "abcabc" and highlight
            // "bc", start is 1, the span covers 1 to 3, and the second "bc" stays uncoloured.
            int start = text.indexOf(highlightText);
            // indexOf returns -1 when there is no match, and then the text is set without a span.
            if (start >= 0 && start < text.length()) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF3D33C7);
                // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take the colour,
                // while text inserted at its end does not.
                ssb.setSpan(foregroundColorSpan, start, start + highlightText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssb);
        }
    }

    /**
     * 展示可以切换的文本
     * @param textView
     * @param text
     */
    @BindingAdapter("styleable_text")
    public static void setStyleableText(TextView textView, String text) {
        // The first character is drawn as the icon instead of itself. Empty text makes setSpan(0,
        // 1) throw IndexOutOfBoundsException.
        final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ImageSpan imageSpan = new ImageSpan(textView.getContext(), R.drawable.avd_hide_password_1);
        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Starts unchecked to match the hide icon set just above. onChecked receives the new state
        // and swaps the icon to match.
        CheckableSpan clickableSpan = new CheckableSpan(false) {
            @Override
            public void onChecked(boolean checked) {
                // The old ImageSpan is removed first; otherwise each toggle would stack another
                // icon on character 0.
                ImageSpan[] imageSpans = ssb.getSpans(0, 1, ImageSpan.class);
                if (imageSpans.length > 0) {
                    ssb.removeSpan(imageSpans[0]);
                }
                ImageSpan imageSpan = checked
                        ? new ImageSpan(textView.getContext(), R.drawable.avd_show_password_1)
                        : new ImageSpan(textView.getContext(), R.drawable.avd_hide_password_1);
                ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Setting the text again makes the view show the changed spans.
                textView.setText(ssb);
            }
        };
        // The checkable span covers the same character as the icon, so a tap on the icon toggles
        // it.
        ssb.setSpan(clickableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod passes touches to clickable spans in the text; without it, taps on
        // the icon do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }
}
