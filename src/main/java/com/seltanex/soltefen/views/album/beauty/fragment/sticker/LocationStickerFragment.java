/*
 * Runs the location sticker panel. On create it reads a saved point of interest stored as JSON
 * under a per-member key: with none it opens the search view, otherwise it shows the place label
 * and loads stickers through refreshPoi. A place picked in the search view arrives through
 * onSelectPoi, which saves it under the same key, reloads stickers and closes the search view.
 * refreshPoi sends two sticker requests: a "city" request built from THLocation.curLocation fills
 * the city row, and a request for the chosen place fills the two-column grid. Each resume asks
 * THLocation for a new device location.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.adapter.BBStickerAdapter;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.view.location.LocationSearchView;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

public class LocationStickerFragment extends BaseStickFragment implements LocationSearchView.OnSelectPoiListener {
    public static final String STICKER_LOCATION = "location";

    /**
     * adapter1 feeds the city row rvCity and adapter2 the grid rvLocation; the int given to each
     * constructor is read only by BBStickerAdapter.
     */
    private BBStickerAdapter adapter1;
    private BBStickerAdapter adapter2;

    private THPoi curPoi;
    /**
     * Built in loadDataOnCreate from the member id, so onSelectPoi can only store a place after
     * loadDataOnCreate has run.
     */
    private String poiKey;

    @BindView(R.id.btnCancel)           TextView btnCancel;
    @BindView(R.id.tvLocation)          TextView tvLocation;
    @BindView(R.id.tvCityTip)           TextView tvCityTip;
    @BindView(R.id.rvCity)              RecyclerView rvCity;
    @BindView(R.id.tvLocationTip)       TextView tvLocationTip;
    @BindView(R.id.rvLocation)          RecyclerView rvLocation;
    @BindView(R.id.nsvLocation)         NestedScrollView nsvLocation;
    @BindView(R.id.locationSearchView)  LocationSearchView locationSearchView;

    @Override
    protected void initActivityBaseView() {
    }

    @Override
    public int onCreateBase() {
        return R.layout.sticker_location_fragment;
    }

    @Override
    protected void loadDataOnCreate() {
        // A member whose id is 42 gets the key "poi_value_42", so each member keeps its own last
        // place.
        poiKey = "poi_value_"+mBabyMember.getMId();
        try {
            String json = SoltefenKVProvider.getInstance().getUserKVString(poiKey, null);
            // With no stored value the JSON is null and Gson returns null, and malformed JSON is
            // caught below, so in both cases curPoi stays null and the search view opens.
            curPoi = new Gson().fromJson(json, THPoi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(curPoi==null){
            showSearch(true);
        }else {
            refreshPoi();
        }
        locationSearchView.setOnSelectPoiListener(this);

        adapter1 = new BBStickerAdapter(0);
        adapter1.setListener((bean, position) -> {});
        rvCity.setAdapter(adapter1);

        adapter2 = new BBStickerAdapter(3);
        adapter2.setListener((bean, position) -> {

        });
        rvLocation.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvLocation.setAdapter(adapter2);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // The location request goes through ThreadHelper.runOnPrimeThread rather than being made
        // directly from the resume callback.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                THLocation.getLocation(getActivity(), true);
            }
        });
    }

    @Override
    public void onSelectPoi(THPoi poi) {
        // A null poi keeps the saved place and the current stickers, but the search view is still
        // closed.
        if(poi!=null){
            curPoi = poi;
            SoltefenKVProvider.getInstance().putUserKVString(poiKey, new Gson().toJson(curPoi));
            refreshPoi();
        }
        showSearch(false);
    }

    private void refreshPoi(){
        // The label is a fixed prefix, the R.string.maohao separator and the place name, so curPoi
        // must not be null when this runs.
        tvLocation.setText("\u5f53\u524d\u4f4d\u7f6e"+Global.getString(R.string.maohao)+curPoi.name);
        //推荐的poi总是跟“当前位置”一样的
        THPoi pp = new THPoi();
        // The city request uses the device's current position rather than the chosen place, so
        // THLocation.curLocation must already be set.
        pp.latLng = new THLatLng(THLocation.curLocation.lat, THLocation.curLocation.lng);
        pp.city = THLocation.curLocation.city;
        NormalServerFactory.getLocationStickers(mKey, "city",
                mBabyMember, pp, new THDataCallback<BBResServerAPI>() {
                    @Override
                    public void dataLoadSuccess(int where, BBResServerAPI apiModel) {
                        if(apiModel!=null){
                            adapter1.setData(apiModel.getList());
                            adapter1.notifyDataSetChanged();
                        }
                        // A non-null model with an empty list has already cleared adapter1;
                        // dataLoadFail is then reused to hide the city tip and row.
                        if(apiModel==null || apiModel.getList() == null || apiModel.getList().isEmpty()){
                            dataLoadFail(0, null);
                        }else {
                            tvCityTip.setVisibility(View.VISIBLE);
                            rvCity.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void dataLoadFail(int where, ServerError error) {
                        tvCityTip.setVisibility(View.GONE);
                        rvCity.setVisibility(View.GONE);
                    }
                });
        // The grid request uses the chosen place with a null type; an empty result or a failure
        // leaves the stickers already shown in the grid unchanged.
        NormalServerFactory.getLocationStickers(mKey, null,
                mBabyMember, curPoi, new THDataCallback<BBResServerAPI>() {
                    @Override
                    public void dataLoadSuccess(int where, BBResServerAPI apiModel) {
                        if(apiModel!=null && apiModel.getList() != null && !apiModel.getList().isEmpty()){
                            adapter2.setData(apiModel.getList());
                            adapter2.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void dataLoadFail(int where, ServerError error) {

                    }
                });
    }

    /**
     * true hides the label and scroll area with INVISIBLE, so they keep their layout space, and
     * fills the search view with curPoi, which may be null; false shows them and removes the
     * search view with GONE.
     */
    public void showSearch(boolean b){
        if(b){
            tvLocation.setVisibility(View.INVISIBLE);
            nsvLocation.setVisibility(View.INVISIBLE);

            locationSearchView.setDefault(curPoi);
            locationSearchView.setVisibility(View.VISIBLE);
        }else {
            tvLocation.setVisibility(View.VISIBLE);
            nsvLocation.setVisibility(View.VISIBLE);

            locationSearchView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
