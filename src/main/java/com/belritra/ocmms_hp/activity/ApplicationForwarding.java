/*
 * Loads, for one application, the roles it can be forwarded to. onCreate reads ROLE_ID and
 * APPLICATION_ID from the launching intent. When both are present and the device is online, it
 * starts ApplicationForwardingAsyncTask with a request URL built from string resources plus those
 * two IDs; otherwise it hides the loader and shows an error or connection message. The list,
 * status text and loader are kept in public static fields so code outside this activity can reach
 * the same views.
 */
package com.belritra.ocmms_hp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.ApplicationForwardingAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

public class ApplicationForwarding extends AppCompatActivity {
    public static TextView statusTxt;
    public static RecyclerView inspectionForwardingRV;
    public static AVLoadingIndicatorView avLoader;
    public static RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_forwarding);

        initViews();
        setupToolbar();

        // With no extras at all there is nothing to look up, so the user is sent straight to
        // MyDashboard instead of seeing an error on this screen.
        if (getIntent().getExtras() != null) {
            String roleID = getIntent().getStringExtra("ROLE_ID");
            String appID = getIntent().getStringExtra("APPLICATION_ID");
            if (roleID != null && appID != null) {
                Log.v("ROLE_ID", "ROLE ID :" + roleID);
                if (new ConnectionDetector(this).isConnectingToInternet()) {
                    // The URL is REQUEST_API followed by ?REQUEST_FOR=REQUEST_BY_FORWARD_TO_ROLES,
                    // and roleID and appID follow it as the second and third parameters, passed by
                    // position in this order.
                    new ApplicationForwardingAsyncTask(ApplicationForwarding.this).execute(getString(R.string.REQUEST_API) + "?" + getString(R.string.REQUEST_FOR) + "=" + getString(R.string.REQUEST_BY_FORWARD_TO_ROLES),
                            roleID,
                            appID
                    );
                } else {
                    avLoader.hide();
                    statusTxt.setText(getString(R.string.con_err));
                    statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                avLoader.hide();
                statusTxt.setText(getString(R.string.error));
                statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(ApplicationForwarding.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            goToBack(true);
        }
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        inspectionForwardingRV = findViewById(R.id.inspection_roles_RV);
        statusTxt = findViewById(R.id.status_txt);
        avLoader = findViewById(R.id.av_loader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_home:
                goToBack(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * dash true opens MyDashboard and false opens Dashboard; the final flags NEW_TASK and
     * CLEAR_TASK empty the task first, so Back from the dashboard does not return here.
     */
    private void goToBack(boolean dash) {
        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
        if (dash) {
            intent = new Intent(getApplicationContext(), MyDashboard.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
