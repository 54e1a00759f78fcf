/*
 * Loads the district list off the main thread and hands it to a spinner. doInBackground posts a
 * request through MultipartUtility and parses the JSON reply into a list of strings. onPostExecute
 * then wraps that list in an ArrayAdapter on the main thread. The first execute parameter must be
 * the API endpoint.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.utility.MultipartUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the given spinner with a "Select District" placeholder at position 0 followed by the
 * districts the API returns ({"status":"ok","data":[...]}). Without a reply only the placeholder
 * stays.
 */
public class StateListAsyncTask extends AsyncTask<String, Void, List<String>> {

    private Context context;
    private Spinner districtSpinner;

    public StateListAsyncTask(Context context, Spinner districtSpinner) {
        this.context = context;
        this.districtSpinner = districtSpinner;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        // The placeholder is added before the request, so it stays at position 0 whatever happens
        // on the network.
        List<String> districts = new ArrayList<>();
        districts.add(context.getString(R.string.select_district));
        try {
            // The request type travels in the query string, as params[0] + "?" + REQUEST_FOR + "="
            // + REQUEST_DISTRICT_LIST, and no form fields are added to the body.
            String url = params[0] + "?" + context.getString(R.string.REQUEST_FOR) + "="
                    + context.getString(R.string.REQUEST_DISTRICT_LIST);
            // finish() throws IOException on any status other than 200, and that exception lands
            // in the catch below.
            JSONObject reply = new JSONObject(new MultipartUtility(url, "UTF-8").finish());
            // A status other than "ok" (case ignored) leaves only the placeholder. A missing
            // "status" or "data" key throws JSONException, which is also caught.
            if (reply.getString("status").equalsIgnoreCase("ok")) {
                JSONArray data = reply.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    districts.add(data.getString(i));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged. Districts added before a failure inside the loop stay in
            // the list.
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
        }
        return districts;
    }

    @Override
    protected void onPostExecute(List<String> districts) {
        super.onPostExecute(districts);
        // onPostExecute runs on the main thread, so setting the adapter here touches the view from
        // the right thread.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, districts);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        districtSpinner.setAdapter(adapter);
    }
}
