/*
 * Lists all industries of one district in the DistrictInformation screen's static RecyclerView.
 * doInBackground takes URL, request type and district name, calls the same getIndustryDetails
 * network method as the general search, and parses the reply with the district-specific parser.
 * onPostExecute hides the progress bar on every path, then shows either the list through
 * IndustryDetailsByDistrictAdapter or a status text.
 */
package com.belritra.ocmms_hp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.DistrictInformation;
import com.belritra.ocmms_hp.adapter.IndustryDetailsByDistrictAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.IndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class GetInfoByDistrictAsyncTask extends AsyncTask<String, Void, List<IndustryDetails>> {
    Context context;
    private String url;
    private String requestFor;
    private String districtName;
    ProgressDialog dialog;

    public GetInfoByDistrictAsyncTask(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<IndustryDetails> doInBackground(String... strings) {
        url = strings[0];
        requestFor = strings[1];
        // Three params are required. With fewer, the background thread throws
        // ArrayIndexOutOfBoundsException.
        districtName = strings[2];

        NetworkConnection networkConnection = new NetworkConnection();
        // The search value is always null and search-by is always an empty string here, so only
        // the request type and district change between calls.
        String response = networkConnection.getIndustryDetails(url,requestFor,null,districtName,"");

        if(response!=null){
            return new JSONParser().getIndustryDetailsByDistrict(response);
        }else{
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<IndustryDetails> industryInfoList) {
        super.onPostExecute(industryInfoList);
        if(industryInfoList!=null){
            try{
                // The first entry decides the outcome. A non-empty ID shows the whole list, while
                // an empty list or a null first entry throws and lands in the catch below.
                if(industryInfoList.get(0).getIndustryID() != null && industryInfoList.get(0).getIndustryID().length() >0){
                    DistrictInformation.statusPB.setVisibility(View.GONE);
                    DistrictInformation.industrystatusTxt.setVisibility(View.GONE);
                    DistrictInformation.industryRV.setAdapter(new IndustryDetailsByDistrictAdapter(context, industryInfoList));
                    DistrictInformation.industryRV.setVisibility(View.VISIBLE);
                }else{
                    DistrictInformation.statusPB.setVisibility(View.GONE);
                    DistrictInformation.industryRV.setVisibility(View.GONE);
                    DistrictInformation.industrystatusTxt.setText(context.getString(R.string.industry_data_not_found));
                    DistrictInformation.industrystatusTxt.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){
                DistrictInformation.statusPB.setVisibility(View.GONE);
                DistrictInformation.industryRV.setVisibility(View.GONE);
                DistrictInformation.industrystatusTxt.setText(context.getString(R.string.industry_data_not_found));
                DistrictInformation.industrystatusTxt.setVisibility(View.VISIBLE);
            }
        }else{
            // A null list means no reply, so the server error text is shown instead of not-found.
            DistrictInformation.statusPB.setVisibility(View.GONE);
            DistrictInformation.industryRV.setVisibility(View.GONE);
            DistrictInformation.industrystatusTxt.setText(context.getString(R.string.server_err));
            DistrictInformation.industrystatusTxt.setVisibility(View.VISIBLE);
        }
    }
}
