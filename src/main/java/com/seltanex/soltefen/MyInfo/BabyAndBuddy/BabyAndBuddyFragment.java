/*
 * Lists the user's babies and buddies in a vertical RecyclerView, turns taps into navigation and
 * lets rows be reordered by dragging. BabyAndBuddyFragmentHelper loads the data off the UI thread
 * and hands the lists back through setListData and refreshBabyListData. Both methods do nothing
 * until loadDataOnCreate has created the adapter. Taps are routed by the Long tag that each row's
 * view holder stores. The hosting activity toggles the static enableDragSort flag, and that flag
 * decides at bind time whether rows show a drag handle.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.BabySettingActivity;
import com.seltanex.soltefen.views.BuddySettingActivity;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MyItemDecoration;

import java.util.List;

public class BabyAndBuddyFragment extends FragmentBase {
    /**
     * Negative tags mark the two add rows, so they cannot clash with the positive ids that the
     * click handler treats as babies.
     */
    public final static long ADD_BABY_TAG = -1;
    public final static long ADD_BUDDY_TAG = -2;

    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private RecyclerViewAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;
    private BabyAndBuddyFragmentHelper mUIHelper;

    /**
     * Static so that view holders can read it without a fragment reference. Every instance shares
     * it, and onDestroy resets it.
     */
    public static boolean enableDragSort = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mUIHelper = new BabyAndBuddyFragmentHelper(this);
    }

    @Override
    public void initViews() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new MyItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int index) {
                Long babyIndex = (Long) vh.itemView.getTag();
                // A row with no tag ends the tap with no action.
                if(babyIndex == null)return;
                if(babyIndex == ADD_BABY_TAG){
                    DialogAddNewOrOldBaby.showIt(BabyAndBuddyFragment.class.getSimpleName(), true, getFragmentManager());
                }else if(babyIndex == ADD_BUDDY_TAG){
                    AddRelationshipActivity.launchActivity(getActivity(), -1L);
                }else if(babyIndex > 0) {
                    Baby b = BabyProvider.getInstance().getBabyById(babyIndex);
                    if(b != null && !b.isBuddy()){
                        Intent intent = new Intent(getActivity(), BabySettingActivity.class);
                        intent.putExtra("id", babyIndex);
                        startActivity(intent);
                    }else {
                        // When the first lookup returned null, it is tried once more. Buddy
                        // settings open only if that second lookup finds the record.
                        if(b == null)b = BabyProvider.getInstance().getBabyById(babyIndex);
                        if(b != null) {
                            Intent intent = new Intent(getActivity(), BuddySettingActivity.class);
                            intent.putExtra("id", babyIndex);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, int index) {
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new RecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);

        ItemTouchHelper.Callback callback = new MyItemTouchCallback(mAdapter);
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(mRecyclerView);

        // Started last, after the adapter is attached, so the helper's results land in a live
        // adapter.
        mUIHelper.startBackgroundGetData();
    }

    public void setListData(List<Baby> myBabiesList, List<Baby> buddiesList){
        if(mAdapter != null) {
            mAdapter.setData(myBabiesList, buddiesList);
        }
    }

    public void refreshBabyListData(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_babyandbuddy_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag so the next instance starts without drag handles. It then saves
        // the current row order, which posts a BabyListRefreshEvent.
        enableDragSort = false;
        mUIHelper.destory();
        mAdapter.saveOrders();
    }

    public void enableDragSort(boolean enable) {
        enableDragSort = enable;
        refreshBabyListData();
    }
}
