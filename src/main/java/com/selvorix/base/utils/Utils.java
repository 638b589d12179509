/*
 * Opens or closes the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.selvorix.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Utils {
    /**
     * 手动打开或关闭软键盘
     */
    public static final void openOrCloseSoftKeyboard(Context context,EditText editText,boolean open) {
        final InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!open) {
            // Hiding uses the EditText's window token, so the view has to be attached to a window
            // for this to act.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
        } else {
            inputManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        }
    }
}
