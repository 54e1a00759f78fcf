/*
 * Feeds the officer dashboard's ViewPager with two fixed pages. It builds a new fragment for each
 * position and reads each tab title from string resources through the stored context.
 */
package com.belritra.ocmms_hp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.fragment.CompletedFagment;
import com.belritra.ocmms_hp.fragment.InspectionRaisedFragment;

/**
 * The officer's dashboard pages: pending inspections (0) and completed ones (1).
 */
public class MyDashboardSectionsPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public MyDashboardSectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields the completed list, so the count of 2 and this branch
        // must change together.
        if (position == 0) {
            return new InspectionRaisedFragment();
        }
        return new CompletedFagment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The same two-way split as getItem: 0 gets the pending title and anything else the
        // completed one.
        return context.getString(position == 0 ? R.string.tab_pending : R.string.tab_completed);
    }
}
