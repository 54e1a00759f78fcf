/*
 * Posts a feedback form to the server as multipart fields and then returns to the Dashboard.
 * onPreExecute shows a spinner dialog that cannot be cancelled, and onPostExecute dismisses it.
 * doInBackground sends name, email, mobile and feedback and turns the reply into a Boolean through
 * JSONParser.parseFeedbackResponse. A true result shows a success toast, opens Dashboard and
 * finishes the calling Activity; anything else shows an error toast.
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
import com.belritra.ocmms_hp.activity.Dashboard;
import com.belritra.ocmms_hp.parser.JSONParser;
import com.belritra.ocmms_hp.utility.MultipartUtility;

public class SubmitFeedbackAsyncTask extends AsyncTask<String, Void, Boolean> {

    Context context;
    ProgressDialog dialog;
    private String url;

    public SubmitFeedbackAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so the user stays on this screen until onPostExecute
        // dismisses it.
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wait_msg));
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The order is url, name, email, mobile, feedback text. They become the four form fields
        // below in that order.
        url = params[0];

        MultipartUtility multipart;
        try {
            multipart = new MultipartUtility(url, "UTF-8");
            Log.v("URL", url);
            multipart.addFormField("name", params[1]);
            multipart.addFormField("email", params[2]);
            multipart.addFormField("mobile", params[3]);
            multipart.addFormField("feedback", params[4]);

            // finish completes the multipart request and returns the server's reply as text.
            String result = multipart.finish();
            if (result != null) {

                Log.v("RESPONSE", result);
                return new JSONParser().parseFeedbackResponse(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an exception or a null reply, so the user sees the submit error toast.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean response) {
        super.onPostExecute(response);
        dialog.dismiss();
        // The Boolean from doInBackground is unboxed here to pick the toast and decide whether to
        // leave the screen.
        if (response) {
            Toast.makeText(context, context.getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, Dashboard.class));
            ((Activity) context).finish();
        } else {
            Toast.makeText(context, context.getString(R.string.submit_error), Toast.LENGTH_SHORT).show();
        }
    }
}
