/*
 * Static helpers for an OK-only message dialog and one loading dialog. Because loader is a single
 * static field, only the latest loader is tracked; showLoader closes the previous one first, and
 * hide does nothing when no loader exists or it is already closed.
 */
package com.galdevio.saabtv.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

/**
 * Message dialogs and the one shared loading dialog.
 */
public class DialogBox {
    public static ProgressDialog loader;

    public static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showLoader(Activity activity, boolean cancelable) {
        // Without this, reassigning the field would lose the earlier dialog and leave it on screen
        // with no way to close it.
        hide();
        loader = ProgressDialog.show(activity, null, "Loading...", true, cancelable);
    }

    public static void hide() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }
}
