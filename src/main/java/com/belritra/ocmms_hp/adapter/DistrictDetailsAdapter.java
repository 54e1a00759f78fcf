/*
 * Lists districts, one row each, showing a district name and its value in two text views. Rows are
 * read by position from the list the caller passes in, which the adapter keeps without copying.
 */
package com.belritra.ocmms_hp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.model.DistrictDummy;

import java.util.List;

public class DistrictDetailsAdapter extends RecyclerView.Adapter<DistrictDetailsAdapter.ViewHolder> {
    private List<DistrictDummy> detailsList;
    Context context;

    public DistrictDetailsAdapter(Context context, List<DistrictDummy> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.district_details_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DistrictDummy details = detailsList.get(position);

        // A null or whitespace-only field empties the view, so a recycled row keeps no old text.
        if (details.getDistrictName() != null && details.getDistrictName().trim().length() > 0) {
            holder.districtNameTxt.setText(details.getDistrictName());
        } else {
            holder.districtNameTxt.setText("");
        }

        // Only the trimmed length is tested, so "  " clears the view while " 12 " is shown
        // untrimmed with its spaces.
        if (details.getValue() != null && details.getValue().trim().length() > 0) {
            holder.valueTxt.setText(details.getValue());
        } else {
            holder.valueTxt.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's own list, so it grows or shrinks with that list.
        return detailsList.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding only sets text and never searches
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView districtNameTxt;
        private TextView valueTxt;

        public ViewHolder(View view) {
            super(view);

            districtNameTxt = (TextView) view.findViewById(R.id.district_name_txt);
            valueTxt = (TextView) view.findViewById(R.id.district_value_txt);
        }
    }
}
