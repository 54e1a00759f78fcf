/*
 * Shows a login form and, when the login card is tapped, checks the input and connectivity before
 * starting LoginAsyncTask. The task receives the endpoint, the request type, the trimmed user ID
 * and password, and a timestamp. avLoader is public and static, so it can be reached without a
 * fragment instance, and it is shown before the task starts.
 */
package com.belritra.ocmms_hp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.async.LoginAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PCBFragment extends Fragment {

    private EditText userIDET, passwordET;
    private CardView loginCard;
    /**
     * Static, so it points at the loader from the most recently created view.
     */
    public static AVLoadingIndicatorView avLoader;
    private ConnectionDetector detector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcb, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        userIDET = view.findViewById(R.id.user_id_et);
        passwordET = view.findViewById(R.id.password_et);
        loginCard = view.findViewById(R.id.login_card);
        avLoader = view.findViewById(R.id.av_loader);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detector = new ConnectionDetector(getActivity());

        loginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    if (detector.isConnectingToInternet()) {
                        avLoader.show();
                        // Day, month, two-digit year, hour, minute and second, giving a
                        // 12-character timestamp taken when login is tapped.
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("ddMMyyHHmmss");
                        new LoginAsyncTask(getActivity()).execute(
                                getString(R.string.REQUEST_API),
                                getString(R.string.REQUEST_BY_LOGIN),
                                userIDET.getText().toString().trim(),
                                passwordET.getText().toString().trim(),
                                mSimpleDateFormat.format(new Date())
                        );
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Only the first empty field gets an error message, so when both are blank only the user ID is
     * flagged. Whitespace-only input counts as empty because of trim.
     */
    private boolean isValidate() {
        if (userIDET.getText().toString().trim().length() > 0 && passwordET.getText().toString().trim().length() > 0) {
            return true;
        } else if (userIDET.getText().toString().trim().length() == 0) {
            userIDET.setError(getString(R.string.empty_user_id));
        } else if (passwordET.getText().toString().trim().length() == 0) {
            passwordET.setError(getString(R.string.empty_password));
        }
        return false;
    }
}
