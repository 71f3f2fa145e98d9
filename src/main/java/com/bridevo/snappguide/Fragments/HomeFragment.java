/*
 * Pages through content rows from the local database in a ViewPager, ten at a time, with one
 * ContentFragment per row that receives the row's title as its "contentID" argument. Selecting the
 * second-to-last page loads the next ten rows and appends pages. The session's favourite queue,
 * filled by FavoritesFragment.onFavoriteClick, is drained one page at a time: on resume, on page
 * selection and through updateContent, updating hands the queued entry matching the visible page
 * to that page's fragment and removes it from the queue. applySetting pushes settings to the
 * visible page and up to two pages on each side.
 */
package com.bridevo.snappguide.Fragments;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Adapters.HomeViewPagerAdapter;
import com.bridevo.snappguide.CustomClass.CustPagerTransformer;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.Models.SetFavoriteAllContnet;
import com.bridevo.snappguide.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MainFragment {


    public ViewPager homeViewpager;
    /**
     * Static, so the adapter built by the latest initialViews call is shared by every instance.
     */
    public static HomeViewPagerAdapter homeViewPagerAdapter;
    private DatabaseAccess databaseAccess;

    private static String TAG = HomeFragment.class.getSimpleName();

    BroadcastReceiver Receiver;

    private SessionManager sessionManager;
    public boolean _OnceLoad;
    private ArrayList<Content> contentsList;
    private Content content;

    /**
     * Static paging window shared by every instance; initialViews resets it to limit 10 and offset
     * 0.
     */
    private static int limit;
    private static int offset;

    /**
     * Every ContentFragment created by LoadData and LoadMoreData, in creation order; applySetting
     * indexes it by pager position.
     */
    private List<ContentFragment> fragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initialViews(view);
        // Tab selection and the first query run only once per instance, because _OnceLoad stays
        // true across later view creations.
        if (!_OnceLoad) {
            MainActivity.mainActivity.setSelectedTabPosition(2);
            _OnceLoad = true;
            LoadData();

            Log.e(TAG, "First Load Of HomeFragment!");

        }



        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected Function; position:" + position);
                // Example: with 10 pages loaded, selecting position 8 fetches the next ten rows.
                if (position == (contentsList.size() - 2))
                    LoadMoreData();

                // Applies any pending queued entry to the newly visible page.
                if (sessionManager.isSetAllFavorite())
                    updating();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onResume reads this state to decide whether to drain the queue.
        sessionManager.setStateFirstRunApp(true);
        Log.e(TAG, "" + sessionManager.getStateFirstRunApp());

        return view;
    }

    /**
     * Runs on every view creation and resets the paging window, the row list and the shared
     * adapter.
     */
    private void initialViews(View view) {
        sessionManager = new SessionManager(getActivity());
        contentsList = new ArrayList<>();
        content = new Content();
        limit = 10;
        offset = 0;


        homeViewpager = view.findViewById(R.id.homeViewpager);
        homeViewpager.setPageTransformer(false, new CustPagerTransformer(getActivity()));

        homeViewPagerAdapter = new HomeViewPagerAdapter(getActivity().getSupportFragmentManager());


    }

    public void LoadData() {
        databaseAccess = DatabaseAccess.getInstance(getActivity(), null);

        databaseAccess.open();
        contentsList = databaseAccess.getContents(limit, offset);
        databaseAccess.close();

        // Creates offset + limit fragments (10 on the first load), but only as many as there are
        // rows are added to the adapter below.
        int totalCounter = offset + limit;
        for (int i = 0; i < totalCounter; i++) {
            ContentFragment fragment = new ContentFragment();
            fragments.add(fragment);
        }
        Log.e(TAG, "LoadData Function; Fragments size: " + fragments.size());

        for (int j = 0; j < contentsList.size(); j++) {
            ContentFragment fragment = fragments.get(j);
            homeViewPagerAdapter.addFragment(fragment, "");

//         Send Parameter To ContentFragment
            Bundle bundleDetail = new Bundle();
            bundleDetail.putString("contentID", contentsList.get(j).getContentTitle());
            fragments.get(j).setArguments(bundleDetail);
            FragmentTransaction ftDetail = getFragmentManager().beginTransaction();
            ftDetail.commit();
        }
        homeViewpager.setAdapter(homeViewPagerAdapter);
    }


    public void LoadMoreData() {
        // Advances the window by a fixed 10, matching the limit from initialViews; an empty result
        // adds no pages, yet the offset has still moved on.
        offset = offset + 10;
        databaseAccess = DatabaseAccess.getInstance(getActivity(), null);
        databaseAccess.open();
        ArrayList<Content> contents = databaseAccess.getContents(limit, offset);
        databaseAccess.close();
        for (Content content : contents) {
            contentsList.add(content);
        }
        if (contents.size() > 0) {
            // Only the rows from the new offset onward get pages, each with a newly created
            // fragment.
            for (int j = offset; j < contentsList.size(); j++) {
                ContentFragment fragment = new ContentFragment();
                fragments.add(fragment);
                homeViewPagerAdapter.addFragment(fragment, "");

                //         Send Parameter To ContentFragment
                Bundle bundleDetail = new Bundle();
                bundleDetail.putString("contentID", contentsList.get(j).getContentTitle());
                fragment.setArguments(bundleDetail);
                FragmentTransaction ftDetail = getFragmentManager().beginTransaction();
                ftDetail.commit();
            }
            homeViewPagerAdapter.notifyDataSetChanged();
            // Keeps the user on the page that triggered the load: with 10 rows, selecting 8 loads
            // 10 more, the size becomes 20, and 20 - 10 - 2 = 8.
            homeViewpager.setCurrentItem(contentsList.size() - contents.size() - 2);
        }
    }

    /**
     * Calls applySetting on the current page's fragment and its neighbours within two positions,
     * with the branches keeping indices from going below zero. Example: at position 1, fragments
     * 1, 0 and 2 are updated.
     */
    public void applySetting() {
        Log.e(TAG, "applySetting Method!");
        int currentPosition = homeViewpager.getCurrentItem();
        fragments.get(currentPosition).applySetting();

        // An index past the end throws; the catch logs it, so neighbours later in the call order
        // are skipped while earlier ones keep the update.
        try {
            if (currentPosition == 0) {
                fragments.get(currentPosition + 1).applySetting();
                fragments.get(currentPosition + 2).applySetting();
            } else if (currentPosition == 1) {
                fragments.get(currentPosition - 1).applySetting();
                fragments.get(currentPosition + 1).applySetting();
            } else if (currentPosition > 1) {
                fragments.get(currentPosition - 2).applySetting();
                fragments.get(currentPosition - 1).applySetting();
                fragments.get(currentPosition + 1).applySetting();
                fragments.get(currentPosition + 2).applySetting();
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }



    }

    public void updateContent() {
        Log.e(TAG, homeViewpager.getCurrentItem() + "*");
        // Acts only when a queue is pending and the content captured by the last update is
        // non-null.
        if (sessionManager.isSetAllFavorite()) {
            if (content != null) {
                updating();
                Log.e("mhs//",homeViewpager.getCurrentItem() + "*");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume() " + sessionManager.getStateFirstRunApp());
        // Drains only when a queue is pending and the first-run state set in onCreateView is true.
        if (sessionManager.isSetAllFavorite()) {
            if (sessionManager.getStateFirstRunApp()) {
                updating();
            }
        }
    }

    /**
     * Reads the current page's content through the adapter, then looks for a queue entry whose
     * title matches case-insensitively. On a match the entry is passed to that page's
     * updateContent and removed; the remainder is saved, or the queue is cleared with false and
     * null once nothing remains. Only the first match is handled. Exceptions are caught and logged
     * when they carry a message.
     */
    private void updating() {
        Log.e("mhs//","hellooo");
        try {
            content = homeViewPagerAdapter.getItem(homeViewpager.getCurrentItem()).getContentFromContenFrag();
            SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();
            ArrayList<Content> _contentsList = sessionManager.getAllSetFavoriteQueue().getContentsList();
            for (int i = 0; i < _contentsList.size(); i++) {
                if (content.getContentTitle().equalsIgnoreCase(_contentsList.get(i).getContentTitle())) {
                    homeViewPagerAdapter.getItem(homeViewpager.getCurrentItem()).updateContent(_contentsList.get(i));
                    _contentsList.remove(i);
                    setFavoriteAllContnet.setContentsList(_contentsList);
                    if (_contentsList.size() > 0)
                        sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    else {
                        Log.e(TAG, "Size OF FavoriteAllContnet Is 0!");
                        sessionManager.setFavoriteQueueOtherContent(false, null);
                    }
                    break;
                }
            }
        }catch (Exception e){
            if(!TextUtils.isEmpty(e.getMessage()))
                Log.e(TAG,e.getMessage());

        }
    }
}
