package com.bridevo.snappguide.Adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridevo.snappguide.Fragments.ContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pages, one ContentFragment an article; pages far from the current one are removed and
 * added again when the reader comes back to them.
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds every page ever added, so when FragmentStatePagerAdapter drops a distant page and asks
     * getItem for it again, the same instance comes back.
     */
    private final List<ContentFragment> fragments = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends at the end, so a page's position is its order of addition.
     */
    public void addFragment(ContentFragment fragment, String title) {
        fragments.add(fragment);
    }

    @Override
    public ContentFragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
