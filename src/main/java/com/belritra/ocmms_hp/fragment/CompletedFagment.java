/*
 * Shows one completed inspection record and lets the user act on it: start
 * CompletedApplicationInspectionPermission, run DownloadPDFAsyncTask for the air or water form,
 * open NotesHistory or ApplicationForwarding, or view the location in a map dialog. The views and
 * the record are held in static fields, so the static setCompleteInspectionDetails can fill the
 * screen without an instance. That method needs onCreateView to have run first, because it writes
 * to the views that initViews assigns. The click handlers set in onActivityCreated read the static
 * record when clicked, so they rely on a record having been set. showMap builds the map dialog on
 * first use and later clicks reuse it, with setLocation moving the single marker.
 */
package com.belritra.ocmms_hp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.ApplicationForwarding;
import com.belritra.ocmms_hp.activity.NotesHistory;
import com.belritra.ocmms_hp.async.CompletedApplicationInspectionPermission;
import com.belritra.ocmms_hp.async.DownloadPDFAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.model.ApplicationForms;
import com.belritra.ocmms_hp.model.CompletedIndustryDetails;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fragment showing the details of a completed inspection
 */

public class CompletedFagment extends Fragment {

    private static final String TAG = "HELLO";

    /**
     * Public and static, so it can be reached without an instance. It holds the view from the most
     * recent onCreateView.
     */
    public static CardView infoCard;
    private SharedPreferences userPreferences;
    /**
     * The record shown on screen, set by setCompleteInspectionDetails and read by the click
     * handlers. It is null until that call.
     */
    private static CompletedIndustryDetails details;
    /**
     * Both are taken from details. setCompleteInspectionDetails shows a form card only when its
     * form here is non-null.
     */
    private static ApplicationForms airFormDetails, waterFormDetails;

    public static TextView statusTxt, applicationIDTxt;

    private LinearLayout cardDescLL;

    /**
     * Static so the static setter can write to them. initViews reassigns them each time the layout
     * is inflated.
     */
    private static TextView appDescTitleTxt, applicationNameTxt, applicationTypeTxt, applicationStatusTxt, applicationDateTxt, airFormTxt, waterFormTxt;

    private static CardView
            forwardCard, airFormCard, waterFormCard, notesHistoryCard;

    private static ImageView inspectionImg, mapView;

    private ImageView titleImg;

    public static AVLoadingIndicatorView avLoader;

    private SupportMapFragment mapFragment;
    private ConnectionDetector detector;

    /**
     * The single marker on the map. setLocation removes it before adding the next one.
     */
    private Marker marker;
    /**
     * Built by showMap on the first map click and kept for later clicks.
     */
    private Dialog mapDialog;
    /**
     * Set in onMapReady and null until the map has loaded. Together with mapDialog, it decides
     * whether a click reuses the dialog or builds a new one.
     */
    private GoogleMap mGoogleMap;


