/*
 * Screen that lists buddy babies in a vertical RecyclerView and lets the user add a relationship
 * from the options menu. initActivityBaseView sets up the list's animator, layout manager and
 * dividers. loadDataOnCreate then creates the helper and the adapter, attaches the adapter, and
 * starts a background load. When the load finishes, CorrelationHelper calls setListData. The
 * helper also reloads the list after delete events. onDestroy releases the helper.
 */
package com.seltanex.soltefen.views.babycircle.correlation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MyItemDecoration;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;

import java.util.List;

/**
 *  宝宝关联页
 */
public class CorrelationActivity extends ActivityBase {

    /**
     * Loads buddies and reacts to list events; null until loadDataOnCreate runs.
     */
    private CorrelationHelper mUIHelper;
    private CorrelationAdapter mAdapter;
    @BindView(R.id.baby_rv)
    public RecyclerView babyRV;

    @Override
    protected void initActivityBaseView() {

        initTitle();
        babyRV.setItemAnimator(new DefaultItemAnimator());
        babyRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        babyRV.addItemDecoration(new MyItemDecoration(this, RecyclerView.VERTICAL));

    }

    @Override
    protected void loadDataOnCreate() {

        // The adapter is attached before the load starts, so the helper's later setListData call
        // finds a non-null adapter.
        mUIHelper = new CorrelationHelper(this);
        mAdapter = new CorrelationAdapter();
        babyRV.setAdapter(mAdapter);
        mUIHelper.startBackgroundGetData();

    }

    private void initTitle() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getActionbarBase().setTitle(R.string.baby_attention);
        }

    }

    /**
     * Called by CorrelationHelper when a background load is done. If the adapter has not been
     * created yet, the list is dropped.
     */
    public void setListData(List<Baby> list) {

        if (mAdapter != null) {
            mAdapter.setData(list);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.add_relationship_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // The add item opens AddRelationshipActivity with -1L as its id argument. Every other
            // item goes to the base class.
            AddRelationshipActivity.launchActivity(this, -1L);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null if the activity is destroyed before loadDataOnCreate ran.
        if(mUIHelper != null) {
            mUIHelper.destory();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_circle_correlation;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * Starts this screen with no extras, so getIntentDataInActivityBase has nothing to read.
     */
    public static void startCorrelationActivity(Context context) {
        Intent intent = new Intent(context, CorrelationActivity.class);
        context.startActivity(intent);
    }


}
