/*
 * Shows a list of points of interest, each with a name, an address and a selected marker. Every
 * row uses one item layout and one holder type. Tapping a row posts a PoiSelectEvent carrying that
 * row's poi on the default EventBus. The adapter does not change selection state itself; the
 * caller supplies new data and notifies the adapter.
 */
package com.seltanex.soltefen.views.im.views.map.poi.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.views.im.views.map.poi.event.PoiSelectEvent;
import com.seltanex.soltefen.views.im.views.map.poi.model.PoiSelectVM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the list asks for its count, since getItemCount and the bind methods read
     * it directly.
     */
    private List<PoiSelectVM> mData;

    /**
     * The list is stored as given, and nothing is redrawn here, so the caller must call a notify
     * method after setting data.
     */
    public void setData(List<PoiSelectVM> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_poi_select_item, parent, false);

        return new PoiVH(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        // Every holder comes from onCreateViewHolder as a PoiVH, so the cast holds whatever the
        // row's view type is.
        PoiVH vh = (PoiVH) holder;
        PoiSelectVM data = mData.get(position);
        vh.bindData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, but onCreateViewHolder ignores it and builds the
        // same row for every type.
        return mData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PoiVH extends BaseViewHolder<PoiSelectVM> {

        @BindView(R.id.ivSelected)
        View ivSelected;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        PoiVH(View v) {
            super(v);
        }

        @Override
        public void bindData(PoiSelectVM item) {
            super.bindData(item);
            tvName.setText(item.poi.name);
            tvAddress.setText(item.poi.address);
            // GONE rather than INVISIBLE lets the row lay itself out without the marker's space
            // when the row is not selected.
            ivSelected.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.layoutRoot)
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the holder is removed or still waiting for a layout
            // pass, and reading mData at that index would fail.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The event reads the poi from the current data at the click position, not from the
            // item bound earlier.
            EventBus.getDefault().post(new PoiSelectEvent(PoiSelectAdapter.this.mData.get(position).poi));
        }
    }
}
