package com.belritra.ocmms_hp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.GetMyDetailsAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Lists the inspections raised for the user whose credentials are saved in preferences.
 */
public class InspectionRaisedFragment extends Fragment {

    /**
     * These fields are static and reassigned each time the view is created.
     */
    public static RecyclerView inspectionRaisedRV;
    public static RecyclerView.LayoutManager mLayoutManager;

    private ConnectionDetector detector;
    private SharedPreferences userPreferences;
    public static TextView statusTxt;

    public static AVLoadingIndicatorView avLoader;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection_raised,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        inspectionRaisedRV = view.findViewById(R.id.inspection_raised_RV);
        statusTxt = view.findViewById(R.id.status_txt);

        avLoader = view.findViewById(R.id.av_loader);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detector = new ConnectionDetector(getActivity());
        // If USER_ID or TOKEN is missing from USER_CREDENTIALS, it is sent as an empty string.
        userPreferences = getActivity().getSharedPreferences("USER_CREDENTIALS",Context.MODE_PRIVATE);

        setUpRecyclerView();

        // When offline, the loader is hidden and the connection error is shown in statusTxt. When
        // online, both are left as they are.
        if(detector.isConnectingToInternet()){
            // The arguments are API, request type, user ID and token, in that order.
            new GetMyDetailsAsyncTask(getActivity()).execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_INSPECTION_APPLICATION),
                    userPreferences.getString("USER_ID",""), userPreferences.getString("TOKEN",""));
        }
        else {
            avLoader.hide();
            statusTxt.setText(getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);
        }
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        inspectionRaisedRV.setLayoutManager(mLayoutManager);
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
