/*
 * Shows one industry application passed in the launching intent, lets an inspector fill an
 * inspection form with up to three camera photos, and submits it with the device's most recent
 * location fix. onCreate fills the read-only fields from the serialized model, wires seven
 * spinners whose listeners copy the chosen text into string fields, and builds a Google API client
 * for fused location. Location callbacks keep mLat and mLng current, while onResume gates updates
 * on GPS being enabled and on the fine-location permission. Photo taps launch the camera with
 * request codes 1 to 3, and onActivityResult shrinks and rotates each image in place and records
 * its path. The submit tap validates the form, then hands every field to
 * SubmitInspectionReportAsyncTask.
 */
package com.belritra.ocmms_hp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.SubmitInspectionReportAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyIndustryDetails extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Both intervals are 5000 ms, so the fused provider is asked for a fix about every five
     * seconds and will not deliver them faster than that.
     */
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Request code for the fine-location permission prompt, matched in onRequestPermissionsResult;
     * it holds the same value, 1000, as the constant above.
     */
    private static final int REQUEST_FINE_LOCATION = 1000;
    private static final String TAG = MyIndustryDetails.class.getSimpleName();

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Most recent fix from onLocationChanged, or null until the first update arrives; submit falls
     * back to mLat and mLng, which stay 0.0 when no fix ever came.
     */
    Location mCurrentLocation;
    String mLastUpdateTime;
    private double mLat, mLng;

    private TextView applicationNameTxt, applicationIDTxt, applicationTypeTxt, applicationStatusTxt, applicationDateTxt,
            applicationAddressTxt, industryCategoryTxt, industrialStatusTxt;
    private EditText applicationDesignationNameTxt, productCapacityEt, rawMaterialEt, wasteWaterEt, emissionFuelEt,
            antiPollutionDetailsEt, dischargePointEt, samplingPointEt, surveillanceSystem, deficiencyNoticeEt, remarksEt;
    private EditText inspectionReportET;
    private Spinner byePassArrangementSpinner,complianceOfNOCSpinner,dischageConsentSpinner,emissionConsentSpinner,
            hazardousWasteSpinner,plantation, inspectionStatus;

    /**
     * Each yes/no value starts as "No" and is replaced by the spinner's selected text whenever its
     * listener fires.
     */
    private String byepassArrangeSpinnerValue = "No";
    private String NOCSpinnerValue = "No";
    private String dischargeConsentSpinnervalue = "No";
    private String emissionConsentSpinnerValue = "No";
    private String hazardousWasteSpinnerValue = "No";
    private String plantationSpinnerValue = "No";
    /**
     * Stays null until the user picks a non-zero position in the inspection-status spinner, and
     * isValid blocks submission while it is null. Picking position 0 after an earlier choice
     * leaves that earlier value in place.
     */
    private String inspectionStatusSpinnerValue;

    private ImageView uploadImg1, uploadImg2, uploadImg3;
    private CardView submitCard;
    /**
     * Static, so each new instance of this activity overwrites them in initViews and they refer to
     * the latest instance's views.
     */
    public static CardView containerCard;
    public static AVLoadingIndicatorView avLoader;

    /**
     * Absolute paths of captured photos, set in onActivityResult; a slot with no successful
     * capture stays null and is passed as null to the submit task.
     */
    private String uploadImgPath1, uploadImgPath2, uploadImgPath3;

    private ConnectionDetector detector;
    /**
     * Read at submit time for the TOKEN and USER_ID entries, each of which falls back to an empty
     * string when missing.
     */
    private SharedPreferences userPreferences;

    //Camera elements
    private static final String CAMERA_IMAGE1 = "IMAGE1.png";

    /**
     * Each slot uses a fixed file name, so retaking a photo overwrites the same file and only the
     * latest capture per slot is kept and uploaded.
     */
    private static final String CAMERA_IMAGE2 = "IMAGE2.png";

    private static final String CAMERA_IMAGE3 = "IMAGE3.png";


    /**
     * Builds the request that startLocationUpdates hands to the fused provider. Every path that
     * builds the client calls this first, because startLocationUpdates needs mLocationRequest to
     * exist.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_industry_details);
        // initViews must follow setContentView, or every findViewById would return null.
        initViews();
        setupToolbar();

        // The photo and submit listeners are registered inside setMyInustryDetails, so without
        // extras or a model none of those views respond to taps; detector and userPreferences are
        // also only set on this path.
        if (getIntent().getExtras() != null) {

            detector = new ConnectionDetector(this);
            userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

            // The model class has the same simple name as this activity, so it is referred to by
            // its full package name.
            com.belritra.ocmms_hp.model.MyIndustryDetails myIndustryDetailsModel = (com.belritra.ocmms_hp.model.MyIndustryDetails) getIntent().getSerializableExtra("MY_INDUSTRY_DETAILS");

            if (myIndustryDetailsModel != null) {
                setMyInustryDetails(myIndustryDetailsModel);
            }

        }

        // finish() does not end onCreate early, so the setup below still runs;
        // isGooglePlayServicesAvailable has already shown its error dialog.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        createLocationRequest();

        // Built but not connected here; onStart connects it, and onConnected starts location
        // updates if the permission is already held.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Entries come from a string-array resource; setSelection(1) preselects the second entry,
        // so the array needs at least two items.
        ArrayAdapter<CharSequence> byepassAdapter = ArrayAdapter.createFromResource(this,
                R.array.byepass_arrangement, R.layout.spinner_item);
        byepassAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        byePassArrangementSpinner.setAdapter(byepassAdapter);
        byePassArrangementSpinner.setSelection(1);

        byePassArrangementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed text, not the position, so the value sent to the server is
                // exactly what the array entry reads.
                byepassArrangeSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> complianceOfNocAdapter = ArrayAdapter.createFromResource(this,
                R.array.compliance_of_noc, R.layout.spinner_item);
        complianceOfNocAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        complianceOfNOCSpinner.setAdapter(complianceOfNocAdapter);
        complianceOfNOCSpinner.setSelection(1);

        complianceOfNOCSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NOCSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayAdapter<CharSequence> discharageConsentAdapter = ArrayAdapter.createFromResource(this,
                R.array.discharge_consent, R.layout.spinner_item);
        discharageConsentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dischageConsentSpinner.setAdapter(discharageConsentAdapter);
        dischageConsentSpinner.setSelection(1);

        dischageConsentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dischargeConsentSpinnervalue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> emissionConsentAdapter = ArrayAdapter.createFromResource(this,
                R.array.emission_consent, R.layout.spinner_item);
        emissionConsentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        emissionConsentSpinner.setAdapter(emissionConsentAdapter);
        emissionConsentSpinner.setSelection(1);

        emissionConsentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                emissionConsentSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> hazardousWasteAdapter = ArrayAdapter.createFromResource(this,
                R.array.hazadous_waste, R.layout.spinner_item);
        hazardousWasteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        hazardousWasteSpinner.setAdapter(hazardousWasteAdapter);
        hazardousWasteSpinner.setSelection(1);

        hazardousWasteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hazardousWasteSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> plantationAdapter = ArrayAdapter.createFromResource(this,
                R.array.plantation, R.layout.spinner_item);
        plantationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        plantation.setAdapter(plantationAdapter);
        plantation.setSelection(1);

        plantation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                plantationSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unlike the yes/no spinners, this one keeps its default selection at position 0, which
        // the listener treats as no choice.
        ArrayAdapter<CharSequence> inspectionStatusAdapter = ArrayAdapter.createFromResource(this,
                R.array.inspection_status, R.layout.spinner_item);
        inspectionStatusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        inspectionStatus.setAdapter(inspectionStatusAdapter);

        inspectionStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, if the user selects position 2, the field takes that entry's text;
                // returning to position 0 changes nothing, so the earlier text is still sent.
                if (position != 0) inspectionStatusSpinnerValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Requires the activity theme to supply an action bar, since getSupportActionBar is used
     * without a null check.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {

        // These two static fields are reassigned every time an instance of the activity is
        // created.
        containerCard = (CardView) findViewById(R.id.container_card);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.av_loader);

        applicationNameTxt = (TextView) findViewById(R.id.application_name_value);
        applicationIDTxt = (TextView) findViewById(R.id.application_id_value);
        applicationTypeTxt = (TextView) findViewById(R.id.application_type_value);
        applicationStatusTxt = (TextView) findViewById(R.id.application_status_value);
        applicationDateTxt = (TextView) findViewById(R.id.application_date_value);
        applicationAddressTxt = (TextView) findViewById(R.id.application_address_value);
        applicationDesignationNameTxt = (EditText) findViewById(R.id.designation_name);
        industryCategoryTxt = (TextView) findViewById(R.id.application_category_value);
        industrialStatusTxt = (TextView) findViewById(R.id.industrial_status);
        productCapacityEt = (EditText) findViewById(R.id.product_capacity);
        rawMaterialEt = (EditText) findViewById(R.id.raw_material);
        wasteWaterEt = (EditText) findViewById(R.id.waste_water);
        emissionFuelEt = (EditText) findViewById(R.id.fuel_source);
        antiPollutionDetailsEt = (EditText) findViewById(R.id.anti_pollution_details);
        dischargePointEt = (EditText) findViewById(R.id.dischage_point);
        samplingPointEt = (EditText) findViewById(R.id.sampling_point);
        surveillanceSystem = (EditText) findViewById(R.id.surveillance_system);
        deficiencyNoticeEt = (EditText) findViewById(R.id.deficiency_noticed);
        remarksEt = (EditText) findViewById(R.id.remarks);

        byePassArrangementSpinner = (Spinner) findViewById(R.id.byepass_arrangement);
        complianceOfNOCSpinner = (Spinner) findViewById(R.id.noc_cte_conditions);
        dischageConsentSpinner = (Spinner) findViewById(R.id.discharge_consent);
        emissionConsentSpinner = (Spinner) findViewById(R.id.emission_consent);
        hazardousWasteSpinner = (Spinner) findViewById(R.id.hazardous_waste);
        plantation = (Spinner) findViewById(R.id.plantation);
        inspectionStatus = (Spinner) findViewById(R.id.inspection_status);

        inspectionReportET = (EditText) findViewById(R.id.inspection_report_et);
        uploadImg1 = (ImageView) findViewById(R.id.upload_image1);
        uploadImg2 = (ImageView) findViewById(R.id.upload_image2);
        uploadImg3 = (ImageView) findViewById(R.id.upload_image3);
        submitCard = (CardView) findViewById(R.id.submit_report_card);

    }

    /**
     * Copies each non-blank model field into its header view, leaving the layout's text where the
     * model value is null or blank. It then registers the three photo listeners and the submit
     * listener. The submit listener captures the model and reads its IDs and fields at tap time.
     */
    private void setMyInustryDetails(final com.belritra.ocmms_hp.model.MyIndustryDetails model) {

        // Zero or negative application IDs are not shown.
        if (model.getApplicationID() > 0) {
            applicationIDTxt.setText(String.valueOf(model.getApplicationID()));
        }

        if (model.getApplicationName() != null && model.getApplicationName().trim().length() > 0) {
            applicationNameTxt.setText(model.getApplicationName());
        }

        if (model.getApplicationType() != null && model.getApplicationType().trim().length() > 0) {
            applicationTypeTxt.setText(model.getApplicationType());
        }

        if (model.getApplicationStatus() != null && model.getApplicationStatus().trim().length() > 0) {
            applicationStatusTxt.setText(model.getApplicationStatus());
        }

        if (model.getApplicationDate() != null && model.getApplicationDate().trim().length() > 0) {
            // Reformatted through getFormattedDate; a string that does not parse is shown
            // unchanged.
            applicationDateTxt.setText(getFormattedDate(model.getApplicationDate()));
        }

        if (model.getIndustryAddress() != null && model.getIndustryAddress().trim().length() > 0) {
            applicationAddressTxt.setText(model.getIndustryAddress());
        }

        if (model.getCategoryName() != null && model.getCategoryName().trim().length() > 0) {
            industryCategoryTxt.setText(model.getCategoryName());
        }

        if (model.getIndustrialStatus() != null && model.getIndustrialStatus().trim().length() > 0) {
            industrialStatusTxt.setText(model.getIndustrialStatus());
        }

        uploadImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > 23) {
                    try {
                        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                        File mediaStorageDir = null;
                        // Chooses the folder the same way as getPhotoFileUri: the external-storage
                        // folder when media is mounted, otherwise the app cache. onActivityResult
                        // later reads the photo from the path getPhotoFileUri builds, so both
                        // choices must agree.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/OCMMS-BH/MEDIA/", "IMAGES");
                        } else {
                            mediaStorageDir = getApplicationContext().getCacheDir();
                        }

                        // Creates the folder before the camera app is asked to write into it; the
                        // inner mkdirs is a single retry whose result is not checked.
                        if (!mediaStorageDir.exists()) {
                            if (!mediaStorageDir.mkdirs()) {
                                mediaStorageDir.mkdirs();
                            }
                        }
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE1);
                        // The authority must match a provider declared for this app, and the file
                        // must sit under one of its configured paths. Otherwise getUriForFile
                        // throws, and the catch below tells the user the process failed.
                        Uri photoUri = FileProvider.getUriForFile(MyIndustryDetails.this, "com.belritra.ocmms_himachal.provider", mediaFile);
                        // Request code 1 ties the camera result back to photo slot 1 in
                        // onActivityResult.
                        if (photoUri != null) {
                            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageIntent, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE1)) ;
                    startActivityForResult(imageIntent, 1);

                }

            }
        });

        // Same flow as photo 1, but it writes IMAGE2.png and uses request code 2.
        uploadImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > 23) {
                    try {
                        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                        File mediaStorageDir = null;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/OCMMS-BH/MEDIA/", "IMAGES");
                        } else {
                            mediaStorageDir = getApplicationContext().getCacheDir();
                        }

                        if (!mediaStorageDir.exists()) {
                            if (!mediaStorageDir.mkdirs()) {
                                mediaStorageDir.mkdirs();
                            }
                        }
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE2);
                        Uri photoUri = FileProvider.getUriForFile(MyIndustryDetails.this, "com.belritra.ocmms_himachal.provider", mediaFile);
                        if (photoUri != null) {
                            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageIntent, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE2)) ;
                    startActivityForResult(imageIntent, 2);
                }

            }
        });

        // Same flow as photo 1, but it writes IMAGE3.png and uses request code 3.
        uploadImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > 23) {
                    try {
                        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                        File mediaStorageDir = null;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/OCMMS-BH/MEDIA/", "IMAGES");
                        } else {
                            mediaStorageDir = getApplicationContext().getCacheDir();
                        }

                        if (!mediaStorageDir.exists()) {
                            if (!mediaStorageDir.mkdirs()) {
                                mediaStorageDir.mkdirs();
                            }
                        }
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE3);
                        Uri photoUri = FileProvider.getUriForFile(MyIndustryDetails.this, "com.belritra.ocmms_himachal.provider", mediaFile);
                        if (photoUri != null) {
                            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageIntent, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE3)) ;
                    startActivityForResult(imageIntent, 3);

                }

            }
        });

        // Connectivity is checked first, then the form; only when both pass does the form dim, the
        // loader show and the request start. Without a connection only a toast appears and nothing
        // is validated.
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detector.isConnectingToInternet()) {

                    if (isValid()) {

                        // Dims the form to 60% opacity and shows the loading animation while the
                        // request runs.
                        containerCard.setAlpha(0.6f);
                        avLoader.show();
                        // Logs the stored coordinates before the refresh from mCurrentLocation
                        // below.
                        Log.v("LAT_LNG", "LAT : " + mLat + " : LNG : " + mLng);

                        // onLocationChanged already keeps mLat and mLng in step with
                        // mCurrentLocation, so this re-read gives the same values. With no fix yet
                        // both stay 0.0 and the task receives "0.0,0.0".
                        if (mCurrentLocation != null) {
                            mLat = mCurrentLocation.getLatitude();
                            mLng = mCurrentLocation.getLongitude();
                            Log.e("LAT_LNG", "LAT : " + mLat + " : LNG : " + mLng);
                        }

                        // The task takes one flat varargs array, so position is the contract:
                        // endpoint, request type, model ID and application ID, report text,
                        // "lat,lng", pending-with ID, role ID, token, the three image paths
                        // (possibly null), then the form fields and spinner texts, then the fixed
                        // action "inspection", the user ID, the inspection status and the fixed
                        // status "Pending". Adding, removing or reordering an argument needs the
                        // same change where the task reads its parameters.
                        new SubmitInspectionReportAsyncTask(MyIndustryDetails.this).execute(getString(R.string.REQUEST_API),
                                /*API_TYPE*/
                                getString(R.string.REQUEST_BY_SAVE_INSPECTION),
                                /*ID*/
                                String.valueOf(model.getID()),
                                /*ApplicationID*/
                                String.valueOf(model.getApplicationID()),
                                /*InspectionRemark*/
                                inspectionReportET.getText().toString(),
                                /*InspectionLatLng*/
                                mLat+","+mLng,
                                /*PendingWithID*/
                                model.getPendingWithID(),
                                /*RoleID*/
                                String.valueOf(model.getRoleID()),
                                /*Token*/
                                userPreferences.getString("TOKEN",""),
                                /*Image Path1*/
                                uploadImgPath1,
                                /*Image Path2*/
                                uploadImgPath2,
                                /*Image Path3*/
                                uploadImgPath3,
                                /*Industry Address*/
                                model.getIndustryAddress(),
                                /*Revised designation Name*/
                                applicationDesignationNameTxt.getText().toString().trim(),
                                /*Industry category*/
                                model.getCategoryName(),
                                /*Industry Status*/
                                model.getIndustrialStatus(),
                                /*Product Capacity*/
                                productCapacityEt.getText().toString().trim(),
                                /*Raw Material*/
                                rawMaterialEt.getText().toString().trim(),
                                /*Waste Water*/
                                wasteWaterEt.getText().toString().trim(),
                                /*Emission Fuel*/
                                emissionFuelEt.getText().toString().trim(),
                                /*Antipollution*/
                                antiPollutionDetailsEt.getText().toString().trim(),
                                /*Byepass Arrangement*/
                                byepassArrangeSpinnerValue,
                                /*Discharge Point*/
                                dischargePointEt.getText().toString().trim(),
                                /*Sampling Point*/
                                samplingPointEt.getText().toString().trim(),
                                /*Surveillance System*/
                                surveillanceSystem.getText().toString().trim(),
                                /*Compliance Of NOC*/
                                NOCSpinnerValue,
                                /*Discharge Consent*/
                                dischargeConsentSpinnervalue,
                                /*Emission Consent*/
                                emissionConsentSpinnerValue,
                                /*Hazard Waste*/
                                hazardousWasteSpinnerValue,
                                /*Plantation*/
                                plantationSpinnerValue,
                                /*Deficiency Noticed*/
                                deficiencyNoticeEt.getText().toString().trim(),
                                /*Remarks*/
                                remarksEt.getText().toString().trim(),
                                /*ActionType*/
                                "inspection",
                                /*CurrentUser*/
                               userPreferences.getString("USER_ID",""),
                                /*Inspection Status*/
                                inspectionStatusSpinnerValue,
                                /*Application Status*/
                                "Pending");

                    }

                } else {
                    Toast.makeText(MyIndustryDetails.this, getString(R.string.con_err),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Returns true only when the report text and the representative name are non-blank after
     * trimming and an inspection status has been picked. On failure it flags only the first
     * missing item, in that order, so a form missing all three first shows just the report error.
     */
    private boolean isValid(){

        if ((inspectionReportET.getText().toString().trim().length() > 0) && applicationDesignationNameTxt.getText().toString().trim().length() > 0
                && inspectionStatusSpinnerValue != null){
            return true;
        } else {
            if (inspectionReportET.getText().toString().trim().length() == 0){
                inspectionReportET.setError(getString(R.string.empty_inspection_report));
            } else if (applicationDesignationNameTxt.getText().toString().trim().length() == 0){
                applicationDesignationNameTxt.setError(getString(R.string.empty_representative_name));
            } else if (inspectionStatusSpinnerValue == null){
                // A spinner has no inline error, so a missing status is reported with a
                // non-cancelable dialog whose Ok button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("Please select Inspection Status !!");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
            return false;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns only the date, reordered as day-month-year with
     * dashes, so the time part is dropped. A value that lacks the time part, or has any other
     * shape, throws ParseException, and the input is returned unchanged. Text after a matching
     * prefix is ignored by DateFormat.parse.
     */
    private String getFormattedDate(String appllicationDate) {

        String reformattedStr = appllicationDate;

        try {

            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");

            reformattedStr = myFormat.format(fromUser.parse(appllicationDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return reformattedStr;
    }

    /**
     * The action-bar Up button behaves like Back and consumes the event; every other menu item
     * goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compresses to JPEG at quality 8 of 100, a very small and lossy payload, then Base64-encodes
     * it. The DEFAULT flag inserts line breaks into the output.
     */
    public String encodeAndCompressImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 8, baos);
        byte[] b = baos.toByteArray();
        String encodedImageData = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImageData;
    }

    /**
     * Decodes a photo in two passes. The first reads only its dimensions to pick a power-of-two
     * sample size; the second decodes at that size and rotates it upright according to the EXIF
     * orientation tag. Returns null only when reading the file or its EXIF data throws an
     * IOException.
     */
    private Bitmap decodeMyFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);

            // Doubles scale while one more halving would still leave both sides at least 200 px,
            // and stops once scale exceeds 8, so it never goes above 16. Example: 4000x3000 goes
            // 1, 2, 4, 8, then stops because 3000/8/2 = 187 is below 200, so the photo decodes at
            // about 500x375. Unknown dimensions (-1) give 0 on the first check and leave scale at
            // 1.
            final int REQUIRED_SIZE = 200;

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;

            int scale = 1;

            while (true) {
                if (width_tmp / scale / 2 < REQUIRED_SIZE
                        || height_tmp / scale / 2 < REQUIRED_SIZE
                        || scale > 8) {
                    break;
                }
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            Matrix matrix = new Matrix();
            ExifInterface exif;
            Bitmap scaledBitmap;
            int orientation;
            // A missing orientation tag reads as 1, the normal orientation, and takes the default
            // branch. Mirrored orientations also fall to default and are not rotated.
            exif = new ExifInterface(f.toString());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    scaledBitmap = BitmapFactory.decodeFile(f.getPath(), o2);
                    // createBitmap applies the rotation matrix to produce a new bitmap; for 90 and
                    // 270 degrees its width and height are swapped relative to the decoded image.
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    return scaledBitmap;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    scaledBitmap = BitmapFactory.decodeFile(f.getPath(), o2);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    return scaledBitmap;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    scaledBitmap = BitmapFactory.decodeFile(f.getPath(), o2);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    return scaledBitmap;
                default:
                    // A zero rotation leaves the identity matrix, so the result has the same
                    // pixels as the decoded image.
                    matrix.postRotate(0);
                    scaledBitmap = BitmapFactory.decodeFile(f.getPath(), o2);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    return scaledBitmap;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string for a null or empty path. Otherwise it decodes at reduced size,
     * stretches to exactly 300x350, and returns a Base64 JPEG at quality 95.
     */
    public String getEncodedString(String path) {

        if (path != null && path.length() != 0) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds a sample size of 3 down to 2, so each side is decoded at half its
            // size.
            options.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // The target size ignores the source aspect ratio, so a landscape photo is squeezed
            // into portrait proportions; passing false skips filtering and scales with
            // nearest-neighbour sampling.
            bitmap = Bitmap.createScaledBitmap(bitmap, 300, 350, false);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            byte[] array = stream.toByteArray();

            return Base64.encodeToString(array, Base64.DEFAULT);

        }

        return "";

    }

    /**
     * Each request code maps to one photo slot. The path comes from getPhotoFileUri rather than
     * from data, because the camera writes to the EXTRA_OUTPUT location and may return no data
     * intent. A cancelled capture leaves that slot's earlier path and preview unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try{
                uploadImgPath1 = getPhotoFileUri(CAMERA_IMAGE1).getPath();
                if (uploadImgPath1 != null) {
                    // new Handler() binds to the main looper here, because onActivityResult runs
                    // on the UI thread. The decode and save therefore still run on the main
                    // thread, just after this method returns, and the runOnUiThread call below
                    // runs its body at once.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = decodeMyFile(new File(uploadImgPath1));
                            // Overwrites the captured photo with the downsampled, upright bitmap.
                            // The upload path then points at the reduced image. If decodeMyFile
                            // returned null, saveFileToStorage writes nothing and the original
                            // file stays in place.
                            saveFileToStorage(bitmap, new File(uploadImgPath1));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If decodeMyFile returned null, the preview is cleared while
                                    // uploadImgPath1 still points at the untouched original for
                                    // upload.
                                    uploadImg1.setImageBitmap(bitmap);
                                    uploadImg1.setScaleType(ImageView.ScaleType.FIT_XY);

                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            try{
                uploadImgPath2 = getPhotoFileUri(CAMERA_IMAGE2).getPath();
                if (uploadImgPath2 != null) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = decodeMyFile(new File(uploadImgPath2));
                            saveFileToStorage(bitmap, new File(uploadImgPath2));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImg2.setImageBitmap(bitmap);
                                    uploadImg2.setScaleType(ImageView.ScaleType.FIT_XY);

                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any request code other than 1 or 2, and a non-OK result for any code, lands here;
            // only code 3 with RESULT_OK is acted on.
            try{
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    uploadImgPath3 = getPhotoFileUri(CAMERA_IMAGE3).getPath();
                    if (uploadImgPath3 != null) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = decodeMyFile(new File(uploadImgPath3));
                                saveFileToStorage(bitmap, new File(uploadImgPath3));

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImg3.setImageBitmap(bitmap);
                                        uploadImg3.setScaleType(ImageView.ScaleType.FIT_XY);

                                    }
                                });
                            }
                        });
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Uri getPhotoFileUri(String fileName) {
        File mediaStorageDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/OCMMS-BH/MEDIA/", "IMAGES");

        } else {
            mediaStorageDir = getApplicationContext().getCacheDir();
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                mediaStorageDir.mkdirs();
            }
        }
        return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));
    }

    /**
     * Writes the bitmap as lossless PNG over newFile and returns its path. Returns null for a null
     * bitmap or for any failure while writing.
     */
    private String saveFileToStorage(Bitmap bm, File newFile) {

        if (bm == null) {
            return null;
        }
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(newFile)) {
            Log.v("SAVING_IMAGE_AT_PATH", newFile.getPath());
            // PNG ignores the quality argument, so 100 has no effect on the output size.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return newFile.getPath();

        } catch (IOException e) {
            e.printStackTrace();
            return null;

        } catch (Exception e){
            e.printStackTrace();
            return  null;
        }


    }

    /**
     * Connects each time the activity becomes visible; onConnected follows asynchronously once the
     * connection succeeds.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.v(TAG, "onStart fired ..............");

        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * Disconnects when the activity stops being visible, and onStart reconnects it.
     */
    @Override
    public void onStop() {
        super.onStop();

        Log.v(TAG, "onStop fired ..............");
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        Log.v(TAG, "isConnectedStatus ...............: " + mGoogleApiClient.isConnected());
    }

    /**
     * Checks in order: GPS provider enabled, then fine-location permission, then client state.
     * With GPS off it only shows the settings dialog. With the permission missing it asks for it,
     * and onRequestPermissionsResult repeats the same client logic.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isGPSAvailable()){
            showSettingsAlert();
        } else if (checkPermissionStatus()){
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.v(TAG, "Location update resumed .....................");
            } else if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()){
                mGoogleApiClient.connect();
            } else if (mGoogleApiClient == null){
                // Rebuilds the request and the client when no client exists yet.
                createLocationRequest();
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                if(mGoogleApiClient != null)
                    mGoogleApiClient.connect();
            }
        } else {
            loadPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
        }

    }

    /**
     * Checks only the GPS provider, so a device with network location alone counts as unavailable
     * and gets the settings dialog.
     */
    public boolean isGPSAvailable(){

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Settings opens the system location screen and leaves this activity in place, so onResume
     * checks GPS again on return. Cancel opens MyDashboard and finishes this activity.
     */
    public void showSettingsAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.gps_setting));
        alertDialog.setMessage(getString(R.string.gps_prompt));
        alertDialog.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(getApplicationContext(), MyDashboard.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
    }

    private boolean checkPermissionStatus(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only when the permission is not yet granted; the answer arrives in
     * onRequestPermissionsResult under requestCode.
     */
    private void loadPermissions(String perm,int requestCode) {
        if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{perm}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION: {
                // An empty grantResults array means the request was interrupted and is handled
                // like a denial, with a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        startLocationUpdates();
                    } else if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()){
                        mGoogleApiClient.connect();
                    } else if (mGoogleApiClient == null){
                        createLocationRequest();
                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .build();
                        if(mGoogleApiClient != null)
                            mGoogleApiClient.connect();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.grant_permission),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /*
     * Method to verify google play services on the device
     * */
    private boolean isGooglePlayServicesAvailable() {
        // On any status other than SUCCESS, shows the library's error dialog with request code 0
        // and returns false.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            (GooglePlayServicesUtil.getErrorDialog(status, this, 0)).show();
            return false;
        }
        return true;
    }

    /**
     * Runs after connect() succeeds, whether connect() was called from onStart, onResume or the
     * permission result.
     */
    @Override
    public void onConnected(Bundle bundle) {

        Log.v(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Without the permission, onRequestPermissionsResult starts the updates once it is granted.
        if (checkPermissionStatus()) {
            startLocationUpdates();
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Registers this activity as the listener, using mLocationRequest, which must already be
     * built; callers check the fine-location permission before calling.
     */
    protected void startLocationUpdates() {
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            Log.v(TAG, "Location update started ..............: ");
        }
    }

    /**
     * Failures are only logged, so mLat and mLng keep their last values, or 0.0 if no fix ever
     * arrived.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.v(TAG, "Connection failed: " + result.toString());
    }

    /**
     * Each non-null fix overwrites the fields that the submit listener sends; null locations are
     * ignored.
     */
    @Override
    public void onLocationChanged(Location location) {

        Log.v(TAG, "Firing onLocationChanged..............................................");
        if (location != null) {
            mCurrentLocation = location;
            mLat = location.getLatitude();
            mLng = mCurrentLocation.getLongitude();
            Log.e("LAT_LNG", "LAT : " + mLat + " : LNG : " + mLng);
        }

    }

    /**
     * Does nothing beyond the superclass call; location updates are not removed here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removes this activity's location listener from the fused provider for the current client.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            Log.v(TAG, "Location update stopped .......................");
        }
    }


}
