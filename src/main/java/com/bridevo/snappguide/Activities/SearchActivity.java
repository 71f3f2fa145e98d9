/*
 * Searches the content database as the user types and lists the matches. Each non-empty text
 * change clears the results, shows the progress bar and posts searchRequest 3 seconds later;
 * searchRequest reads the field again, queries DatabaseAccess between open and close, and
 * setSearchResult shows the list through a new SearchAdapter given the search term. Clearing the
 * field shows the background image again. The favorites button stores tab 1 and goes back, and
 * MainActivity's onResume then opens that tab.
 */
package com.bridevo.snappguide.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Adapters.SearchAdapter;
import com.bridevo.snappguide.CustomClass.MyFocusChangeListener;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.PTAManager;
import com.bridevo.snappguide.R;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
    private static String TAG = SearchActivity.class.getSimpleName();
    private DatabaseAccess databaseAccess;
    private View.OnFocusChangeListener ofcListener;

    /**
     * Replaced by the database's list on each search; cleared on every text change.
     */
    private ArrayList<Content> searchResult;
    /**
     * Null until the first search finishes, so text changes check it before notifying.
     */
    private SearchAdapter adapter;
    private SessionManager sessionManager;

    private ImageView backgroundSearchActivity;
    private RelativeLayout layoutSearchBar;
    private ImageView imgSearch, imgFavoriteFragment;
    private EditText edtSearch;
    private RecyclerView searchRecycler;
    private ProgressBar searchProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }


        initialViews();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any character counts here, spaces included; searchRequest applies the trimmed
                // check.
                if (charSequence.length() != 0) {
                    backgroundSearchActivity.setVisibility(View.GONE);
                    searchProgress.setVisibility(View.VISIBLE);

                    // Old rows disappear at once while the delayed search is pending.
                    searchResult.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Each keystroke posts its own delayed search, none is cancelled, and each
                    // reads the field's text as it stands when it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchRequest();
                        }
                    }, 3000);
                } else {
                    backgroundSearchActivity.setVisibility(View.VISIBLE);
                    searchProgress.setVisibility(View.GONE);
                    searchResult.clear();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    Log.e(TAG, "EditText is empty!");
                }


            }
        });
    }


    private void initialViews() {


        sessionManager = new SessionManager(this);
        searchResult = new ArrayList<>();
        ofcListener = new MyFocusChangeListener(this);

        databaseAccess = DatabaseAccess.getInstance(this, null);

        backgroundSearchActivity = findViewById(R.id.backgroundSearchActivity);
        layoutSearchBar = findViewById(R.id.layoutSearchBar);
        imgSearch = findViewById(R.id.imgSearch);
        imgFavoriteFragment = findViewById(R.id.imgFavoriteFragment);
        edtSearch = findViewById(R.id.edtSearch);
        searchRecycler = findViewById(R.id.searchRecycler);
        searchProgress = findViewById(R.id.searchProgress);


        edtSearch.setOnFocusChangeListener(ofcListener);


        // Storing tab 1 before going back makes MainActivity's onResume, which finds its pager on
        // the search tab, switch to favorites.
        imgFavoriteFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sessionManager.setSelectedTabPosition(true, 1);
                } catch (Exception e) {
                }

                onBackPressed();
            }
        });


    }

    private void searchRequest() {

        // Checked again because the text may have been cleared during the 3 s delay; spaces alone
        // count as empty.
        if (edtSearch.getText().toString().trim().length() > 0) {
            edtSearch.clearFocus();



            searchResult.clear();
            View view = getCurrentFocus();
            if (view != null) { // hide the soft keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The database is opened only for this query and closed right after it.
            databaseAccess.open();
            searchResult = databaseAccess.searchRequest(edtSearch.getText().toString().trim());
            databaseAccess.close();
            setSearchResult(edtSearch.getText().toString().trim());
        } else {
            Log.e(TAG, "عبارت مورد نظر برای جستجو را وارد کنید!");
        }
    }


    /**
     * A new adapter is made for each search with the result list and the term; the background
     * image serves as the empty state when there are no matches.
     */
    private void setSearchResult(String word) {

        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, searchResult, word);
        searchRecycler.setAdapter(adapter);



        searchProgress.setVisibility(View.GONE);

        backgroundSearchActivity.setVisibility(View.GONE);
        if (searchResult.size() == 0) {
            backgroundSearchActivity.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
