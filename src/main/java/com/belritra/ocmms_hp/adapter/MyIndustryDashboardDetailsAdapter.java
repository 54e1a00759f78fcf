/*
 * Shows industry application records in a RecyclerView, filling each row from a MyIndustryDetails
 * item with its ID, numbered name, type, status, reformatted date, optional air and water form
 * cards and a map icon. Tapping a form card starts a DownloadPDFAsyncTask for that form's ID.
 * Tapping the map icon opens one full-screen map dialog, shared by all rows, and moves a single
 * marker to that row's coordinates. searchMethod narrows detailsList in place to one matching row,
 * and refreshData restores it from the copy kept in searchDetailsList. The adapter itself does not
 * notify the RecyclerView of either change.
 */
package com.belritra.ocmms_hp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyIndustryDashboardDetailsAdapter extends RecyclerView.Adapter<MyIndustryDashboardDetailsAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is changed in place by search and restore, so the
     * caller's list object changes too.
     */
    private List<MyIndustryDetails> detailsList;
    private Context context;
    /**
     * Saved copy of the full list. Empty means no search is in effect, and searchMethod uses that
     * to decide whether to take a snapshot.
     */
    private List<MyIndustryDetails> searchDetailsList = new ArrayList<>();
    private ConnectionDetector detector;
    private String TAG = "MyIndustryDetailAdapter";
    /**
     * Shared by every row: the dialog is built on a map tap, mGoogleMap stays null until the async
     * map callback runs, and marker holds the one pin currently shown.
     */
    private Dialog mapDialog;
    private SupportMapFragment mapFragment;
    private GoogleMap mGoogleMap;
    private Marker marker;

    public MyIndustryDashboardDetailsAdapter(Context context, List<MyIndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        detector = new ConnectionDetector(context);
    }

    /**
     * Snapshots the full list into searchDetailsList on the first search, then narrows detailsList
     * to the first row whose application ID, as text, equals searchText exactly. Returns true only
     * on a match; otherwise detailsList is left as it was.
     */
    public boolean searchMethod(String searchText) {
        boolean firstSearch = searchDetailsList.isEmpty();
        // The copy is taken only while the snapshot is empty, so a second search in a row keeps
        // the original full list, not the narrowed one.
        for (int i = 0; firstSearch && i < detailsList.size(); i++) {
            searchDetailsList.add(detailsList.get(i));
        }
        for (int i = 0; i < detailsList.size(); i++) {
            MyIndustryDetails feedback = detailsList.get(i);
            // Exact text comparison: searching "0042" does not match ID 42, because String.valueOf
            // gives "42".
            if ((String.valueOf(feedback.getApplicationID()).equals(searchText))) {
                // Clearing and then adding the hit leaves a one-element list; returning at once
                // stops the loop from running over the list it just changed.
                detailsList.clear();
                detailsList.add(feedback);
                return true;
            }

        }
        return false;
    }

    /**
     * Puts back the full list that searchMethod saved, in place of the narrowed one.
     */
    public void refreshData() {
        // With no snapshot, detailsList keeps its contents and the copy loop below adds nothing.
        if (!searchDetailsList.isEmpty()) {
            detailsList.clear();
        }
        //copying data from searched list to main list
        for (int i = 0; i < searchDetailsList.size(); i++) {
            detailsList.add(searchDetailsList.get(i));
        }
        // Emptying the snapshot marks that no search is active, so the next searchMethod takes a
        // fresh copy.
        searchDetailsList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dashboard_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each branch below sets the view in both cases because holders are recycled and would
        // otherwise keep an earlier row's values.
        final MyIndustryDetails details = detailsList.get(position);

        // IDs of zero or below, like blank fields, empty the view of a recycled holder.
        if (details.getApplicationID() > 0){
            holder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        } else {
            holder.applicationIDTxt.setText("");
        }

        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0){
            // Numbering follows the adapter position: position 0 shows "1. " before the name, so
            // after a search the single hit shows as "1.".
            holder.applicationNameTxt.setText(String.valueOf(position + 1) + ". " + details.getApplicationName());
        } else {
            holder.applicationNameTxt.setText("");
        }

        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0){
            holder.applicationTypeTxt.setText(details.getApplicationType());
        } else {
            holder.applicationTypeTxt.setText("");
        }

        if (details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0){
            holder.applicationStatusTxt.setText(details.getApplicationStatus());
        } else {
            holder.applicationStatusTxt.setText("");
        }

        if (details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0){
            holder.applicationDateTxt.setText(getFormatedDate(details.getApplicationDate()));
        } else {
            holder.applicationDateTxt.setText("");
        }

        // Only latitude is checked here, but the click handler below parses both latitude and
        // longitude with Double.parseDouble, so both must be numeric text.
        if (details.getLatitude() != null && details.getLatitude().trim().length() > 0){
            holder.mapView.setVisibility(View.VISIBLE);
        } else {
            holder.mapView.setVisibility(View.GONE);
        }

        final ApplicationForms airFormDetails = details.getFormAirDetails();

        if (airFormDetails != null){
            holder.airFormCard.setVisibility(View.VISIBLE);
            holder.airFormTxt.setText(airFormDetails.getName());
        } else {
            holder.airFormCard.setVisibility(View.GONE);
        }

        // The listener is set even when the card is hidden; a GONE card cannot be tapped, so it
        // only runs for a row whose airFormDetails was non-null at bind time.
        holder.airFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the request URL built from string resources; the second is
                // the form's ID as text.
                new DownloadPDFAsyncTask(context, true).execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                        String.valueOf(airFormDetails.getId()));
            }
        });

        final ApplicationForms waterFormDetails = details.getFormWaterDetails();

        if (waterFormDetails != null){
            holder.waterFormCard.setVisibility(View.VISIBLE);
            holder.waterFormTxt.setText(waterFormDetails.getName());
        } else {
            holder.waterFormCard.setVisibility(View.GONE);
        }

        // Same as the air card: reached only when waterFormDetails was non-null for this row.
        holder.waterFormCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadPDFAsyncTask(context, true).execute(context.getString(R.string.REQUEST_API) + "?" + context.getString(R.string.REQUEST_FOR) + "=" + context.getString(R.string.REQUEST_BY_DOWNLOAD_APPLICATION_FORM),
                        String.valueOf(waterFormDetails.getId()));
            }
        });

        holder.mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the map callback has stored mGoogleMap, each tap builds a new dialog
                // through showMap, and the marker is placed once the map is ready. After that, the
                // existing map is only recentred.
                if(mapDialog==null || mGoogleMap==null){
                    showMap(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()));
                    if(!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }else {
                    setLocation(mGoogleMap, Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()));
                    if(!mapDialog.isShowing()) {
                        mapDialog.show();
                    }
                }
            }
        });

    }

    private String getFormatedDate(String date) {
        // Turns year-month-day text with a time into day-month-year without the time. Text that
        // does not match the server pattern is returned unchanged after the stack trace is
        // printed.
        String serverFormat = "yyyy-MM-dd HH:mm:ss";
        String utilFormat = "dd-MM-yyyy";

        String rtnString = date;

        SimpleDateFormat sdf = new SimpleDateFormat(serverFormat);
        Date d = null;
        try {
            d = sdf.parse(date);
            // The same formatter is reused for output by switching its pattern after parsing.
            sdf.applyPattern(utilFormat);
            rtnString = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rtnString;
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Holds a row's views, looked up once when the row is inflated and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView applicationNameTxt, applicationIDTxt, applicationTypeTxt, applicationStatusTxt, applicationDateTxt, airFormTxt, waterFormTxt;
        private TextView appDescTitleTxt;
        private ImageView titleImg, mapView;
        private CardView airFormCard, waterFormCard;

        public ViewHolder(View itemView) {
            super(itemView);
            appDescTitleTxt = (TextView) itemView.findViewById(R.id.application_desc_title);
            // The description title and title image are hidden on every row of this list.
            appDescTitleTxt.setVisibility(View.GONE);
            titleImg = (ImageView) itemView.findViewById(R.id.title_img);
            titleImg.setVisibility(View.GONE);
            applicationNameTxt = (TextView) itemView.findViewById(R.id.application_name_value);
            applicationIDTxt = (TextView) itemView.findViewById(R.id.application_id_value);
            applicationTypeTxt = (TextView) itemView.findViewById(R.id.application_type_value);
            applicationStatusTxt = (TextView) itemView.findViewById(R.id.application_status_value);
            applicationDateTxt = (TextView) itemView.findViewById(R.id.application_date_value);
            mapView = (ImageView) itemView.findViewById(R.id.map);

            airFormCard = (CardView) itemView.findViewById(R.id.air_form_card);
            airFormTxt = (TextView) itemView.findViewById(R.id.air_form_txt);

            waterFormCard = (CardView) itemView.findViewById(R.id.water_form_card);
            waterFormTxt = (TextView) itemView.findViewById(R.id.water_form_txt);
        }
    }

    private void showMap(final double lat, final double lang) {
        // Full-screen theme without a title bar; each call replaces the dialog stored in
        // mapDialog.
        mapDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(R.layout.dialog_map);

        CardView closeCard = (CardView) mapDialog.findViewById(R.id.close_card);

        // The cast requires context to be a FragmentActivity. The map fragment is found by the
        // mapView ID in that activity's support fragment manager.
        mapFragment = (SupportMapFragment) ((FragmentActivity)context).getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stored so that later taps reuse this map; enabling the my-location layer needs
                // location permission granted at run time.
                mGoogleMap = googleMap;
                mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setBuildingsEnabled(true);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                setLocation(mGoogleMap, lat, lang);

            }
        });

        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the dialog; the object stays in mapDialog and is shown
                // again on the next tap.
                mapDialog.dismiss();
            }
        });
    }

    private void setLocation(GoogleMap googleMap, double lat, double lang) {
        // The previous pin is removed first, so at most one marker is on the map.
        if(marker!=null) {
            marker.remove();
            marker = null;
        }

        if(marker==null) {
            marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lang)));
        }

        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);

        // The centre moves instantly, then the zoom to level 11 is animated.
        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);
    }

}
