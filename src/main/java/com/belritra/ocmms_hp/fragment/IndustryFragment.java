package com.belritra.ocmms_hp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.DistrictInformation;
import com.belritra.ocmms_hp.activity.Information;
import com.belritra.ocmms_hp.async.GetInfoAsyncTask;
import com.belritra.ocmms_hp.async.GetInfoByDistrictAsyncTask;
import com.belritra.ocmms_hp.async.StateListAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import info.hoang8f.android.segmented.SegmentedGroup;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

/**
 * Industry search with three modes chosen by the segmented group: by ID, by district, and by name,
 * which a district can narrow.
 */
public class IndustryFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private AppCompatSpinner stateSpinner,searchTypeSpinner,districtSpinner;
    private EditText industryET;
    private SegmentedGroup segmentedGroup;
    private CardView viewInfoBtn;
    private String searchValue;

    /**
     * These flags are static, so one mode is shared by every instance. ID mode is when
     * IS_SEARCH_BY_ID is true, district mode is when IS_SEARCH_BY_DISTRICT is true, and name mode
     * is when both are false. onCheckedChanged never sets both to true.
     */
    public static boolean IS_SEARCH_BY_ID = true;
    public static boolean IS_SEARCH_BY_DISTRICT = false;

    /**
     * An empty string means no district is selected.
     */
    private String districtName="";


    // Async Tasks
    private GetInfoAsyncTask infoAsyncTask;
    private GetInfoByDistrictAsyncTask infoByDistrictAsyncTask;


    // View Information
    private Dialog statusDialog;
    private TextView okButton;

    private ConnectionDetector detector;

    public IndustryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_industry, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up through the activity, so this call can only run once the
        // fragment's layout is part of the activity's hierarchy. That is why it is here and not in
        // onCreateView.
        initViews();

        // Async task to get district list
        new StateListAsyncTask(getContext(),districtSpinner).execute(getString(R.string.REQUEST_API));

        // Selected District
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 counts as no district.
                    if (position != 0)
                        districtName = parent.getItemAtPosition(position).toString();
                    else districtName = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Setting Listener to Search Button Group
        segmentedGroup.setOnCheckedChangeListener(this);
        // The listener is registered before check(), so checking ID mode also applies that mode's
        // flags, hint and input type.
        segmentedGroup.check(R.id.id_btn);

        // State selection is disabled
        stateSpinner.setEnabled(false);


        detector = new ConnectionDetector(getActivity());
        viewInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInfo()){
                    if(detector.isConnectingToInternet()) {
                         // Any unfinished earlier lookup is cancelled first. A cancelled AsyncTask
                         // does not reach onPostExecute, so an older reply cannot follow a newer
                         // one.
                         checkBackgroundProcess(infoAsyncTask, infoByDistrictAsyncTask);

                        if (IS_SEARCH_BY_ID) {
                            infoAsyncTask = new GetInfoAsyncTask(getActivity());
                            // The arguments are API, request type, typed text, district (null for
                            // ID search) and a mode tag.
                            infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_ID), industryET.getText().toString(), null, "BY_ID");
                            // The result screen opens straight away, without waiting for the task
                            // to finish.
                            startActivity(new Intent(getActivity(), Information.class));
                        }else if (IS_SEARCH_BY_DISTRICT) {

                            // District mode sends nothing until a district is picked, and shows a
                            // dialog instead.
                            if(districtName == "" )
                                CustomAlertDialog.showDialog(getActivity(), getString(R.string.select_district_msg));
                            else {
                                infoByDistrictAsyncTask = new GetInfoByDistrictAsyncTask(getActivity());
                                infoByDistrictAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_DISTRICT), districtName);
                                startActivity(new Intent(getActivity(), DistrictInformation.class));
                            }
                        } else{
                            // With no district, name mode sends REQUEST_BY_NAME with the tag
                            // "BY_NAME". With a district, it sends REQUEST_BY_DISTRICT, the name,
                            // the district and an empty tag.
                            if(districtName == "" ){
                                // If Name Search
                                infoAsyncTask = new GetInfoAsyncTask(getActivity());
                                infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_NAME), industryET.getText().toString(), null, "BY_NAME");
                                startActivity(new Intent(getActivity(), Information.class));
                            }else {
                                // If Name & District Search
                                infoAsyncTask = new GetInfoAsyncTask(getActivity());
                                infoAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_DISTRICT), industryET.getText().toString(), districtName, "");
                                startActivity(new Intent(getActivity(), Information.class));
                            }
                        }
                    }
                    else CustomAlertDialog.showDialog(getActivity(), getString(R.string.con_err));
                }
            }
        });
    }


    /*
     ************************** User Defined Methods **************************
     */

    private void checkBackgroundProcess(GetInfoAsyncTask infoAsyncTask, GetInfoByDistrictAsyncTask infoByDistrictAsyncTask) {

        // Null means no task of that kind has been started. Finished tasks are left alone.
        if (infoAsyncTask != null && infoAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            infoAsyncTask.cancel(true);

        if (infoByDistrictAsyncTask != null && infoByDistrictAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            infoByDistrictAsyncTask.cancel(true);

    }

    /**
     * ID and name modes need non-empty text. District mode always passes here, because its
     * district check is done in the click handler.
     */
    private boolean validateInfo() {

        if(IS_SEARCH_BY_ID){
            if(industryET.length() > 0)
                return true;
            else industryET.setError(getString(R.string.empty_industry_id));
        }else if(IS_SEARCH_BY_DISTRICT){
            return true;
        }else if(industryET.length() > 0)
                return true;
        else industryET.setError(getString(R.string.empty_industry_name));

        return false;
    }

    private void initViews() {

        stateSpinner = getActivity().findViewById(R.id.state_spinner);
        segmentedGroup = getActivity().findViewById(R.id.search_type_segment_group);
        districtSpinner = getActivity().findViewById(R.id.district_spinner);
        industryET = getActivity().findViewById(R.id.industry_ET);
        viewInfoBtn = getActivity().findViewById(R.id.view_info_btn);

    }

    /**
     * Builds the dialog, wires the OK button to dismiss it and shows it.
     */
    public void openGraphDialog() {

        statusDialog = new Dialog(getActivity());
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(R.layout.graph_dialog);

        okButton = statusDialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.dismiss();
            }
        });
        statusDialog.show();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Every case clears the text box, so text typed for one mode is never sent in another.
        // District mode also hides the box.
        switch (i) {

            case R.id.id_btn:
                IS_SEARCH_BY_ID = true;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setInputType(InputType.TYPE_CLASS_TEXT);
                industryET.setHint(getString(R.string.application_id));
                searchValue = "By ID";
                industryET.setVisibility(View.VISIBLE);
                break;

            case R.id.district_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = true;
                industryET.setText("");
                industryET.setVisibility(View.GONE);
                searchValue = "By District";
                break;

            case R.id.name_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setInputType(InputType.TYPE_CLASS_TEXT);
                industryET.setHint(getString(R.string.industry_name));
                searchValue = "By Name";
                industryET.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
