/*
 * Shows the signed-in industry user's dashboard details. onCreate binds the views. If a connection
 * exists, it starts GetMyIndustryDetailsAsyncTask with the API resource strings plus the
 * INDUSTRY_USER_ID and TOKEN read from the USER_CREDENTIALS preferences; offline, it hides the
 * loader and shows a connection error instead. The list, status text, loader and layout manager
 * are public static fields, so code outside the activity can reach the views of the most recently
 * created instance. Every onResume checks that the GPS provider is on and that fine location is
 * granted, and sends the user to settings or requests the permission. Back exits only on a second
 * press within 2 seconds, and logout asks for confirmation first.
 */
package com.belritra.ocmms_hp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.GetMyIndustryDetailsAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.session.SessionManager;
import com.wang.avi.AVLoadingIndicatorView;

public class MyIndustryDashboardDetails extends AppCompatActivity {

    private ImageView logoutImg;
    /**
     * Assigned in initViews on every onCreate, so a second instance overwrites the references held
     * for the first.
     */
    public static RecyclerView myDashboardDetailsRV;
    public static TextView statusTxt;
    public static AVLoadingIndicatorView avLoader;
    public static RecyclerView.LayoutManager mLayoutManager;
    /**
     * True only during the 2-second window after a first back press; onBackPressed sets it and a
     * delayed task clears it.
     */
    private boolean isDoublePressed;
    private SessionManager sessionManager;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both places must use this same value.
     */
    private static final int REQUEST_FINE_LOCATION = 101;
    private ConnectionDetector detector;
    private SharedPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_industry_dashboard);
        // initViews must run before the connectivity check below, because the offline branch uses
        // avLoader and statusTxt.
        initViews();
        setupToolbar();

        /*
        Creating session manager object and connection detector object.
        getting user credentials shared preference object
         */
        sessionManager = new SessionManager(MyIndustryDashboardDetails.this);
        detector = new ConnectionDetector(MyIndustryDashboardDetails.this);
        // Missing INDUSTRY_USER_ID or TOKEN entries are read as empty strings below rather than
        // null, so the task is still started with them.
        userPreferences = MyIndustryDashboardDetails.this.getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

        if (detector.isConnectingToInternet()) {
            // Parameters are passed by position: API resource, request type, industry user id,
            // then token.
            new GetMyIndustryDetailsAsyncTask(MyIndustryDashboardDetails.this).execute(getString(R.string.REQUEST_API),
                    getString(R.string.REQUEST_BY_IND_APPLICATIONS),
                    userPreferences.getString("INDUSTRY_USER_ID", ""),
                    userPreferences.getString("TOKEN", ""));
        } else {
            // Offline, no request is made, so the loader is hidden here and the status text takes
            // the place of the empty list.
            avLoader.hide();
            statusTxt.setText(MyIndustryDashboardDetails.this.getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);
        }

        /**
         * Implementing onClick event for logoutImg
         */
        logoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyIndustryDashboardDetails.this);
                builder.setMessage(MyIndustryDashboardDetails.this.getString(R.string.logout_confirm));
                builder.setPositiveButton(MyIndustryDashboardDetails.this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only after the user confirms; the negative button just closes the
                        // dialog and leaves the session as it is.
                        sessionManager.logoutUser();
                    }
                });
                builder.setNegativeButton(MyIndustryDashboardDetails.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    private void initViews() {
        logoutImg = (ImageView) findViewById(R.id.logout_img);
        myDashboardDetailsRV = (RecyclerView) findViewById(R.id.industry_details_dashboard_RV);
        statusTxt = (TextView) findViewById(R.id.status_txt);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.av_loader);
    }

    /**
     * Left empty; onCreate calls it, but it changes nothing on screen.
     */
    private void setupToolbar() {

    }

    @Override
    public void onBackPressed() {
        // A second press inside the window falls through to the normal back handling, which
        // finishes the activity.
        if (isDoublePressed) {
            super.onBackPressed();
            return;
        }
        isDoublePressed = true;
        Toast.makeText(this, getString(R.string.double_click_back), Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms after the first press. Presses at 0 s and 1.5 s leave the
        // screen, while presses at 0 s and 2.5 s each only show the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isDoublePressed = false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * Checking GPS availability, if not we ask user to enable them.
         * Checking ACCESS_FINE_LOCATION permission is granted to app,
         * if not we are requesting again
         */
        if (!isGPSAvailable()) {
            // GPS is checked first, and the permission request is made only when GPS is already
            // on. Because this runs on every resume, returning from the settings screen checks
            // both again.
            showSettingsAlert();
        } else if (!checkPermissionStatus()) {
            loadPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
        }
    }

    public boolean isGPSAvailable() {
        LocationManager myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Looks only at the GPS provider; network-based location being enabled does not count.
        return myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.gps_setting));
        alertDialog.setMessage(getString(R.string.gps_prompt));
        alertDialog.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancelling restarts this same activity and finishes the current one. onCreate
                // therefore runs again, including a new details request, and the next onResume
                // shows this prompt again if GPS is still off.
                Intent intent = new Intent(getApplicationContext(), MyIndustryDashboardDetails.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
    }

    /* check for ACCESS_FINE_LOCATION permission status.
    * returns true if permission is granted.*/
    private boolean checkPermissionStatus() {
        return ContextCompat.checkSelfPermission(MyIndustryDashboardDetails.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * checks permission status and requests it with the given request code
     */
    private void loadPermissions(String permission, final int reqCode) {
        // Checks again before requesting, so a call made when the permission is already granted
        // does nothing.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, reqCode);
        }
    }

    /* onRequestPermissionsResult - helps to check permission are granted from user or not.
    requestCode - code which helps for request*/
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // An empty grantResults array counts as a denial. The only response is a toast,
                // and the request is repeated on the next resume.
                if (!((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                    Toast.makeText(this, getString(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
