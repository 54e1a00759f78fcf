/*
 * Sets up the district industry details screen: its layout, an up button, and the list, status
 * text and progress bar bound into public static fields for other code to fill. This activity
 * loads no data itself.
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

public class DistrictInformation extends AppCompatActivity {
    public static RecyclerView industryRV;
    public static TextView industrystatusTxt;
    public static ProgressBar statusPB;
    public static RecyclerView.LayoutManager industryLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_by_district);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

    }

    private void initViews() {
        industryRV = findViewById(R.id.industry_details_RecyclerView);
        industrystatusTxt = findViewById(R.id.status_txt);
        statusPB = findViewById(R.id.status_progress_bar);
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
                // Finishes this activity, running a reverse shared-element transition if one was
                // used to open it.
                supportFinishAfterTransition();
                return true;
            case R.id.action_home: {
                // Starts Dashboard with no flags and then finishes, so screens opened before this
                // one stay on the back stack.
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
