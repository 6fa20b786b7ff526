/*
 * Lists family members through Pig2019AlbumMemberAdapter and shows or hides an empty view by the
 * member count the adapter reports. The fragment registers on EventBus in loadDataOnCreate and
 * unregisters in onDestroy. Member cache, name and red-point events trigger a full reload, while a
 * timeline member change only redraws the existing rows. The manage text switches the activity to
 * the member-sort fragment, and the add button opens a creation or management screen depending on
 * Global.isUsVersion.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumMemberAdapter;

import app.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.member3.MemberCacheRefreshEvent;
import app.member3.NameEvent;

import view.Logger2;

public class PigTimelineSwitchBabyFragment extends BaseFragment {
    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.tvManager)
    TextView tvManager;
    @BindView(R.id.btnAddBaby)
    View btnAddBaby;
    /**
     * Nulled in onDestroy after unregistering, so a late call to reload or refresh finds no
     * adapter and does nothing.
     */
    public Pig2019AlbumMemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.empty;
    }

    @Override
    public void initViews() {
        View v = getView();
        if(v!=null) {
            // getView can return null, so the padding is set only when a view exists.
            v.findViewById(R.id.layoutTop).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        }
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Pig2019AlbumMemberAdapter(false);
        mRV.setAdapter(adapter);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle data) {

    }

    @Override
    public void loadDataOnCreate() {
        EventBus.getDefault().register(this);
        reload("loadDataOnCreate");
    }

    @Override
    public void onDestroy() {
        // The isRegistered check keeps this from throwing when loadDataOnCreate never registered
        // the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        adapter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        reload("MemberCacheRefreshEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        // The reason text passed here feeds only the log line in reload.
        reload("MemberDeleteEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRedPointRefreshEvent event) {
        reload("FamilyRedPointRefreshEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event) {
        // Redraws the bound rows without fetching members again.
        refresh();
    }

    public final void reload(String reason){
        Logger2.logError("H5c", "RELOAD:" + reason + "=" + this);
        // Copied to a local so the null check and the call use the same reference.
        Pig2019AlbumMemberAdapter adapter = this.adapter;
        if(adapter!=null){
            // The callback receives the count untyped and casts it to Integer. For example, 0
            // shows the empty view and 3 hides it.
            adapter.loadMembers(memberCount -> updateEmptyView((Integer) memberCount));
        }
    }

    public final void updateEmptyView(Integer memberCount){
        // Skips when the view is gone or no count was reported.
        if(emptyView!=null && memberCount!=null) {
            emptyView.setVisibility(memberCount > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.tvManager)
    public void switchView(View v){
        FragmentActivity activity = getActivity();
        // getActivity is null when detached. The cast expects the host to be Pig2019MainActivity.
        if(activity!=null){
            ((Pig2019MainActivity)activity).showMemberSortFragment();
        }
    }

    @OnClick(R.id.btnAddBaby)
    public void addBaby(View v){
        // When isUsVersion is true, AddBabyNewActivity starts directly. Otherwise member
        // management opens with true and the source tag timeline_top.
        if(Global.isUsVersion()){
            AddBabyNewActivity.start(v.getContext());
        }else{
            FamilyMemberManagementActivity.launch(v.getContext(), true, "timeline_top");
        }
    }

    public void refresh(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
