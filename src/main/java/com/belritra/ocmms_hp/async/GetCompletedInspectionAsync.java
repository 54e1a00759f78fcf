/*
 * Fetches completed inspection records for a user and an application and shows them in the
 * CompletedFagment screen through its static views and its static setCompleteInspectionDetails.
 * onPreExecute shows the loader. doInBackground sends URL, request type, user ID and application
 * ID and parses the reply. onPostExecute then ends in one of four states: records in the info
 * card, an empty list with a dialog and a not-found text, a false status with the server's
 * message, or no reply with the generic server error. The fragment given to the constructor is
 * stored, while all view changes go through CompletedFagment's static members.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.fragment.CompletedFagment;
import com.belritra.ocmms_hp.model.CompletedDetailsResponse;
import com.belritra.ocmms_hp.model.CompletedIndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class GetCompletedInspectionAsync extends AsyncTask<String, Void, CompletedDetailsResponse> {
    Context context;
    Fragment fragment;
    private String url;
    private String requestFor;
    private String userID;
    private String applicationID;

    public GetCompletedInspectionAsync(Context context,Fragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CompletedFagment.avLoader.show();
    }

    @Override
    protected CompletedDetailsResponse doInBackground(String... strings) {

        // Four params are required in this order. With fewer, the background thread throws
        // ArrayIndexOutOfBoundsException before any request is made.
        url = strings[0];
        requestFor = strings[1];
        userID = strings[2];
        applicationID = strings[3];

        NetworkConnection networkConnection = new NetworkConnection();
        // A null response means no reply, and onPostExecute treats it apart from a reply whose
        // status is false.
        String response = networkConnection.getCompletedInspectionDetails(url,requestFor,userID,applicationID);

        if(response!=null){
            Log.v("SERVER_RESPONSE",response);
            return new JSONParser().getCompletedInspectionDetails(response);
        }else{
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(CompletedDetailsResponse completedDetailsResponse) {
        super.onPostExecute(completedDetailsResponse);

        if(completedDetailsResponse!=null){

            // avLoader is hidden in both status branches and in the null-response branch.
            if(completedDetailsResponse.isStatus()){

                CompletedFagment.avLoader.hide();
                List<CompletedIndustryDetails> details = completedDetailsResponse.getMyIndustryDetailsList();

                // A true status with a null list matches neither branch: the loader is hidden, but
                // the card and the status text are left as they were.
                if(details!=null && details.size()>0 ){

                    if(CompletedFagment.statusTxt.getVisibility()==View.VISIBLE){
                        CompletedFagment.statusTxt.setVisibility(View.GONE);
                    }
                    // The list is handed to the fragment before the card is made visible, so the
                    // card never appears with the previous data.
                    CompletedFagment.setCompleteInspectionDetails(details);
                    CompletedFagment.infoCard.setVisibility(View.VISIBLE);

                }else if(details!=null && details.size()==0 ){

                    // The dialog is built on the stored Context, which must be able to show a
                    // dialog, such as an Activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage("Sorry! No record found");
                    // add a button
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });


                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                    // Besides the dialog, the card is hidden and the not-found text stays on
                    // screen after the dialog closes.
                    CompletedFagment.infoCard.setVisibility(View.GONE);
                    CompletedFagment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    CompletedFagment.statusTxt.setVisibility(View.VISIBLE);

                }
            }else{
                // When status is false, hide the loader and the card and show the server's own
                // message.
                CompletedFagment.avLoader.hide();
                if(CompletedFagment.infoCard.getVisibility()==View.VISIBLE){
                    CompletedFagment.infoCard.setVisibility(View.GONE);
                }
                CompletedFagment.statusTxt.setText(completedDetailsResponse.getMessage());
                CompletedFagment.statusTxt.setVisibility(View.VISIBLE);
            }
        }else{
            CompletedFagment.avLoader.hide();
            CompletedFagment.statusTxt.setText(context.getString(R.string.server_err));
            CompletedFagment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
