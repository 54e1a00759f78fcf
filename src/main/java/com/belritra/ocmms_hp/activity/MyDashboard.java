/*
 * Drives a two-page dashboard: page 0 is the pending list and page 1 the completed list. A
 * segmented control, the tabs and the pager are kept in step, and the current string mirrors the
 * page. A filter icon toggles a search bar. The search icon either filters the pending adapter
 * locally or, on the completed page, runs GetCompletedInspectionAsync with the stored user ID and
 * the typed text. Each resume checks that GPS is on and that location permission is granted; the
 * screen also confirms logout and needs two back presses within two seconds to exit.
 */
package com.belritra.ocmms_hp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.adapter.MyDashboardSectionsPagerAdapter;
import com.belritra.ocmms_hp.adapter.MyIndustryDetailsAdapter;
import com.belritra.ocmms_hp.async.GetCompletedInspectionAsync;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.fragment.CompletedFagment;
import com.belritra.ocmms_hp.fragment.InspectionRaisedFragment;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import info.hoang8f.android.segmented.SegmentedGroup;
import com.belritra.ocmms_hp.session.SessionManager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class MyDashboard extends AppCompatActivity
        implements RadioGroup.OnCheckedChangeListener{

    private SessionManager sessionManager;
    private ImageView logoutImg;
    private MyDashboardSectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private SegmentedGroup segmentedGroup;
    private Fragment fragment;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean isDoublePressed;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_FINE_LOCATION = 101; //constant for Fine location
    private ImageView filter,customSearch;
    /**
     * Whether the search bar is open; the filter icon listener flips it, and onCheckedChanged
     * relies on that toggle.
     */
    private boolean filterEnable=false;

    /**
     * Static, so the list stored through setItems is shared by every instance and reachable
     * without one.
     */
    public static List<MyIndustryDetails> detailsList;
    public boolean elementFind=false;

    private ConnectionDetector detector;

    private SharedPreferences userPreferences;

    RelativeLayout searchLayout;
    EditText searchText;

    /**
     * Either "pending" or "complete"; the search icon uses it to choose between the local and the
     * remote search.
     */
    String current="pending";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dashboard);
        initViews();
        setupToolbar();
        sessionManager = new SessionManager(MyDashboard.this);

        segmentedGroup.setOnCheckedChangeListener(this);
        // The filter listener is not registered yet, so the performClick inside onCheckedChanged
        // does nothing here, and the search bar starts hidden with filterEnable false.
        segmentedGroup.check(R.id.consent_rb);

        logoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(MyDashboard.this);
                builder.setMessage(getString(R.string.logout_confirm));
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button logs out; the negative one just closes the
                        // dialog.
                        sessionManager.logoutUser();
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        mSectionsPagerAdapter = new MyDashboardSectionsPagerAdapter(getSupportFragmentManager(), MyDashboard.this);

        //Set up the ViewPager with the section adapter
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Linking tabs to the pager means swiping and tapping a tab both change the page and fire
        // onPageSelected below.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the matching segment fires onCheckedChanged, which also resets the
                // search text and the filter state; positions other than 0 and 1 change nothing.
                if(position == 0) {
                    segmentedGroup.check(R.id.consent_rb);
                    current="pending";
                } else if(position == 1) {
                    segmentedGroup.check(R.id.authorization_rb);
                    current="complete";
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Kept for the completed search, which hands this page-1 fragment to
        // GetCompletedInspectionAsync.
        fragment = mSectionsPagerAdapter.getItem(1);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening shows the bar and swaps the icon. Closing hides it, swaps the icon back
                // and, on the pending page, restores the full list.
                if(!filterEnable)
                {
                    searchLayout.setVisibility(View.VISIBLE);
                    filterEnable=true;
                    filter.setImageResource(R.drawable.nofilter);
                }
                else
                {
                    searchLayout.setVisibility(View.GONE);
                    filterEnable=false;
                    filter.setImageResource(R.drawable.ic_filter);
                    // Only the pending list is restored here; the completed list comes from the
                    // remote search and the filter does not touch it.
                    if(current.equals("pending")) {
                        MyIndustryDetailsAdapter pendingAdapter= (MyIndustryDetailsAdapter) InspectionRaisedFragment.inspectionRaisedRV.getAdapter();
                        if(pendingAdapter!=null) {
                            pendingAdapter.refreshData();
                            pendingAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        customSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank or only whitespace, e.g. "   ", trims to length 0, and the
                // tap then does nothing on either page.
                if(current.equals("pending")) {
                    if(searchText.getText().toString().trim().length()>0) {
                        MyIndustryDetailsAdapter pendingAdapter= (MyIndustryDetailsAdapter) InspectionRaisedFragment.inspectionRaisedRV.getAdapter();
                        // The pending page is searched locally in the adapter. A false result,
                        // or no adapter before the pending list is filled, shows the alert.
                        elementFind=pendingAdapter!=null && pendingAdapter.searchMethod(searchText.getText().toString().trim());
                        if(elementFind)
                        {
                            Log.e("Element","Found");
                            pendingAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Log.e("Element","Not found");
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyDashboard.this);
                            builder.setMessage("Sorry! No record found");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } else if(current.equals("complete")) {
                    if(searchText.getText().toString().trim().length() > 0) {
                        // The user ID comes from the USER_CREDENTIALS preferences and is "" when
                        // absent; the trimmed search text is the fourth argument. Without a
                        // connection, the error goes into the completed fragment's status text
                        // instead.
                        detector = new ConnectionDetector(MyDashboard.this);
                        userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
                        if (detector.isConnectingToInternet()) {
                            new GetCompletedInspectionAsync(MyDashboard.this, fragment).execute(getString(R.string.REQUEST_API),
                                    getString(R.string.REQUEST_FOR_COMPLETE), userPreferences.getString("USER_ID", ""), searchText.getText().toString().trim());
                        } else {
                            CompletedFagment.statusTxt.setText(getString(R.string.con_err));
                            CompletedFagment.statusTxt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds, but does not show, a titled dialog whose OK button dismisses it.
     */
    public Dialog onCreateDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Sorry! No record found")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }

                })


                .create();
    }


    private void initViews() {
        logoutImg = (ImageView)findViewById(R.id.logout_img);
        filter=(ImageView)findViewById(R.id.filter);
        customSearch=(ImageView)findViewById(R.id.search1);

        segmentedGroup = (SegmentedGroup)findViewById(R.id.segment_group);
        mViewPager = (ViewPager)findViewById(R.id.container);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        searchLayout=(RelativeLayout)findViewById(R.id.search_layout);
        searchText=(EditText) findViewById(R.id.search_text);
    }

    private void setupToolbar() {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.consent_rb:
                mViewPager.setCurrentItem(0);
                current="pending";
                searchText.setText("");
                // performClick runs the filter listener and flips filterEnable: an open bar closes
                // and the full pending list is restored, while a closed bar opens. Example: open
                // the bar on pending, switch to completed, switch back, and the bar ends closed
                // with the full list.
                filter.performClick();
                filter.setVisibility(View.VISIBLE);
                // Makes the bar's visibility match filterEnable after the toggle.
                if(!filterEnable)
                    searchLayout.setVisibility(View.GONE);
                else if(filterEnable)
                    searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.authorization_rb:
                mViewPager.setCurrentItem(1);
                // The completed page hides the filter icon and always shows the search bar;
                // filterEnable is left unchanged for the next return to pending.
                filter.setVisibility(View.GONE);
                searchText.setText("");
                // Clears the last search's card and status message from the completed page,
                // matching the cleared search text.
                if(CompletedFagment.infoCard.getVisibility() == View.VISIBLE) {
                    CompletedFagment.infoCard.setVisibility(View.GONE);
                }
                if(CompletedFagment.statusTxt.getVisibility() == View.VISIBLE) {
                    CompletedFagment.statusTxt.setVisibility(View.GONE);
                }
                searchLayout.setVisibility(View.VISIBLE);
                current="complete";
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isDoublePressed) {
            super.onBackPressed();
            return;
        }
        this.isDoublePressed = true;
        Toast.makeText(this, getString(R.string.double_click_back), Toast.LENGTH_SHORT).show();
        // Posted on this thread's looper. After 2000 ms the flag resets, and the next press counts
        // as a first press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDoublePressed=false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //GPS availability
        if (!isGPSAvailable()) {
            showSettingsAlert();
        } else {
            if (!checkPermissionStatus()) {
                loadPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
            }
        }
    }

    /**
     * Reports only whether the GPS provider is enabled, not whether permission is granted.
     */
    public boolean isGPSAvailable() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return (lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyDashboard.this);
        alertDialog.setTitle(getString(R.string.gps_setting));
        alertDialog.setMessage(getString(R.string.gps_prompt));
        alertDialog.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings; returning from there triggers onResume,
                // which checks GPS again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel starts a new MyDashboard and finishes this one, so the new instance's
                // onResume checks GPS again and shows this prompt once more while GPS stays off.
                dialog.cancel();
                startActivity(new Intent(getApplicationContext(), MyDashboard.class));
                finish();
            }
        });
        alertDialog.show();
    }

    /*Runtime permission check*/
    private boolean checkPermissionStatus() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /*Runtime permission request*/
    private void loadPermissions(String perm, int requestCode) {
        // Requests only while the permission is still missing; the answer arrives in
        // onRequestPermissionsResult with the same request code.
        if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{perm}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // An empty result array counts as a denial too and shows the same toast.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Replaces the static reference with the given list; passing null clears it.
     */
    public static void setItems(List<MyIndustryDetails> items) {
        detailsList=items;
    }

}
