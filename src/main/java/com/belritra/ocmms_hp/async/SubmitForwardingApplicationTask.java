/*
 * Forwards an application to another role by posting seven positional values as multipart form
 * fields. A spinner dialog that cannot be cancelled is shown in onPreExecute and dismissed in
 * onPostExecute. The reply is parsed by JSONParser.parseForwardingToRoleResponse. On success
 * MyDashboard is opened as the root of a new task and this Activity is finished. A false status
 * shows the server's message, and a null response shows the server error.
 */
package com.belritra.ocmms_hp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.MyDashboard;
import com.belritra.ocmms_hp.model.ServerResponse;
import com.belritra.ocmms_hp.parser.JSONParser;
import com.belritra.ocmms_hp.utility.MultipartUtility;

public class SubmitForwardingApplicationTask extends AsyncTask<String, Void, ServerResponse> {

    private Context context;
    private ProgressDialog dialog;

    public SubmitForwardingApplicationTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is non-cancellable, which blocks input until the result arrives.
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wait_msg));
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        MultipartUtility multipart;

        try {
            // params[0] is the endpoint URL. The remaining six values go into the named fields
            // below in a fixed order.
            multipart = new MultipartUtility(params[0], "UTF-8");
            Log.v("URL", params[0]);
            multipart.addFormField("can_forward_to_id", params[1]);// forwarded to
            multipart.addFormField("role_fwd_name", params[2]);// forwarded-to role name
            multipart.addFormField("role_id", params[3]);// my role id

            multipart.addFormField("note", params[4]);
            multipart.addFormField("user_id", params[5]);
            multipart.addFormField("app_id", params[6]);


            String result = multipart.finish();
            if (result != null) {

                Log.v("RESPONSE", result);
                return new JSONParser().parseForwardingToRoleResponse(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ServerResponse response) {
        super.onPostExecute(response);
        dialog.dismiss();
        if (response != null) {
            if (response.isStatus()) {

                // The server's message is shown before the dashboard opens.
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, MyDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TASK starts MyDashboard in a fresh task and removes
                // the screens that were behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();

            } else {
                // A false status keeps the user on the form and shows the server's explanation.
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }


    }
}
