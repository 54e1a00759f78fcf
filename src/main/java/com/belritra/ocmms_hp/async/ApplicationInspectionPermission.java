/*
 * Asks the server whether the user may inspect a pending industry and, if allowed, opens its
 * details screen with the MyIndustryDetails object given to the constructor. The request and
 * parsing run in doInBackground, and onPostExecute acts on the resulting flag on the main thread.
 * The model and the activity share the name MyIndustryDetails, so the activity is written with its
 * full package name.
 */
package com.belritra.ocmms_hp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

public class ApplicationInspectionPermission extends AsyncTask<String, Void, String> {
    private Context context;
    private MyIndustryDetails details;
    private ProgressDialog dialog;

    public ApplicationInspectionPermission(Context context, MyIndustryDetails details) {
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
        // params[0] and params[1] are the only values sent; the parser reduces the reply to a
        // short flag string.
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
            // "0" shows the denied-permission toast and "1" opens the details screen. Any other
            // non-null value does nothing, and a null shows the server error toast.
            if(s.equals("0")){
                Toast.makeText(context,context.getString(R.string.denied_inspection_permission),Toast.LENGTH_SHORT).show();
            }else if(s.equals("1")){

                Intent intent = new Intent(context,com.belritra.ocmms_hp.activity.MyIndustryDetails.class);
                intent.putExtra("MY_INDUSTRY_DETAILS",details);
                // Starting an activity from a Context that is not an Activity requires NEW_TASK,
                // and the stored Context is typed only as Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            Toast.makeText(context,context.getString(R.string.server_err),Toast.LENGTH_SHORT).show();
        }
    }
}
