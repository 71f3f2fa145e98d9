/*
 * Shows favourite content in a two-column right-to-left grid loaded from the local database, with
 * a background image shown only when the grid is empty. Tapping an item's favourite control
 * removes it, stores 0 for its title in the database and records the content's updated state in
 * the session's favourite queue, which HomeFragment.updating later drains to refresh the matching
 * page. Other screens reach updateFavoriteList through the static favoritesFragment reference to
 * add or remove an entry; it does nothing until a view has been built, because it needs the
 * adapter and background image that LoadData sets up.
 */
package com.bridevo.snappguide.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Adapters.FavoritesAdapter;
import com.bridevo.snappguide.CustomClass.RtlGridLayoutManager;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.Models.SetFavoriteAllContnet;
import com.bridevo.snappguide.R;

import java.util.ArrayList;

public class FavoritesFragment extends MainFragment implements FavoritesAdapter.FavoiteClickListener {

    private DatabaseAccess databaseAccess;
    /**
     * Set when a view is built and its list loaded; updateFavoriteList ignores calls until this
     * is true.
     */
    public boolean _OnceLoad;
    private RecyclerView favoritesRecycler;
    private ImageView imgBackgroundFavorites;
    private ProgressBar progressLoadMoreFavoritesContent;
    private RtlGridLayoutManager layoutManager;
    private FavoritesAdapter adapter;

    /**
     * Holds the instance whose onCreate ran most recently; being public and static, any code can
     * call its methods such as updateFavoriteList through it.
     */
    public static FavoritesFragment favoritesFragment;

    private SessionManager sessionManager;
    private ArrayList<Content> favoriteList;
    private Content content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesFragment = this;
        // The handle is opened and closed around each query below rather than kept open between
        // calls.
        databaseAccess = DatabaseAccess.getInstance(getContext(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        initialViews(view);
        // Loads on every view creation, so fresh views get the list and its adapter again.
        _OnceLoad = true;
        LoadData();
        return view;
    }

    /**
     * Runs on every view creation, so the list starts empty here and is replaced by the query in
     * LoadData.
     */
    private void initialViews(View view) {
        sessionManager = new SessionManager(getActivity());
        favoriteList = new ArrayList<>();
        content = new Content();
        imgBackgroundFavorites =  view.findViewById(R.id.imgBackgroundFavorites);
        favoritesRecycler = view.findViewById(R.id.favoritesRecycler);
        progressLoadMoreFavoritesContent = view.findViewById(R.id.progressLoadMoreFavoritesContent);
    }

    /**
     * Requires initialViews to have run, since it uses favoritesRecycler and
     * imgBackgroundFavorites. Each call builds a fresh adapter over the queried list, and that
     * same list object is what onFavoriteClick and updateFavoriteList later edit before notifying
     * the adapter.
     */
    public void LoadData() {
        databaseAccess.open();
        favoriteList = databaseAccess.getFavoriteContent();
        databaseAccess.close();
        adapter = new FavoritesAdapter(getActivity(), favoriteList, this);
        // Two columns per row.
        layoutManager = new RtlGridLayoutManager(getActivity(),2);
        favoritesRecycler.setHasFixedSize(true);
        favoritesRecycler.setNestedScrollingEnabled(false);
        favoritesRecycler.setLayoutManager(layoutManager);
        favoritesRecycler.setAdapter(adapter);
        // An empty query result shows the background image in place of the grid.
        if (favoriteList.size() == 0) {
            imgBackgroundFavorites.setVisibility(View.VISIBLE);
        } else
            imgBackgroundFavorites.setVisibility(View.GONE);
    }

    @Override
    public void onFavoriteClick(final String contentTitle) {
        for (Content content : favoriteList) {
            if (content.getContentTitle().equalsIgnoreCase(contentTitle)) {
                favoriteList.remove(content);
                adapter.notifyDataSetChanged();
                databaseAccess.open();
                // Passes 0 for this title to updateTblContent; the content is then re-read, so the
                // queue receives its stored state rather than the removed list item.
                databaseAccess.updateTblContent(contentTitle, 0);
                databaseAccess.close();
                if (favoriteList.size() == 0) {
                    imgBackgroundFavorites.setVisibility(View.VISIBLE);
                } else
                    imgBackgroundFavorites.setVisibility(View.GONE);

                SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();
                databaseAccess.open();
                this.content = databaseAccess.getContent(contentTitle);
                databaseAccess.close();
                // With a queue already pending, a queued entry with the same title has its
                // favourite value replaced and the queue is saved; if no title matches, the
                // content is appended and saved instead.
                if (sessionManager.isSetAllFavorite()) {
                    boolean isFound = false;
                    final ArrayList<Content> contents = sessionManager.getAllSetFavoriteQueue().getContentsList();
                    for (Content _content : contents) {
                        if (_content.getContentTitle().equalsIgnoreCase(this.content.getContentTitle())) {
                            _content.setContentFavorite(this.content.getContentFavorite());
                            setFavoriteAllContnet.setContentsList(contents);
                            sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                            return;
                        }
                    }
                    if (!isFound) {
                        contents.add(this.content);
                        setFavoriteAllContnet.setContentsList(contents);
                        sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    }
                } else {
                    // No queue pending yet, so a new one is started holding only this content.
                    ArrayList<Content> contentsList = new ArrayList<>();
                    contentsList.add(this.content);
                    setFavoriteAllContnet.setContentsList(contentsList);
                    sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                }
                break;
            }
        }
    }

    /**
     * Toggles an entry by title, compared case-insensitively: a match is removed, otherwise the
     * given content is appended and the background hidden. Example: with favourites A and B,
     * calling with B leaves A; calling with B again gives A, B.
     */
    public void updateFavoriteList(Content content) {
        if (favoriteList != null && _OnceLoad) {
            boolean stateVisible = false;
            for (Content _content : favoriteList) {
                if (_content.getContentTitle().equalsIgnoreCase(content.getContentTitle())) {
                    favoriteList.remove(_content);
                    adapter.notifyDataSetChanged();
                    if (favoriteList.size() == 0) {
                        imgBackgroundFavorites.setVisibility(View.VISIBLE);
                    } else
                        imgBackgroundFavorites.setVisibility(View.GONE);
                    stateVisible = true;
                    break;
                }
            }
            if (!stateVisible) {
                imgBackgroundFavorites.setVisibility(View.GONE);
                favoriteList.add(content);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
