/*
 * Lists a district's industries, each card showing the industry name and a labelled address.
 * Tapping a card checks for a connection through one ConnectionDetector shared by all rows. If the
 * device is online, the tap starts a GetInfoAsyncTask request for that industry's ID and opens the
 * Information screen straight away. If it is offline, the tap only shows a connection error
 * dialog.
 */
package com.belritra.ocmms_hp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.activity.Information;
import com.belritra.ocmms_hp.async.GetInfoAsyncTask;
import com.belritra.ocmms_hp.connection.ConnectionDetector;
import com.belritra.ocmms_hp.model.IndustryDetails;
import com.belritra.ocmms_hp.utility.CustomAlertDialog;

import java.util.List;

public class IndustryDetailsByDistrictAdapter extends RecyclerView.Adapter<IndustryDetailsByDistrictAdapter.ViewHolder> {
    private List<IndustryDetails> detailsList;
    Context context;
    ConnectionDetector detector;

    public IndustryDetailsByDistrictAdapter(Context context, List<IndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        // Created once per adapter from the constructor's context and reused for every tap.
        detector = new ConnectionDetector(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.district_info_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IndustryDetails details = detailsList.get(position);

        holder.cardTitleTxt.setText(details.getIndustryName());
        // Joins the address label resource, " : " and the raw address; unlike the other adapters,
        // this field gets no blank check.
        holder.industryAddrTxt.setText(context.getString(R.string.address) + " : " + details.getAddress());

        holder.infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time, not at bind time, so a card bound while
                // offline still works once the connection returns.
                if (detector.isConnectingToInternet()) {
                    // The request is sent with the API and request-by-ID string resources, the
                    // industry ID, a null fourth argument and the "BY_ID" tag. execute returns
                    // without waiting, so Information opens before the request finishes.
                    new GetInfoAsyncTask(context).execute(context.getString(R.string.REQUEST_API), context.getString(R.string.REQUEST_BY_ID),
                            details.getIndustryID(), null, "BY_ID");
                    context.startActivity(new Intent(context, Information.class));
                } else {
                    // When offline, neither the request nor the Information screen is started.
                    CustomAlertDialog.showDialog(context, context.getString(R.string.con_err));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Finds the card and its two text views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView infoCard;
        private TextView cardTitleTxt;
        private TextView industryAddrTxt;

        public ViewHolder(View view) {
            super(view);

            infoCard = (CardView) view.findViewById(R.id.info_card);
            cardTitleTxt = (TextView) view.findViewById(R.id.card_title);
            industryAddrTxt = (TextView) view.findViewById(R.id.industry_addr_txt);
        }
    }
}
