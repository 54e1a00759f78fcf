/*
 * Logs a user in through the PCB login, saves the session and opens MyDashboard. It has the same
 * flow as the industry login, but it parses with JSONParser.getLoginDetails and hides the loader
 * held by PCBFragment. doInBackground sends the ID and password. onPostExecute saves the session
 * on success and moves to the dashboard; on failure or a null response it shows a toast. The
 * context has to be an Activity because it is cast in order to finish it.
 */
package com.belritra.ocmms_hp.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.MyDashboard;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.fragment.PCBFragment;
import com.belritra.ocmms_hp.model.UserDetails;
import com.belritra.ocmms_hp.parser.JSONParser;
import com.belritra.ocmms_hp.session.SessionManager;

public class LoginAsyncTask extends AsyncTask<String, Void, UserDetails> {

    Context context;
    private String url;
    private String requestFor;
    private String userID;
    private String timestamp;
    private String password;


    public LoginAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected UserDetails doInBackground(String... params) {
        // Five positional values are expected: url, requestFor, user ID, password, timestamp. Only
        // the first four are sent in the request.
        url = params[0];
        requestFor = params[1];
        userID = params[2];
        password = params[3];
        timestamp = params[4];


        String result = new NetworkConnection().getLoginDetails(url, requestFor,userID, password);
        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return new JSONParser().getLoginDetails(result);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserDetails response) {
        super.onPostExecute(response);
        // The loader is hidden whatever the result, so the login form is usable again after a
        // failure.
        PCBFragment.avLoader.hide();
        if (response != null) {
            if (response.isStatus()) {
                // The session gets the typed ID and the caller's timestamp, which are added to the
                // parsed details before SessionManager stores them.
                response.setUserID(userID);
                response.setTimestamp(timestamp);
                SessionManager sessionManager=new SessionManager(context);
                sessionManager.createUserSession(response);
                Intent intent=new Intent(context, MyDashboard.class);
                // Finishing after startActivity takes the login screen off the back stack.
                context.startActivity(intent);
                ((Activity) context).finish();
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null response means the network call or the parse gave nothing, and a generic
            // server error is shown.
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }
}
