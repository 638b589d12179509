package com.selvorix.base.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Customizable clickable span with two modes, checked or unchecked.
 */
public abstract class CheckableSpan extends ClickableSpan {
    /**
     * Flips on every click, starting from the value passed to the constructor.
     */
    private boolean checked;

    public CheckableSpan(boolean checked) {
        this.checked = checked;
    }

    /**
     * Toggles the checked mode and forwards the new value to onChecked().
     */
    @Override
    public void onClick(View view) {
        // The state is flipped before the callback runs, so onChecked receives the new state.
        checked = !checked;
        onChecked(checked);
    }

    /**
     * Draws the span's text without an underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the underline is turned off. The paint's colour is left unchanged, so the link
        // colour is not applied.
        ds.setUnderlineText(false);
    }

    /**
     * Checked Listener.
     *
     * @param checked checked or unchecked
     */
    public abstract void onChecked(boolean checked);
}
