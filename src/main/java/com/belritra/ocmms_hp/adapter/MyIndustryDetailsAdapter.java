/*
 * Feeds a RecyclerView with one card per industry application, showing its ID, numbered name,
 * type, status, reformatted date and optional air and water form links, plus actions for
 * inspection, notes history, forwarding and a map. RecyclerView calls onCreateViewHolder to
 * inflate my_info_item, and onBindViewHolder to fill a holder and attach click listeners that
 * capture that row's data. The search methods narrow the shared detailsList in place to the row
 * with a matching application ID, saving the full list first in searchDetailsList, and refreshData
 * restores it; callers must notify the adapter themselves. One full-screen map dialog, GoogleMap
 * and marker are held per adapter and reused across rows.
 */
package com.belritra.ocmms_hp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.ApplicationForwarding;
import com.belritra.ocmms_hp.activity.NotesHistory;
import com.belritra.ocmms_hp.async.ApplicationInspectionPermission;
import com.belritra.ocmms_hp.async.DownloadPDFAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.model.ApplicationForms;
import com.belritra.ocmms_hp.model.MyIndustryDetails;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyIndustryDetailsAdapter extends RecyclerView.Adapter<MyIndustryDetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list itself, not a copy: searches and refreshData clear and refill it,
     * so the owner sees the same changes.
     */
    private List<MyIndustryDetails> detailsList;
    /**
     * The full list, saved by the first search method that runs; refreshData puts it back in
     * detailsList.
     */
    private List<MyIndustryDetails> searchDetailsList = new ArrayList<>();
    /**
     * Created on the first map click that finds no ready map, then reused; together with
     * mGoogleMap, its presence decides whether a later click only moves the marker.
     */
    private Dialog mapDialog;
    private SupportMapFragment mapFragment;
    /**
     * Set asynchronously in onMapReady, so it stays null until the map has loaded, even though
     * mapDialog already exists.
     */
    private GoogleMap mGoogleMap;
    /**
     * The only marker on the map; setLocation removes it before adding a new one.
     */
    private Marker marker;
    private ConnectionDetector detector;

    private String TAG = "MyIndustryDetailAdapter";

    /**
     * The ConnectionDetector is created once here, and every inspection click uses it to check
     * connectivity before sending a request.
     */
    public MyIndustryDetailsAdapter(Context context, List<MyIndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        // Instantiate Connection Detector class
        this.detector = new ConnectionDetector(context);
    }

    /**
     * Holder for one my_info_item card; the inspection title and icon start hidden, and
     * onBindViewHolder decides whether to show them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView infoCard;
        private LinearLayout cardDescLL;
        private TextView appDescTitleTxt;
        private ImageView titleImg;
        private TextView applicationNameTxt;
        private TextView applicationIDTxt;
        private TextView applicationTypeTxt;
        private TextView applicationStatusTxt;
        private TextView applicationDateTxt;
        private ImageView inspectionImg;
        private ImageView mapView;
        private CardView airFormCard;
        private TextView airFormTxt;
        private CardView waterFormCard;
        private TextView waterFormTxt;
        private CardView notesHistoryCard;
        private CardView forwardCard;

        public ViewHolder(View itemView) {
            super(itemView);

            infoCard = itemView.findViewById(R.id.my_info_card);
            cardDescLL = itemView.findViewById(R.id.card_desc_layout);
            appDescTitleTxt = itemView.findViewById(R.id.application_desc_title);
            appDescTitleTxt.setVisibility(View.GONE);
            titleImg = itemView.findViewById(R.id.title_img);
            titleImg.setVisibility(View.GONE);
            applicationNameTxt = itemView.findViewById(R.id.application_name_value);
            applicationIDTxt = itemView.findViewById(R.id.application_id_value);
            applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            applicationStatusTxt = itemView.findViewById(R.id.application_status_value);
            applicationDateTxt = itemView.findViewById(R.id.application_date_value);
            inspectionImg = itemView.findViewById(R.id.inspection_img);
            mapView = itemView.findViewById(R.id.map);
            airFormCard = itemView.findViewById(R.id.air_form_card);
            airFormTxt = itemView.findViewById(R.id.air_form_txt);
            waterFormCard = itemView.findViewById(R.id.water_form_card);
            waterFormTxt = itemView.findViewById(R.id.water_form_txt);
            notesHistoryCard = itemView.findViewById(R.id.notes_history_card);
            forwardCard = itemView.findViewById(R.id.forward_card);
        }
    }

    /**
     * Narrows the list to the row whose application ID, as text, equals searchText exactly, and
     * reports whether one was found. Later searches scan only what remains. With IDs 101, 102 and
     * 103, searching "102" leaves [102] and returns true; a following search for "103" scans just
     * [102] and returns false until refreshData runs. No match leaves the list unchanged.
     */
    public boolean searchMethod(String searchText) {
        // An empty backup marks a first search, so the full list is copied before any narrowing.
        // If detailsList is itself empty the backup stays empty, and the next call is treated as a
        // first search again.
        boolean firstSearch = searchDetailsList.isEmpty();
        for (int i = 0; firstSearch && i < detailsList.size(); i++) {
            // Saves every row before the first narrowing, so refreshData has them to put back.
            searchDetailsList.add(detailsList.get(i));
        }
        for (int i = 0; i < detailsList.size(); i++) {
            MyIndustryDetails industry = detailsList.get(i);
            String id = String.valueOf(industry.getApplicationID());
            if (id.equals(searchText)) {
                detailsList.clear();
                detailsList.add(industry);
                return true;
            }

        }
        return false;
    }

    /**
     * Same matching and backup as searchMethod, but returns the narrowed one-row list, which is
     * detailsList itself, or null when no ID matches.
     */
    public List<MyIndustryDetails> searchIndustryDetails(String searchText) {
        boolean firstSearch = searchDetailsList.isEmpty();
        for (int i = 0; firstSearch && i < detailsList.size(); i++) {
            searchDetailsList.add(detailsList.get(i));
        }
        for (int i = 0; i < detailsList.size(); i++) {
            MyIndustryDetails industry = detailsList.get(i);
            String id = String.valueOf(industry.getApplicationID());
            if (id.equals(searchText)) {
                detailsList.clear();
                detailsList.add(industry);
                return detailsList;
            }

        }
        return null;
    }

    /**
     * Puts back the full list that a search saved. The adapter is not notified here.
     */
    public void refreshData() {
        // Clearing only when a backup exists leaves the list untouched if no search has run since
        // the last refresh.
        if (!searchDetailsList.isEmpty()) {
            detailsList.clear();
        }
        for (int i = 0; i < searchDetailsList.size(); i++) {
            detailsList.add(searchDetailsList.get(i));
        }
        // Emptying the backup lets the next search capture the list afresh.
        searchDetailsList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_info_item, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so every visibility, text and listener below is set on both
        // branches or reassigned on each bind; skipping an else would leave the previous row's
        // state showing.
        final MyIndustryDetails details = detailsList.get(position);

        if (details.isInspection()) {
            // Show this card
            holder.appDescTitleTxt.setVisibility(View.VISIBLE);
            holder.titleImg.setVisibility(View.VISIBLE);
            holder.inspectionImg.setVisibility(View.VISIBLE);
        } else {
            // Hide this card
            holder.appDescTitleTxt.setVisibility(View.GONE);
            holder.titleImg.setVisibility(View.GONE);
            holder.inspectionImg.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden; the inner isInspection check
        // keeps it inert for non-inspection rows.
        holder.inspectionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details.isInspection()) {
                    // Without a connection, only a con_err toast is shown. Otherwise the task
                    // receives the request URL, built as
                    // REQUEST_API?REQUEST_FOR=REQUEST_BY_INSPECTION_PERMISSION from string
                    // resources, along with the role ID and the literal "inspection".
                    if (detector.isConnectingToInternet()) {
                        // Start Async Task to check application permission for inspection
                        new ApplicationInspectionPermission(context, details).execute(new String[]{context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_INSPECTION_PERMISSION), String.valueOf(details.getRoleID()), "inspection"});
                    } else {
                        Toast.makeText(context, context.getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Set all data
        if (details.getApplicationID() > 0) {
            // An ID of zero or less shows as blank rather than as a number.
            holder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        } else {
            holder.applicationIDTxt.setText("");
        }
        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
            // Prefixes the 1-based position, so the third row reads "3. " followed by the name;
            // the number follows adapter position and changes when a search narrows the list.
            holder.applicationNameTxt.setText((position + 1) + ". " + details.getApplicationName());
        } else {
            holder.applicationNameTxt.setText("");
        }
        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
            holder.applicationTypeTxt.setText(details.getApplicationType());
        } else {
            holder.applicationTypeTxt.setText("");
        }
        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0) {
            holder.applicationStatusTxt.setText(details.getApplicationStatus());
        } else {
            holder.applicationStatusTxt.setText("");
        }
        if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0) {
            holder.applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
        } else {
            holder.applicationDateTxt.setText("");
        }

        // Only the latitude is checked: a non-blank value shows the clickable map icon, and the
        // click parses both coordinates with Double.parseDouble.
        if (details.getLatitude() != null && details.getLatitude().trim().length() > 0) {
            holder.mapView.setVisibility(View.VISIBLE);
        } else {
            holder.mapView.setVisibility(View.GONE);
        }

        // Set AIR form details
        final ApplicationForms airFormDetails = details.getFormAirDetails();
        if (airFormDetails != null) {
            holder.airFormCard.setVisibility(View.VISIBLE);
            holder.airFormTxt.setText(airFormDetails.getName());
        } else {
            holder.airFormCard.setVisibility(View.GONE);
        }

        // The listener is set regardless, but a GONE card receives no clicks, so airFormDetails is
        // only read when it is non-null; the task gets the download-form URL and the form ID.
        holder.airFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start async task for Downloading Application Form
                new DownloadPDFAsyncTask(context, true).execute(new String[]{context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(airFormDetails.getId())});
            }
        });

        // Set WATER form details
        final ApplicationForms waterFormDetails = details.getFormWaterDetails();
        if (waterFormDetails != null) {
            holder.waterFormCard.setVisibility(View.VISIBLE);
            holder.waterFormTxt.setText(waterFormDetails.getName());
        } else {
            holder.waterFormCard.setVisibility(View.GONE);
        }

        // Mirrors the air form listener, using the water form's ID.
        holder.waterFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start async task for Downloading Application Form
                new DownloadPDFAsyncTask(context, true).execute(new String[]{context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM), String.valueOf(waterFormDetails.getId())});
            }
        });

        holder.notesHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotesHistory.class);
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.putExtra("INDUSTRY_NAME", details.getApplicationName());
                // Needed for startActivity when context is not an Activity, because the adapter
                // holds only a plain Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.forwardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicationForwarding.class);
                intent.putExtra("ROLE_ID", String.valueOf(details.getRoleID()));
                intent.putExtra("APPLICATION_ID", String.valueOf(details.getApplicationID()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuse is possible only once the dialog exists and onMapReady has stored the map;
                // otherwise showMap builds a new dialog, and its map marks the location when
                // loading finishes.
                if (mapDialog != null && mGoogleMap != null) {
                    // Update location on the existing map
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }

                } else {

                    // showMap assigns mapDialog before returning, so the show call below sees a
                    // non-null dialog.
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()), details.getApplicationName());
                    if (!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Converts a yyyy-MM-dd HH:mm:ss string to dd-MM-yyyy by parsing and then formatting; if
     * parsing fails, the stack trace is printed and the input is returned unchanged. New format
     * objects are made on each call because SimpleDateFormat keeps mutable state.
     */
    private String getFormatedDate(String dateString) {
        DateFormat origonalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        String formattedDate = dateString;
        try {
            date = origonalFormat.parse(dateString);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly narrowed, list, so the shown rows follow search and refresh
        // once the adapter is notified.
        return detailsList.size();
    }

    /************MAP DIALOG START***********/
    private void showMap(double lati, double longi, final String indName) {
        // Show map in a full screen dialog
        mapDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);
        final CardView closeCard = mapDialog.findViewById(R.id.close_card);
        // The context must be a FragmentActivity, or this cast throws; the fragment is looked up
        // by R.id.mapView through that activity's fragment manager.
        mapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.mapView);
        final double finalLati = lati;
        final double finalLongi = longi;
        // Map setup and marker placement wait for this callback; the coordinates are copied into
        // final locals so the callback can use them.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                //Google map
                mGoogleMap = googleMap;

                // Turning on the my-location layer requires location permission to have been
                // granted, or the Maps API throws SecurityException.
                mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

                // Mark the industry location
                setLocation(mGoogleMap, finalLati, finalLongi, indName);

            }
        });
        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only hides the dialog; mapDialog and mGoogleMap stay set, so the next
                // map click reuses them.
                mapDialog.dismiss();
            }
        });

    }

    /************MAP DIALOG END***********/
    /**
     * Places a single marker at the given location and moves the camera there
     */
    private void setLocation(GoogleMap googleMap, double lati, double longi, final String indName) {
        // Removing the old marker first keeps a single marker on the map when the dialog is reused
        // for another row.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lati, longi)).title(indName));
            // Showing marker information
            marker.showInfoWindow();
        }
        // For zooming automatically on designate location
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lati, longi));
        // The camera jumps to the point at once, then animates to zoom level 11.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);

        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);
    }
}
