/*
 * Forwards one application to a chosen role along with a note. onCreate takes the target role's ID
 * and name, the current role ID and the application ID from the intent, and only when all four are
 * present does it show the target role and make the forward card active. A tap then requires a
 * non-blank note and a connection before SubmitForwardingApplicationTask is started with those
 * values and the user ID stored in the USER_CREDENTIALS preferences. Missing data only produces a
 * toast and leaves the screen open with an inert button.
 */
package com.belritra.ocmms_hp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.SubmitForwardingApplicationTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;

public class ForwardApplication extends AppCompatActivity {

    /**
     * Each stays null unless the matching extra is present; the null check in onCreate depends on
     * that.
     */
    private String forwardToRoleID, forwardToRoleName, appID, roleID;
    private TextView forwardingToTxt;
    private EditText notesET;
    private CardView forwardCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_forwarding_to_roles);

        initViews();
        setupToolbar();

        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FORWARD_TO_ROLE_ID")) {
                forwardToRoleID = getIntent().getStringExtra("FORWARD_TO_ROLE_ID");
            }
            // These logs run even when the extra was absent, printing null in that case.
            Log.v("ID", "ID : " + forwardToRoleID);

            if (getIntent().hasExtra("FORWARD_TO_ROLE_NAME")) {
                forwardToRoleName = getIntent().getStringExtra("FORWARD_TO_ROLE_NAME");
            }
            Log.v("Name", "Name : " + forwardToRoleName);

            if (getIntent().hasExtra("ROLE_ID")) {
                roleID = getIntent().getStringExtra("ROLE_ID");
            }
            Log.v("ROLE ID", "ROLE ID : " + roleID);

            if (getIntent().hasExtra("APPLICATION_ID")) {
                appID = getIntent().getStringExtra("APPLICATION_ID");
            }
            Log.v("App ID", "App ID : " + appID);

            // If any value is missing, no click listener is set, so tapping the forward card does
            // nothing.
            if (forwardToRoleID != null && forwardToRoleName != null && roleID != null && appID != null) {
                forwardingToTxt.setText(getString(R.string.forwarding_to_role) + " : " + forwardToRoleName);

                forwardCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isValidated()) {
                            if (new ConnectionDetector(ForwardApplication.this).isConnectingToInternet()) {
                                // Parameters are passed by position: the URL ending in
                                // ?REQUEST_FOR=REQUEST_BY_FORWARD, target role ID, target role
                                // name, current role ID, trimmed note, user ID and application ID.
                                // The user ID falls back to an empty string when none is saved.
                                new SubmitForwardingApplicationTask(ForwardApplication.this).execute
                                        (
                                                getString(R.string.REQUEST_API)
                                                        + "?"
                                                        + getString(R.string.REQUEST_FOR)
                                                        + "="
                                                        + getString(R.string.REQUEST_BY_FORWARD),
                                                forwardToRoleID,
                                                forwardToRoleName,
                                                roleID,
                                                notesET.getText().toString().trim(),
                                                getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).getString("USER_ID", ""),
                                                appID);
                            } else {
                                Toast.makeText(ForwardApplication.this, getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            } else {
                Toast.makeText(ForwardApplication.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ForwardApplication.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The note is trimmed before checking, so a note of only spaces counts as empty, gets an error
     * marker and returns false; the same trimmed text is what gets sent.
     */
    private boolean isValidated() {
        if (notesET.getText().toString().trim().length() > 0) {
            return true;
        } else if (notesET.getText().toString().trim().length() == 0) {
            notesET.setError(getString(R.string.empty_inspection_notes));
        }

        return false;
    }

    private void initViews() {
        forwardingToTxt = findViewById(R.id.role_name_txt);
        notesET = findViewById(R.id.inspection_notes_et);
        forwardCard = findViewById(R.id.forward_inspection_card);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up behaves like Back and returns to the previous screen; the home action instead
            // clears the task and opens MyDashboard.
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
     * CLEAR_TASK empty the task, so Back cannot return to this screen.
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
