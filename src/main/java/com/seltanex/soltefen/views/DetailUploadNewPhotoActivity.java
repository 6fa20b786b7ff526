/*
 * Shows the moments one user newly uploaded for a baby between the "from" and "to" values, fetched
 * from the server, along with an optional upload date and the uploaders' relations. The intent
 * extras are read into fields first. initActivityBaseView then binds the views that
 * loadDataOnCreate later relies on. loadDataOnCreate sends an asynchronous request, and its
 * callback swaps in the returned list. That callback also replaces the relations taken from the
 * intent. A shared-element exit callback uses the state saved in onActivityReenter to animate back
 * to the item the user ended on.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.DetailNewUploadGridAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.model.NMomentsNew;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailUploadNewPhotoActivity extends ActivityBase{
    private DetailNewUploadGridAdapter adapter;
    private ListView gridView;
    private View footerView;
    private TextView tvUploadTime;
    private TextView layoutCreatBy;
    public List<NMoment> list;

    private long time;//上传日期（秒），为0时不显示
    /**
     * Defaults to -1 when the extra is absent, and this value is passed unchanged to both the
     * adapter and the server request.
     */
    private long babyId;
    private String userId;
    private long from;
    private long to;
    private List<String> relationships;
    private Bundle mReenterState;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        time = getIntent().getLongExtra("time", 0);
        babyId = getIntent().getLongExtra("baby_id", -1);
        userId = getIntent().getStringExtra("new_user");
        // The range bounds also default to -1 and are forwarded as-is to the request.
        from = getIntent().getLongExtra("from",-1);
        to = getIntent().getLongExtra("to", -1);
        relationships = new ArrayList<>();
        String relationshipsStr = getIntent().getStringExtra("relations");
        // A null or empty extra leaves the list empty. "a,b" yields two entries, and trailing
        // empty pieces are dropped by split. This list is overwritten when the server responds.
        if (!TextUtils.isEmpty(relationshipsStr)){
            String [] tmp = relationshipsStr.split(",");
            for (String string:tmp){
                relationships.add(string);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.detail_upload_new_photo_grid;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.header_upload_new_photo);
        gridView = (ListView) findViewById(R.id.gridView);
        gridView.setDivider(null);

        footerView = findViewById(R.id.layoutFooter);
        tvUploadTime = (TextView) findViewById(R.id.tvUploadTime);

        layoutCreatBy = (TextView)findViewById(R.id.layoutCreatBy);
        if(time != 0){
            tvUploadTime.setVisibility(View.VISIBLE);
            // The extra is in seconds while Date wants milliseconds. For example, 1500000000
            // becomes 1500000000000, and the multiplication is done in long arithmetic.
            tvUploadTime.setText(DateHelper.prettifyDate(new Date(time * 1000), true));
        }else{
            tvUploadTime.setVisibility(View.GONE);
        }
        // Runs when returning from the next screen. If the user moved to another item there, the
        // default mapping is replaced with the view whose transition name was handed back.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mReenterState != null) {
                    int startingPosition = mReenterState.getInt("start_position");
                    int currentPosition = mReenterState.getInt("current_position");
                    String id = mReenterState.getString("current_transition_name");
                    if (startingPosition != currentPosition) {
                        View view = adapter.getViewByPosition(id, gridView);
                        names.clear();
                        sharedElements.clear();
                        // If that item's view is not currently on screen, the names stay cleared,
                        // so no shared element is animated.
                        if (view != null) {
                            String name = ViewCompat.getTransitionName(view);
                            names.add(name);
                            sharedElements.put(name, view);
                        }
                    }
                    // The saved state is used only once, so later transitions fall back to the
                    // default mapping.
                    mReenterState = null;
                }
            }
        });
    }

    private void putData(List<String> relationships){
        ViewHelper.setRelationsWithImage(layoutCreatBy, relationships);
    }

    @Override
    protected void loadDataOnCreate() {
        showDataLoadProgressDialog();
        list = new ArrayList<>();
        // An empty adapter is attached right away so the list has one while the request is
        // pending. The success callback replaces it.
        adapter = new DetailNewUploadGridAdapter(DetailUploadNewPhotoActivity.this, list, babyId);
        gridView.setAdapter(adapter);
        NMomentServerFactory.getNewMoments(babyId, userId, from, to, handler);
    }
    /**
     * Created at field initialisation, so it already exists when loadDataOnCreate passes it to the
     * request.
     */
    private Callback<NMomentsNew> handler = new Callback<NMomentsNew>() {
        @Override
        public void success(NMomentsNew nMomentsNew, Response response) {
            list = nMomentsNew.moments;
            adapter = new DetailNewUploadGridAdapter(DetailUploadNewPhotoActivity.this, list, babyId);
            gridView.setAdapter(adapter);
            relationships = new ArrayList<>();
            String relationshipsStr = nMomentsNew.relations;
            if (!TextUtils.isEmpty(relationshipsStr)){
                String [] tmp = relationshipsStr.split(",");
                for (String string:tmp){
                    relationships.add(string);
                }
            }
            putData(relationships);
            // getHeight is 0 if the footer has not been laid out yet.
            adapter.setFooterHeight(footerView.getHeight());
            // An empty result shows a prompt and closes the screen. The progress dialog is still
            // hidden afterwards.
            if (list.size() <= 0){
                THToast.show(R.string.prompt_moment_empty);
                finish();
            }
            hideProgressDialog();
        }
        @Override
        public void failure(RetrofitError error) {
            // On failure the error is shown and the screen closes, so it can be opened again.
            hideProgressDialog();
            THToast.show(R.string.prompt_loading_failed);
            finish();
        }
    };



    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned extras are copied and kept until the next shared-element mapping reads them
        // and clears them.
        mReenterState = new Bundle(data.getExtras());
    }
}
