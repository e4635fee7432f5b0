/*
 * Keeps pre-built fragments and their titles in two lists that are filled together, so position n
 * gives the n-th fragment and the n-th title.
 */
package com.app.appbase;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPagerAdapter
 * The pages of a ViewPager, each a fragment with its tab title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<AppBaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        // Only the current page's fragment reaches resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(AppBaseFragment fragment, String title) {
        // Both lists grow together here, so they always have the same length. Adding after the
        // pager is attached needs notifyDataSetChanged.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public AppBaseFragment getItem(int position) {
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
}
