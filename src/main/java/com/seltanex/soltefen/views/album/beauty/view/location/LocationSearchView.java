/*
 * Provides a place search panel. Typed text passes through a 100 ms debounced subject to
 * LocationProvider.query, centred on the current location. The results replace poiList, a list the
 * adapter shares by reference, and the adapter appends current-location rows for street, city and
 * province after them. Tapping a row name or pressing the IME done key reports the place to the
 * listener, then hides the panel and the keyboard. The arrow copies a place into the search box
 * without searching again. Cancel empties the box and saves curPoi with an empty name under a
 * per-member key.
 */
package com.seltanex.soltefen.views.album.beauty.view.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.album.beauty.util.LocationProvider;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class LocationSearchView extends ConstraintLayout {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.RVLocations)
    RecyclerView RVLocations;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.btnCancel)
    View btnCancel;
    /**
     * The adapter is given this same list instance, so clearing and refilling it followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private final List<THPoi> poiList = new ArrayList<>();
    private PoiAdapter poiAdapter;

    public void setOnSelectPoiListener(OnSelectPoiListener mOnSelectPoiListener) {
        this.mOnSelectPoiListener = mOnSelectPoiListener;
    }

    private OnSelectPoiListener mOnSelectPoiListener;
    /**
     * The place last chosen or defaulted. IME done reuses its coordinates and city, replacing only
     * its name.
     */
    private THPoi curPoi;
    private boolean showCancel = true;

    public LocationSearchView(Context context) {
        super(context);
        initView(context);
    }

    public LocationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * btnCancel only exists after initView, so this must be called after construction.
     */
    public void setShowCancel(boolean showCancel){
        this.showCancel = showCancel;
        btnCancel.setVisibility(showCancel ? VISIBLE : GONE);
    }

    public void setDefault(THPoi poi){
        this.curPoi = poi;
        // A null place is replaced by an empty-named place at the current location, so the branch
        // below always has a name to show.
        if( curPoi == null ){
            curPoi = new THPoi();
            curPoi.name = "";
            curPoi.latLng = new THLatLng(THLocation.curLocation.lat,THLocation.curLocation.lng);
        }
        if( curPoi != null ){
            if( hasLocationPermission() )
                etSearch.requestFocus();
            etSearch.setText(curPoi.name);
            // Puts the cursor after the name.
            etSearch.setSelection(curPoi.name.length());
        }
    }

    public void setDefault(String text){
        // Null text is ignored. Otherwise the text is shown with the cursor at its end, and the
        // keyboard opens.
        if( text != null ){
            etSearch.setText(text);
            etSearch.setSelection(text.length());
            KeyboardUtil.showKeyboard(etSearch);
        }
    }

    public void showKeyboard(){
        KeyboardUtil.showKeyboard(etSearch);
    }

    public String getText(){
        return etSearch.getText().toString();
    }

    /**
     * Field initializers run before this is called from the constructor, so showCancel is already
     * true and textWatcher already exists. Binding must follow inflation, because the views come
     * from the inflated layout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_location_search, this, true);
        ButterKnife.bind(this);

        if( showCancel )
            btnCancel.setVisibility(VISIBLE);
        else
            btnCancel.setVisibility(GONE);

        etSearch.addTextChangedListener(textWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled. Other actions fall through.
                if( actionId == EditorInfo.IME_ACTION_DONE ){
                    // With no current place, one is built from the current location and city plus
                    // the typed name. Otherwise the existing place just takes the typed name.
                    if(curPoi == null){
                        THPoi poi = new THPoi();
                        poi.latLng = new THLatLng(THLocation.curLocation.lat, THLocation.curLocation.lng);
                        poi.city = THLocation.curLocation.city;
                        poi.name = etSearch.getText().toString();
                        curPoi = poi;
                    }else {
                        curPoi.name = etSearch.getText().toString();
                    }
                    onSelect(curPoi);

                    // The extra callback runs after onSelect, so the panel is already hidden by
                    // then.
                    if( keyDoneListener != null ){
                        keyDoneListener.onCallback(curPoi);
                    }
                }
                // Returning false leaves the action unconsumed, so default IME handling still
                // runs.
                return false;
            }
        });
        RVLocations.setLayoutManager(new LinearLayoutManager(context));
        poiAdapter = new PoiAdapter();
        poiAdapter.setData(poiList);
        RVLocations.setAdapter(poiAdapter);
        checkPermission();
    }

    private PublishSubject<String> searchSubject;
    private void searchLocations(String text) {
        // The subject and its subscription are created lazily on the first search and then reused.
        if( searchSubject == null ){
            searchSubject = PublishSubject.create();
            // Only the last text of a burst reaches the query. Typing a, ab, abc within 100 ms of
            // each other queries abc once. debounce emits on a background scheduler, so observeOn
            // moves delivery to the main thread before the list is touched.
            searchSubject.debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            debounceSearchLocations(s);
                        }
                    });
        }
        searchSubject.onNext(text);
    }

    private void debounceSearchLocations(String text) {
        LocationProvider.query(text, new THLatLng(THLocation.curLocation.lat, THLocation.curLocation.lng), new DataCallback<List<THPoi>>() {
            @Override
            public void dataLoadSuccess(List<THPoi> data, Object... params) {
                // The list is cleared before results are added, so a null or empty result leaves
                // only the current-location rows. A failure leaves the list as it was.
                poiList.clear();
                if (data != null && !data.isEmpty()) {
                    poiList.addAll(data);
                }
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void dataLoadFail(Object... params) {

            }
        });
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text starts a search. Empty text blanks and saves the current place
            // instead.
            if( !TextUtils.isEmpty(s.toString()) ){
                searchLocations(s.toString());
            }else {
                clearPoiData();
            }
        }
    };

    private void onSelect(THPoi poi){
        if( mOnSelectPoiListener != null )
            mOnSelectPoiListener.onSelectPoi(poi);

        // The panel hides itself after reporting, whether or not a listener is set.
        setVisibility(GONE);
        KeyboardUtil.hideKeyboard(etSearch);
    }

    private void onTop(THPoi curPoi) {
        // The tapped place becomes current, so a later done action keeps its coordinates and city.
        this.curPoi = curPoi;
        //这里为了防止触发searchLocations，要先removeTextChangedListener
        etSearch.removeTextChangedListener(textWatcher);
        etSearch.setText(curPoi.name);
        etSearch.setSelection(curPoi.name.length());
        etSearch.addTextChangedListener(textWatcher);
    }

    public void checkPermission() {
        boolean permission = hasLocationPermission();
        boolean locationEnabled = DeviceUtils.isLocationEnabled(getContext());
        // The empty-state text stays visible unless permission is granted and location services
        // are on.
        if(permission && locationEnabled){
            tvEmpty.setVisibility(GONE);
        } else {
            tvEmpty.setVisibility(VISIBLE);
        }
    }

    public boolean hasLocationPermission(){
        // The cast requires the view's context to be an Activity. Any other context throws
        // ClassCastException. Both fine and coarse location permission are required.
        RxPermissions rp = new RxPermissions((Activity) getContext());
        return rp.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && rp.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @OnClick({R.id.btnCancel})
    void click(View view){
        switch (view.getId()){
            case R.id.btnCancel:
                // Setting the text to null also fires afterTextChanged with empty text.
                etSearch.setText(null);
                clearPoiData();
                break;
        }
    }

    private void clearPoiData() {
        // Does nothing when there is no current place.
        if (curPoi == null) return;
        curPoi.name = "";

        // The key is built per member. For example, member id 42 gives poi_value_42. The stored
        // value is curPoi as JSON with an empty name.
        String key = "poi_value_" + MemberProvider.getInstance().getCurrentSelectedMember().getMId();
        String poiString = new Gson().toJson(curPoi);
        SoltefenKVProvider.getInstance().putUserKVString(key, poiString);
    }

    public interface OnSelectPoiListener{
        void onSelectPoi(THPoi poi);
    }

    /**
     * Search results fill positions 0 to data.size()-1, and current-location rows follow them.
     */
    public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<THPoi> data;

        /**
         * Rebuilt on every call, in the order street, city, province. An entry is skipped when its
         * text is empty, and each entry carries the current coordinates and city.
         */
        private List<THPoi> getCurrentPoi(){
            List<THPoi> poiList = new ArrayList<>();
            if( THLocation.mCurrentLocation != null ){
                if( !TextUtils.isEmpty(THLocation.curLocation.street)){
                    THPoi poi = new THPoi();
                    poi.latLng = new THLatLng(THLocation.getCurrentLat(), THLocation.getCurrentLng());
                    poi.name = THLocation.curLocation.street;
                    poi.city = THLocation.curLocation.city;
                    poiList.add(poi);
                }
                if( !TextUtils.isEmpty(THLocation.curLocation.city)){
                    THPoi poi = new THPoi();
                    poi.latLng = new THLatLng(THLocation.getCurrentLat(), THLocation.getCurrentLng());
                    poi.name = THLocation.curLocation.city;
                    poi.city = THLocation.curLocation.city;
                    poiList.add(poi);
                }
                if( !TextUtils.isEmpty(THLocation.curLocation.province)){
                    THPoi poi = new THPoi();
                    poi.latLng = new THLatLng(THLocation.getCurrentLat(), THLocation.getCurrentLng());
                    poi.name = THLocation.curLocation.province;
                    poi.city = THLocation.curLocation.city;
                    poiList.add(poi);
                }
            }
            return poiList;
        }

        public void setData(List<THPoi> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_location_search_poi_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((VH)holder).bindData(position);
        }

        @Override
        public int getItemCount() {
            // For example, 3 results with a street and a city but no province give 5 rows.
            return data.size() + getCurrentPoi().size();
        }

        public class VH extends BaseViewHolder<Integer> {
            @BindView(R.id.tvPoiName)
            TextView tvPoiName;
            private THPoi poi;

            public VH(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(Integer position) {
                super.bindData(position);
                // Positions past the results index into the current-location rows. With 3 results,
                // position 4 maps to entry 1, the city.
                if (position >= data.size()) {
                    poi = getCurrentPoi().get(position - data.size());
                } else {
                    poi = data.get(position);
                }
                if (poi != null) {
                    tvPoiName.setText(poi.name);
                }
            }

            @OnClick({R.id.tvPoiName, R.id.ivArrow})
            void click(View view) {
                // Tapping the name selects the place and closes the panel. Tapping the arrow only
                // copies the place into the search box.
                switch (view.getId()) {
                    case R.id.tvPoiName:
                        onSelect(poi);
                        break;
                    case R.id.ivArrow:
                        onTop(poi);
                        break;
                }
            }

        }

    }

    /**
     * Called only on the IME done action, never on a row tap.
     */
    public BBSimpleCallback<THPoi> keyDoneListener;

}
