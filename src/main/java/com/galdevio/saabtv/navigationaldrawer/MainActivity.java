/*
 * Hosts the drawer-based main screen: it builds the toolbar, the drawer and the bottom tab row,
 * then posts two requests at start-up, one registering the device token and one fetching the home
 * payload. The home reply fills public static JSON arrays, the show and menu lists and the banner
 * strings, builds the side-menu adapter and only then loads HomeFragment into the frame. Tab
 * clicks recolor the tabs, mark the matching side-menu entry and swap the fragment, either through
 * loadFragment or through an inline transaction. Static state outlives the instance, so each
 * successful reply clears and refills the lists.
 */
package com.galdevio.saabtv.navigationaldrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevio.saabtv.R;
import com.galdevio.saabtv.adapter.AdapterHomeLeftMenu;
import com.galdevio.saabtv.adapter.AdapterLeftMenu;
import com.galdevio.saabtv.bean.LeftMenu;
import com.galdevio.saabtv.bean.TvshowsModel;
import com.galdevio.saabtv.fragment.FragmentRadio;
import com.galdevio.saabtv.fragment.FragmentShows;
import com.galdevio.saabtv.fragment.FragmentTvChannels;
import com.galdevio.saabtv.fragment.HomeFragment;
import com.galdevio.saabtv.helper.DialogBox;
import com.galdevio.saabtv.helper.Hide_ShowKeyboard;
import com.galdevio.saabtv.helper.IsNetworkAvailable;
import com.galdevio.saabtv.helper.SharedPreferenceVariable;
import com.galdevio.saabtv.helper.StatusBarcolor;
import com.galdevio.saabtv.intrface.APIService;
import com.galdevio.saabtv.rest.ApiClient;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Static view references are set by initView each time an instance is created, so they point
     * at the views of the latest activity.
     */
    public static Toolbar toolbar;
    public static DrawerLayout drawerLayout;
    /**
     * Filled from the response object of a successful getLiveTv and null until then; a key missing
     * from the reply leaves the matching field null.
     */
    public static JSONArray arrImages, arrChannels, arrRadios, arrCatchup;
    /**
     * Both lists are cleared and refilled on every successful getLiveTv rather than appended to.
     */
    public static ArrayList<LeftMenu> mLeftMenuList = new ArrayList<>();
    public static ArrayList<TvshowsModel> mShowList = new ArrayList<>();
    /**
     * Created anew by each successful getLiveTv; before that it is null, and the tab handlers find
     * no menu entries to mark.
     */
    public static AdapterLeftMenu adapLeftMenu;
    public static AdapterHomeLeftMenu adapterHome;
    /**
     * Set from admob_list; when it has several entries the values of the last one win, and an
     * empty list keeps the previous values.
     */
    public static String home_banner, catchup_banner;
    public static TextView tvHome, tvChannels, tvShows, tvCatchup, tvRadio;
    public static LinearLayout llHome, llShows, llChannels, llCatchup, llRadio;
    public static LinearLayout llRv;
    public static ImageView ivHome, ivChannels, ivShows, ivCatchup, ivRadio;
    FrameLayout frameLayout;
    ImageView ivNavigationIcon;
    RecyclerView rv, rvMain;
    Activity mActivity;
    /**
     * Holds the same LeftMenu objects as mLeftMenuList, but is kept per instance rather than
     * static.
     */
    ArrayList<LeftMenu> mList = new ArrayList<>();
    APIService apiInterface;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window flag that forces the non-fullscreen layout before the content view is
        // inflated.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mActivity = this;
        // initView must run before the network calls, since the getLiveTv reply writes into rv and
        // loadFragment uses drawerLayout.
        initView();
        // Portrait is locked only below Android 8.0 (API 26); on newer versions the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // apiInterface must exist before getLiveTv and updateToken enqueue their calls.
        apiInterface = ApiClient.getClient().create(APIService.class);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (!IsNetworkAvailable.isNetworkAvailable(this)) {
            DialogBox.showDialog(mActivity, "Np Internet");
        } else {
            // Both requests run at once and finish in any order. This class hides the loader only
            // on a failure, a non-success HTTP code or an unreadable reply.
            DialogBox.showLoader(mActivity, false);
            getLiveTv();
            updateToken();

        }
    }


    /**
     * Posts the stored device id and the value saved under "FCM Token", with mobileType "A"; the
     * reply is only logged. A non-success reply has a null body, so reading it throws and the
     * catch drops it.
     */
    private void updateToken() {
        String deviceId = SharedPreferenceVariable.loadSavedPreferences(this, "deviceId");
        String token = SharedPreferenceVariable.loadSavedPreferences(this, "FCM Token");
        Call<ResponseBody> tokenCall = apiInterface.updateDeviceToken(deviceId, "A", token);
        tokenCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    Log.e("ResUpdate", body);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("OnFailure", "Yes");
                if (t != null) {
                    Log.e("Throwable", ">>>" + t.getMessage());
                }
                // Hides the shared loader even though getLiveTv may still be running.
                DialogBox.hide();
            }
        });
    }


    private void getHTTPSPermission() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status bar color each time the activity returns to the foreground.
        StatusBarcolor.setStatusbarColor(mActivity);
    }

    /**
     * Fetches the home payload. On a success reply whose error_type is "200" and status is "true",
     * it fills the static fields and menus, then loads HomeFragment; any other JSON leaves state
     * unchanged and loads nothing.
     */
    private void getLiveTv() {
        Call<ResponseBody> liveTv = apiInterface.getLiveTv();
        liveTv.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // A ResponseBody can be read only once, so the text is kept in body for
                        // both logging and parsing.
                        String body = response.body().string();
                        Log.e("getLiveTvResponse", body);
                        try {
                            // Any exception in this block stops parsing at that point and hides
                            // the loader. Fields assigned before it keep their new values, and
                            // HomeFragment is not loaded.
                            JSONObject jsonObject = new JSONObject(body);

                            // Both checks compare strings case-insensitively, and a numeric 200 or
                            // a boolean true in the JSON also passes, because optString renders
                            // them as text.
                            if (jsonObject.optString("error_type").equalsIgnoreCase("200") && jsonObject.optString("status").equalsIgnoreCase("true")) {
                                JSONObject jsonObject2 = jsonObject.optJSONObject("response");
                                // A missing banners key makes arrImages null, and the length()
                                // call on the next line then throws, leaving every later field at
                                // its old value.
                                arrImages = jsonObject2.optJSONArray("banners");
                                Log.e("leng", "" + arrImages.length());
                                arrChannels = jsonObject2.optJSONArray("channelList");
                                // Clearing before the length check means an empty tv_shows array
                                // leaves mShowList empty instead of holding the previous shows.
                                mShowList.clear();
                                JSONArray jsonArray = jsonObject2.optJSONArray("tv_shows");
                                if (jsonArray.length() > 0) {
                                    mShowList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobInner = jsonArray.optJSONObject(i);
                                        String show_id = jobInner.optString("show_id");
                                        String show_name = jobInner.optString("show_name");
                                        String show_logo = jobInner.optString("show_logo");
                                        String show_logo_type = jobInner.optString("show_logo_type");
                                        String show_order = jobInner.optString("show_order");
                                        // The last argument is passed as null, so these models
                                        // carry only the five show fields.
                                        TvshowsModel modelClass = new TvshowsModel(show_id, show_name, show_logo, show_logo_type, show_order, null);
                                        mShowList.add(modelClass);
                                    }

                                }

                                arrRadios = jsonObject2.optJSONArray("radio");
                                mLeftMenuList.clear();
                                mList.clear();
                                // A missing left_menu key makes jsonArray1 null, and the length()
                                // call in the loop throws, so both menu lists stay empty after the
                                // clears above.
                                JSONArray jsonArray1 = jsonObject2.optJSONArray("left_menu");

                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObjectInner = jsonArray1.optJSONObject(i);
                                    String left_menu_id = jsonObjectInner.optString("left_menu_id");
                                    String left_menu_name = jsonObjectInner.optString("left_menu_name");
                                    String left_menu_service = jsonObjectInner.optString("left_menu_service");
                                    // Each entry starts unselected (false); the selection is
                                    // tracked by the AdapterLeftMenu static fields that onClick
                                    // sets.
                                    LeftMenu leftMenu = new LeftMenu(left_menu_id, left_menu_name, left_menu_service, false);
                                    mLeftMenuList.add(leftMenu);
                                    mList.add(leftMenu);
                                }

                                // A new adapter replaces any earlier one on each successful reply,
                                // and rv gets a fresh vertical layout manager.
                                adapLeftMenu = new AdapterLeftMenu(MainActivity.this, mLeftMenuList);
                                rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                rv.setAdapter(adapLeftMenu);
                                adapLeftMenu.notifyDataSetChanged();

                                JSONArray admob_list = jsonObject2.optJSONArray("admob_list");

                                // Unlike the optJSONObject calls above, getJSONObject throws on a
                                // non-object entry, which sends control to the catch before
                                // HomeFragment loads.
                                for (int i = 0; i < admob_list.length(); i++) {
                                    JSONObject jsonObjectInner = admob_list.getJSONObject(i);
                                    home_banner = jsonObjectInner.optString("home_banner");
                                    catchup_banner = jsonObjectInner.optString("catchup_banner");


                                }

                                // Runs last, so HomeFragment starts only after every static field
                                // above is filled.
                                MainActivity.this.loadFragment(new HomeFragment());

                            }
                        } catch (Exception e) {
                            Log.e("Ex", e.toString());
                            DialogBox.hide();
                        }
                    } else {
                        // Reads and discards the error body, which is neither logged nor parsed.
                        response.errorBody().string();
                        DialogBox.hide();
                    }
                } catch (IOException e) {
                    // An IOException from reading either body lands here, where it is only logged.
                    Log.e("Ex", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("OnFailure", "Yes");
                if (t != null) {
                    Log.e("Throwable", ">>>" + t.getMessage());
                }
                DialogBox.hide();
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before ActionBarDrawerToggle is built on it.
        setSupportActionBar(toolbar);
        rv = findViewById(R.id.rvMain);
        rvMain = findViewById(R.id.rvMains);
        llRv = findViewById(R.id.llRv);
        frameLayout = findViewById(R.id.framedrawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Removes the drawer icon of the toggle after syncState has set it; the custom
        // ivNavigationIcon opens the drawer instead.
        toolbar.setNavigationIcon(null);
        ivNavigationIcon = findViewById(R.id.ivNavigationIcon);
        llHome = findViewById(R.id.llHome);
        llShows = findViewById(R.id.llTvShows);
        llChannels = findViewById(R.id.llChannels);
        llCatchup = findViewById(R.id.llCatchups);
        llRadio = findViewById(R.id.llRadio);
        tvHome = findViewById(R.id.tvHome);
        tvChannels = findViewById(R.id.tvChannels);
        tvShows = findViewById(R.id.tvShows);
        tvCatchup = findViewById(R.id.tvCatchup);
        tvRadio = findViewById(R.id.tvRadio);
        ivHome = findViewById(R.id.ivHome);

        ivChannels = findViewById(R.id.ivChanles);
        ivShows = findViewById(R.id.ivShows);
        ivCatchup = findViewById(R.id.ivCatchup);
        ivRadio = findViewById(R.id.ivRadio);

        // The tab rows share this activity's onClick, which switches on the view id.
        llHome.setOnClickListener(this);
        llShows.setOnClickListener(this);
        llChannels.setOnClickListener(this);
        llCatchup.setOnClickListener(this);
        llRadio.setOnClickListener(this);

        ivNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the start-side drawer, the same side that closeDrawer and onBackPressed
                // check.
                drawerLayout.openDrawer(Gravity.START);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Re-reads the drawer from this activity's layout, so the check uses this instance's view
        // even if another instance has reset the static field.
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back sends the user to the launcher home screen and
            // finishes, then System.exit(0) ends the process, so all static state starts empty on
            // the next launch.
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the toolbar shows no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shared fragment switch: closes an open drawer and hides the keyboard before replacing the
     * contents of framedrawer.
     */
    public void loadFragment(Fragment fragment) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        Hide_ShowKeyboard.hideSoftKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framedrawer, fragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through after the activity's state is saved,
        // as can happen when the getLiveTv reply arrives in the background, instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tab marks the LeftMenu entry with a fixed left_menu_id ("1" home, "3" shows, "6" radio,
     * "21" channels). It sets AdapterLeftMenu.selectedPosition to that entry's index and
     * hasSelection to true. When no entry matches, the menu selection is left unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home recolors the tabs only inside the match, so with no "1" entry the tab colors
            // stay as they were while HomeFragment still loads.
            case R.id.llHome:
                try {
                    // The loop does not stop at a match, so if two entries share id "1", the later
                    // index ends up in selectedPosition.
                    for (int i = 0; i < mLeftMenuList.size(); i++) {
                        if (mLeftMenuList.get(i).getLeft_menu_id().equalsIgnoreCase("1")) {
                            AdapterLeftMenu.selectedPosition = i;
                            AdapterLeftMenu.hasSelection = true;
                            adapLeftMenu.notifyDataSetChanged();
                            ivHome.setImageResource(R.drawable.home_white);
                            tvHome.setTextColor(getResources().getColor(R.color.white));
                            ivShows.setImageResource(R.drawable.tvshowlight);
                            tvShows.setTextColor(getResources().getColor(R.color.textgrey));
                            ivChannels.setImageResource(R.drawable.tvchannel);
                            tvChannels.setTextColor(getResources().getColor(R.color.textgrey));
                            ivCatchup.setImageResource(R.drawable.catchup);
                            tvCatchup.setTextColor(getResources().getColor(R.color.textgrey));
                            ivRadio.setImageResource(R.drawable.radio);
                            tvRadio.setTextColor(getResources().getColor(R.color.textgrey));
                        }
                    }
                } catch (Exception e) {

                }
                closeDrawer();
                loadFragment(new HomeFragment());
                break;
            case R.id.llTvShows:
                try {
                    for (int i = 0; i < mLeftMenuList.size(); i++) {
                        if (mLeftMenuList.get(i).getLeft_menu_id().equalsIgnoreCase("3")) {
                            AdapterLeftMenu.selectedPosition = i;
                            AdapterLeftMenu.hasSelection = true;
                            adapLeftMenu.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
                // These color changes sit outside the try, so they run even when no menu entry
                // matches.
                ivHome.setImageResource(R.drawable.homelight);
                tvHome.setTextColor(getResources().getColor(R.color.textgrey));
                ivShows.setImageResource(R.drawable.tv_shows_white);
                tvShows.setTextColor(getResources().getColor(R.color.white));
                ivChannels.setImageResource(R.drawable.tvchannel);
                tvChannels.setTextColor(getResources().getColor(R.color.textgrey));
                ivCatchup.setImageResource(R.drawable.catchup);
                tvCatchup.setTextColor(getResources().getColor(R.color.textgrey));
                ivRadio.setImageResource(R.drawable.radio);
                tvRadio.setTextColor(getResources().getColor(R.color.textgrey));
                closeDrawer();
                // Shows is loaded with its own transaction rather than loadFragment, so the
                // keyboard is not hidden; setArguments runs before commit, so the fragment gets
                // the empty channelId.
                FragmentShows fragmentShows = new FragmentShows();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.framedrawer, fragmentShows);
                Bundle b = new Bundle();
                b.putString("channelId", "");
                fragmentShows.setArguments(b);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commitAllowingStateLoss();
                break;

            case R.id.llRadio:
                // Here the tab colors and the fragment load sit inside the try, so an exception in
                // the loop also skips them.
                try {
                    for (int i = 0; i < mLeftMenuList.size(); i++) {
                        if (mLeftMenuList.get(i).getLeft_menu_id().equalsIgnoreCase("6")) {
                            AdapterLeftMenu.selectedPosition = i;
                            AdapterLeftMenu.hasSelection = true;
                            adapLeftMenu.notifyDataSetChanged();
                        }
                    }
                    ivHome.setImageResource(R.drawable.homelight);
                    tvHome.setTextColor(getResources().getColor(R.color.textgrey));
                    ivShows.setImageResource(R.drawable.tvshowlight);
                    tvShows.setTextColor(getResources().getColor(R.color.textgrey));
                    ivChannels.setImageResource(R.drawable.tvchannel);
                    tvChannels.setTextColor(getResources().getColor(R.color.textgrey));
                    ivCatchup.setImageResource(R.drawable.catchup);
                    tvCatchup.setTextColor(getResources().getColor(R.color.textgrey));
                    ivRadio.setImageResource(R.drawable.radiowhite);
                    tvRadio.setTextColor(getResources().getColor(R.color.white));
                    closeDrawer();
                    loadFragment(new FragmentRadio());
                } catch (Exception e) {

                }

                break;
            case R.id.llChannels:
                try {
                    for (int i = 0; i < mLeftMenuList.size(); i++) {
                        // Before the first successful getLiveTv the list is empty, so no entry
                        // matches and only the tab colors and the fragment change.
                        if (mLeftMenuList.get(i).getLeft_menu_id().equalsIgnoreCase("21")) {
                            AdapterLeftMenu.selectedPosition = i;
                            AdapterLeftMenu.hasSelection = true;
                            adapLeftMenu.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
                ivHome.setImageResource(R.drawable.homelight);
                tvHome.setTextColor(getResources().getColor(R.color.textgrey));
                ivShows.setImageResource(R.drawable.tvshowlight);
                tvShows.setTextColor(getResources().getColor(R.color.textgrey));
                ivChannels.setImageResource(R.drawable.tv_channelwhite);
                tvChannels.setTextColor(getResources().getColor(R.color.white));
                ivCatchup.setImageResource(R.drawable.catchup);
                tvCatchup.setTextColor(getResources().getColor(R.color.textgrey));
                ivRadio.setImageResource(R.drawable.radio);
                tvRadio.setTextColor(getResources().getColor(R.color.textgrey));
                closeDrawer();
                FragmentTvChannels fragmentTvChannels = new FragmentTvChannels();
                loadFragment(fragmentTvChannels);
                break;

        }
    }

    /**
     * Closes the start drawer only if it is open; loadFragment performs the same check itself.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
