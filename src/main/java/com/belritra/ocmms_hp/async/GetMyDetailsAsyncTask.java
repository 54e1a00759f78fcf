/*
 * Loads the signed-in user's industry detail list from the server and shows it in the
 * inspection-raised list. The constructor must run on the main thread after
 * InspectionRaisedFragment's static views exist, because it hides the list and status text and
 * shows the loader straight away. doInBackground reads four positional parameters, calls
 * NetworkConnection and passes the raw text to JSONParser. onPostExecute then shows one of four
 * results: a filled list, a not-found message, the server's message, or the generic server error.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.adapter.MyIndustryDetailsAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.fragment.InspectionRaisedFragment;
import com.belritra.ocmms_hp.model.MyDetailsResponse;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class GetMyDetailsAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    Context context;
    private String url;
    private String requestFor;
    private String userID;

    private String token;

    /**
     * The views are reset here, before execute is called, so the list and status from an earlier
     * run are hidden before the request starts.
     */
    public GetMyDetailsAsyncTask(Context context) {
        this.context = context;
        InspectionRaisedFragment.inspectionRaisedRV.setVisibility(View.GONE);
        InspectionRaisedFragment.avLoader.show();
        InspectionRaisedFragment.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected MyDetailsResponse doInBackground(String... params) {
        // Callers must pass the values in this order: url, requestFor, user ID, token. A shorter
        // array throws ArrayIndexOutOfBoundsException on the worker thread.
        url = params[0];
        requestFor = params[1];
        userID = params[2];
        token = params[3];


        String result = new NetworkConnection().getMyDetails(url, requestFor,userID, token);
        // A null body from NetworkConnection becomes a null response, and onPostExecute shows that
        // as the server error text.
        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return new JSONParser().getMyDetails(result);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse response) {
        super.onPostExecute(response);
        // The loader is hidden before any branch runs, so it goes away on every outcome.
        InspectionRaisedFragment.avLoader.hide();
        if (response != null) {
            if (response.isStatus()) {
                List<MyIndustryDetails> myIndustryDetailsList=response.getMyIndustryDetailsList();
                // For example, three entries fill the list and one with zero entries shows the
                // not-found text. If the list is null while status is true, no branch matches, so
                // the list and status text stay hidden as the constructor left them.
                if(myIndustryDetailsList !=null && myIndustryDetailsList.size()>0){
                    InspectionRaisedFragment.statusTxt.setVisibility(View.GONE);
                    InspectionRaisedFragment.inspectionRaisedRV.setVisibility(View.VISIBLE);
                    InspectionRaisedFragment.inspectionRaisedRV.setAdapter(new MyIndustryDetailsAdapter(context,myIndustryDetailsList));

                }else if(myIndustryDetailsList !=null && myIndustryDetailsList.size()==0){
                    InspectionRaisedFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
                }

            } else {
                // When status is false, the server's own message is shown rather than a fixed
                // string.
                InspectionRaisedFragment.statusTxt.setText(response.getMessage());
                InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
            }

        } else {
            InspectionRaisedFragment.statusTxt.setText(context.getString(R.string.server_err));
            InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
