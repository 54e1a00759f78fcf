/*
 * Submits an inspection report with up to three image paths through
 * NetworkConnection.getSubmitReportDetails. On success it opens MyDashboard in a fresh task.
 * doInBackground expects 36 positional strings and passes 35 of them on in the same order. The
 * value at index 32, calledFrom, is kept back and is only used afterwards to decide whether to
 * hide the MyIndustryDetails loader. The reply is parsed by JSONParser.getAPIResponse. On failure
 * the MyIndustryDetails container card is set back to full opacity and a toast is shown.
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
import com.belritra.ocmms_hp.activity.MyIndustryDetails;
import com.belritra.ocmms_hp.connection.NetworkConnection;
import com.belritra.ocmms_hp.model.MyDetailsResponse;
import com.belritra.ocmms_hp.parser.JSONParser;

public class SubmitInspectionReportAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    /**
     * Each String field just holds one positional parameter. After doInBackground, only calledFrom
     * is read again, in onPostExecute.
     */
    private String urlValue;
    Context context;
    private String requestForValue;
    private String industryIDValue;
    private String applicationIDValue;
    private String inspectionReportValue;
    private String latlngValue;
    private String pendingWithIdValue;
    private String roleIDValue;
    private String tokenValue;
    private String emissionFuelSourceValue;
    private String antiPollutionDeviceValue;
    private String byepassArrangeValue;
    private String dischargePointValue;
    private String samplingPointValue;
    private String surveillanceSystemValue;
    private String nocValueValue;
    private String dischargeConsentValue;
    private String emissionConsentValue;
    private String hazardousWasteValue;
    private String plantationValue;
    private String deficiencyNoticeValue;
    private String remarksValue;
    private String imagePath1Value;
    private String imagePath2Value;
    private String imagePath3Value;
    private String industryAddressValue;
    private String designatioNameValue;
    private String industrycategoryValue;
    private String industrialStatusValue;
    private String productCapacityValue;
    private String rawMaterialValue;
    private String wasteWaterValue;
    private String userID;
    private String calledFrom;
    private String inspectionStatus;
    private String inspectionType;

    public SubmitInspectionReportAsyncTask(Context context) {
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected MyDetailsResponse doInBackground(String... params) {

        // Indexes 0 to 31 are sent in the same order they arrive. Index 32 is skipped in the call,
        // and 33 to 35 (user ID, inspection status, inspection type) come after the remarks.
        // Adding a field means changing the caller's array, this list and the NetworkConnection
        // signature together.
        urlValue = params[0];
        requestForValue = params[1];
        industryIDValue = params[2];
        applicationIDValue = params[3];
        inspectionReportValue = params[4];
        latlngValue = params[5];
        pendingWithIdValue = params[6];
        roleIDValue = params[7];
        tokenValue = params[8];
        imagePath1Value = params[9];
        imagePath2Value = params[10];
        imagePath3Value = params[11];
        industryAddressValue = params[12];
        designatioNameValue = params[13];
        industrycategoryValue = params[14];
        industrialStatusValue = params[15];
        productCapacityValue = params[16];
        rawMaterialValue = params[17];
        wasteWaterValue = params[18];
        emissionFuelSourceValue = params[19];
        antiPollutionDeviceValue = params[20];
        byepassArrangeValue = params[21];
        dischargePointValue = params[22];
        samplingPointValue = params[23];
        surveillanceSystemValue = params[24];
        nocValueValue = params[25];
        dischargeConsentValue = params[26];
        emissionConsentValue = params[27];
        hazardousWasteValue = params[28];
        plantationValue = params[29];
        deficiencyNoticeValue = params[30];
        remarksValue = params[31];
        // calledFrom is not part of the request. It only tells onPostExecute which screen started
        // the submit.
        calledFrom = params[32];
        userID = params[33];
        inspectionStatus = params[34];
        inspectionType = params[35];
        String result = new NetworkConnection().getSubmitReportDetails(urlValue, requestForValue,industryIDValue, applicationIDValue, inspectionReportValue, latlngValue,
                pendingWithIdValue, roleIDValue, tokenValue, imagePath1Value, imagePath2Value, imagePath3Value, industryAddressValue,
                designatioNameValue, industrycategoryValue, industrialStatusValue, productCapacityValue, rawMaterialValue,
                wasteWaterValue, emissionFuelSourceValue, antiPollutionDeviceValue,byepassArrangeValue,dischargePointValue,
                samplingPointValue,surveillanceSystemValue,nocValueValue,dischargeConsentValue,emissionConsentValue,
                hazardousWasteValue,plantationValue,deficiencyNoticeValue,remarksValue,userID,inspectionStatus,inspectionType);
        // A null reply is returned as null, which leads to the server error branch below.
        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return new JSONParser().getAPIResponse(result);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse response) {
        super.onPostExecute(response);
        // The loader is hidden only when the value is exactly "inspection". Any other value leaves
        // the MyIndustryDetails loader as it is. A null calledFrom would throw here, before the
        // response is looked at.
        if(calledFrom.equals("inspection")){
            MyIndustryDetails.avLoader.hide();
        }
        if (response != null) {
            if (response.isStatus()) {
                Intent intent=new Intent(context,MyDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TASK makes MyDashboard the only screen in a fresh
                // task, so going back cannot return to the submitted form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               context.startActivity(intent);
                ((Activity)context).finish();
                // The toast is shown after the activity switch and uses the server's success
                // message.
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // On a rejected submit the card is set back to full opacity, whatever calledFrom
                // was, and the server's message is shown.
                MyIndustryDetails.containerCard.setAlpha(1f);
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            // With no response the card is also set back to full opacity and the generic server
            // error is shown.
            MyIndustryDetails.containerCard.setAlpha(1f);
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }
}
