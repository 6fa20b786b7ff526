package com.seltanex.soltefen.views.im.views.map.skin.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.map.skin.event.MapSkinSelectEvent;
import com.seltanex.soltefen.views.im.views.map.skin.model.MapSkin;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of map skins. A tapped skin becomes the selection and is posted as a MapSkinSelectEvent on
 * the default EventBus; whoever shows the map applies it.
 */
public class MapSkinsAdapter extends RecyclerView.Adapter<MapSkinVH> {

    private List<MapSkin> data;
    private MapSkin selected;

    /** Keeps the caller's list itself, so skins added to it show after notifyDataSetChanged. */
    public void setData(List<MapSkin> data) {
        this.data = data;
    }

    void setSelected(MapSkin mapSkin) {
        selected = mapSkin;
        EventBus.getDefault().post(new MapSkinSelectEvent(mapSkin));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MapSkinVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_map_skin_item, parent, false);
        return new MapSkinVH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull MapSkinVH holder, int position) {
        holder.setData(data.get(position), selected);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
