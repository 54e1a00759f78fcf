/*
 * Fetches industry details for one industry user and shows them in the static list on
 * MyIndustryDashboardDetails. It works the same way as the inspection-raised loader but uses
 * different views, a different NetworkConnection call, JSONParser.getMyDashboardDetails and a
 * different adapter. The constructor hides the list and status text and shows the loader, so it
 * must be built on the main thread once that activity's views exist. onPostExecute hides the
 * loader and then shows the list, a not-found text, the server's message or the server error.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.MyIndustryDashboardDetails;
import com.belritra.ocmms_hp.adapter.MyIndustryDashboardDetailsAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.MyDetailsResponse;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class GetMyIndustryDetailsAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    Context context;
    private String url;
    private String requestFor;

    private String token;
    private String industryUserID;

    /**
     * Building the task is enough to put the screen into its loading state, even if execute is
     * never called.
     */
    public GetMyIndustryDetailsAsyncTask(Context context) {
        this.context = context;
        MyIndustryDashboardDetails.myDashboardDetailsRV.setVisibility(View.GONE);
        MyIndustryDashboardDetails.avLoader.show();
        MyIndustryDashboardDetails.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected MyDetailsResponse doInBackground(String... params) {
        // The parameter order is url, requestFor, industry user ID, token. The third value is sent
        // as the industry user whose details are wanted.
        url = params[0];
        requestFor = params[1];
        industryUserID = params[2];

        token = params[3];

        String result = new NetworkConnection().getMyIndustryDetails(url, requestFor,industryUserID, token);
        // A null body is turned into a null response, and the main thread shows that as the server
        // error.
        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return new JSONParser().getMyDashboardDetails(result);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse response) {
        super.onPostExecute(response);
        // Hiding the loader first means each of the branches below starts with the loader already
        // gone.
        MyIndustryDashboardDetails.avLoader.hide();
        if (response != null) {
            if (response.isStatus()) {
                List<MyIndustryDetails> myIndustryDetailsList=response.getMyIndustryDetailsList();
                // A non-empty list, for example two entries, makes the list visible with a fresh
                // adapter. An empty list shows the not-found text. A null list with status true
                // changes nothing, so both views stay hidden.
                if(myIndustryDetailsList !=null && myIndustryDetailsList.size()>0){
                    MyIndustryDashboardDetails.statusTxt.setVisibility(View.GONE);
                    MyIndustryDashboardDetails.myDashboardDetailsRV.setVisibility(View.VISIBLE);
                    MyIndustryDashboardDetails.myDashboardDetailsRV.setAdapter(new MyIndustryDashboardDetailsAdapter(context,myIndustryDetailsList));

                }else if(myIndustryDetailsList !=null && myIndustryDetailsList.size()==0){
                    MyIndustryDashboardDetails.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    MyIndustryDashboardDetails.statusTxt.setVisibility(View.VISIBLE);
                }

            } else {
                // A false status shows whatever message the server sent back.
                MyIndustryDashboardDetails.statusTxt.setText(response.getMessage());
                MyIndustryDashboardDetails.statusTxt.setVisibility(View.VISIBLE);
            }

        } else {
            // Reached when the network call returned nothing.
            MyIndustryDashboardDetails.statusTxt.setText(context.getString(R.string.server_err));
            MyIndustryDashboardDetails.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
