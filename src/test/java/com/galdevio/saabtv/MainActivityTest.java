/*
 * Robolectric tests that build MainActivity against a MockWebServer on this machine and check
 * menus, tabs, screens and the requests sent. setUp clears the static state of MainActivity and
 * AdapterLeftMenu, because static fields outlive a single test. The dispatcher answers each path
 * from the replies map and records what arrived. Network replies land on a background thread and
 * reach the UI through the main looper, so tests wait with StartApp.waitFor and idle, not sleep
 * alone.
 */
package com.galdevio.saabtv;

import static com.galdevio.saabtv.StartApp.idle;
import static com.galdevio.saabtv.StartApp.texts;
import static com.galdevio.saabtv.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdevio.saabtv.adapter.AdapterLeftMenu;
import com.galdevio.saabtv.fragment.FragmentRadio;
import com.galdevio.saabtv.fragment.FragmentShows;
import com.galdevio.saabtv.fragment.FragmentTvChannels;
import com.galdevio.saabtv.fragment.HomeFragment;
import com.galdevio.saabtv.helper.DialogBox;
import com.galdevio.saabtv.navigationaldrawer.MainActivity;
import com.galdevio.saabtv.rest.ApiClient;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs, through MainActivity as Robolectric starts it, with MockWebServer as the backend.
 * Replies are set per endpoint; every request is recorded as "endpoint body".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The server, the replies map and the sent list are shared with the dispatcher, which runs on
     * MockWebServer's own threads; hence the concurrent map and list.
     */
    final MockWebServer server = new MockWebServer();
    final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    final List<String> sent = new CopyOnWriteArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        MainActivity.mLeftMenuList.clear();
        MainActivity.mShowList.clear();
        MainActivity.arrChannels = MainActivity.arrRadios = null;
        MainActivity.adapLeftMenu = null;
        // selectedPosition is left as is, because it is ignored while hasSelection is false.
        AdapterLeftMenu.hasSelection = false;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "/getChannelList" becomes "getChannelList", the key used by reply(); a query
                // string would stay in the name.
                String name = request.getPath().substring(1);
                // Form bodies are recorded as sent, for example "getChannelList
                // offset=0&count=10".
                sent.add(name + " " + request.getBody().readUtf8());
                // Endpoints with no reply set get 404, which the app treats as an error.
                return replies.getOrDefault(name, new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        // Set before the activity exists, since ApiClient builds its client from this field each
        // time.
        ApiClient.BASE_URL = server.url("/").toString();
        // The path is relative to the test's working directory.
        String data = new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8");
        reply("getLiveSaabTv", "true", data);
        // buildActivity runs no lifecycle yet, so a test can change preferences, connectivity or
        // replies before calling setup.
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    void reply(String endpoint, String status, String response) {
        // The response text is pasted in unquoted, so it must be valid JSON: reply("x", "true",
        // "[]") gives {"error_type":"200","status":"true","response":[]}.
        replies.put(endpoint, new MockResponse().setBody("{\"error_type\":\"200\",\"status\":\"" + status + "\",\"response\":" + response + "}"));
    }

    void launch() throws Exception {
        controller.setup();
        // Waits until a log line with tag getLiveTvResponse appears, meaning the launch reply was
        // handled, then idles to run the work it posted.
        waitFor(() -> !ShadowLog.getLogsForTag("getLiveTvResponse").isEmpty());
        idle();
    }

    Fragment screen() {
        // Null until a fragment is placed in the framedrawer container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framedrawer);
    }

    int color(int id) {
        return activity.getResources().getColor(id);
    }

    String screenTexts() {
        return texts(screen().getView());
    }

    // Launch

    @Test
    public void launchOnlineFillsTheMenuAndHomeLists() throws Exception {
        launch();
        assertEquals(5, MainActivity.mLeftMenuList.size());
        assertEquals("Home; TV Shows; Channels; Radio; About Us; ", texts(activity.findViewById(R.id.rvMain)));
        assertTrue(screen() instanceof HomeFragment);
        // Only the leading rows are pinned, so further rows in the data file do not break this
        // check.
        assertTrue(screenTexts().startsWith("Channels; Saab News; Saab Sport; TV Shows; Morning Report; World Today; "));
        assertFalse(DialogBox.loader.isShowing());
    }

    @Test
    public void replyWithoutStatusTrueBuildsNothing() throws Exception {
        // With status "false" there is no menu and no screen, and the loader stays up.
        reply("getLiveSaabTv", "false", "{}");
        launch();
        assertTrue(MainActivity.mLeftMenuList.isEmpty());
        assertEquals(null, screen());
        assertTrue(DialogBox.loader.isShowing());
    }

    @Test
    public void replyLackingAListHidesTheLoader() throws Exception {
        // An object that lacks the expected lists still closes the loader, but no screen is
        // loaded.
        reply("getLiveSaabTv", "true", "{\"banners\":[]}");
        launch();
        assertFalse(DialogBox.loader.isShowing());
        assertEquals(null, screen());
    }

    @Test
    public void httpErrorHidesTheLoaderAndBuildsNothing() throws Exception {
        // launch() is not used, because it waits on the response log; this test waits for the
        // loader to close instead.
        replies.put("getLiveSaabTv", new MockResponse().setResponseCode(500));
        controller.setup();
        waitFor(() -> !DialogBox.loader.isShowing());
        assertFalse(DialogBox.loader.isShowing());
        assertTrue(MainActivity.mLeftMenuList.isEmpty());
        assertEquals(null, screen());
    }

    @Test
    public void offlineShowsTheDialogSendsNothingAndHomeStaysEmpty() throws Exception {
        // With no active network, IsNetworkAvailable reports false before any request is made.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.setup();
        idle();
        assertEquals("Np Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        MainActivity.llHome.performClick();
        idle();
        // Home still opens, with both lists empty, so only its two headings remain.
        assertEquals("Channels; TV Shows; ", screenTexts());
        // An empty record proves that no endpoint was called at all.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void tokenRegistrationSendsTheSavedValues() throws Exception {
        // commit writes synchronously, so the values are saved before launch reads them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("deviceId", "dev-1").putString("FCM Token", "tok-1").commit();
        launch();
        String token = "updateDeviceToken deviceID=dev-1&mobileType=A&device_token=tok-1";
        // The token request may come after the launch reply, hence the separate wait.
        waitFor(() -> sent.contains(token));
        assertTrue(sent.contains(token));
    }

    @Test
    public void resumeColoursTheStatusBar() throws Exception {
        launch();
        controller.pause();
        // Clearing the colour after pause shows that resume sets it again, not only create.
        activity.getWindow().setStatusBarColor(0);
        controller.resume();
        assertEquals(color(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());
    }

    // Drawer and tabs

    /** Draws frames until the drawer stops moving, as the screen would. */
    void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out with a nonzero size, because createBitmap rejects
        // zero dimensions.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each step advances 16 ms of looper time and draws once, letting the drawer animation
        // move; 60 steps cover about 960 ms.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    @Test
    public void drawerIconOpensTheMenuAndAnEntryOpensItsScreen() throws Exception {
        launch();
        activity.findViewById(R.id.ivNavigationIcon).performClick();
        settleDrawer();
        assertTrue(MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        RecyclerView menu = activity.findViewById(R.id.rvMain);
        // Child 3 is the fourth menu row, Radio in the order the launch test checks.
        menu.getChildAt(3).performClick();
        idle();
        assertTrue(screen() instanceof FragmentRadio);
        assertEquals(3, AdapterLeftMenu.selectedPosition);
        // The row view is itself the TextView, so the cast reads the colour AdapterLeftMenu set.
        assertEquals(color(R.color.white), ((TextView) menu.getChildAt(3)).getCurrentTextColor());
        assertEquals(color(R.color.textgrey), ((TextView) menu.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void tabsOpenTheirScreensMarkTheMenuAndColourTheRow() throws Exception {
        launch();
        View[] tabs = {MainActivity.llShows, MainActivity.llRadio, MainActivity.llChannels};
        TextView[] labels = {MainActivity.tvShows, MainActivity.tvRadio, MainActivity.tvChannels};
        Class<?>[] screens = {FragmentShows.class, FragmentRadio.class, FragmentTvChannels.class};
        // Index i pairs each tab with its screen, its menu row in the order Home, TV Shows,
        // Channels, Radio, and its label; Channels, for example, is row 2.
        int[] entries = {1, 3, 2};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            idle();
            assertEquals(screens[i], screen().getClass());
            assertEquals(entries[i], AdapterLeftMenu.selectedPosition);
            assertEquals(color(R.color.white), labels[i].getCurrentTextColor());
            assertEquals(color(R.color.textgrey), MainActivity.tvHome.getCurrentTextColor());
        }
    }

    @Test
    public void backClosesAnOpenDrawerAndStays() throws Exception {
        launch();
        // false opens without animation, so the drawer is fully open before back is pressed.
        MainActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Back must close the drawer and leave the activity running.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    // Screens

    RecyclerView list() {
        // A paged screen's root view is the RecyclerView itself, as FragmentPaged.onCreateView
        // returns it.
        return (RecyclerView) screen().getView();
    }

    @Test
    public void tvShowsAskTheNextPageAtTheLastRowUntilAShortPage() throws Exception {
        // Exactly PAGE rows, so hasMore stays true after the first page.
        reply("getChannelShows", "true", "[" + String.join(",", Collections.nCopies(10, "{\"show_name\":\"A\"}")) + "]");
        launch();
        MainActivity.llShows.performClick();
        idle();
        waitFor(() -> list().getChildCount() > 0);
        // The Shows tab sends an empty channelId, so the first page covers every channel.
        assertEquals("getChannelShows channelId=&offset=0&count=10", sent.get(sent.size() - 1));
        // The next reply holds one row, a short page that ends paging.
        reply("getChannelShows", "true", "[{\"show_name\":\"B\"}]");
        // Binding index 9, the last of 10 rows, asks for the page at offset 10.
        list().scrollToPosition(9);
        // 10 rows from the first page plus 1 from the second makes 11.
        waitFor(() -> list().getAdapter().getItemCount() == 11);
        assertEquals("getChannelShows channelId=&offset=10&count=10", sent.get(sent.size() - 1));
        // Binding the new last row calls onLoadMore, which returns because hasMore is false.
        list().scrollToPosition(10);
        idle();
        // Still 4 records, so no third page was requested.
        assertEquals(4, sent.size());
    }

    @Test
    public void aChannelOpensTheShowsOfItsId() throws Exception {
        reply("getChannelList", "true", "[{\"channel_id\":\"102\",\"channel_name\":\"Sport\"}]");
        launch();
        MainActivity.llChannels.performClick();
        idle();
        waitFor(() -> list().getChildCount() > 0);
        assertEquals("getChannelList offset=0&count=10", sent.get(sent.size() - 1));
        // The click opens FragmentShows with channelId "102", whose onCreate asks for the first
        // page.
        list().getChildAt(0).performClick();
        waitFor(() -> sent.size() == 4);
        // Index 3 is the fourth request recorded, the one made after the channel list.
        assertEquals("getChannelShows channelId=102&offset=0&count=10", sent.get(3));
    }

    @Test
    public void radioListsTheStations() throws Exception {
        launch();
        MainActivity.llRadio.performClick();
        idle();
        // The station names come from the launch data file; this screen sends no request of its
        // own.
        assertEquals("Saab FM; Saab Classic; ", screenTexts());
    }
}
