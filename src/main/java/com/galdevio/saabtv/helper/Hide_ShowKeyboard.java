/*
 * Hides the soft keyboard by passing the focused view's window token to InputMethodManager with no
 * flags. When no view has focus there is no token, so nothing is done.
 */
package com.galdevio.saabtv.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard from the focused view.
 */
public class Hide_ShowKeyboard {
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
