/*
 * Shows one Content item passed in the launching intent under "content", with its asset header
 * image, its title, its text split into paragraphs and a horizontal list of related items read
 * from the database. initialViews wires every view and listener, then fills the header through
 * setContentsToViews. The paragraph list is attached to its RecyclerView one second later. The
 * adapter then calls back through onLastPosLoaded to hide the progress bar. Favorite toggles
 * update the shared Content object, the database row matched by title, the favorites screen and a
 * session-stored queue, while the collapsing app bar decides which compact toolbar items are
 * visible.
 */
package com.bridevo.snappguide.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridevo.snappguide.Adapters.ReadMoreContentAdapter;
import com.bridevo.snappguide.Adapters.SeperatedContentTextAdapter;
import com.bridevo.snappguide.CustomClass.RtlGridLayoutManager;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Fragments.FavoritesFragment;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.Models.SetFavoriteAllContnet;
import com.bridevo.snappguide.PTAManager;
import com.bridevo.snappguide.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements three callbacks that drive the screen: the app bar offset listener toggles the
 * toolbar items, the click listener routes every tappable view, and UtilMethod lets the paragraph
 * adapter report that its last row has loaded.
 */
public class DetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, SeperatedContentTextAdapter.UtilMethod {
    private ImageView imgContentHeaderDetailActivity, imgBackDetailActivity, imgFavDetailToolbar, ads;
    private LinearLayout layoutImgBackDetailActivtiy, layoutads;
    private LinearLayout layoutImgFavDetailToolbar;
    private TextView txtTitleDetailToolbar, txtTitleDetailActivity, txtTitleReadMoreDetailActivity;
    /**
     * Filled once by initialReadMoreSection from the database query for the current item's
     * priority.
     */
    private ArrayList<Content> contentsReadMoreSection;
    private ReadMoreContentAdapter adapter;
    private Content content;
    private RecyclerView moreContentRecyclerDetailActivity, contentTextDetailActivtiyRecycler;
    /**
     * Both lists start empty in initialViews; paragraphList must be filled before the delayed
     * adapter creation runs, which the code does synchronously ahead of the one second post.
     */
    private ArrayList<String> tagsList, paragraphList;
    private FloatingActionButton fabFavoriteDetailActivity, fabShareContentDetailActivity;
    private DatabaseAccess databaseAccess;
    private AppBarLayout appBarLayout;
    /**
     * Tracks whether the app bar counts as expanded, using the 200 pixel threshold in
     * onOffsetChanged.
     */
    private boolean appBarExpanded = true;
    private NestedScrollView contentScrollViewDetailActivity;
    private ProgressBar contentTextProgress;
    private static String TAG = DetailActivity.class.getSimpleName();
    /**
     * The requested permission group: read and write external storage, asked for together even
     * though only write is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private RtlGridLayoutManager tagLayoutManager, paragraphsLayoutManagr;
    /**
     * Request code passed with the storage permission request so a result callback can tell it
     * apart.
     */
    private int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Static and set in onCreate, so ShareContent can append it to the download URL text; it holds
     * the package of the last created instance.
     */
    public static String PACKAGE_NAME;
    private SeperatedContentTextAdapter seperatedContentTextAdapter;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Ads are shown before the views are wired, so the interstitial request starts as soon as
        // the layout is inflated.
        PTAManager.getInstance(DetailActivity.this).showPTAManagerInterstitialAd();
        PTAManager.getInstance(DetailActivity.this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        PACKAGE_NAME = getApplicationContext().getPackageName();
        Log.e("alex", PACKAGE_NAME + "*");
        // On Lollipop and later the status bar becomes transparent and the layout draws under it;
        // on KitKat only the translucent status flag is available, and older releases keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        initialViews();
    }

