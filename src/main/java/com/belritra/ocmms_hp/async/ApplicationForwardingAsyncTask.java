/*
 * Fetches the forwarding entries for one application on a background thread and shows them in the
 * ApplicationForwarding screen through that screen's static views. The constructor puts the screen
 * into its loading state as soon as the task is built, before execute is called: it hides the list
 * and the status text and shows the loader. doInBackground stores the role and application IDs in
 * fields so that onPostExecute, on the main thread, can give them to the adapter together with the
 * parsed list. Every outcome hides the loader and shows either the list or a message in the status
 * text.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.ApplicationForwarding;
import com.belritra.ocmms_hp.adapter.ApplicationForwardingAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.InspectionForwarding;
import com.belritra.ocmms_hp.model.InspectionForwardingDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class ApplicationForwardingAsyncTask extends AsyncTask<String,Void,InspectionForwardingDetails> {

    private Context context;
    private String roleID;
    private String appID;

    public ApplicationForwardingAsyncTask(Context context){
        this.context = context;
        ApplicationForwarding.inspectionForwardingRV.setVisibility(View.GONE);
        ApplicationForwarding.avLoader.show();
        ApplicationForwarding.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected InspectionForwardingDetails doInBackground(String... strings) {
        NetworkConnection networkConnection = new NetworkConnection();
        // At least three params are expected. params[0] and params[1] go into the request, while
        // params[2] is only passed on to the adapter; with fewer params the background thread
        // throws ArrayIndexOutOfBoundsException.
        roleID = strings[1];
        appID = strings[2];
        String response = networkConnection.getResponseByRoleID(strings[0],strings[1]);
        if(response!=null){
            Log.v("SERVER_RESPONSE",response);
            return new JSONParser().parseInspectionForwardingResponse(response);
        }else{
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(InspectionForwardingDetails inspectionForwardingDetails) {
        super.onPostExecute(inspectionForwardingDetails);
        ApplicationForwarding.avLoader.hide();
        // A null result means either no response or a null from the parser, and both show the
        // generic server error text.
        if(inspectionForwardingDetails!=null){


            if(inspectionForwardingDetails.isStatus()){
                List<InspectionForwarding> inspectionForwardingList = inspectionForwardingDetails.getInspectionForwardingList();
                // A true status with a null or empty list shows the server's message instead, and
                // the list stays hidden as the constructor left it.
                if(inspectionForwardingList!=null && inspectionForwardingList.size()>0){
                    ApplicationForwarding.statusTxt.setVisibility(View.GONE);
                    ApplicationForwarding.inspectionForwardingRV.setVisibility(View.VISIBLE);
                    ApplicationForwarding.inspectionForwardingRV.setAdapter(new ApplicationForwardingAdapter(context,inspectionForwardingList,roleID,appID));
                }else{
                    ApplicationForwarding.statusTxt.setText(inspectionForwardingDetails.getMessage());
                    ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
                }
            }else{
                ApplicationForwarding.statusTxt.setText(inspectionForwardingDetails.getMessage());
                ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
            }
        }else{
            ApplicationForwarding.statusTxt.setText(context.getString(R.string.server_err));
            ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