    public CompletedFagment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        initViews(view);
        return view;
    }

    /**
     * Looks up every view the fragment uses in the inflated layout. The ImageView with id map is a
     * thumbnail that opens the map dialog, not the map itself.
     */
    private void initViews(View view) {

        statusTxt = (TextView) view.findViewById(R.id.status_txt);

        infoCard = (CardView) view.findViewById(R.id.my_info_card);

        cardDescLL = (LinearLayout) view.findViewById(R.id.card_desc_layout);

        appDescTitleTxt = (TextView) view.findViewById(R.id.application_desc_title);

        titleImg = (ImageView) view.findViewById(R.id.title_img);

        applicationNameTxt = (TextView) view.findViewById(R.id.application_name_value);

        applicationIDTxt = (TextView) view.findViewById(R.id.application_id);


        applicationTypeTxt = (TextView) view.findViewById(R.id.application_type_value);

        applicationStatusTxt = (TextView) view.findViewById(R.id.application_status_value);

        applicationDateTxt = (TextView) view.findViewById(R.id.application_date_value);

        inspectionImg = (ImageView) view.findViewById(R.id.inspection_img);

        mapView = (ImageView) view.findViewById(R.id.map);


        airFormCard = (CardView) view.findViewById(R.id.air_form_card);
        airFormTxt = (TextView) view.findViewById(R.id.air_form_txt);

        waterFormCard = (CardView) view.findViewById(R.id.water_form_card);
        waterFormTxt = (TextView) view.findViewById(R.id.water_form_txt);

        notesHistoryCard = (CardView) view.findViewById(R.id.notes_history_card);

        forwardCard = (CardView) view.findViewById(R.id.forward_card);

        avLoader = (AVLoadingIndicatorView) view.findViewById(R.id.av_loader);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because getContext() returns the host only once the fragment is attached.
        detector = new ConnectionDetector(getContext());
        userPreferences = getContext().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

        inspectionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first. With no connection, a short toast appears and no
                // task starts.
                if (detector.isConnectingToInternet()) {
                    // The first execute argument is the REQUEST_API resource, then ?, the
                    // REQUEST_FOR key, = and the inspection-permission value. It is followed by
                    // the role ID as text and the literal completed.
                    new CompletedApplicationInspectionPermission(getContext(),
                            details)
                            .execute(getContext().getString(R.string.REQUEST_API)
                                            + "?" +
                                            getContext().getString(R.string.REQUEST_FOR) + "=" + getContext().getString(R.string.REQUEST_BY_INSPECTION_PERMISSION),
                                    String.valueOf(details.getRoleID()),
                                    "completed");
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                }
            }
        });

        airFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second constructor argument is true here, as it is for the water form. The
                // first execute argument is the download-form URL, built the same way as the one
                // above, and the second is the form's ID as text.
                new DownloadPDFAsyncTask(getContext(), true)
                        .execute(getContext().getString(R.string.REQUEST_API)
                                        + "?" +
                                        getContext().getString(R.string.REQUEST_FOR) + "=" + getContext().getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                                String.valueOf(airFormDetails.getId()));
            }
        });

        waterFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadPDFAsyncTask(getContext(), true)
                        .execute(getContext().getString(R.string.REQUEST_API)
                                        + "?" +
                                        getContext().getString(R.string.REQUEST_FOR) + "=" + getContext().getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                                String.valueOf(waterFormDetails.getId()));
            }
        });
        notesHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is the flag Android requires when startActivity is called
                // on a Context that is not an Activity.
                Intent intent = new Intent(getContext(), NotesHistory.class);
                // Both IDs are passed as strings under APPLICATION_ID, so the receiving screens
                // read String extras.
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.putExtra("INDUSTRY_NAME",details.getApplicationName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        forwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ApplicationForwarding.class);
                intent.putExtra("ROLE_ID", String.valueOf(details.getRoleID()));
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If both the dialog and the loaded map exist, only the marker and camera move.
                // Otherwise showMap builds a fresh dialog, which also happens when an earlier
                // dialog exists but its map has not finished loading.
                if (mapDialog != null && mGoogleMap != null) {
                    // Double.parseDouble throws NumberFormatException on non-numeric text. The
                    // thumbnail is visible only when latitude is non-blank.
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                } else {
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    // mapDialog is non-null here, because showMap has just assigned it.
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An open map dialog goes with the activity that shows it.
        if (mapDialog != null) {
            mapDialog.dismiss();
        }
    }

    /**
     * The map loads asynchronously, so the dialog can appear before onMapReady runs, and the
     * marker shows up once it does.
     */
    private void showMap(double latitude, double longitude, String name) {
        mapDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);
        CardView closeCard = (CardView) mapDialog.findViewById(R.id.close_card);

        // getContext() is cast to FragmentActivity, so the fragment must be hosted in one.
        mapFragment = (SupportMapFragment) ((FragmentActivity) getContext()).
                getSupportFragmentManager().findFragmentById(R.id.mapView);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                // setMyLocationEnabled needs location permission already granted, or the maps
                // library throws SecurityException.
                mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                // Places the marker as soon as the map is ready, so the first open shows the
                // position without a second click.
                setLocation(mGoogleMap, latitude, longitude, name);


            }
        });

        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss hides the dialog but leaves mapDialog set, so the next click reuses the
                // same dialog.
                mapDialog.dismiss();
            }
        });
    }


    /**
     * After placing the marker, the camera jumps to the point at once and then animates the zoom
     * to level 11, so the view is centred before it zooms.
     */
    private void setLocation(GoogleMap googleMap, double latitude, double longitude, String name) {


        /**
         * Replace any previous marker with one at the given position.
         */

        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (marker == null) {
            marker = googleMap
                    .addMarker(new MarkerOptions().position(
                            new LatLng(latitude, longitude))
                            .title(name));

            // Opens the title bubble straight away, showing the name without a tap on the marker.
            marker.showInfoWindow();
        }


        CameraUpdate center =
                CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);

        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);


    }

    /**
     * Keeps the last list passed to setCompleteInspectionDetails, including null.
     */
    static List<CompletedIndustryDetails> completedDetailsList;

    public static void setDetails() {
        applicationIDTxt.setText("Test ABC");
    }

    /**
     * Shows only the first entry. A non-null list must hold at least one entry, since get(0)
     * throws on an empty list. A null list leaves every view as it was.
     */
    public static void setCompleteInspectionDetails(List<CompletedIndustryDetails> myIndustryDetailsList) {
        completedDetailsList = myIndustryDetailsList;
        if (myIndustryDetailsList != null) {
            details = myIndustryDetailsList.get(0);
            Log.e("se", String.valueOf(details.getApplicationID()));
            Log.e("sfcs", "yes" + applicationIDTxt);
            // An ID of 0 or below, like any blank field below, empties the view, so no text of an
            // earlier search stays.
            if (details.getApplicationID() > 0) {
                applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
            } else {
                applicationIDTxt.setText("");
            }
            if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
                // The name gets a fixed 1. prefix, so a name of Plant shows as 1. Plant.
                applicationNameTxt.setText(String.valueOf(1) + ". " + details.getApplicationName());
            } else {
                applicationNameTxt.setText("");
            }
            if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
                applicationTypeTxt.setText(details.getApplicationType());
            } else {
                applicationTypeTxt.setText("");
            }
            if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0) {
                applicationStatusTxt.setText(details.getApplicationStatus());
            } else {
                applicationStatusTxt.setText("");
            }

            if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0) {
                // The date goes through getFormatedDate, so a value in the expected pattern is
                // shown without its time part.
                applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
            } else {
                applicationDateTxt.setText("");
            }
            // Only latitude is tested to decide whether the map thumbnail shows.
            if (details.getLatitude() != null && details.getLatitude().trim().length() > 0) {
                mapView.setVisibility(View.VISIBLE);
            } else {
                mapView.setVisibility(View.GONE);
            }
            airFormDetails = details.getFormAirDetails();
            if (airFormDetails != null) {
                airFormCard.setVisibility(View.VISIBLE);
                airFormTxt.setText(airFormDetails.getName());
            } else {
                airFormCard.setVisibility(View.GONE);
            }

            waterFormDetails = details.getFormWaterDetails();
            if (waterFormDetails != null) {
                waterFormCard.setVisibility(View.VISIBLE);
                waterFormTxt.setText(waterFormDetails.getName());
            } else {
                waterFormCard.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss text into dd-MM-yyyy, dropping the time. Text that does not parse,
     * such as a date without its time part, is returned unchanged. Each call creates its own pair
     * of SimpleDateFormat objects.
     */
    private static String getFormatedDate(String date) {
        String str = date;
        try {
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //parse the string into Date object
            Date date1 = sdfSource.parse(str);

            //create SimpleDateFormat object with the target date format
            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MM-yyyy");

            //format the Date object into the target string
            return sdfDestination.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
            return str;
        }

    }
}
