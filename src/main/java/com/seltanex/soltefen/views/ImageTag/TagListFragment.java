/*
 * Shows a baby's tag list in a vertical RecyclerView under a pull-to-refresh layout. The baby id
 * comes from saved state or arguments, with -1 meaning the current baby. initViews wires the
 * adapter, the refresh gesture and EventBus, and loadDataOnCreate then resolves the Baby, builds a
 * TagListHelper for it and calls reload. Fetched items come in through freshList, which copies
 * them into fakeData for the adapter, and hideLoading stops the spinner. switchBaby and the
 * unit-switch events reuse the same adapter and helper instead of rebuilding them.
 */
package com.seltanex.soltefen.views.ImageTag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagInstance.SwitchUnitEvent;
import com.seltanex.soltefen.views.ImageTag.taglist.TagListAdapter;
import com.seltanex.soltefen.views.ImageTag.taglist.TagListHelper;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NewMilestoneListHeader;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.milestone.AddMilestoneActivity;
import com.seltanex.soltefen.views.pig2019.widgets.MemberNewestMomentHelper;
import com.seltanex.soltefen.widgets.THToast;

import app.tagpair.UnitChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagListFragment extends HomeBasePagerFragment implements NewMilestoneListHeader.OnSearchModeListener{
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.milestone_rv)
    RecyclerView mRV;

    /**
     * -1 stands for no explicit baby; loadDataOnCreate then falls back to the provider's current
     * baby.
     */
    private long mBabyId = -1;

    private TagListHelper mHelper;
    /**
     * Holds the items last passed to freshList; reload uses its size to choose between loading
     * more and a full fetch.
     */
    private List<Object> fakeData = new ArrayList<>();
    private Baby currentBaby;

    public static TagListFragment newInstance() {
        TagListFragment fragment = new TagListFragment();
        return fragment;
    }

    public static TagListFragment newInstance(long babyId) {
        TagListFragment fragment = new TagListFragment();
        Bundle bd = new Bundle();
        bd.putLong("baby_id", babyId);
        fragment.setArguments(bd);
        return fragment;
    }

    LinearLayoutManager mLM;
    TagListAdapter mAdapter;
    /**
     * Request code matched in onActivityResult for the photo picker result.
     */
    private final int TO_LOCAL_SELCET_PHOTOS = 100;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments set by newInstance(long); without
        // either, mBabyId stays -1.
        if(savedInstanceState != null)
            mBabyId = savedInstanceState.getLong("baby_id", -1);
        else if(getArguments() != null)
            mBabyId = getArguments().getLong("baby_id", -1);
    }

    @Override
    public void initViews() {
        mLM = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRV.setLayoutManager(mLM);
        mAdapter = new TagListAdapter();
        mAdapter.setSearchModeListener(this);
        mAdapter.setNeedHeader(true);
        // Passes the id as it stands at this point, which may still be -1.
        mAdapter.setBabyId(mBabyId);
        mRV.setAdapter(mAdapter);

        // The lambda calls reload, so a pull gesture follows the same path as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reload());
        mSwipeRefreshLayout.setProgressViewOffset(false, DeviceUtils.dpToPx(80), DeviceUtils.dpToPx(120));

        // Registered here and unregistered in onDestroy, so a unit switch reaches the adapter
        // only for that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUnitEvent event) {
        // Rebinding every row lets visible items redraw with the new unit; no data is fetched.
        mAdapter.notifyDataSetChanged();
    }

    /** The growth page's chart posts its unit switch as UnitChangeEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnitChangeEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadDataOnCreate() {
        // Depends on initViews having created mAdapter, since the helper is attached to it below.
        if(mBabyId != -1)
            currentBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        else
            currentBaby = BabyProvider.getInstance().getCurrentBaby();

        // A baby that can't be resolved, such as a deleted one, shows a toast and closes the host
        // activity; without an activity only the load is skipped.
        if(currentBaby == null){
            if(getActivity() != null) {
                THToast.show(R.string.prompt_deleted_content2);
                getActivity().finish();
            }
            return;
        }

        // Marks that member's new-tag notice as read as soon as the list opens.
        MemberNewestMomentHelper.getInstance().setMemberNewTagRead(MemberProvider.getInstance().getMemberIdByBabyId(currentBaby.getId()));

        mHelper = new TagListHelper(this);
        mHelper.setBabyId(currentBaby.getId());
        mAdapter.setDataSource(mHelper);
        reload();
    }

    public void freshBabyInfo(long newBabyId) {
        currentBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        if(mHelper != null && currentBaby != null)
            mHelper.setBabyId(currentBaby.getId());
    }

    public void reload() {
        // The spinner is shown first, even while mHelper is still null, and is cleared only by
        // hideLoading.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mHelper != null) {
            // With items already present the helper is asked for more; with an empty list it
            // starts a fresh fetch.
            if (fakeData.size() > 0)
                mHelper.loadMore();
            else
                mHelper.startBackgroundGetData();
        }
    }

    public void hideLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHelper != null) {
            // Releases the helper along with the view; the EventBus registration lasts until
            // onDestroy.
            mHelper.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_LOCAL_SELCET_PHOTOS && data != null) {
                Parcelable[] uriList = data.getParcelableArrayExtra("uris");
                // Runs only for RESULT_OK, request code 100 and non-null data; the "uris" array
                // goes to the milestone editor as it arrives.
                AddMilestoneActivity.launchActivity(getContext(), uriList);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void freshList(List<Object> allList, List<TagEntity> cloudList) {
        freshList(allList, cloudList, true);
    }
    public void freshList(List<Object> allList, List<TagEntity> cloudList, boolean isEndRefreshing) {
        // fakeData is cleared first, but the adapter only gets new data when allList has items;
        // for a null or empty allList only the footer flag changes.
        fakeData.clear();

        if (allList != null && allList.size() > 0) {
            fakeData.addAll(allList);
            mAdapter.setData(fakeData);
            mAdapter.setCopyDatas(fakeData);
        }

        // Example: an empty list passes true, so the adapter shows its footer; a list of three
        // items passes false.
        freshViewWithData(allList == null || allList.size() <= 0);

        if(isEndRefreshing) {
            hideLoading();
        }
    }

    public void freshViewWithData(boolean isEmpty) {
        mAdapter.setNeedFooter(isEmpty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag_list;
    }

    @Override
    public void showSearchMode(boolean show) {
        // Pull-to-refresh is turned off while search mode is on and turned back on when it ends.
        mSwipeRefreshLayout.setEnabled(!show);
    }

    @Override
    public void onBackClick() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }


    public void scrollToTop(int currentPosition) {
        if (mRV != null) {
            // Only position 1 triggers the jump to the top; any other value leaves the list where
            // it is.
            if (currentPosition == 1) {
                mRV.scrollToPosition(0);
            }
        }
    }

    public void switchBaby(long babyId) {
        // -1 is replaced by the provider's current baby id before the ownership check.
        if(babyId == -1){
            babyId = BabyProvider.getInstance().getCurrentBabyId();
        }

        // The adapter is cleared before the check, so a baby that isn't one of the user's leaves
        // an empty list and no load starts.
        mAdapter.clear();

        if(BabyProvider.getInstance().isMyBaby(babyId)){
            mBabyId = babyId;
            mAdapter.setBabyId(babyId);
            if (mHelper != null)
                mHelper.setBabyId(babyId);
            // Emptying fakeData makes reload start a full fetch rather than loadMore.
            fakeData.clear();
            reload();
        }
    }

    public void freshAdapter() {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateTag(TagEntity entity) {
        if(mAdapter != null) {
            // Skipped when initViews hasn't yet created the adapter.
            mAdapter.update(entity);
        }
    }
}
