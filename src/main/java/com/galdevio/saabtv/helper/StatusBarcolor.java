package com.galdevio.saabtv.helper;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.galdevio.saabtv.R;

/**
 * Colours the status bar with colorPrimaryDark where the platform allows it.
 */
public class StatusBarcolor {
    public static void setStatusbarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
