/*
 * Turns JSON reply text from the server into the app's model objects, with one public method per
 * reply shape. Most methods follow one pattern. They parse the text into a JSONObject, log it at
 * verbose level and read "status" ignoring case. On "ok" they build a model filled from "message"
 * and "result" or "data"; on "error" the model carries only the message. Any JSONException or
 * other exception is printed and turned into a null return, and in the methods that branch on
 * status, a value that is neither ok nor error also gives null. No method keeps state between
 * calls, so one instance can serve calls in any order.
 */
package com.belritra.ocmms_hp.parser;

import android.util.Log;

import com.belritra.ocmms_hp.model.ActivityDetails;
import com.belritra.ocmms_hp.model.ApplicationForms;
import com.belritra.ocmms_hp.model.CompletedDetailsResponse;
import com.belritra.ocmms_hp.model.CompletedIndustryDetails;
import com.belritra.ocmms_hp.model.IndustryDetail;
import com.belritra.ocmms_hp.model.IndustryDetails;
import com.belritra.ocmms_hp.model.InspectionForwarding;
import com.belritra.ocmms_hp.model.InspectionForwardingDetails;
import com.belritra.ocmms_hp.model.LabReportsResponse;
import com.belritra.ocmms_hp.model.MyDetailsResponse;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.belritra.ocmms_hp.model.NotesHistory;
import com.belritra.ocmms_hp.model.NotesHistoryDetails;
import com.belritra.ocmms_hp.model.ServerResponse;
import com.belritra.ocmms_hp.model.UserDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Log tag used only by the Log.e calls that print the split coordinates; the verbose payload
     * dumps use the fixed tag "JSON" instead.
     */
    private String TAG = "JsonParser";

    /**
     * The parser holds no per-call state, so one instance can be reused for any number of replies.
     */
    public JSONParser() {
    }

    /**
     * Builds one IndustryDetails per entry of "data", in array order. Returns null when status is
     * not "ok", or when any entry lacks one of the required keys. The match ignores case, so "OK"
     * also passes. A single failing getString aborts the whole loop, so there is never a partial
     * list.
     */
    public List<IndustryDetails> getIndustryDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            // Dumps the whole reply to the verbose log before any field is checked, so replies
            // that later fail to parse are still visible in logcat.
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                List<IndustryDetails> industryDetailsList = new ArrayList<>();
                // Reading "data" with getString and reparsing it accepts either a real JSON array
                // or a string holding array text, since org.json's getString turns a nested array
                // back into its JSON text. An empty array gives an empty list, not null.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    IndustryDetails industryDetails = new IndustryDetails();

                    industryDetails.setIndustryID(jsonObject1.getString("application_id"));
                    industryDetails.setIndustryName(jsonObject1.getString("ind_name"));
                    industryDetails.setDistrict(jsonObject1.getString("district_name"));
                    industryDetails.setAddress(jsonObject1.getString("ind_address"));
                    industryDetails.setState(jsonObject1.getString("state"));
                    industryDetails.setApplicationFor(jsonObject1.getString("application_for"));
                    industryDetails.setApplicationType(jsonObject1.getString("application_type"));
                    industryDetails.setApplicationStatus(jsonObject1.getString("application_status"));

                    // pdf_link is the only optional key here; when it is absent the PDF link
                    // setter is never called and the model keeps its default.
                    if (jsonObject1.has("pdf_link")) {
                        industryDetails.setPDFLink(jsonObject1.getString("pdf_link"));
                    }

                    industryDetails.setSubmissionDate(jsonObject1.getString("submission_date"));
                    industryDetails.setApprovalDate(jsonObject1.getString("approval_date"));

                    industryDetailsList.add(industryDetails);
                }
                return industryDetailsList;
            } else {
                // Any status other than "ok", including "error", returns null, unlike the later
                // methods that wrap an error message in a model.
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lighter reading of the same "status"/"data" shape that keeps only the application id, name
     * and address of each entry. Replies missing the district, state, type or date keys therefore
     * still parse here. The same null rules apply: a non-ok status, bad JSON, or one of these
     * three keys missing.
     */
    public List<IndustryDetails> getIndustryDetailsByDistrict(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                List<IndustryDetails> industryDetailsList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    IndustryDetails industryDetails = new IndustryDetails();

                    industryDetails.setIndustryID(jsonObject1.getString("application_id"));
                    industryDetails.setIndustryName(jsonObject1.getString("ind_name"));
                    industryDetails.setAddress(jsonObject1.getString("ind_address"));

                    industryDetailsList.add(industryDetails);
                }
                return industryDetailsList;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reduces a reply to a yes/no: true only when "status" equals "ok" ignoring case. Unparseable
     * text, a missing status key and any other status value all give false, so the caller cannot
     * tell a server refusal from a malformed reply.
     */
    public boolean parseFeedbackResponse(String jsonData) {

        // Starts false so every failure path, including both catch blocks, falls through to the
        // same return.
        boolean isFeedbackSent = false;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                isFeedbackSent = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFeedbackSent;
    }

    /**
     * Builds UserDetails from a login reply. On "ok" the flag is true and message, ind_user_id and
     * token are copied; on "error" only the flag (false) and message are set. A status of "ok"
     * with any of those three keys missing throws inside the branch, and the method returns null
     * rather than a half-filled object. This method does not log the payload, so the token is not
     * written to logcat here.
     */
    public UserDetails getIndustryLoginDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            UserDetails userDetails = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                userDetails = new UserDetails();
                userDetails.setStatus(true);
                userDetails.setMessage(jsonObject.getString("message"));
                userDetails.setIndustryUserID(jsonObject.getString("ind_user_id"));
                userDetails.setToken(jsonObject.getString("token"));
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                userDetails = new UserDetails();
                userDetails.setStatus(false);
                userDetails.setMessage(jsonObject.getString("message"));
            }
            // Stays null when status is neither ok nor error, so callers get the same null as for
            // unparseable text.
            return userDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same branching as getIndustryLoginDetails for a login reply with no industry user id: the ok
     * branch copies only message and token. It also does not log the payload.
     */
    public UserDetails getLoginDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            UserDetails userDetails = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                userDetails = new UserDetails();
                userDetails.setStatus(true);
                userDetails.setMessage(jsonObject.getString("message"));
                userDetails.setToken(jsonObject.getString("token"));
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                userDetails = new UserDetails();
                userDetails.setStatus(false);
                userDetails.setMessage(jsonObject.getString("message"));
            }
            return userDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a bare JSON array, not a status object, and maps it into IndustryDetail by position.
     * The array needs at least four elements; fewer makes getString throw and the method returns
     * null. A number at any position is stored as its text, and elements past index 3 are ignored.
     */
    public IndustryDetail getIndustryDetail(String jsonData) {

        JSONArray jsonArray;

        try {

            jsonArray = new JSONArray(jsonData);

            IndustryDetail industryDetail = new IndustryDetail();

            // array order: address, type, category, name
            industryDetail.setIndustryName(jsonArray.getString(3));
            industryDetail.setIndustryType(jsonArray.getString(1));
            industryDetail.setIndustryCategory(jsonArray.getString(2));
            industryDetail.setIndustryAddress(jsonArray.getString(0));

            return industryDetail;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On "ok", turns each object in the "result" array into a CompletedIndustryDetails and
     * collects them in order into the response. On "error" only status false and the message are
     * set. Every field read in the loop is required except the two forms. One entry missing a key,
     * or holding a non-integer id, application_id or role_id, therefore discards the whole
     * response as null.
     */
    public CompletedDetailsResponse getCompletedInspectionDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            CompletedDetailsResponse myDetailsResponse = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {


                List<CompletedIndustryDetails> industryDetailsList = new ArrayList<>();


                myDetailsResponse = new CompletedDetailsResponse();

                myDetailsResponse.setStatus(true);
                // message is required even on success; without it the ok branch throws and the
                // result is null.
                myDetailsResponse.setMessage(jsonObject.getString("message"));

                // getJSONArray requires "result" to be an actual array, unlike the "data" reading
                // in getIndustryDetails; a string holding array text would throw here.
                JSONArray resultArray = jsonObject.getJSONArray("result");

                for (int i = 0; i < resultArray.length(); i++) {


                    JSONObject currentIndustry = resultArray.getJSONObject(i);

                    CompletedIndustryDetails myIndustryDetails = new CompletedIndustryDetails();

                    // getInt accepts numeric strings such as "12" under org.json's coercion, but a
                    // non-numeric value throws and ends the parse.
                    myIndustryDetails.setID(currentIndustry.getInt("id"));
                    myIndustryDetails.setApplicationID(currentIndustry.getInt("application_id"));

                    myIndustryDetails.setApplicationStatus(currentIndustry.getString("application_status"));

                    myIndustryDetails.setPendingWithID(currentIndustry.getString("pending_with_id"));
                    myIndustryDetails.setRoleID(currentIndustry.getInt("role_id"));
                    myIndustryDetails.setApplicationDate(currentIndustry.getString("application_date"));
                    myIndustryDetails.setApplicationName(currentIndustry.getString("application_name"));
                    myIndustryDetails.setApplicationType(currentIndustry.getString("application_type"));
                    myIndustryDetails.setInspection(currentIndustry.getBoolean("inspection"));

                    myIndustryDetails.setIndustryAddress(currentIndustry.getString("ind_address"));
                    myIndustryDetails.setCategoryName(currentIndustry.getString("category_name"));
                    myIndustryDetails.setIndustrialStatus(currentIndustry.getString("ind_status"));


                    // lat_long is required here and holds "latitude,longitude" text. For " 31.10,
                    // 77.17 " the trim gives "31.10, 77.17" and the comma split gives "31.10" and
                    // " 77.17". Each part is trimmed again, so latitude is "31.10" and longitude
                    // "77.17"; parts past the second are ignored.
                    String latLong = currentIndustry.getString("lat_long").trim();

                    // A blank value stores empty strings for both coordinates, so later code sees
                    // "" rather than an unset field. A non-blank value with no comma makes
                    // arrLatLng[1] throw, and the catch below turns the whole reply into null.
                    if (latLong.trim() != null && latLong.trim().length() > 0) {

                        Log.e(TAG, "getMyDetails: LATlNG " + latLong);

                        String[] arrLatLng = latLong.split(",");
                        Log.e(TAG, "getMyDetails: Lat" + arrLatLng[0].trim());
                        Log.e(TAG, "getMyDetails: Lng" + arrLatLng[1].trim());

                        myIndustryDetails.setLatitude(arrLatLng[0].trim());
                        myIndustryDetails.setLongitude(arrLatLng[1].trim());

                    } else {
                        myIndustryDetails.setLatitude("");
                        myIndustryDetails.setLongitude("");
                    }

                    // application_forms must be present as an object, but each form inside it is
                    // optional. FormAir and FormWater are read independently, each into an
                    // ApplicationForms holding the form's id and its type_of_file text. A missing
                    // form leaves that setter uncalled.
                    JSONObject jsonObjectApplication = currentIndustry.getJSONObject("application_forms");
                    if (jsonObjectApplication.has("FormAir")) {
                        JSONObject jsonObjectFormAir = jsonObjectApplication.getJSONObject("FormAir");//form_air
                        ApplicationForms applicationForms = new ApplicationForms();
                        applicationForms.setId(jsonObjectFormAir.getInt("id"));
                        applicationForms.setName(jsonObjectFormAir.getString("type_of_file"));
                        myIndustryDetails.setFormAirDetails(applicationForms);
                    }

                    //form_water
                    if (jsonObjectApplication.has("FormWater")) {

                        JSONObject formWaterData = jsonObjectApplication.getJSONObject("FormWater");//form_water
                        ApplicationForms formWaterDetails = new ApplicationForms();
                        formWaterDetails.setId(formWaterData.getInt("id"));
                        formWaterDetails.setName(formWaterData.getString("type_of_file"));
                        myIndustryDetails.setFormWaterDetails(formWaterDetails);

                    }


                    industryDetailsList.add(myIndustryDetails);


                }

                // The list is attached after the loop, so an empty "result" array gives a response
                // with status true and an empty list.
                myDetailsResponse.setMyIndustryDetailsList(industryDetailsList);
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                myDetailsResponse = new CompletedDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
            }
            return myDetailsResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parse as getCompletedInspectionDetails, field for field, including the required
     * lat_long and the optional FormAir and FormWater. It fills MyIndustryDetails entries inside a
     * MyDetailsResponse instead. The two methods share no code, so changing the key set in one
     * does not change the other.
     */
    public MyDetailsResponse getMyDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            MyDetailsResponse myDetailsResponse = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {


                List<MyIndustryDetails> industryDetailsList = new ArrayList<>();


                myDetailsResponse = new MyDetailsResponse();

                myDetailsResponse.setStatus(true);
                myDetailsResponse.setMessage(jsonObject.getString("message"));

                JSONArray resultArray = jsonObject.getJSONArray("result");

                for (int i = 0; i < resultArray.length(); i++) {


                    JSONObject currentIndustry = resultArray.getJSONObject(i);

                    MyIndustryDetails myIndustryDetails = new MyIndustryDetails();

                    myIndustryDetails.setID(currentIndustry.getInt("id"));
                    myIndustryDetails.setApplicationID(currentIndustry.getInt("application_id"));

                    myIndustryDetails.setApplicationStatus(currentIndustry.getString("application_status"));

                    myIndustryDetails.setPendingWithID(currentIndustry.getString("pending_with_id"));
                    myIndustryDetails.setRoleID(currentIndustry.getInt("role_id"));
                    myIndustryDetails.setApplicationDate(currentIndustry.getString("application_date"));
                    myIndustryDetails.setApplicationName(currentIndustry.getString("application_name"));
                    myIndustryDetails.setApplicationType(currentIndustry.getString("application_type"));
                    myIndustryDetails.setInspection(currentIndustry.getBoolean("inspection"));

                    myIndustryDetails.setIndustryAddress(currentIndustry.getString("ind_address"));
                    myIndustryDetails.setCategoryName(currentIndustry.getString("category_name"));
                    myIndustryDetails.setIndustrialStatus(currentIndustry.getString("ind_status"));


                    // Same coordinate split as the completed-inspections parse: " 31.10, 77.17 "
                    // gives latitude "31.10" and longitude "77.17". A blank value gives two empty
                    // strings, and a value without a comma ends in a null return.
                    String latLong = currentIndustry.getString("lat_long").trim();

                    if (latLong.trim() != null && latLong.trim().length() > 0) {

                        Log.e(TAG, "getMyDetails: LATlNG " + latLong);

                        String[] arrLatLng = latLong.split(",");
                        Log.e(TAG, "getMyDetails: Lat" + arrLatLng[0].trim());
                        Log.e(TAG, "getMyDetails: Lng" + arrLatLng[1].trim());

                        myIndustryDetails.setLatitude(arrLatLng[0].trim());
                        myIndustryDetails.setLongitude(arrLatLng[1].trim());

                    } else {
                        myIndustryDetails.setLatitude("");
                        myIndustryDetails.setLongitude("");
                    }

                    JSONObject jsonObjectApplication = currentIndustry.getJSONObject("application_forms");
                    if (jsonObjectApplication.has("FormAir")) {
                        JSONObject jsonObjectFormAir = jsonObjectApplication.getJSONObject("FormAir");//form_air
                        ApplicationForms applicationForms = new ApplicationForms();
                        applicationForms.setId(jsonObjectFormAir.getInt("id"));
                        applicationForms.setName(jsonObjectFormAir.getString("type_of_file"));
                        myIndustryDetails.setFormAirDetails(applicationForms);
                    }

                    //form_water
                    if (jsonObjectApplication.has("FormWater")) {

                        JSONObject formWaterData = jsonObjectApplication.getJSONObject("FormWater");//form_water
                        ApplicationForms formWaterDetails = new ApplicationForms();
                        formWaterDetails.setId(formWaterData.getInt("id"));
                        formWaterDetails.setName(formWaterData.getString("type_of_file"));
                        myIndustryDetails.setFormWaterDetails(formWaterDetails);

                    }


                    industryDetailsList.add(myIndustryDetails);


                }

                // Attached only after every entry parsed, so the response never holds a partial
                // list.
                myDetailsResponse.setMyIndustryDetailsList(industryDetailsList);
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
            }
            return myDetailsResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dashboard variant that reuses MyDetailsResponse and MyIndustryDetails but reads a smaller
     * entry. It skips id, pending_with_id, role_id, address, category and industrial status, so
     * those model fields keep their defaults. The application status comes from
     * "completion_status", and lat_long is optional.
     */
    public MyDetailsResponse getMyDashboardDetails(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            MyDetailsResponse myDetailsResponse = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {


                List<MyIndustryDetails> industryDetailsList = new ArrayList<>();


                myDetailsResponse = new MyDetailsResponse();

                myDetailsResponse.setStatus(true);
                myDetailsResponse.setMessage(jsonObject.getString("message"));

                JSONArray resultArray = jsonObject.getJSONArray("result");

                for (int i = 0; i < resultArray.length(); i++) {


                    JSONObject currentIndustry = resultArray.getJSONObject(i);

                    MyIndustryDetails myIndustryDetails = new MyIndustryDetails();

                    myIndustryDetails.setApplicationID(currentIndustry.getInt("application_id"));

                    // The value lands in the application-status field, so anything reading the
                    // application status of a dashboard entry gets the completion_status text.
                    myIndustryDetails.setApplicationStatus(currentIndustry.getString("completion_status"));

                    myIndustryDetails.setApplicationDate(currentIndustry.getString("application_date"));
                    myIndustryDetails.setApplicationName(currentIndustry.getString("application_name"));
                    myIndustryDetails.setApplicationType(currentIndustry.getString("application_type"));
                    myIndustryDetails.setInspection(currentIndustry.getBoolean("inspection"));

                    // When lat_long is absent neither coordinate setter is called. A blank value,
                    // by contrast, sets both to empty strings, so readers of these entries may see
                    // the model's default instead of "".
                    if (currentIndustry.has("lat_long")) {


                        String latLong = currentIndustry.getString("lat_long").trim();

                        if (latLong.trim() != null && latLong.trim().length() > 0) {

                            Log.e(TAG, "getMyDetails: LATlNG " + latLong);

                            String[] arrLatLng = latLong.split(",");
                            Log.e(TAG, "getMyDetails: Lat" + arrLatLng[0].trim());
                            Log.e(TAG, "getMyDetails: Lng" + arrLatLng[1].trim());

                            myIndustryDetails.setLatitude(arrLatLng[0].trim());
                            myIndustryDetails.setLongitude(arrLatLng[1].trim());

                        } else {
                            myIndustryDetails.setLatitude("");
                            myIndustryDetails.setLongitude("");
                        }

                    }


                    // application_forms stays required even on the dashboard; an entry without it
                    // makes the whole method return null.
                    JSONObject jsonObjectApplication = currentIndustry.getJSONObject("application_forms");
                    if (jsonObjectApplication.has("FormAir")) {
                        JSONObject jsonObjectFormAir = jsonObjectApplication.getJSONObject("FormAir");//form_air
                        ApplicationForms applicationForms = new ApplicationForms();
                        applicationForms.setId(jsonObjectFormAir.getInt("id"));
                        applicationForms.setName(jsonObjectFormAir.getString("type_of_file"));
                        myIndustryDetails.setFormAirDetails(applicationForms);
                    }

                    //form_water
                    if (jsonObjectApplication.has("FormWater")) {

                        JSONObject formWaterData = jsonObjectApplication.getJSONObject("FormWater");//form_water
                        ApplicationForms formWaterDetails = new ApplicationForms();
                        formWaterDetails.setId(formWaterData.getInt("id"));
                        formWaterDetails.setName(formWaterData.getString("type_of_file"));
                        myIndustryDetails.setFormWaterDetails(formWaterDetails);

                    }


                    industryDetailsList.add(myIndustryDetails);


                }

                myDetailsResponse.setMyIndustryDetailsList(industryDetailsList);
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
            }
            return myDetailsResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only status and message into a MyDetailsResponse without setting its industry list.
     * Status ok gives true, error gives false and anything else gives null; a missing message on
     * either branch also gives null.
     */
    public MyDetailsResponse getAPIResponse(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            MyDetailsResponse apiResponse = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                apiResponse = new MyDetailsResponse();
                apiResponse.setStatus(true);
                apiResponse.setMessage(jsonObject.getString("message"));

            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                apiResponse = new MyDetailsResponse();
                apiResponse.setStatus(false);
                apiResponse.setMessage(jsonObject.getString("message"));
            }
            return apiResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds its result before parsing and returns it on every path, so unlike the other methods
     * it never returns null. Status is kept as the raw string and not checked here, so the caller
     * must compare it. If the text is not JSON the object comes back empty; if status parses but
     * message is missing, status is set and message is not.
     */
    public LabReportsResponse getLabReportResponse(String jsonReply) {


        LabReportsResponse labReportsResponse = null;
        JSONObject jsonObject;
        try {

            // Created first so the catch blocks still leave a non-null object to return.
            labReportsResponse = new LabReportsResponse();

            jsonObject = new JSONObject(jsonReply);
            Log.v("JSON", jsonObject.toString());

            labReportsResponse.setStatus(jsonObject.getString("status"));
            labReportsResponse.setMessage(jsonObject.getString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labReportsResponse;
    }


    /**
     * Returns the raw "result" value as text with no status check: a boolean true comes back as
     * "true", and an object as its JSON text. Null is returned when the key is absent or the text
     * is not valid JSON, so a null cannot be told apart from a malformed reply.
     */
    public String parseInspectionPermissionResponse(String jsonData) {

        JSONObject jsonObject;
        String isForwarded = null;

        try {
            jsonObject = new JSONObject(jsonData);

            if (jsonObject.has("result")) {
                isForwarded = jsonObject.getString("result");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForwarded;
    }

    /**
     * On "ok", builds InspectionForwardingDetails with status true and the message. It then adds
     * one InspectionForwarding per "result" entry, holding can_forward_to_id as an int and
     * role_name. On "error" only status false and the message are set.
     */
    public InspectionForwardingDetails parseInspectionForwardingResponse(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            InspectionForwardingDetails forwardingDetails = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                forwardingDetails = new InspectionForwardingDetails();

                forwardingDetails.setStatus(true);
                // message is required on the ok branch; a reply without it returns null even
                // though status was ok.
                forwardingDetails.setMessage(jsonObject.getString("message"));

                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // An empty "result" array skips the list setter entirely, so the details object
                // keeps its default list rather than an empty one; callers may see either.
                if (jsonArray.length() > 0) {
                    List<InspectionForwarding> inspectionForwardingList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        InspectionForwarding inspectionForwarding = new InspectionForwarding();
                        JSONObject currentObject = jsonArray.getJSONObject(i);
                        inspectionForwarding.setCanForwardToID(currentObject.getInt("can_forward_to_id"));
                        inspectionForwarding.setRoleName(currentObject.getString("role_name"));
                        inspectionForwardingList.add(inspectionForwarding);

                    }

                    forwardingDetails.setInspectionForwardingList(inspectionForwardingList);
                }


            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                forwardingDetails = new InspectionForwardingDetails();
                forwardingDetails.setStatus(false);
                forwardingDetails.setMessage(jsonObject.getString("message"));
            }
            return forwardingDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same status-and-message parse as getAPIResponse, wrapped in ServerResponse: ok gives true,
     * error gives false, and any other status or a missing message gives null.
     */
    public ServerResponse parseForwardingToRoleResponse(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            ServerResponse serverResponse = null;
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                serverResponse = new ServerResponse();
                serverResponse.setStatus(true);
                serverResponse.setMessage(jsonObject.getString("message"));

            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                serverResponse = new ServerResponse();
                serverResponse.setStatus(false);
                serverResponse.setMessage(jsonObject.getString("message"));
            }
            return serverResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * On "ok", turns each "result" entry into a NotesHistory with creation date, officer, combined
     * note author, forward target and forwarding officer. Its activities are kept both as
     * ActivityDetails objects and as one preformatted text block. On "error" only status false and
     * the message are set. One missing key anywhere in the nested arrays returns null for the
     * whole reply.
     */
    public NotesHistoryDetails parseNotesHistoryResponse(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            Log.v("JSON", jsonObject.toString());
            NotesHistoryDetails notesHistoryDetails = null;

            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {


                notesHistoryDetails = new NotesHistoryDetails();

                notesHistoryDetails.setStatus(true);
                notesHistoryDetails.setMessage(jsonObject.getString("message"));

                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // An empty "result" array leaves the notes list unset rather than empty, the same
                // rule as the forwarding parse.
                if (jsonArray.length() > 0) {

                    List<NotesHistory> notesHistoryList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject currentObject = jsonArray.getJSONObject(i);
                        NotesHistory notesHistory = new NotesHistory();
                        notesHistory.setDateCreated(currentObject.getString("date_created"));
                        // Officer must be stored before the next line, because the combined author
                        // text reads it back through getOfficer.
                        notesHistory.setOfficer(currentObject.getString("officer"));
                        // Builds "note_by( officer )": note_by "RO" with officer "AB" gives "RO(
                        // AB )", with a space inside each parenthesis but none before the opening
                        // one.
                        notesHistory.setNoteBy((currentObject.getString("note_by") + "( " + notesHistory.getOfficer() + " )"));
                        notesHistory.setForwardedTo(currentObject.getString("forwarded_to"));
                        notesHistory.setOfficerForward(currentObject.getString("officer_fwd"));

                        JSONArray jsonArrayActivityDetails = currentObject.getJSONArray("activity_details");

                        // Starts with a newline, so the block always begins on a fresh line; with
                        // zero activities it stays "\n" and the list is empty.
                        String strSpaceActivityDescription = "\n";

                        List<ActivityDetails> activityDetailsList = new ArrayList<>();

                        for (int j = 0; j < jsonArrayActivityDetails.length(); j++) {
                            JSONObject currentActivity = jsonArrayActivityDetails.getJSONObject(j);
                            // Each activity adds two labelled, tab-padded lines and a blank line.
                            // Activity "Visit" with description "Done" appends "Activity : " plus
                            // ten tabs and "Visit", then a newline. It then appends "Description
                            // :" plus seven tabs and "Done", followed by "\n\n".
                            strSpaceActivityDescription += "Activity : \t\t\t\t\t\t\t\t\t\t" + currentActivity.getString("activity") + "\nDescription :\t\t\t\t\t\t\t" + currentActivity.getString("description") + "\n\n";
                            ActivityDetails activityDetails = new ActivityDetails();
                            // The same two values are also kept as separate ActivityDetails, so
                            // the text block and the structured list describe the same activities
                            // in the same order.
                            activityDetails.setActivity(currentActivity.getString("activity"));
                            activityDetails.setDescription(currentActivity.getString("description"));
                            activityDetailsList.add(activityDetails);

                        }

                        Log.v("ACT_DESC", "" + strSpaceActivityDescription);
                        // Both forms are stored on the note before it is added to the list, so
                        // each list entry is complete when the loop moves on.
                        notesHistory.setActivityDescData(strSpaceActivityDescription);

                        notesHistory.setActivityDetaislList(activityDetailsList);
                        notesHistoryList.add(notesHistory);
                    }

                    notesHistoryDetails.setNotesHistoryList(notesHistoryList);
                }


            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                notesHistoryDetails = new NotesHistoryDetails();
                notesHistoryDetails.setStatus(false);
                notesHistoryDetails.setMessage(jsonObject.getString("message"));
            }
            return notesHistoryDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
