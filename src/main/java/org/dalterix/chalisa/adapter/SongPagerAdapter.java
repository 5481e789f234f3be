/*
 * Supplies the tab pager's pages. getCount and getPageTitle both read one title array, so the
 * number of tabs and their titles stay in step. getItem builds a new SectionFragment whose only
 * argument is its position, stored under section_number.
 */
package org.dalterix.chalisa.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.dalterix.chalisa.fragment.SectionFragment;

/**
 * One SectionFragment per section, 0 to 6. The drawer's nav_1 to nav_6 carry the first six titles
 * in resources.
 */
public class SongPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length, seven, sets the page count, and getPageTitle indexes it directly, so a
     * position outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAGE_TITLES = {"Opening Doha", "Verses 1-10", "Verses 11-20",
            "Verses 21-30", "Verses 31-40", "Closing Doha", "Aarti"};

    public SongPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        // SectionFragment reads its section from this key, and MainActivityTest finds pages by the
        // same key.
        args.putInt("section_number", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGE_TITLES[position];
    }
}
