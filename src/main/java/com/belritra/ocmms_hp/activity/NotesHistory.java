/*
 * Lists the note history of one application. onCreate reads the APPLICATION_ID and INDUSTRY_NAME
 * extras and shows the industry name. If online, it starts NotesHistoryAsyncTask with a request
 * URL plus both values; the views are public static so code outside the activity can reach them. A
 * missing extra or no connection hides the loader and shows an error in the status text, while an
 * intent with no extras at all sends the user to MyDashboard. The up arrow behaves like back, and
 * the home menu item clears the task and opens MyDashboard.
 */
package com.belritra.ocmms_hp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.NotesHistoryAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

public class NotesHistory extends AppCompatActivity {

    public static TextView statusTxt;
    public static TextView industryNameTxt;
    public static RecyclerView.LayoutManager mLayoutManager;
    public static RecyclerView notesHistoryRV;
    public static AVLoadingIndicatorView avLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_history);

        initViews();
        setupToolbar();

        /*
        Checking extras available or not
         */
        if (getIntent().getExtras() != null) {
            /*
            Getting application id and industry Name from extras
             */
            String applicationID = getIntent().getStringExtra("APPLICATION_ID");
            // Either extra may be null even when the extras bundle exists, so both are tested
            // before use.
            String industryNameFromApp = getIntent().getStringExtra("INDUSTRY_NAME");

            /*
            Checking application id and industry Name from extras are not null. If it is null, show error
             */
            if ((applicationID != null) && (industryNameFromApp != null)) {

                industryNameTxt.setText(industryNameFromApp);

                Log.v("APP_ID", "APP ID :" + applicationID);

                ConnectionDetector detector = new ConnectionDetector(NotesHistory.this);
                if (detector.isConnectingToInternet()) {
                    // The URL is REQUEST_API, then a question mark, REQUEST_FOR, an equals sign
                    // and REQUEST_BY_NOTE_HISTORY, so resources a, f and n give a?f=n. The
                    // application id and industry name follow as the second and third parameters.
                    new NotesHistoryAsyncTask(NotesHistory.this).execute(getString(R.string.REQUEST_API) + "?" + getString(R.string.REQUEST_FOR) + "=" + getString(R.string.REQUEST_BY_NOTE_HISTORY), applicationID, industryNameFromApp);
                } else {
                    avLoader.hide();
                    statusTxt.setText(getString(R.string.con_err));
                    statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when either extra is null; no request is sent.
                avLoader.hide();
                statusTxt.setText(getString(R.string.error));
                statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(NotesHistory.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            // With no extras there is nothing to load, so the activity is replaced by MyDashboard
            // rather than showing an empty screen.
            goToBack(true);

        }
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        notesHistoryRV = (RecyclerView) findViewById(R.id.inspection_roles_RV);
        statusTxt = (TextView) findViewById(R.id.status_txt);
        industryNameTxt = (TextView) findViewById(R.id.industry_name_txt);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.av_loader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow returns to the previous screen, whereas the home item below
                // discards the whole task.
                super.onBackPressed();
                return true;
            case R.id.action_home:
                goToBack(true);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * isCall true opens MyDashboard and false opens Dashboard; both calls in this class pass true.
     */
    private void goToBack(boolean isCall) {
        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
        if (isCall) {
            intent = new Intent(getApplicationContext(), MyDashboard.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces every flag set so far, so the intent carries only NEW_TASK and
        // CLEAR_TASK, which empty the task before the target starts; finish then ends this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
