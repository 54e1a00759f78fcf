/*
 * Hosts the main tabbed dashboard: a ViewPager fed by DashboardSectionsPagerAdapter and linked to
 * a TabLayout, opening on the second page. On Android 6.0 and later it checks storage read and
 * write permissions on creation and asks for them when either is missing. Permission results that
 * reach the activity are passed on to every attached fragment.
 */
package com.belritra.ocmms_hp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.adapter.DashboardSectionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class Dashboard extends AppCompatActivity {

    private static final int RESULT_EXTERNAL_STORAGE = 1;
    private DashboardSectionsPagerAdapter mDashboardSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    private static final String TAG = "Home";
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        initViews();
        setupToolbar();

        // The first call already shows the prompt and returns false when a permission is missing;
        // only when both are granted does the second call run, and it then requests nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Dashboard.verifyStoragePermissions(this)) {
            Dashboard.verifyStoragePermissions(this);
        }

        mDashboardSectionsPagerAdapter = new DashboardSectionsPagerAdapter(getSupportFragmentManager(), this);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mDashboardSectionsPagerAdapter);
        // Index 1 is zero-based, so the pager starts on the second page rather than the first.
        mViewPager.setCurrentItem(1);

        tabLayout.setupWithViewPager(mViewPager);
    }

    private void initViews() {
        mViewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
    }

    private void setupToolbar() { }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The lab tab's location request is made through this activity; hand the answer on.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true only when both permissions are granted. Otherwise it starts the system prompt
     * and returns false at once; the user's answer arrives later in onRequestPermissionsResult.
     */
    private static boolean verifyStoragePermissions(Activity context) {
        // Check if we have read and write permission
        int write_permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (write_permission != PackageManager.PERMISSION_GRANTED ||
                read_permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    context,
                    PERMISSIONS_STORAGE,
                    RESULT_EXTERNAL_STORAGE
            );
            return false;
        }
        return true;
    }
}
