package com.seltanex.soltefen.views.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.OrderAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses, one row each (receiver, phone, full address). Tapping a row
 * selects that address; the edit button opens it for editing.
 */
public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.AddressViewHolder> {

    /** What the address screen does with a row. */
    public interface AddressListListener {
        void onEditAddress(OrderAddress address);

        void onSelectAddress(OrderAddress address);
    }

    private final AddressListListener mListener;
    private final List<OrderAddress> mAddressList = new ArrayList<>();

    public DeliveryAddressAdapter(AddressListListener listener) {
        mListener = listener;
    }

    /** Replaces the rows (a null list empties them); the caller notifies the change. */
    public void setAddressList(List<OrderAddress> addressList) {
        mAddressList.clear();
        if (addressList != null) {
            mAddressList.addAll(addressList);
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_address_item_view, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        final OrderAddress address = mAddressList.get(position);
        holder.name.setText(address.receiver_name);
        holder.phone.setText(address.phone);
        holder.address.setText(address.getFullAddress());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectAddress(address);
            }
        });
        holder.btnEdit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEditAddress(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressList.size();
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView address;
        final View btnEdit;

        AddressViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            address = itemView.findViewById(R.id.address);
            btnEdit = itemView.findViewById(R.id.btn_edit);
        }
    }
}
