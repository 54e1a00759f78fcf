/*
 * Builds request URLs for a set of server calls and passes each one through MultipartUtility,
 * returning the string that its finish() call produces. Each method follows the same sequence:
 * form the URL, create a MultipartUtility with UTF-8, add any form fields and file parts, then
 * call finish(). No state is kept between calls, because each method creates its own
 * MultipartUtility. Any exception thrown inside a try block is printed and turned into a null
 * return, so a caller cannot tell an I/O failure from any other error.
 */
package com.belritra.ocmms_hp.connection;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.belritra.ocmms_hp.utility.MultipartUtility;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class NetworkConnection {

    /**
     * Picks one of four query shapes depending on which inputs are set. A non-empty districtID
     * with a non-null indNumber sends both. With districtID null, a non-empty indNumber is sent as
     * industry_name when searchType is BY_NAME, or as industry_id when it is BY_ID. A null
     * indNumber sends district alone. Any other mix, such as an empty districtID with text in
     * indNumber, leaves url as the bare baseURL.
     */
    public String getIndustryDetails(String baseURL, String requestFor, String indNumber, String districtID, String searchType) {
        String url = baseURL;

        if (districtID != null && indNumber != null && districtID.length() > 0) {
            // Example: requestFor "x", districtID "5", indNumber "a&b" gives
            // baseURL?request-for=x&district=5&industry_name=a%26b. District and typed text are
            // percent-encoded, so characters such as & # % stay inside the value.
            url = baseURL + "?request-for=" + requestFor + "&district=" + Uri.encode(districtID) + "&industry_name=" + Uri.encode(indNumber);
        } else if (districtID == null && indNumber != null && indNumber.length() > 0 && searchType.equals("BY_NAME")) {
            // With districtID null, searchType decides whether the text is sent as a name or as an
            // ID. searchType must be non-null here, because equals is called on it before the try
            // block starts.
            url = baseURL + "?request-for=" + requestFor + "&industry_name=" + Uri.encode(indNumber);
        } else if (districtID == null && indNumber != null && indNumber.length() > 0 && searchType.equals("BY_ID")) {
            url = baseURL + "?request-for=" + requestFor + "&industry_id=" + Uri.encode(indNumber);
        } else if (indNumber == null) {
            // Reached whenever indNumber is null, since every earlier branch needs a non-null
            // indNumber. districtID goes through Uri.encode here as well.
            url = baseURL + "?request-for=" + requestFor + "&district=" + Uri.encode(districtID);
        }
        try {
            // The values are already encoded, so replacing spaces changes nothing there. A URI that
            // is still rejected throws URISyntaxException, and the catch below returns null.
            URI uri = new URI(url.replace(" ","%20"));
            Log.v("URL", uri.toString());
            // No form fields are added, so the request carries only the query string built above.
            MultipartUtility multipart = new MultipartUtility(uri.toString(), "UTF-8");
            String data = multipart.finish();
            Log.e("responseData",data);
            return data;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The credentials go as the form fields user_id and password rather than in the query string,
     * so the logged URL shows only request-for.
     */
    public String getLoginDetails(String baseURL, String requestFor, String userID, String userPass) {

        // requestFor is appended without encoding, unlike the values in getIndustryDetails, so it
        // must already be URL-safe.
        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("password", userPass);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, because a successful finish() returns from inside
        // the try block.
        return null;
    }

    /**
     * Has the same shape as getLoginDetails, with token sent in place of password.
     */
    public String getMyDetails(String baseURL, String requestFor, String userID, String token) {

        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("token", token);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other calls, this one has no request-for parameter and no form fields. indID is
     * percent-encoded into the URL.
     */
    public String getIndustryDetail(String baseURL, String indID) {

        String url = baseURL + "?id=" + Uri.encode(indID);

        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs the user_id and application_id form fields. applicationID arrives as a string, so any
     * numeric ID must be formatted by the caller.
     */
    public String getCompletedInspectionDetails(String baseURL, String requestFor, String userID, String applicationID) {

        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("application_id", applicationID);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Differs from getMyDetails only in a field name: the user ID goes as ind_user_id instead of
     * user_id, alongside the token.
     */
    public String getMyIndustryDetails(String baseURL, String requestFor, String userID, String token) {

        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("ind_user_id", userID);
            multipart.addFormField("token", token);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the lab sample form as sixteen text fields under fixed names, then up to three photos.
     * The Context is used only to read the photo Uris.
     */
    public String getSubmitLabReportDetails(Context context, String baseURL, String requestFor, String indID, String indName, String indType, String indCat, String indAddress,
                                            String sealNo, String sealYN, String samplingPoint, String typeOfSample, String flowRate, String fieldDetails,
                                            String labLat, String labLong, String loginID, String labSampleDate, String labSampleTime,
                                            Uri photo1, Uri photo2, Uri photo3) {
        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("industry_id", indID);
            multipart.addFormField("industry_name", indName);
            multipart.addFormField("industry_type", indType);
            multipart.addFormField("ind_category", indCat);
            multipart.addFormField("ind_address", indAddress);
            multipart.addFormField("no_of_seals", sealNo);
            multipart.addFormField("sealed_as", sealYN);
            multipart.addFormField("sampling_point", samplingPoint);
            multipart.addFormField("type_of_sample", typeOfSample);
            multipart.addFormField("flow_rate", flowRate);
            multipart.addFormField("field_observations", fieldDetails);
            multipart.addFormField("latitude", labLat);
            multipart.addFormField("longitude", labLong);
            multipart.addFormField("officer_login_id", loginID);
            multipart.addFormField("date_of_sample", labSampleDate);
            multipart.addFormField("sample_collection_time", labSampleTime);
            // Each photo given adds two parts under the same name: a text field holding the Uri's
            // last path segment, and the file part read through context. A null Uri skips both
            // parts, so for example image2 can be sent without image1.
            if (photo1 != null) {
                multipart.addFormField("image1", photo1.getLastPathSegment());
                multipart.addFilePart(context, "image1", photo1);
            }

            if (photo2 != null) {
                multipart.addFormField("image2", photo2.getLastPathSegment());
                multipart.addFilePart(context, "image2", photo2);
            }

            if (photo3 != null) {
                multipart.addFormField("image3", photo3.getLastPathSegment());
                multipart.addFilePart(context, "image3", photo3);
            }

            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getSubmitLabReportDetails, photos arrive here as file path strings and are sent as
     * File parts, with no matching text field for the file name. Parameter names and field names
     * differ in places: spID is sent as user_id, nextFwdID as pending_with_id, RepOfficer as
     * representative_details and authType as inspection_type.
     */
    public String getSubmitReportDetails(String baseURL, String requestFor,
                                         String myIndID, String myIndAppID, String inspectionReport, String latLong, String nextFwdID, String roleID,
                                         String myIndName, String photo1, String photo2, String photo3,
                                         String labLong, String RepOfficer, String indCat,
                                         String indStatus, String productDetails, String rowMaterials,
                                         String quantity, String source, String pollutionDevice,
                                         String bypass, String point, String samplingPoint, String statusOfEffluent,
                                         String airNOC, String consentEffluent, String consentEmission,
                                         String hazardous, String plantation, String deficiencyNoted,
                                         String remarks, String spID, String workStatus, String authType) {
        String url = baseURL + "?request-for=" + requestFor;

        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("id", myIndID);
            multipart.addFormField("application_id", myIndAppID);
            multipart.addFormField("lat_long", latLong);
            multipart.addFormField("inspection_report", inspectionReport);
            multipart.addFormField("pending_with_id", nextFwdID);
            multipart.addFormField("role_id", roleID);
            multipart.addFormField("representative_details", RepOfficer);
            multipart.addFormField("category_name", indCat);
            multipart.addFormField("industry_status", indStatus);
            multipart.addFormField("product_details", productDetails);
            multipart.addFormField("row_material", rowMaterials);
            multipart.addFormField("waste_water_eff_quantity", quantity);
            multipart.addFormField("source_of_emissions", source);
            multipart.addFormField("pollution_device", pollutionDevice);
            multipart.addFormField("unauthorised_bypass", bypass);
            multipart.addFormField("point_of_discharge", point);
            multipart.addFormField("sampling_point", samplingPoint);
            multipart.addFormField("status_of_effluent", statusOfEffluent);
            multipart.addFormField("compliance_of_noc", airNOC);
            multipart.addFormField("discharge_consent", consentEffluent);
            multipart.addFormField("emission_consent", consentEmission);
            multipart.addFormField("hazardous_waste", hazardous);
            multipart.addFormField("plantation", plantation);
            multipart.addFormField("deficiency_noticed", deficiencyNoted);
            multipart.addFormField("remarks", remarks);
            multipart.addFormField("user_id", spID);
            multipart.addFormField("inspection_status", workStatus);
            multipart.addFormField("inspection_type", authType);
            Log.e("getSu: ", spID);

            // A null path skips its image part, so any subset of the three images can be sent.
            if (photo1 != null) {
                multipart.addFilePart("image1", new File(photo1));
            }

            if (photo2 != null) {
                multipart.addFilePart("image2", new File(photo2));
            }

            if (photo3 != null) {
                multipart.addFilePart("image3", new File(photo3));
            }

            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a full URL instead of baseURL and requestFor, so the caller supplies the whole query
     * string. The value passed as userID is sent in the role_id field.
     */
    public String getResponseByRoleID(String url, String userID) {
        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("role_id", userID);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getResponseByRoleID, except the value goes under application_id, and appID is
     * logged before it is added.
     */
    public String getResponseByAppID(String url, String appID) {
        try {
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            Log.v("APP_ID", appID);
            multipart.addFormField("application_id", appID);
            String data = multipart.finish();

            return data;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
