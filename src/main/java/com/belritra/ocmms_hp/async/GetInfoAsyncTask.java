/*
 * Searches industries by a value, a district and a search field, and lists the matches in the
 * Information screen's static RecyclerView. doInBackground takes five params in order (URL,
 * request type, search value, district name and search-by), passes them to the network layer and
 * parses the reply into a list. onPostExecute hides the progress bar on every path and then shows
 * either the list or one status message.
 */
package com.belritra.ocmms_hp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.Information;
import com.belritra.ocmms_hp.adapter.IndustryDetailsAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.IndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class GetInfoAsyncTask extends AsyncTask<String, Void, List<IndustryDetails>> {
    Context context;
    private String url;
    private String requestFor;
    private String searchvalue;
    private String districtName;
    private String searchBy;
    ProgressDialog dialog;

    public GetInfoAsyncTask(Context context){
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
        searchvalue = strings[2];
        districtName = strings[3];
        // With fewer than five params, the background thread throws
        // ArrayIndexOutOfBoundsException.
        searchBy = strings[4];

        NetworkConnection networkConnection = new NetworkConnection();
        String response = networkConnection.getIndustryDetails(url,requestFor,searchvalue,districtName,searchBy);

        if(response!=null){
            return new JSONParser().getIndustryDetails(response);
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
                // Only the first entry is checked: if its industry ID is non-empty, the whole list
                // is shown. An empty list makes get(0) throw, and a null first entry throws too.
                // The catch below turns both into the not-found message.
                if(industryInfoList.get(0).getIndustryID() != null && industryInfoList.get(0).getIndustryID().length() >0){
                    Information.statusPB.setVisibility(View.GONE);
                    Information.industrystatusTxt.setVisibility(View.GONE);
                    Information.industryRV.setAdapter(new IndustryDetailsAdapter(context, industryInfoList));
                    Information.industryRV.setVisibility(View.VISIBLE);
                }else{
                    Information.statusPB.setVisibility(View.GONE);
                    Information.industryRV.setVisibility(View.GONE);
                    Information.industrystatusTxt.setText(context.getString(R.string.industry_data_not_found));
                    Information.industrystatusTxt.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){
                Information.statusPB.setVisibility(View.GONE);
                Information.industryRV.setVisibility(View.GONE);
                Information.industrystatusTxt.setText(context.getString(R.string.industry_data_not_found));
                Information.industrystatusTxt.setVisibility(View.VISIBLE);
            }
        }else{
            Information.statusPB.setVisibility(View.GONE);
            Information.industryRV.setVisibility(View.GONE);
            Information.industrystatusTxt.setText(context.getString(R.string.server_err));
            Information.industrystatusTxt.setVisibility(View.VISIBLE);
        }
    }
}
