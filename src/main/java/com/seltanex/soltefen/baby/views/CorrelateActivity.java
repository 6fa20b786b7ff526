/*
 * Shows a vertical list of buddies together with the user's own babies, both copied out of the
 * shared BabyProvider instance into a BuddyAdapter. The screen also has a custom title view and a
 * done menu item that closes it. The layout comes from onCreateBase and the list is built in
 * loadDataOnCreate, which needs mRv to be bound already.
 */
package com.seltanex.soltefen.baby.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.adapters.BuddyAdapter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;

public class CorrelateActivity extends ActivityBase {
    @Bind(R.id.rv_correlate)
    public RecyclerView mRv;

    private LinearLayoutManager mLM;
    private BuddyAdapter mAdapter;

    public HashMap<Long, Baby> selectedMap = new HashMap<>();

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_baby_correlate;
    }

    @Override
    protected void initActivityBaseView() {
        // The title view is inflated with no parent and handed to the base action bar as its
        // custom view.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.title_correlate, null);
        getActionbarBase().setCustomView(actionBarView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.correlate_detail,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass runs first so its own handling still happens; the done item then forces
        // the result to true to mark the event as consumed.
        boolean ret = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.done:
                ret = true;
                finish();
                break;
        }
        return ret;
    }

    @Override
    protected void loadDataOnCreate() {
        // The list is vertical and not reversed.
        mLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mLM);

        mAdapter = new BuddyAdapter(this);
        // Both lists are copied into new ArrayLists, so the adapter holds its own lists rather
        // than the provider's collections.
        mAdapter.setData(new ArrayList<>(BabyProvider.getInstance().getBuddies()));
        mAdapter.setMyBaby(new ArrayList<Baby>(BabyProvider.getInstance().getBabies()));
        mRv.setAdapter(mAdapter);
    }

    /**
     * Starts the screen with no extras, so getIntentDataInActivityBase has nothing to read.
     */
    public static void startCorrelateActivity(Context context){
        Intent intent=new Intent(context, CorrelateActivity.class);
        context.startActivity(intent);
    }
}