    private void initialViews() {
        sessionManager = new SessionManager(this);
        contentsReadMoreSection = new ArrayList<>();
        tagsList = new ArrayList<>();
        paragraphList = new ArrayList<>();
        databaseAccess = DatabaseAccess.getInstance(DetailActivity.this, null);
        // Every later step reads this object without a null check, so callers must always put a
        // Content under the "content" key.
        content = (Content) getIntent().getSerializableExtra("content");
        appBarLayout = findViewById(R.id.appBarLayoutDetailActivity);
        imgContentHeaderDetailActivity = findViewById(R.id.imgContentHeaderDetailActivity);
        imgBackDetailActivity = findViewById(R.id.imgBackDetailActivity);
        imgFavDetailToolbar = findViewById(R.id.imgFavDetailToolbar);
        ads = findViewById(R.id.ads);

        txtTitleDetailToolbar = findViewById(R.id.txtTitleDetailToolbar);
        txtTitleReadMoreDetailActivity = findViewById(R.id.txtTitleReadMoreDetailActivity);
        txtTitleDetailActivity = findViewById(R.id.txtTitleDetailActivity);
        moreContentRecyclerDetailActivity = findViewById(R.id.moreContentRecyclerDetailActivity);
        fabFavoriteDetailActivity = findViewById(R.id.fabFavoriteDetailActivity);
        fabShareContentDetailActivity = findViewById(R.id.fabShareContentDetailActivity);
        contentScrollViewDetailActivity = findViewById(R.id.contentScrollViewDetailActivity);
        layoutImgFavDetailToolbar = findViewById(R.id.layoutImgFavDetailToolbar);
        layoutImgBackDetailActivtiy = findViewById(R.id.layoutImgBackDetailActivtiy);
        layoutads = findViewById(R.id.layoutads);
        contentTextDetailActivtiyRecycler = findViewById(R.id.contentTextDetailActivtiyRecycler);
        contentTextProgress = findViewById(R.id.contentTextProgress);
        // Both toolbar titles load the same bold font from assets; the body title keeps its layout
        // font.
        txtTitleDetailToolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran_yekan_bold.ttf"));
        txtTitleReadMoreDetailActivity.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran_yekan_bold.ttf"));
        appBarLayout.addOnOffsetChangedListener(this);
        // Runs before the paragraph and tag parsing because it only needs the content object and
        // the views found above.
        setContentsToViews();
        layoutImgBackDetailActivtiy.setOnClickListener(this);
        layoutImgFavDetailToolbar.setOnClickListener(this);
        layoutads.setOnClickListener(this);
        fabFavoriteDetailActivity.setOnClickListener(this);
        fabShareContentDetailActivity.setOnClickListener(this);
        // Each newline-separated line becomes one list entry, empty lines included, so two
        // consecutive newlines produce an empty paragraph row.
        String[] arrContentText = content.getContentText().split("\n");
        for (String ss : arrContentText) {
            Log.e("testing", ss);
            paragraphList.add(ss);
        }
        // Delays adapter creation by one second, leaving the progress bar visible meanwhile;
        // onLastPosLoaded later hides it after a further second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initialContentTextSection();
            }
        }, 1000);
        // Tags are comma separated with no trimming, so "a, b" yields "a" and " b".
        String[] arr = content.getContentTags().split(",");
        for (String ss : arr) {
            Log.e(TAG, ss);
            tagsList.add(ss);
        }
        initialReadMoreSection();

    }

    /**
     * Picks the filled or outline heart for both the toolbar icon and the floating button from the
     * favorite flag, so the two always match, then loads the header image from the assets folder
     * through Picasso with a placeholder.
     */
    private void setContentsToViews() {
        if (content.getContentFavorite() == 0) {
            imgFavDetailToolbar.setImageResource(R.drawable.ico_fab_fav_detail);
            fabFavoriteDetailActivity.setImageResource(R.drawable.ico_fab_fav_detail);
        } else {
            imgFavDetailToolbar.setImageResource(R.drawable.ico_fab_faved_detail);
            fabFavoriteDetailActivity.setImageResource(R.drawable.ico_fab_faved_detail);
        }
        Picasso.with(DetailActivity.this).load("file:///android_asset/" + content.getContentImage()).placeholder(R.drawable.img_place_holder).into(imgContentHeaderDetailActivity);

        int fontSizeBold;
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSizeBold()))) {
            fontSizeBold = sessionManager.getFontSizeBold();
        } else {
            fontSizeBold = 18;
        }
        txtTitleDetailActivity.setTextSize(fontSizeBold);

        txtTitleDetailActivity.setText("" + content.getContentTitle());
        // Titles of 25 characters or more are cut to their first 25 characters plus "...", so a
        // 30-character title shows as 28 characters; a title of exactly 25 also gains the
        // ellipsis.
        if (content.getContentTitle().length() >= 25) {
            String subString = content.getContentTitle().substring(0, 25);
            subString += "...";
            txtTitleDetailToolbar.setText(subString);
        } else {
            txtTitleDetailToolbar.setText(content.getContentTitle());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is negative while collapsing; for example -250 gives 250, which is past
        // the 200 threshold, so the ad icon, favorite icon and toolbar title appear, and they are
        // hidden again once the bar scrolls back within 200 pixels.
        if (Math.abs(verticalOffset) > 200) {
            appBarExpanded = false;
            ads.setVisibility(View.VISIBLE);
            imgFavDetailToolbar.setVisibility(View.VISIBLE);
            txtTitleDetailToolbar.setVisibility(View.VISIBLE);
        } else {
            appBarExpanded = true;
            ads.setVisibility(View.GONE);
            imgFavDetailToolbar.setVisibility(View.GONE);
            txtTitleDetailToolbar.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutads:
                PTAManager.getInstance(DetailActivity.this).showPTAManagerInterstitialAd();
                break;
            case R.id.fabFavoriteDetailActivity:
                // Collapses the app bar with animation first, so the toolbar favorite icon that
                // reflects the new state becomes visible.
                appBarLayout.setExpanded(false, true);
                handlingFavoriteClick();
                break;
            case R.id.layoutImgFavDetailToolbar:
                handlingFavoriteClick();
                break;
            case R.id.fabShareContentDetailActivity:
                ShareContent();
                break;
            case R.id.layoutImgBackDetailActivtiy:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the favorite flag between 0 and 1 and writes it to the database row matched by title,
     * opening and closing the connection around the single update. Both icons are refreshed, then
     * the favorites screen is told through its static instance.
     */
    private void handlingFavoriteClick() {
        if (content.getContentFavorite() == 0) {
            content.setContentFavorite(1);
            databaseAccess.open();
            databaseAccess.updateTblContent(content.getContentTitle(), 1);
            databaseAccess.close();
            imgFavDetailToolbar.setImageResource(R.drawable.ico_fab_faved_detail);
            fabFavoriteDetailActivity.setImageResource(R.drawable.ico_fab_faved_detail);
        } else {
            content.setContentFavorite(0);
            databaseAccess.open();
            databaseAccess.updateTblContent(content.getContentTitle(), 0);
            databaseAccess.close();
            imgFavDetailToolbar.setImageResource(R.drawable.ico_fab_fav_detail);
            fabFavoriteDetailActivity.setImageResource(R.drawable.ico_fab_fav_detail);
        }
        FavoritesFragment.favoritesFragment.updateFavoriteList(content);

        //handling save favorite list for all contents
        boolean isFound = false;
        SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();
        // The session keeps a queue of contents whose favorite state changed. If an entry with the
        // same title exists, only the first match takes the new flag; otherwise the current item
        // is appended, and in either case the whole list is saved back.
        if (sessionManager.isSetAllFavorite()) {
            ArrayList<Content> contents = sessionManager.getAllSetFavoriteQueue().getContentsList();
            for (Content _content : contents) {
                if (TextUtils.equals(_content.getContentTitle(), content.getContentTitle())) {
                    isFound = true;
                    _content.setContentFavorite(content.getContentFavorite());
                    setFavoriteAllContnet.setContentsList(contents);
                    sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    break;
                }
            }
            if (!isFound) {
                contents.add(content);
                setFavoriteAllContnet.setContentsList(contents);
                sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
            }
        } else {
            // With no queue stored yet, a new queue is started holding only this item.
            ArrayList<Content> contentsList = new ArrayList<>();
            contentsList.add(content);
            setFavoriteAllContnet.setContentsList(contentsList);
            sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
        }
    }

    /**
     * Uses a single-column RTL grid for paragraphs; nested scrolling is disabled so the outer
     * NestedScrollView scrolls the whole page as one.
     */
    private void initialContentTextSection() {
        seperatedContentTextAdapter = new SeperatedContentTextAdapter(DetailActivity.this, paragraphList, this);
        paragraphsLayoutManagr = new RtlGridLayoutManager(DetailActivity.this, 1);
        contentTextDetailActivtiyRecycler.setLayoutManager(paragraphsLayoutManagr);
        contentTextDetailActivtiyRecycler.setHasFixedSize(true);
        contentTextDetailActivtiyRecycler.setNestedScrollingEnabled(false);
        contentTextDetailActivtiyRecycler.setAdapter(seperatedContentTextAdapter);
    }

    private void initialReadMoreSection() {
        databaseAccess.open();
        // Related items are chosen by the current item's priority, and the connection is closed
        // before the adapter is built since the list is already in memory.
        contentsReadMoreSection = databaseAccess.getContentForReadMoreSection(content.getPriority());
        databaseAccess.close();
        adapter = new ReadMoreContentAdapter(DetailActivity.this, contentsReadMoreSection);
        // Horizontal and reversed, so the list starts from the right edge for right-to-left
        // reading.
        moreContentRecyclerDetailActivity.setLayoutManager(new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, true));
        moreContentRecyclerDetailActivity.setHasFixedSize(true);
        moreContentRecyclerDetailActivity.setNestedScrollingEnabled(false);
        moreContentRecyclerDetailActivity.setAdapter(adapter);
    }

    private void ShareContent() {
        // The shared text is the title, the full body and the download URL string followed by the
        // package name, each on its own line.
        String textStr = content.getContentTitle() + "\n" + content.getContentText() + "\n" + getResources().getString(R.string.url_download_app) + PACKAGE_NAME;
        shareData(DetailActivity.this, textStr, getString(R.string.share_title_text));
        PTAManager.getInstance(DetailActivity.this).showPTAManagerInterstitialAd();
    }

    /**
     * Writes the bitmap as a full-quality PNG into a folder named after the app at the external
     * storage root. It creates the folder and a .nomedia marker when absent. Any exception is only
     * logged; if it happens before the File is created the method returns null, otherwise it
     * returns the File whatever state the write reached.
     */
    public static File saveBitmap(Bitmap bm, String fileName, Context context) {
        File file =null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File noMediaFile = new File(dir, ".nomedia");
            if (!noMediaFile.exists())
                noMediaFile.createNewFile();
            file = new File(dir, fileName);
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        }catch (Exception e){
            Log.e(TAG, "" + e.getMessage());
        }
        return file;
    }

    /**
     * Static so it needs only a Context; it wraps the send intent in a chooser titled with the
     * given text.
     */
    public static void shareData(Context context, String text, String title) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Only text is attached, so the chooser lists apps that accept text.
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Opens the item's image from assets by the same path the header uses; if opening fails the
     * stack trace is printed and a null stream is passed on to decoding.
     */
    private Bitmap getBitmapImage() {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(content.getContentImage());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }

    @Override
    public void onLastPosLoaded() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentTextProgress.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * Checks only the write permission. When it is missing, the method asks for both storage
     * permissions and returns false at once, because the user's answer arrives asynchronously;
     * true means write access is already granted.
     */
    private boolean verifyStoragePermissions(Activity activity) {

        boolean state;
// Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            state = false;
        } else {
            state = true;
        }
        return state;
    }
}
