/*
 * Builds and shows a horizontal list of geofence entries inside a map popup. setData turns server
 * fences into FenceVM rows, adds an item of view type 2 when any saved fence exists, then adds the
 * home and school presets whose names no saved fence uses, and ends with a purple entry that has a
 * null name. initView must run before setData or onPopup, because it creates the shared fenceList
 * and the adapter that holds it, and both later methods change or refresh that same list. The
 * close button does not close the view itself; it posts a CloseEvent on the default EventBus.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.views.THMapPopupView;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.pig2019.map.rv.FenceSelectAdapter;
import com.seltanex.soltefen.views.pig2019.map.rv.FenceVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GeofenceSelectView extends THMapPopupView {

    @BindView(R.id.RVGeofences)
    RecyclerView RVGeofences;

    /**
     * Created once in initView and passed to the adapter; setData clears and refills this same
     * list instead of replacing it.
     */
    private List<FenceVM> fenceList;
    private FenceSelectAdapter fenceSelectAdapter;

    /**
     * Empty marker posted on the default EventBus when the close button is tapped; subscribers
     * decide how the popup closes.
     */
    public static class CloseEvent {}

    public GeofenceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_geofence_list;
    }

    @Override
    protected void initView() {
        fenceSelectAdapter = new FenceSelectAdapter();
        fenceList = new ArrayList<>();
        fenceSelectAdapter.setData(fenceList);

        // Horizontal and not reversed, so the first entry sits at the left edge.
        RVGeofences.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RVGeofences.setAdapter(fenceSelectAdapter);
    }

    @Override
    protected void onPopup() {
        // Each time the popup opens, the rows are refreshed and the list scrolls back to the first
        // entry, so a scroll position from an earlier showing is not kept.
        fenceSelectAdapter.notifyDataSetChanged();
        RVGeofences.scrollToPosition(0);
    }

    /**
     * fenceServerBeanList must not be null, since the loop iterates it directly. Example: server
     * fences named with the localized home string and "Gym" give home, Gym, the type 2 item, the
     * blue school preset, then the purple null-name entry, and setCount receives 2. An empty list
     * gives no type 2 item, both presets and the purple entry, and a count of 0.
     */
    public void setData(List<FenceServerBean> fenceServerBeanList) {
        fenceList.clear();
        // Presets are keyed by the localized home and school strings and map to their colors. A
        // HashMap keeps no fixed order, so the presets that remain can appear in either order.
        Map<String, String> preSet = new HashMap<>();

        preSet.put(ResourceUtils.getString(R.string.th_geofence_home), "red");
        preSet.put(ResourceUtils.getString(R.string.th_geofence_school), "blue");

        for (FenceServerBean bean :
                fenceServerBeanList) {
            fenceList.add(new FenceVM(bean));
            // A saved fence whose name equals a preset name removes that preset, so the same name
            // is not offered twice.
            preSet.remove(bean.name);
        }

        if (fenceList.size() > 0) {
            // item of view type 2 after the saved fences
            fenceList.add(new FenceVM(2));
        }
        // 末尾添加预设围栏
        for (Map.Entry<String, String> entry: preSet.entrySet()) {
            fenceList.add(new FenceVM(entry.getKey(), entry.getValue()));
        }

        // Added last on every call, even when the server list is empty.
        fenceList.add(new FenceVM(null, "purple"));

        // The adapter gets only the number of server fences, not the full list size with the type
        // 2 item, presets and final entry.
        fenceSelectAdapter.setCount(fenceServerBeanList.size());
        fenceSelectAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnClose)
    void onClickClose() {
        EventBus.getDefault().post(new CloseEvent());
    }
}
