/*
 * Runs the app's five-tab main screen: a pager that cannot be swiped, holding a search
 * placeholder, favorites, home, settings and an apps placeholder, with tab views built from the
 * adapter's titles and icons. onCreate builds the fragment array, wires the views through
 * initialViews and setupViewPager, then adds a page listener that loads each content fragment the
 * first time its tab is chosen and opens SearchActivity for the search tab. Chosen tabs are stored
 * through SessionManager, so onResume can leave the search or apps placeholder for the stored tab.
 * Back on any other tab returns to home; on home it drives a rating dialog and a two-press exit.
 */
package com.bridevo.snappguide.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pandora.Pandora;
import com.bridevo.snappguide.Adapters.MainViewPagerAdapter;
import com.bridevo.snappguide.Apps;
import com.bridevo.snappguide.CustomClass.CustomViewPager;
import com.bridevo.snappguide.Fragments.FavoritesFragment;
import com.bridevo.snappguide.Fragments.HomeFragment;
import com.bridevo.snappguide.Fragments.SettingFragment;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.PTAManager;
import com.bridevo.snappguide.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in initialViews to the most recently created instance.
     */
    public static MainActivity mainActivity;
    private static String TAG = MainActivity.class.getSimpleName();
    public CustomViewPager mainViewPager;
    TextView textView;
    private TabLayout mainTablayout;
    private MainViewPagerAdapter mainViewPagerAdapter;
    private SessionManager sessionManager;
    /**
     * Slots 0 and 4 are plain Fragment placeholders whose selection triggers an action instead of
     * showing content; the casts in onPageSelected and onBackPressed rely on slots 1, 2 and 3
     * holding the favorites, home and settings types.
     */
    private Fragment[] fragments;
    /**
     * Set by the first home back press and cleared by a 3000 ms handler; a back press while it is
     * true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private AdView rateBanner;
    /**
     * The only key used here is "show", the home back-press counter that decides when the rating
     * dialog appears.
     */
    private SharedPreferences sp;


    /**
     * Both permissions are requested together by verifyStoragePermissions, with
     * REQUEST_EXTERNAL_STORAGE as the request code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private int REQUEST_EXTERNAL_STORAGE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not restored: the tabs are always the new instances made below,
        // the ones that onPageSelected and onBackPressed use.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);


        // Ads are initialized before the banner is requested from the same PTAManager instance.
        PTAManager.getInstance(this).initializePTAAds();
        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

        textView = findViewById(R.id.text);
        textView.setTypeface(Apps.typeface);
        // On Lollipop and later the status bar is transparent and the layout extends under it; on
        // KitKat the translucent-status flag is used instead; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags
                        (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }

        }

        // Built before setupViewPager, which hands these instances to the adapter in this index
        // order.
        fragments = new Fragment[5];
        fragments[0] = new Fragment();
        fragments[1] = new FavoritesFragment();
        fragments[2] = new HomeFragment();
        fragments[3] = new SettingFragment();
        fragments[4] = new Fragment();

        // initialViews must come first: it finds the pager and tab layout and creates
        // sessionManager, which setupViewPager and the listener use.
        initialViews();
        setupViewPager();
        mainViewPager.setEnableSwipe(false); // tabs change only by tapping
        // A restored tab would fire onPageSelected before the tab fragments exist, so a recreated
        // activity opens on home as a new start does.
        mainViewPager.setSaveEnabled(false);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        textView.setVisibility(View.GONE);
                        // The search tab shows no content: it opens SearchActivity and stores no
                        // tab, so onResume later moves the pager back to the tab stored before.
                        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 1:
                        textView.setVisibility(View.GONE);
                        setSelectedTabPosition(position);

                        // The flag is set before LoadData, so each later selection of this tab
                        // skips the load.
                        if (!((FavoritesFragment) fragments[1])._OnceLoad) {
                            ((FavoritesFragment) fragments[1])._OnceLoad = true;

                            ((FavoritesFragment) fragments[1]).LoadData();

                            Log.e(TAG, "First Load Of FavoritesFragment!");
                        }
                        Log.e(TAG, "FavoritesFragment Tab Selected!");
                        break;
                    case 2:
                        textView.setVisibility(View.GONE);
                        setSelectedTabPosition(position);
                        // THIS FLAG JUT FOR HOME FRAGMENT FIRST LOAD
                        if (!((HomeFragment) fragments[2])._OnceLoad) {
                            ((HomeFragment) fragments[2])._OnceLoad = true;

                            ((HomeFragment) fragments[2]).LoadData();
                            Log.e("mhss", "First Load Of HomeFragment!");
                        }

                        // A pending settings change is consumed, its flag cleared first, then
                        // applied to the home list once.
                        if (sessionManager.getStateSetSettingHomeFrag()) {
                            sessionManager.isSetSettingHomeFrag(false);
                            ((HomeFragment) fragments[2]).applySetting();
                        }

                        // This flag is not cleared here, so updateContent runs on every home
                        // selection while it stays set.
                        if (sessionManager.isSetAllFavorite()) {
                            ((HomeFragment) fragments[2]).updateContent();
                            Log.e("mhss", "uuuuuiiiiiiiiiiii");
                        }

                        Log.e(TAG, "HomeFragment Tab Selected!");
                        break;
                    case 3:
                        textView.setVisibility(View.GONE);

                        setSelectedTabPosition(position);
                        // The settings tab only records that it was shown; no data is loaded for
                        // it here.
                        if (!((SettingFragment) fragments[3])._OnceLoad) {
                            ((SettingFragment) fragments[3])._OnceLoad = true;

                            Log.e(TAG, "First Load Of SettingFrsgment!");
                        }
                        Log.e(TAG, "SettingFrsgment Tab Selected !");
                        break;
                    // The apps tab stores no tab position either. It shows an interstitial when
                    // the Pandora app-list status is true, otherwise the text view, which every
                    // other tab hides again.
                    case 4:
                        if (Pandora.get().get_ApplistStatus()) {
                            PTAManager.getInstance(getApplicationContext()).showPTAManagerInterstitialAd();
                        } else {
                            textView.setVisibility(View.VISIBLE);
                            Log.e("MHSSR", "OurApps Tab Selected!");
                        }

                        Log.e(TAG, "OurApps Tab Selected!");
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Stores the tab through sessionManager with the flag true; any exception ends the method
     * quietly, so tab switching goes on even if storing fails.
     */
    public void setSelectedTabPosition(int position) {
        try {
            sessionManager.setSelectedTabPosition(true, position);

            Log.e(TAG, sessionManager.getSelectedTab() + "");
        } catch (Exception e) {
            return;
        }
    }

    private void initialViews() {
        mainActivity = this;

        sessionManager = new SessionManager(this);
        mainTablayout = findViewById(R.id.mainTablayout);
        mainViewPager = findViewById(R.id.mainViewPager);
    }


    /**
     * Pages are added in the fragments array's order, so adapter index, tab index and array index
     * all match.
     */
    private void setupViewPager() {
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        mainViewPagerAdapter.addFragment(fragments[0], getResources().getString(R.string.search),
                getResources().getDrawable(R.drawable.ico_search_unselected));
        mainViewPagerAdapter.addFragment(fragments[1], getResources().getString(R.string.favorites),
                getResources().getDrawable(R.drawable.selector_favorites_icon));
        mainViewPagerAdapter.addFragment(fragments[2], getResources().getString(R.string.home),
                getResources().getDrawable(R.drawable.selector_home_icon));
        mainViewPagerAdapter.addFragment(fragments[3], getResources().getString(R.string.setting),
                getResources().getDrawable(R.drawable.selector_settings_icon));
        mainViewPagerAdapter.addFragment(fragments[4], getResources().getString(R.string.ourApps),
                getResources().getDrawable(R.drawable.ico_apps_unselected));


        mainViewPager.setAdapter(mainViewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page; setupTabLayout then replaces each
        // with a custom view, so it must run after this call.
        mainTablayout.setupWithViewPager(mainViewPager);

        setupTabLayout();
        // Starts on home. The listener below is not added yet, so HomeFragment loads its first
        // pages itself when its view is created.
        mainViewPager.setCurrentItem(2);
        // A limit of 5 with five pages keeps every fragment alive, so the loaded data and
        // _OnceLoad flags persist across tab switches.
        mainViewPager.setOffscreenPageLimit(5);
    }

    private void setupTabLayout() {

        int length = mainTablayout.getTabCount();

        for (int i = 0; i < length; i++)
            mainTablayout.getTabAt(i).setCustomView(getTabView(i));
    }

    /**
     * Needs mainViewPagerAdapter to be set, since the icon and title come from it at the same
     * position; each call inflates a fresh view.
     */
    public View getTabView(int position) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_tablayout, null, false);

        TextView title = view.findViewById(R.id.txtTitleCustomLayoutTabLayout);
        ImageView icon = view.findViewById(R.id.imgCustomLayoutTabLayout);
        ViewGroup layout = view.findViewById(R.id.layout);

        layout.setBackgroundColor(getResources().getColor(R.color.transparent));

        icon.setImageDrawable(mainViewPagerAdapter.getImageDrawable(position));
        title.setText(mainViewPagerAdapter.getPageTitle(position));
        return view;
    }


    /**
     * Returning from SearchActivity leaves the pager on 0, and the apps tab leaves it on 4; both
     * jump to the stored tab, which SearchActivity's favorites button may have set to 1. On a
     * first start the pager is on 2 and nothing changes.
     */
    @Override
    protected void onResume() {
        super.onResume();


        try {
            if (mainViewPager.getCurrentItem() == 0 || mainViewPager.getCurrentItem() == 4) {
                mainViewPager.setCurrentItem(sessionManager.getSelectedTab());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

        }
    }


    @Override
    public void onBackPressed() {

        // Only the home tab counts presses and can exit; any other tab goes to home.
        if (mainViewPager.getCurrentItem() == 2) {
            Log.i("mhs", "mmmm");
            // The counter starts at 1 when the key is absent, so the first press stores 2 and the
            // second press stores 3, which shows the dialog. After that the dialog appears on every
            // third press.
            int update = sp.getInt("show", 1) + 1;
            sp.edit().putInt("show", update).apply();
            // The dialog check is skipped while the exit flag is set, so a press within 3 seconds
            // of the previous one takes the exit path even when the counter is a multiple of 3.
            if (sp.getInt("show", 0) % 3 == 0 && sp.getInt("show", 0) > 0 && !doubleBackToExitPressedOnce) {

                Dialog dialog = showSingleOptionTextDialogOption(this);
                RatingBar rate = dialog.findViewById(R.id.ratee);
                TextView desc = dialog.findViewById(R.id.desc);
                TextView t = dialog.findViewById(R.id.titr);
                t.setTypeface(Apps.typeface);
                rate.setNumStars(5);
                desc.setTypeface(Apps.typeface);
                rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // A full five-star rating opens the app's store page; any other rating
                        // shows a toast and closes the dialog.
                        if (v == 5.00) {
                            dialog.dismiss();
                            // Setting -10000 makes the "> 0" test fail, so the dialog stays hidden
                            // until about ten thousand more home back presses bring the counter up
                            // to 3.
                            sp.edit().putInt("show", -10000).apply();
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goMarket);
                        } else {
                            sp.edit().putInt("show", -10000).apply();
                            Toast.makeText(getApplicationContext(), "نظر شما با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();

            } else {
                // A second press within the window exits. When the Pandora splash is ready, the
                // stored tab and first-run state are reset and the end splash is shown before
                // finishing.
                if (doubleBackToExitPressedOnce) {
                    if (Pandora.get().is_Splash_Code_Ready()) {
                        sessionManager.setSelectedTabPosition(false, 0);
                        sessionManager.setStateFirstRunApp(false);
                        PTAManager.getInstance(this).showPandoraEndSplash();
                        super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                }

                this.doubleBackToExitPressedOnce = true;

                // The snackbar's own text is hidden and the custom_toast view is inserted at index
                // 0 with the padding removed, so only the custom message shows.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.mainLayoutMainActivity), "", Snackbar.LENGTH_LONG);
                Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                TextView txtSnackBarMainActivity = layout.findViewById(R.id.snackbar_text);
                txtSnackBarMainActivity.setVisibility(View.INVISIBLE);

                View snackView = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);
                TextView txtNoticToExit = snackView.findViewById(R.id.txtCustomToast);

                txtNoticToExit.setTypeface(Apps.typeface);
                txtNoticToExit.setText(getResources().getString(R.string.txtTwoStepForExitApp));

                layout.setPadding(0, 0, 0, 0);
                layout.addView(snackView, 0);

                snackbar.show();

                // The 3000 ms delay is the window in which a second back press exits.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);
            }

        } else {
            mainViewPager.setCurrentItem(2);

            // Mirrors the home branch of onPageSelected: loads only if the home fragment has not
            // loaded yet.
            if (!((HomeFragment) fragments[2])._OnceLoad) {
                ((HomeFragment) fragments[2])._OnceLoad = true;

                ((HomeFragment) fragments[2]).LoadData();
                Log.e(TAG, "First Load Of HomeFragment!");
            }
            if (sessionManager.getStateSetSettingHomeFrag()) {
                sessionManager.isSetSettingHomeFrag(false);
                ((HomeFragment) fragments[2]).applySetting();
            }
            if (sessionManager.isSetAllFavorite()) {
                ((HomeFragment) fragments[2]).updateContent();
            }
        }

    }

    /**
     * Builds, but does not show, a cancelable dialog from dialog_final with a transparent window
     * background; the caller finds its views, adds the rating listener and shows it.
     */
    private Dialog showSingleOptionTextDialogOption(MainActivity context) {

        Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_final);

        textDialog.setCancelable(true);
        return textDialog;

    }


    /**
     * Checks only the write permission, but requests both permissions in PERMISSIONS_STORAGE when
     * it is missing.
     */
    private void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
