/*
 * Lets the user look up industries by ID, by name or by district, and starts the matching
 * background lookup before opening the screen that shows its results. A segmented control picks
 * the mode. The mode is kept in two static flags that onCheckedChanged writes and that
 * validateInfo and the button handler read. The district spinner feeds districtName. On each tap
 * the handler validates the input, checks connectivity and cancels any earlier unfinished task,
 * then launches a GetInfoAsyncTask or GetInfoByDistrictAsyncTask and opens Information or
 * DistrictInformation without waiting for the task.
 */
package com.belritra.ocmms_hp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.GetInfoAsyncTask;
import com.belritra.ocmms_hp.async.GetInfoByDistrictAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import info.hoang8f.android.segmented.SegmentedGroup;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

public class Home extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView okButton;
    private Dialog statusDialog;
    private GetInfoAsyncTask infoAsyncTask;
    private GetInfoByDistrictAsyncTask infoByDistrictAsyncTask;

    /**
     * The two static flags encode three modes: ID is true/false, name is false/false and district
     * is false/true. Being static, they outlive this activity and any class can read them.
     */
    public static boolean IS_SEARCH_BY_ID = true;
    public static boolean IS_SEARCH_BY_DISTRICT;

    private AppCompatSpinner stateSpinner;
    private AppCompatSpinner districtSpinner;
    private AppCompatSpinner searchTypeSpinner;
    private SegmentedGroup segmentedGroup;
    private EditText industryET;
    private CardView viewInfoBtn;
    private String searchValue;
    /**
     * Holds the chosen district, or the literal "" while the spinner's first entry is selected;
     * the search handler tests for that literal.
     */
    private String districtName = "";

    private ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a placeholder rather than a district, so choosing it
                // clears the selection instead of storing its text.
                if(position != 0) {
                    districtName = parent.getItemAtPosition(position).toString();
                } else {
                    districtName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The listener is registered before check, so when check changes the selection,
        // onCheckedChanged runs and sets the flags, hint and field visibility for ID mode.
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.check(R.id.id_btn);
        // The state spinner stays disabled, so only the district choice varies.
        stateSpinner.setEnabled(false);
        detector = new ConnectionDetector(getApplicationContext());


        viewInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInfo()) {
                    if(detector.isConnectingToInternet()) {
                        // Receives the current fields, so any task still running from an earlier
                        // tap is cancelled before the field is replaced by a new task.
                        checkBackgroundProcess(infoAsyncTask, infoByDistrictAsyncTask);
                        if(IS_SEARCH_BY_ID) {
                            infoAsyncTask = new GetInfoAsyncTask(Home.this);
                            // The arguments are API, request type, typed text, district and a mode
                            // tag; an ID search sends no district and tags the request "BY_ID".
                            infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_ID), industryET.getText().toString(), null, "BY_ID");
                            // Launched right after execute, so the results screen opens while the
                            // request is still running.
                            startActivity(new Intent(getApplicationContext(), Information.class));
                        } else {
                            if (IS_SEARCH_BY_DISTRICT) {
                                // Identity check against the "" literal that the spinner listener
                                // assigns when the placeholder is chosen; the field also starts as
                                // that literal before any pick.
                                if(districtName == "") {
                                    CustomAlertDialog.showDialog(Home.this, getString(R.string.select_district_msg));
                                } else {
                                    infoByDistrictAsyncTask = new GetInfoByDistrictAsyncTask(Home.this);
                                    infoByDistrictAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_DISTRICT), districtName);
                                    startActivity(new Intent(getApplicationContext(), DistrictInformation.class));
                                }
                            } else {
                                // In name mode the district only narrows the search. With the
                                // placeholder selected, typing a name sends a REQUEST_BY_NAME call
                                // with a null district, tagged "BY_NAME". With a district chosen,
                                // the REQUEST_BY_DISTRICT type goes out with both the name and the
                                // district and an empty tag.
                                if(districtName == "") {
                                    infoAsyncTask = new GetInfoAsyncTask(Home.this);
                                    infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_NAME), industryET.getText().toString(), null, "BY_NAME");
                                    startActivity(new Intent(getApplicationContext(), Information.class));
                                } else {
                                    infoAsyncTask = new GetInfoAsyncTask(Home.this);
                                    infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_DISTRICT), industryET.getText().toString(), districtName, "");
                                    startActivity(new Intent(getApplicationContext(), Information.class));
                                }
                            }
                        }
                    } else {
                        CustomAlertDialog.showDialog(Home.this, getString(R.string.con_err));
                    }
                }
            }
        });

    }

    /**
     * The parameters shadow the fields of the same name. A null task is skipped, a task not yet
     * FINISHED is cancelled with interruption allowed, and finished tasks are left alone.
     */
    private void checkBackgroundProcess(GetInfoAsyncTask infoAsyncTask, GetInfoByDistrictAsyncTask infoByDistrictAsyncTask) {
        if(infoAsyncTask != null) {
            if(infoAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoAsyncTask.cancel(true);
            }
        }

        if(infoByDistrictAsyncTask != null) {
            if(infoByDistrictAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoByDistrictAsyncTask.cancel(true);
            }
        }
    }

    /**
     * Returns whether the text field satisfies the current mode, setting an error on the field
     * when it is empty. District mode always passes here because its required input, the district,
     * is checked in the click handler instead.
     */
    private boolean validateInfo() {
        if(IS_SEARCH_BY_ID) {
            if(industryET.length() > 0) {
                return true;
            } else {
                industryET.setError(getString(R.string.empty_industry_id));
                return false;
            }
        } else {
            if (IS_SEARCH_BY_DISTRICT) {
                return true;
            } else {
                if (industryET.length() > 0) {
                    return true;
                } else {
                    industryET.setError(getString(R.string.empty_industry_name));
                    return false;
                }
            }
        }
    }

    private void initViews() {
        stateSpinner = (AppCompatSpinner) findViewById(R.id.state_spinner);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.search_type_segment_group);
        districtSpinner = (AppCompatSpinner) findViewById(R.id.district_spinner);
        industryET = (EditText) findViewById(R.id.industry_ET);
        viewInfoBtn = (CardView)findViewById(R.id.view_info_btn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both items report the event as handled without further action, so the superclass is not
        // consulted for them.
        if (id == R.id.action_contact_us) {
            return true;
        }

        if (id == R.id.action_about_us) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new title-less dialog from the graph layout on each call, and its ok button
     * dismisses it. The dialog is kept in statusDialog so the button's listener can reach it.
     */
    public void openGraphDialog(){

        statusDialog = new Dialog(this);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(R.layout.graph_dialog);

        okButton = (TextView)statusDialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });
        statusDialog.show();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each case sets both flags, clears the text field and records a label in searchValue;
        // district mode hides the text field because that search uses the spinner alone.
        switch (id) {
            case R.id.id_btn:
                IS_SEARCH_BY_ID = true;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setHint(getString(R.string.industry_id));
                searchValue = "By ID";
                industryET.setVisibility(View.VISIBLE);
                break;
            case R.id.name_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setHint(getString(R.string.industry_name));
                searchValue = "By Name";
                industryET.setVisibility(View.VISIBLE);
                break;
            case R.id.district_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = true;
                industryET.setText("");
                industryET.setVisibility(View.GONE);
                searchValue = "By District";
                break;
        }
    }
}
