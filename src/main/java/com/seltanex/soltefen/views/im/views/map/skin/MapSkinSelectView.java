/*
 * A popup panel that lists map skins side by side and asks the server for them when the view is
 * set up. initView creates an empty list and gives that same list to the adapter. The server
 * callback later appends its entries to it, so the adapter sees them after notifyDataSetChanged.
 * onPopup redraws the list and scrolls back to the first item each time the panel shows. The close
 * button does not hide the view; it posts a CloseEvent on the default EventBus for a subscriber to
 * act on.
 */
package com.seltanex.soltefen.views.im.views.map.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.THMapPopupView;
import com.seltanex.soltefen.views.im.views.map.skin.model.MapSkin;
import com.seltanex.soltefen.views.im.views.map.skin.model.MapSkinsServerModel;
import com.seltanex.soltefen.views.im.views.map.skin.rv.MapSkinsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapSkinSelectView extends THMapPopupView {

    /**
     * A marker event with no fields; subscribers match it by its type alone.
     */
    public static class CloseEvent{}

    @BindView(R.id.RVMapSkins)
    RecyclerView RVMapSkins;
    private MapSkinsAdapter adapter;
    /**
     * The adapter holds this same list by reference, and only the server callback fills it.
     */
    private List<MapSkin> mapSkins;

    public MapSkinSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_map_skin_select;
    }

    @Override
    protected void initView() {
        // The list must exist before setData, because the adapter keeps this very list and later
        // addAll calls show without a second setData.
        mapSkins = new ArrayList<>();

        adapter = new MapSkinsAdapter();
        adapter.setData(mapSkins);
        RVMapSkins.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        RVMapSkins.setAdapter(adapter);

        // Entries are appended to the list, not swapped in.
        UserServerFactory.getMapSkins(new THDataCallback<MapSkinsServerModel>() {
            @Override
            public void dataLoadSuccess(int totalObject, MapSkinsServerModel data) {
                // The shared list is appended and the adapter redrawn here. A null
                // response, a null list or a failed load leaves it empty.
                if(data != null && data.list != null) {
                    mapSkins.addAll(data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });
    }

    @Override
    protected void onPopup() {
        // Redrawing rebinds every row each time the panel shows, so row marks reflect any state
        // that changed while the panel was hidden.
        adapter.notifyDataSetChanged();
        RVMapSkins.scrollToPosition(0);
    }

    @OnClick(R.id.btnClose)
    void onClickClose() {
        EventBus.getDefault().post(new CloseEvent());
    }
}
