/*
 * Shows one tappable card per forwarding target, each labelled with that target's role name. The
 * caller's list is read by position when binding, while the role ID and application ID given to
 * the constructor are shared by every row. Tapping a card opens ForwardApplication and passes it
 * the chosen target's role ID and name together with those two shared IDs.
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
import com.belritra.ocmms_hp.activity.ForwardApplication;
import com.belritra.ocmms_hp.model.InspectionForwarding;

import java.util.List;

public class ApplicationForwardingAdapter extends RecyclerView.Adapter<ApplicationForwardingAdapter.ViewHolder> {
    private List<InspectionForwarding> detailsList;
    private Context context;
    private String roleID;
    private String appID;

    public ApplicationForwardingAdapter(Context context, List<InspectionForwarding> detailsList, String roleID, String appID) {
        this.context = context;
        this.detailsList = detailsList;
        this.roleID = roleID;
        this.appID = appID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inspection_forwarding_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listener below captures this position's item, not whatever
        // the holder shows later.
        final InspectionForwarding details = detailsList.get(position);

        holder.roleNameTxt.setText(details.getRoleName());

        // Set again on every bind, so a recycled holder's earlier listener is replaced and never
        // opens the wrong target.
        holder.containerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ForwardApplication.class);
                // String.valueOf makes this extra a String whatever type the getter returns, so
                // the receiving screen can read all four extras as Strings.
                intent.putExtra("FORWARD_TO_ROLE_ID", String.valueOf(details.getCanForwardToID()));
                intent.putExtra("FORWARD_TO_ROLE_NAME", details.getRoleName());
                intent.putExtra("ROLE_ID", roleID);
                intent.putExtra("APPLICATION_ID", appID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list object rather than a copy, so the count always
        // reflects that same list.
        return detailsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView containerCard;

        private TextView roleNameTxt;

        public ViewHolder(View view) {
            super(view);

            containerCard = (CardView) view.findViewById(R.id.container_card);

            roleNameTxt = (TextView) view.findViewById(R.id.role_name_txt);
        }
    }
}
