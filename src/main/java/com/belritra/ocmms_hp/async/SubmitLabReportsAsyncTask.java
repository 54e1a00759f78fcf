/*
 * Submits a lab sample report with up to three images on a background thread. onPreExecute shows a
 * loading dialog. doInBackground unpacks eighteen positional strings and sends them with the image
 * URIs through NetworkConnection, then parses any reply into a LabReportsResponse. onPostExecute
 * cancels the dialog, hides LabFragment's industry details layout and shows either the server's
 * message or a generic error string.
 */
package com.belritra.ocmms_hp.async;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.fragment.LabFragment;
import com.belritra.ocmms_hp.model.LabReportsResponse;
import com.belritra.ocmms_hp.parser.JSONParser;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

import java.util.function.Function;

public class SubmitLabReportsAsyncTask extends AsyncTask<String, Void, LabReportsResponse> {

	private Function clear;
	private String  industryID, indAddress, indCategory, industryType, industryName,
			sealedAs, url, requestFor, noOfSeals, officerLoginId, samplingPoint,
			dateOfSample, typeOfSample, flowRate, sampleCollectionTime, fieldObservation, latitude, longitude;
	private Context context;
	private AlertDialog loadingDialog;
	private Uri img1,img2,img3;

	/**
	 * The image URIs are held until doInBackground passes them to the upload call after the text
	 * fields.
	 */
	public SubmitLabReportsAsyncTask(Context context,Uri img1, Uri img2, Uri img3) {
		this.context = context;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is kept in a field so onPostExecute can cancel it once the request finishes,
		// whatever the outcome.
		loadingDialog = CustomAlertDialog.showLoading(context, "Loading...");

	}

	@Override
	protected LabReportsResponse doInBackground(String... params) {

		NetworkConnection nwConnection = new NetworkConnection();
		// Callers must pass at least eighteen strings in exactly this index order, with the URL
		// first and the request type second. Fewer throws ArrayIndexOutOfBoundsException.
		url = params[0];
		requestFor = params[1];
		industryID = params[2];
		industryName = params[3];
		industryType = params[4];
		indCategory =params[5];
		indAddress = params[6];
		noOfSeals = params[7];
		sealedAs = params[8];
		samplingPoint = params[9];
		typeOfSample = params[10];
		flowRate = params[11];
		fieldObservation = params[12];
		latitude = params[13];
		longitude = params[14];
		officerLoginId = params[15];
		dateOfSample = params[16];
		sampleCollectionTime = params[17];
		// The arguments follow the params indices 0 through 17 in order, followed by the three
		// images.
		String response = nwConnection.getSubmitLabReportDetails(context, url, requestFor,  industryID, industryName,
				industryType, indCategory, indAddress, noOfSeals, sealedAs, samplingPoint, typeOfSample, flowRate,
				fieldObservation, latitude, longitude, officerLoginId, dateOfSample, sampleCollectionTime,img1,img2,img3);

		// A null response yields a null result, and onPostExecute then shows the server error.
		if (response != null) {
			Log.v("SERVER_RESPONSE", response);
			JSONParser   parser =  new JSONParser();
			LabReportsResponse labReportsResponse  = parser.getLabReportResponse(response);
			return labReportsResponse;
		}else{
			Log.v("SERVER_RESPONSE: ","error");
			return null;
		}
	}

	@Override
	protected void onPostExecute(LabReportsResponse result) {
		super.onPostExecute(result);

		// Dismiss loading dialog.
		loadingDialog.cancel();
		// The details layout is hidden on success and on failure alike, through a static field of
		// LabFragment.
		LabFragment.industryDetailsLL.setVisibility(View.GONE);
		if (result != null) {
			CustomAlertDialog.showDialog(context, result.getMessage());
		} else {
			CustomAlertDialog.showDialog(context, context.getString(R.string.server_err));
		}
		
		
	}
}
