package com.seltanex.soltefen.views.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.ShopShipment;
import com.seltanex.soltefen.server.model.TrackingDetail;

/**
 * Lists one shipment: a header row (carrier and tracking number), then one row per tracking
 * detail, the latest first with the location icon.
 */
public class DeliveryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_DETAIL = 1;

    private final ShopShipment mShipment;

    public DeliveryDetailsAdapter(ShopShipment shipment) {
        mShipment = shipment;
    }

    /** Header plus the details; nothing at all without a shipment. */
    @Override
    public int getItemCount() {
        if (mShipment == null) {
            return 0;
        }
        return 1 + (mShipment.tracking_details == null ? 0 : mShipment.tracking_details.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_DETAIL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.delivery_details_header_view, parent, false));
        }
        return new DetailViewHolder(inflater.inflate(R.layout.shop_order_detail_shipment_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.company.setText(mShipment.shipping_company);
            header.number.setText(mShipment.tracking_number);
        } else {
            // Row 1 is tracking_details[0], the latest one.
            int index = position - 1;
            TrackingDetail detail = mShipment.tracking_details.get(index);
            DetailViewHolder row = (DetailViewHolder) holder;
            row.iconLocation.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
            row.content.setText(detail == null ? null : detail.context);
            row.date.setText(detail == null || detail.time == null ? null
                    : android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", detail.time));
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView company;
        final TextView number;

        HeaderViewHolder(View itemView) {
            super(itemView);
            company = itemView.findViewById(R.id.company);
            number = itemView.findViewById(R.id.number);
        }
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final View iconLocation;
        final TextView content;
        final TextView date;

        DetailViewHolder(View itemView) {
            super(itemView);
            iconLocation = itemView.findViewById(R.id.icon_location);
            content = itemView.findViewById(R.id.content);
            date = itemView.findViewById(R.id.date);
            // Same for every detail row: no "more" arrow, and a split line under each row.
            itemView.findViewById(R.id.more).setVisibility(View.GONE);
            itemView.findViewById(R.id.bottom_split_line).setVisibility(View.VISIBLE);
        }
    }
}
