package com.galdevio.saabtv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevio.saabtv.helper.DialogBox;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The start: launches MainActivity as Android would, against the backend stand-in that
 * stubs/server.py runs, and prints the drawer menu, the tabs and each tab's screen.
 * Run by name only (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Play the push service, which would have saved these.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("deviceId", "robolectric-device").putString("FCM Token", "robolectric-token").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.adapLeftMenu != null);
        System.out.println("Drawer menu: " + texts(activity.findViewById(R.id.llRv)));
        System.out.println("Tabs: " + texts(MainActivity.llHome.getParent()));
        System.out.println("Home: " + texts(activity.findViewById(R.id.framedrawer)));
        for (LinearLayout tab : new LinearLayout[]{MainActivity.llShows, MainActivity.llChannels, MainActivity.llRadio}) {
            tab.performClick();
            idle();
            RecyclerView rv = activity.findViewById(R.id.rvList);
            waitFor(() -> rv.getChildCount() > 0);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            idle();
            waitFor(() -> !DialogBox.loader.isShowing());
            idle();
            System.out.println(texts(tab) + rv.getAdapter().getItemCount() + " rows, at the end: " + texts(rv));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most three seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** The texts of every TextView under the view, in order. */
    static String texts(Object view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "; ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
