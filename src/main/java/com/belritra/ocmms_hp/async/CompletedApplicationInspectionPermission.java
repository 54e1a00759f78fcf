/*
 * Checks with the server whether the user may inspect a completed industry record, then opens the
 * CompleteIndustryDetails screen for the record given to the constructor. doInBackground sends
 * params[0] and params[1] and parses the reply into a permission flag string. onPostExecute acts
 * on that flag on the main thread.
 */
package com.belritra.ocmms_hp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.CompleteIndustryDetails;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.CompletedIndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

public class CompletedApplicationInspectionPermission extends AsyncTask<String, Void, String> {
    private Context context;
    private CompletedIndustryDetails details;
    private ProgressDialog dialog;

    public CompletedApplicationInspectionPermission(Context context, CompletedIndustryDetails details) {
        this.context = context;
        this.details = details;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        NetworkConnection networkConnection = new NetworkConnection();
        String response = networkConnection.getResponseByRoleID(strings[0],strings[1]);

        if(response!=null) {
            return new JSONParser().parseInspectionPermissionResponse(response);
        }else{
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(s!=null){
            // "0" means denied and shows a toast, and "1" opens the screen. Any other non-null
            // string is ignored, and null means no response.
            if(s.equals("0")){
                Toast.makeText(context,context.getString(R.string.denied_inspection_permission),Toast.LENGTH_SHORT).show();
            }else if(s.equals("1")){

                Intent intent = new Intent(context, CompleteIndustryDetails.class);
                // The extra key is the same one the pending-industry task uses, so the receiving
                // screen reads the record under that key. putExtra accepts the model only because
                // it is Parcelable or Serializable.
                intent.putExtra("MY_INDUSTRY_DETAILS",details);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK lets the start work from a Context that is not an Activity.
                context.startActivity(intent);
            }
        }else{
            Toast.makeText(context,context.getString(R.string.server_err),Toast.LENGTH_SHORT).show();
        }
    }
}
