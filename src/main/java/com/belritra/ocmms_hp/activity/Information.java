/*
 * Shows lookup results in a list with a status text and a progress bar, plus toolbar actions to go
 * to Dashboard or back up. Its views are held in public static fields that initViews fills on each
 * onCreate, so the fields point at the views of the newest instance.
 */
package com.belritra.ocmms_hp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;

public class Information extends AppCompatActivity {

    /**
     * Static, so any class can reach these views without an instance; a later onCreate overwrites
     * them.
     */
    public static RecyclerView.LayoutManager industryLayoutManager;
    public static RecyclerView industryRV;
    public static TextView industrystatusTxt;
    public static ProgressBar statusPB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Turns on the up arrow, whose press arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

    }

    private void initViews() {
        industryRV = (RecyclerView)findViewById(R.id.industry_details_RecyclerView);
        industrystatusTxt = (TextView)findViewById(R.id.status_txt);
        statusPB = (ProgressBar)findViewById(R.id.status_progress_bar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home:
                // Finishing after starting Dashboard removes this screen from the back stack.
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                finish();
                return true;
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
