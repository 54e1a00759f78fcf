/*
 * Builds a lab sampling form that looks up an industry by ID, collects seal, sampling and flow
 * details plus up to three cropped photos, and submits them with the device location.
 * onActivityCreated drives setup: it binds views through the host activity, starts location
 * updates, stamps the date and time, and wires the spinners and the two buttons. The industry
 * lookup hands the entered ID to GetIndustryDetailsAsyncTask, and the public static views let
 * other classes reach the form without an instance. Submitting runs isValidate, then passes the
 * form values and image URIs to SubmitLabReportsAsyncTask.
 */
package com.belritra.ocmms_hp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.GetIndustryDetailsAsyncTask;
import com.belritra.ocmms_hp.async.SubmitLabReportsAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;
import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mumayank.com.airlocationlibrary.AirLocation;

public class LabFragment extends Fragment {

    /**
     * Sample type, preset sampling point and number of seals; each selection is cached in the
     * matching *Value field by its listener.
     */
    private Spinner sampleType, samplingSpinner, noOfSeals;
    /**
     * Start empty and are overwritten only when a spinner fires onItemSelected.
     */
    private String sampleTypeValue = "", noOfSealsValue = "", samplingSpinnerValue = "";
    private SharedPreferences userPreferences;
    private ConnectionDetector detector;
    private Intent mediaIntentOne, mediaIntentTwo, mediaIntentThree;
    private RelativeLayout submitLabReport;
    private static final String CAMERA_IMAGE1 = "IMAGE1.png";
    private static final String CAMERA_IMAGE2 = "IMAGE2.png";
    private static final String CAMERA_IMAGE3 = "IMAGE3.png";
    private static final String IMAGE_FOLDER = "IMAGES";
    /**
     * Public static, so each is replaced by the latest initViews call and stays reachable from
     * outside the fragment.
     */
    public static LinearLayout industryDetailsLL;
    public static AVLoadingIndicatorView avLoader;
    public static TextView industryName, industryType, industryCategory, industryAddress, noIndustry, applicationTime;
    private RelativeLayout viewInfoBtn;
    private static EditText industryET;
    private GetIndustryDetailsAsyncTask industryDetailsAsyncTask;
    private static ImageView uploadImg1, uploadImg2, uploadImg3;
    /**
     * Both stay 0 until the first location arrives, and isValidate treats mLat == 0 as having no
     * fix yet.
     */
    private double mLat, mLng;

    private static String uploadImgPath1, uploadImgPath2, uploadImgPath3;
    /**
     * Camera placeholder bitmap, decoded in onActivityCreated, that clearFormData puts back into
     * the three image previews.
     */
    private static Bitmap icImg;

    private static final String TAG = LabFragment.class.getName();
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private AirLocation airLocation;


    private static final int REQUEST_FINE_LOCATION = 1000;

    private static final long INTERVAL = 5000L;
    private static final long FASTEST_INTERVAL = 5000L;

    Location mCurrentLocation;
    LocationRequest mLocationRequest;

    private TextView applicationDate;

    GoogleApiClient mGoogleApiClient;

    private static LinearLayout sealNoTwoLayout;

    private static EditText sealNoOne, sealNoTwo, samplingPoint, flowRate, physicalFeatures;

    /**
     * Static reset of the text fields, stored image URIs and previews after a report. It needs
     * initViews and onActivityCreated to have run first, because it dereferences the static views
     * and icImg. Spinners and industry details are left as they are.
     */
    public static void clearFormData() {
        sealNoOne.setText("");
        sealNoTwo.setText("");
        samplingPoint.setText("");
        flowRate.setText("");
        physicalFeatures.setText("");
        mImageUri[0] = null;
        mImageUri[1] = null;
        mImageUri[2] = null;
        imageViews[0].setImageBitmap(icImg);
        imageViews[1].setImageBitmap(icImg);
        imageViews[2].setImageBitmap(icImg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lab, container, false);
    }

