/*
 * Loads one industry's details by ID and fills LabFragment's static text views with its name,
 * address, category and type. The loader is shown in the constructor, so it appears when the task
 * is created rather than in onPreExecute. onPostExecute hides it in both outcomes and swaps
 * between the details layout and the noIndustry view.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.fragment.LabFragment;
import com.belritra.ocmms_hp.model.IndustryDetail;
import com.belritra.ocmms_hp.parser.JSONParser;

public class GetIndustryDetailsAsyncTask extends AsyncTask<String, Void, IndustryDetail> {
    private String url;
    Context context;
    private String industryID;

    public GetIndustryDetailsAsyncTask(Context context) {
        this.context = context;
        LabFragment.avLoader.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected IndustryDetail doInBackground(String... strings) {
        url = strings[0];
        // params[0] and params[1] are sent as URL and industry ID. Fewer than two params throws on
        // the background thread.
        industryID = strings[1];

        NetworkConnection networkConnection = new NetworkConnection();
        String response = networkConnection.getIndustryDetail(url, industryID);

        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            return new JSONParser().getIndustryDetail(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(IndustryDetail industryDetail) {
        super.onPostExecute(industryDetail);
        LabFragment.avLoader.hide();
        // A null result comes from no response or a null parse. It shows only the noIndustry view,
        // with no error text.
        if (industryDetail != null) {
            LabFragment.noIndustry.setVisibility(View.GONE);
            LabFragment.industryDetailsLL.setVisibility(View.VISIBLE);

            LabFragment.industryName.setText(industryDetail.getIndustryName());
            LabFragment.industryAddress.setText(industryDetail.getIndustryAddress());
            LabFragment.industryCategory.setText(industryDetail.getIndustryCategory());
            LabFragment.industryType.setText(industryDetail.getIndustryType());

        }else{
            LabFragment.industryDetailsLL.setVisibility(View.GONE);
            LabFragment.noIndustry.setVisibility(View.VISIBLE);
        }
    }
}
