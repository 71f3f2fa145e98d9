/*
 * Holds three parallel lists that addFragment fills together; the pager reads each tab's fragment,
 * count and title from them by position, and the caller reads the tab's icon the same way.
 */
package com.bridevo.snappguide.Adapters;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs: one fragment, title and icon each, in the order they are added.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entry i of each list belongs to the same tab, and only addFragment appends, so the sizes
     * stay equal and getCount can rely on this list alone.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title, Drawable icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public Drawable getImageDrawable(int position) {
        return icons.get(position);
    }
}
