/*
 * Shows the insurance list. loadDataOnCreate creates one list that the adapter and the presenter
 * share; the presenter fills it and calls showData, which switches the empty layout on or off and
 * refreshes the adapter. A static starter launches the screen with clear-top flags, and a new
 * intent reloads the data through the existing presenter.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class AllInsListActivity extends ActivityBase implements AllInsListContract.View {

    /**
     * Bottom gap in pixels under each list item, converted from 10 dp.
     */
    private int DIVIDER_HEIGHT;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;

    private AllInsListAdapter mAdapter;

    private List<InsuranceModel> mData;

    public AllInsListPresenter mPresenter;

    @Override
    public void setPresenter(AllInsListContract.Presenter presenter) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_vip_ins_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter exists only after loadDataOnCreate, so a new intent that arrives before
        // then loads nothing.
        if(mPresenter != null){
            mPresenter.loadDetail();
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        DIVIDER_HEIGHT = DeviceUtils.dpToPx(10);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.label_ins_list_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds the gap below every item, the last one included; the field is read on each layout
        // pass.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DIVIDER_HEIGHT;
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // The adapter and the presenter get the same list object, so the presenter's in-place
        // changes appear after notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new AllInsListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        mPresenter = new AllInsListPresenter(this, mData);
        mPresenter.loadDetail();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData(List<InsuranceModel> data) {
        // Reads the shared mData rather than the argument; when AllInsListPresenter makes the
        // call, the two are the same list.
        if (mData.size() == 0)
            layoutEmpty.setVisibility(View.VISIBLE);
        else
            layoutEmpty.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    public static void startAllInsListActivity(Context context){
        // A null context is ignored and nothing is started.
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, AllInsListActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance in the task, so that
        // instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }
}
