/*
 * Feeds a RecyclerView from one of two row sources, a VIP list and a normal list, and chooses
 * between them on every call by reading a shared AtomicBoolean. Each row's model class picks a
 * view type, the view type picks the holder and layout, and binding hands the row model to that
 * holder. Callers install the sources with setListData, flip the flag with setVipState, then call
 * processData to redraw, since neither setter notifies the view.
 */
package com.seltanex.soltefen.views.VideoSpace.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.models.DetailBaseModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailCalenderModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailPriceModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailPriceSelectModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailSpaceModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailVipDataModel;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.CalenderViewHolder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.NormalViewHolder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.PriceSelectViewHolder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.PriceViewHolder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.VideoSpaceViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CyteTroAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * not matched there gets the normal holder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CALENDER = 1;
    private static final int TYPE_SPACE = 2;
    private static final int TYPE_PRICE = 3;
    private static final int TYPE_PRICE_SELECT = 4;

    /**
     * Row source contract: get and size must agree, because the adapter uses size for the item
     * count and get for every bind and type lookup.
     */
    public interface DetailBaseModelSource {
        DetailBaseModel get(int position);
        int size();
        VideoSkuBaseModel getSelectedProduct();
    }

    DetailBaseModelSource vipDataModel;
    DetailBaseModelSource normalDataModel;

    /**
     * Held by reference, so the object passed to the constructor and setVipState change the same
     * flag; when it is null the normal source is always used.
     */
    private AtomicBoolean showVipState;

    public CyteTroAdapter(AtomicBoolean atomicBoolean) {
        showVipState = atomicBoolean;
    }

    public void setListData(DetailBaseModelSource vip, DetailBaseModelSource normal) {
        vipDataModel = vip;
        normalDataModel = normal;
    }

    public void processData() {
        notifyDataSetChanged();
    }

    /**
     * Null when no source is active; in normal mode DetailNormalDataModel always returns null
     * here.
     */
    public VideoSkuBaseModel getSelectedProduct() {
        return getDataSource() == null? null : getDataSource().getSelectedProduct();
    }

    /**
     * Only the VIP source keeps subscribed SKUs, so this is null whenever the active source is
     * missing or is not a DetailVipDataModel, for example after setVipState(false).
     */
    public List<String> getSubedSKUList(){
        return getDataSource() == null || !(getDataSource() instanceof DetailVipDataModel) ? null : ((DetailVipDataModel)getDataSource()).getSubedSKUList();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CALENDER:
                return new CalenderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_detail_calender, parent, false));
            case TYPE_SPACE:
                return new VideoSpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_detail_space, parent, false));
            case TYPE_PRICE:
                return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_detail_price, parent, false));
            case TYPE_PRICE_SELECT:
                // The price picker holder gets a bare LinearLayout built in code instead of an
                // inflated layout.
                return new PriceSelectViewHolder(new LinearLayout(parent.getContext(), null));
            default:
                return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_detail_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(getDataSource().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Any model not matched here, such as DetailNormalModel or DetailPromotionModel, falls
        // through to TYPE_NORMAL.
        return getDataSource().get(position) instanceof DetailCalenderModel ? TYPE_CALENDER
                : getDataSource().get(position) instanceof DetailSpaceModel ? TYPE_SPACE
                : getDataSource().get(position) instanceof DetailPriceSelectModel ? TYPE_PRICE_SELECT
                : getDataSource().get(position) instanceof DetailPriceModel ? TYPE_PRICE
                : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Zero until setListData supplies a source for the current mode.
        return getDataSource() == null ? 0 : getDataSource().size();
    }

    private DetailBaseModelSource getDataSource() {
        // The flag is read fresh on each call, so flipping it changes count, types and bindings
        // together at the next redraw.
        return showVipState != null && showVipState.get()? vipDataModel : normalDataModel;
    }

    public void setVipState(boolean showVipState) {
        // With no shared flag the call is ignored and the adapter stays on the normal source.
        if (this.showVipState != null){
            this.showVipState.set(showVipState);
        }
    }
}
