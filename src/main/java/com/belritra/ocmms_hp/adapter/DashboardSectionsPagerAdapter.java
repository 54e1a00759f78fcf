/*
 * Supplies the public Dashboard's ViewPager with five pages. getItem builds a new fragment for
 * each position and getPageTitle reads that position's title from TITLES. The page count also
 * comes from TITLES, so the fragment switch and the title array must stay in the same order.
 */
package com.belritra.ocmms_hp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.fragment.FeedbackFragment;
import com.belritra.ocmms_hp.fragment.IndustryFragment;
import com.belritra.ocmms_hp.fragment.IndustryLoginFragment;
import com.belritra.ocmms_hp.fragment.LabFragment;
import com.belritra.ocmms_hp.fragment.PCBFragment;

/**
 * The public Dashboard's tabs: officer login, search (where the Dashboard opens), industry login,
 * lab sample and feedback.
 */
public class DashboardSectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Title string resources, indexed by page position. Their length is the page count, so adding
     * a tab needs both an entry here and a case in getItem.
     */
    private static final int[] TITLES = {R.string.tab_officer_login, R.string.tab_search,
            R.string.tab_industry_login, R.string.tab_lab, R.string.tab_feedback};

    private Context context;

    public DashboardSectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 each map to one fragment. Any other position gets the feedback fragment
        // through its factory method, and with five titles that position is 4.
        switch (position) {
            case 0:
                return new PCBFragment();
            case 1:
                return new IndustryFragment();
            case 2:
                return new IndustryLoginFragment();
            case 3:
                return new LabFragment();
            default:
                return FeedbackFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The context is used only here, to resolve a title resource. A position outside 0 to 4
        // throws ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }
}