    /**
     * Looks views up through the activity, so the fragment's view must already be in the
     * activity's hierarchy; that is why it is called from onActivityCreated and not from
     * onCreateView.
     */
    private void initViews() {
        sampleType = getActivity().findViewById(R.id.sample_type);
        samplingSpinner = getActivity().findViewById(R.id.sampling_spinner);
        industryET = getActivity().findViewById(R.id.industry_id);
        viewInfoBtn = getActivity().findViewById(R.id.rl);
        submitLabReport = getActivity().findViewById(R.id.submit_lab_report);
        industryName = getActivity().findViewById(R.id.industry_name_value);
        industryType = getActivity().findViewById(R.id.industry_type_value);
        industryCategory = getActivity().findViewById(R.id.category_of_industry_value);
        industryAddress = getActivity().findViewById(R.id.address_of_industry_value);
        noIndustry = getActivity().findViewById(R.id.no_industry);
        applicationDate = getActivity().findViewById(R.id.ap_dt);
        applicationTime = getActivity().findViewById(R.id.application_time_value);
        industryDetailsLL = getActivity().findViewById(R.id.industry_details_ll);
        // The login tabs hold loaders with the same id, so this one is looked up in the tab's own view.
        avLoader = getView().findViewById(R.id.av_loader);

        imageViews[0] = getActivity().findViewById(R.id.upload_image1);
        imageViews[1] = getActivity().findViewById(R.id.upload_image2);
        imageViews[2] = getActivity().findViewById(R.id.upload_image3);

        noOfSeals = getActivity().findViewById(R.id.no_of_seals);
        sealNoOne = getActivity().findViewById(R.id.seal_no_1);
        sealNoTwo = getActivity().findViewById(R.id.seal_no_2);
        samplingPoint = getActivity().findViewById(R.id.edt_sampling_point);
        flowRate = getActivity().findViewById(R.id.flow_rate);
        physicalFeatures = getActivity().findViewById(R.id.physical_features);
        sealNoTwoLayout = getActivity().findViewById(R.id.seal_no_2_layout);

        // Each image view remembers its slot so the crop result lands in the right place
        for (int index = 0; index < imageViews.length; index++) {
            // The slot number is stored as the view's tag so that one listener can serve all three
            // images.
            imageViews[index].setTag(index);
            imageViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which slot the next crop result belongs to before the picker opens.
                    imageIndex = (int) v.getTag();
                    openCropImagePicker();
                }
            });
        }
    }

    /**
     * Slots 0 to 2 pair upload_image1..3 with their URIs. A null URI means that slot has no photo
     * yet.
     */
    public static ImageView[] imageViews = new ImageView[3];
    public static Uri[] mImageUri = new Uri[3];
    /**
     * Written on each image tap and read in the crop callback, so only one pick can be in progress
     * at a time.
     */
    private int imageIndex = 0;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AirLocation receives the permission result so it can go on fetching a location once the
        // user answers the prompt.
        airLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to AirLocation as well, so any screen it opened can
        // report back.
        airLocation.onActivityResult(requestCode, resultCode, data);

    }

    protected void createLocationRequest() {
        // The library calls back with a list of locations, or with a failure reason.
        airLocation = new AirLocation(getActivity(), new AirLocation.Callback() {
            @Override
            public void onSuccess(ArrayList<Location> arrayList) {

                // Only the first location in the list is used.
                useLocation(arrayList.get(0));
            }

            @Override
            public void onFailure(AirLocation.LocationFailedEnum locationFailedEnum) {
                // A failure is only logged, so mLat stays 0 and submitting stays blocked.
                Log.e(TAG, "onFailure: " + locationFailedEnum.name());
            }
        }, false, 5000L, "Location permission is required for the app to get the geo-coordinate for the complaint location.");
        airLocation.start();
    }

    private void useLocation(Location location) {
        mLng = location.getLongitude();
        mLat = location.getLatitude();
        Log.v("Location data: ", mLat + " " + mLng);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first, since every later step uses the views it binds.
        initViews();

        icImg = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.camera_ic);

        detector = new ConnectionDetector(getActivity());

        userPreferences = getActivity().getSharedPreferences("USER_CREDENTIALS",
                Context.MODE_PRIVATE);

        createLocationRequest();

        // Date and time are captured once, when the screen is set up. dateVal is captured by the
        // submit listener, so a report sent after midnight still carries the date the form was
        // opened.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
        String dateVal = dateFormatter.format(new Date());
        String timeVal = timeFormatter.format(new Date());

        applicationTime.setText(timeVal);
        applicationDate.setText(dateVal);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sample_type, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sampleType.setAdapter(adapter);
        // Preselects the first item; the listener then fires once and fills sampleTypeValue.
        sampleType.setSelection(0);
        sampleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sampleTypeValue = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> samplingSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sampling_spinner, R.layout.spinner_item);
        samplingSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        samplingSpinner.setAdapter(samplingSpinnerAdapter);
        samplingSpinner.setSelection(0);

        // Fills the sampling point from the first preset right away, before the listener's first
        // call.
        samplingPoint.setText((String) samplingSpinner.getSelectedItem());

        samplingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                samplingSpinnerValue = parent.getSelectedItem().toString();
                // Choosing "others" (case-insensitive) clears the field so the user can type a
                // point; any other choice copies the item's text into it.
                if (samplingSpinnerValue.equalsIgnoreCase("others")) {
                    samplingPoint.setText("");
                } else {
                    samplingPoint.setText(samplingSpinnerValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> noSealsAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.no_of_seals, R.layout.spinner_item);
        noSealsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        noOfSeals.setAdapter(noSealsAdapter);
        noOfSeals.setSelection(0);

        noOfSeals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                noOfSealsValue = parent.getSelectedItem().toString();
                // The second seal field shows only when the selection is exactly "2". Its
                // visibility decides both validation and how the seals are sent.
                sealNoTwoLayout.setVisibility(noOfSealsValue.equals("2") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        viewInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick: ", industryET.getText().toString());
                // The lookup needs a connection and a non-empty ID; otherwise a dialog explains
                // which of the two is missing.
                if (detector.isConnectingToInternet()) {
                    if (industryET.getText().toString().length() > 0) {
                        industryDetailsAsyncTask = new GetIndustryDetailsAsyncTask(getActivity());
                        // Passes the lab sample endpoint and the entered industry ID to the lookup
                        // task.
                        industryDetailsAsyncTask.execute(getString(R.string.Lab_SAMPLE_API), industryET.getText().toString());
                    } else {
                        CustomAlertDialog.showDialog(getActivity(), "Enter Industry ID.");
                    }
                } else {
                    CustomAlertDialog.showDialog(getActivity(), getString(R.string.con_err));
                }
            }
        });

        submitLabReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    // The task receives the three image URIs in its constructor and the text
                    // fields as positional execute arguments, so their order must match what the
                    // task expects. With two seals, "A12" and "B34" are sent as "A12,B34"; the
                    // time is read back from the label set at setup.
                    new SubmitLabReportsAsyncTask(getActivity(),
                            mImageUri[0] != null ? mImageUri[0] : null,
                            mImageUri[1] != null ? mImageUri[1] : null,
                            mImageUri[2] != null ? mImageUri[2] : null).execute(
                            getString(R.string.REQUEST_API),
                            getString(R.string.REQUEST_BY_SAVE_LAB)
                            ,
                            industryET.getText().toString(),
                            industryName.getText().toString(),
                            industryType.getText().toString(),
                            industryCategory.getText().toString(),
                            industryAddress.getText().toString(),
                            noOfSealsValue,
                            sealNoTwoLayout.getVisibility() == View.VISIBLE ?
                                    sealNoOne.getText().toString() + "," + sealNoTwo.getText().toString()
                                    :
                                    sealNoOne.getText().toString()
                            ,
                            samplingPoint.getText().toString(),
                            sampleType.getSelectedItem().toString(),
                            flowRate.getText().toString(),
                            physicalFeatures.getText().toString(),
                            String.valueOf(mLat),
                            String.valueOf(mLng),
                            userPreferences.getString("USER_ID", "")
                            ,
                            dateVal,
                            applicationTime.getText().toString()
                    );
                }
            }
        });
    }

    /**
     * Runs the checks in a fixed order and shows a dialog only for the first one that fails.
     * Connectivity comes first, then seals, sampling point, flow rate, physical features, sample
     * type, location and images.
     */
    public boolean isValidate() {
        if (!detector.isConnectingToInternet()) {
            CustomAlertDialog.showDialog(getActivity(), getString(R.string.con_err));
            return false;
        } else if (noOfSealsValue == null) {
            CustomAlertDialog.showDialog(getActivity(), "Enter No. of seals.");
            return false;
        } else if (sealNoTwoLayout.getVisibility() == View.VISIBLE ?
                (sealNoOne.getText().toString().isEmpty() || sealNoTwo.getText().toString().isEmpty()) :
                sealNoOne.getText().toString().isEmpty()) {
            CustomAlertDialog.showDialog(getActivity(), "Enter seals");
            return false;
        } else if (samplingPoint.getText().toString().isEmpty()) {
            CustomAlertDialog.showDialog(getActivity(), "Enter sampling point.");
            return false;
        } else if (flowRate.getText().toString().isEmpty()) {
            CustomAlertDialog.showDialog(getActivity(), "Enter flow rate.");
            return false;
        } else if (physicalFeatures.getText().toString().isEmpty()) {
            CustomAlertDialog.showDialog(getActivity(), "Enter physical features.");
            return false;
        } else if (sampleTypeValue == null) {
            CustomAlertDialog.showDialog(getActivity(), "Select sample type.");
            return false;
        } else if (mLat == 0) {
            CustomAlertDialog.showDialog(getActivity(), "Location is unavailable!");
            return false;
        } else {
            // One photo in any of the three slots is enough to pass.
            boolean isImagePresent = false;
            for (int i1 = 0; i1 < mImageUri.length; i1++) {
                if (mImageUri[i1] != null) {
                    isImagePresent = true;
                    break;
                }
            }
            if (!isImagePresent) {
                CustomAlertDialog.showDialog(getActivity(), "Please capture an image!");
                return false;
            }
            return true;
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the created state.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImageLauncher = registerForActivityResult(
            new CropImageContract(),
            result -> {
                if (result.isSuccessful()) {
                    // Stores the cropped image's URI in the slot chosen by the last tap and shows
                    // it in that slot's preview.
                    mImageUri[imageIndex] = result.getUriContent();
                    loadImage(imageViews[imageIndex], mImageUri[imageIndex]);
                } else if (result.getError() != null) {
                    // A cancelled crop with no error leaves the slot unchanged.
                    result.getError().printStackTrace();
                }
            }
    );

    private void openCropImagePicker() {
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        cropImageOptions.showIntentChooser = true;
        // No input URI is passed, so the user picks the image source through the library's intent
        // chooser; guidelines are drawn over the crop area.
        cropImageLauncher.launch(new CropImageContractOptions(null, cropImageOptions));
    }

    public void loadImage(ImageView imageView, Uri imageUri) {
        // Glide shows a progress drawable while the image loads and an error icon if loading
        // fails. The load is tied to the activity's lifecycle.
        Glide.with(getActivity())
                .load(imageUri)
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .error(android.R.drawable.stat_notify_error)
                .into(imageView);
    }
}
