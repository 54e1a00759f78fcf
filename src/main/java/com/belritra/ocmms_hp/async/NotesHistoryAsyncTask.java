/*
 * Fetches the notes history for one application ID and shows it in the static list on the
 * NotesHistory activity. The constructor puts the screen into its loading state, so it must be
 * created on the main thread after that activity's views exist. doInBackground posts the
 * application ID through NetworkConnection.getResponseByAppID and parses the reply with
 * JSONParser.parseNotesHistoryResponse. onPostExecute shows the list only when it has entries.
 * Every other parsed outcome shows the same not-found text, and only a missing response shows the
 * server error.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.NotesHistory;
import com.belritra.ocmms_hp.adapter.NotesHistoryAdapter;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.NotesHistoryDetails;
import com.belritra.ocmms_hp.parser.JSONParser;

import java.util.List;

public class NotesHistoryAsyncTask extends AsyncTask<String, Void, NotesHistoryDetails> {
    private Context context;
    private String appID;

    private String industryName;

    /**
     * The activity's list, loader and status views are static, so this task works on whichever
     * NotesHistory screen last set them.
     */
    public NotesHistoryAsyncTask(Context context) {
        this.context = context;
        NotesHistory.notesHistoryRV.setVisibility(View.GONE);
        NotesHistory.avLoader.show();
        NotesHistory.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected NotesHistoryDetails doInBackground(String... params) {

        // The order is url, application ID, industry name. Only the URL and the application ID go
        // into the request.
        appID = params[1];
        industryName = params[2];
        String result = new NetworkConnection().getResponseByAppID(params[0], appID);

        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return new JSONParser().parseNotesHistoryResponse(result);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(NotesHistoryDetails response) {
        super.onPostExecute(response);
        // Hiding the loader first clears the loading state on every path.
        NotesHistory.avLoader.hide();
        if (response != null) {
            if (response.isStatus()) {
                // The model class has the same simple name as the NotesHistory activity, so it is
                // written out in full here.
                List<com.belritra.ocmms_hp.model.NotesHistory> notesHistories = response.getNotesHistoryList();
                if (notesHistories != null && notesHistories.size() > 0) {
                    NotesHistory.statusTxt.setVisibility(View.GONE);
                    NotesHistory.notesHistoryRV.setVisibility(View.VISIBLE);
                    NotesHistory.notesHistoryRV.setAdapter(new NotesHistoryAdapter(context, notesHistories));
                } else if (notesHistories != null && notesHistories.size() == 0) {
                    NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                    NotesHistory.statusTxt.setVisibility(View.VISIBLE);
                } else {
                    NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                    NotesHistory.statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                NotesHistory.statusTxt.setText(context.getString(R.string.notes_history_not_found));
                NotesHistory.statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            // Only a null response, when no body came back, shows the server error string.
            NotesHistory.statusTxt.setText(context.getString(R.string.server_err));
            NotesHistory.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
