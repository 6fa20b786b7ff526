/*
 * Shows the current user's babies followed by their buddies in one vertical list. A divider row
 * between the two groups carries the buddy title, empty-state placeholders and an add-buddies
 * button. All counts and items are read live from the BabyProvider singleton, so the adapter keeps
 * no copy of the data and each reload ends in notifyDataSetChanged. loadData is the single entry
 * point: it runs once from loadDataOnCreate, then again on each baby switch, edit, delete or
 * list-refresh event, and polls once a second until the provider reports loaded or the retry cap
 * is reached. A pinned copy of the divider bar is toggled by scrolling only while there are more
 * than ten buddies.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BravaVanBabiesFragment extends FragmentBase{
    @BindView(R.id.bravavan_babies_default_titleTV)
    TextView mTitleTV;
    /**
     * Fragment-level copy of the divider bar. It starts hidden and serves as a pinned header that
     * the scroll listener shows and hides.
     */
    @BindView(R.id.bravavan_babies_info_segmentation_bar)
    ViewGroup mBuddyGroup;
    @BindView(R.id.bravavan_babies_titleTV)
    TextView mBuddyTitleTV;
    @BindView(R.id.bravavan_babies_addBtn)
    TextView mAddBuddyBtn;
    @BindView(R.id.bravavan_babies_rv)
    RecyclerView mRV;
    /**
     * Overlay covering the list while data loads. Every path through loadData hides it again,
     * except the one that is still waiting on a queued poll.
     */
    @BindView(R.id.bravavan_babies_info_loading)
    FrameLayout mLoadingView;
    @BindView(R.id.bravavan_babies_info_tv)
    TextView mInfoTV;

    /**
     * Created with the fragment. It reads BabyProvider on every call, so it never needs a data set
     * handed to it.
     */
    private BravavanBabiesAdapter mAdapter = new BravavanBabiesAdapter();
    /**
     * Capped at 15 one-second polls, so the error page appears about 15 seconds after loading
     * starts. The counter is reset on a successful load and from the divider row's empty-baby click.
     */
    private int retryTimes = 0;//判断次数，防止无限尝试
    /**
     * True while a delayed poll is queued. Events arriving during the wait then only show the
     * loading view, instead of queueing extra polls and using up extra retries.
     */
    private boolean mRetryPending = false;

    public static BravaVanBabiesFragment newInstance(){
        // The arguments bundle is attached empty; nothing in it is read back.
        BravaVanBabiesFragment f = new BravaVanBabiesFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initViews() {
        // Initial titles use the raw counts as the plural quantity. showBabies later rewrites the
        // baby title using ViewHelper.getPluralsNum as the quantity.
        mTitleTV.setText(Global.getQuantityString(R.plurals.header_my_baby, BabyProvider.getInstance().getBabyCount(), BabyProvider.getInstance().getBabyCount()));
        mBuddyTitleTV.setText(Global.getQuantityString(R.plurals.header_my_buddy, BabyProvider.getInstance().getBuddyCount(), BabyProvider.getInstance().getBuddyCount()));
        mAddBuddyBtn.setText(R.string.add_buddies);
        // The pinned bar starts hidden, and only the scroll listener shows it.
        mBuddyGroup.setVisibility(View.GONE);
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRV.setAdapter(mAdapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // At ten buddies or fewer, the pinned bar's visibility is left exactly as it is.
                if(BabyProvider.getInstance().getBuddyCount() > 10){
                    //section悬浮
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Positions 0 to babyCount-1 are babies and position babyCount is the divider
                    // row, so the bar pins once the divider reaches the top. With 3 babies, it
                    // shows when the first visible position is 3 or more. The cast holds because
                    // the layout manager set above is a LinearLayoutManager.
                    if(layoutManager.findFirstVisibleItemPosition() >= BabyProvider.getInstance().getBabyCount()){
                        mBuddyGroup.setVisibility(View.VISIBLE);
                    } else {
                        mBuddyGroup.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bravavan_babies_fragment;
    }

    @Override
    protected void loadDataOnCreate() {
        // Registering before the first load lets the event handlers below trigger reloads.
        // onDestroy unregisters after the base teardown.
        EventBus.getDefault().register(this);

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bravavan_babies_default_addBtn)
    void addBaby()
    {
        DialogAddNewOrOldBaby.showIt(BravaVanBabiesFragment.class.getSimpleName(), true, getFragmentManager());
    }

    @OnClick(R.id.bravavan_babies_addBtn)
    void addBuddy(View v){
        // Same launch as the divider row's add-buddies button, so both entry points open the same
        // screen.
        AddRelationshipActivity.launchActivity(v.getContext(), -1L);
    }

    /**
     * Each of these four events simply reloads. Delivery on the main thread matches the view
     * updates loadData makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyListRefreshEvent event) {
        loadData();
    }

    private void loadData(){
        // Once loaded, the retry count is reset, and showBabies decides between the list and the
        // empty message.
        if(BabyProvider.getInstance().isLoaded()) {
            retryTimes = 0;
            showLoadingPage();
            showBabies();
        }
        else if(retryTimes >= 15) {
            showErrorPage();
        }
        else {
            showLoadingPage();
            if(!mRetryPending) {
                mRetryPending = true;
                retryTimes++;
                // The runnable clears the pending flag before reloading, so that next pass may
                // queue another poll if still needed.
                ThreadHelper.postUIThreadDelayed(()->{ mRetryPending = false; loadData(); }, 1, TimeUnit.SECONDS);
            }
        }
    }

    private void showLoadingPage(){
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showBabies(){
        // With no babies and no buddies, the list is refreshed and only the empty text is
        // shown.
        mAdapter.notifyDataSetChanged();
        if(!BabyProvider.getInstance().hasAnyBabyOrBuddy()){
            showEmptyPage();
            return;
        }

        // Hiding the overlay reveals the list.
        mLoadingView.setVisibility(View.GONE);

        int babyCount = BabyProvider.getInstance().getBabyCount();
        // The baby title is rewritten here because the counts may have changed since initViews.
        // The buddy title inside the divider row is updated by that row's refresh().
        mTitleTV.setText(Global.getQuantityString(R.plurals.header_my_baby, ViewHelper.getPluralsNum(babyCount), babyCount));
    }

    private void showEmptyPage(){
        mInfoTV.setText(R.string.label_no_baby);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showErrorPage(){
        mInfoTV.setText(R.string.load_failed);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Flat row layout: babies at 0 to babyCount-1, the divider at babyCount, then buddies after
     * it, giving babyCount + buddyCount + 1 rows. The divider exists even when both groups are
     * empty, so the list is never zero rows.
     */
    class BravavanBabiesAdapter extends RecyclerView.Adapter<BaseViewHolder>{
        private static final int TYPE_BABY = 0;
        private static final int TYPE_SEGMENTATION = 1;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the divider gets a baby row, which also serves buddies.
            switch (viewType){
                case TYPE_SEGMENTATION:
                    return new BravavanBabiesSegmentationVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.bravavan_babies_segmentation, parent, false));
                default:
                    return new BravavanBabiesVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.bravavan_babies_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            if(position < BabyProvider.getInstance().getBabyCount()){
                // Each bind converts the provider's collection to an array and indexes it, so row
                // order follows that collection's iteration order.
                holder.bindData((Baby) BabyProvider.getInstance().getBabies().toArray()[position]);
            }
            else if(position > BabyProvider.getInstance().getBabyCount()) {
                // Buddy positions skip the divider. With 2 babies, position 4 maps to buddy index
                // 4 - 2 - 1 = 1.
                holder.bindData((Baby) BabyProvider.getInstance().getBuddies().toArray()[position - BabyProvider.getInstance().getBabyCount() - 1]);
            } else {
                ((BravavanBabiesSegmentationVH)holder).refresh();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with onBindViewHolder, which casts the holder at this same position to
            // the divider holder.
            if(position == BabyProvider.getInstance().getBabyCount()) {
                return TYPE_SEGMENTATION;
            }
            return TYPE_BABY;
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the divider row.
            return BabyProvider.getInstance().getBabyCount() + BabyProvider.getInstance().getBuddyCount() + 1;
        }
    }

    /**
     * Row for one baby or one buddy; both groups use the same layout and binding.
     */
    class BravavanBabiesVH extends BaseViewHolder<Baby> {
        @BindView(R.id.bravavan_babies_item_avatarIV)
        ImageView mAvatarIv;
        @BindView(R.id.imgVipIcon)
        ImageView mVIP;
        @BindView(R.id.bravavan_babies_item_nameTV)
        TextView mNameTV;
        @BindView(R.id.bravavan_babies_red_point)
        View mRedPoint;

        public BravavanBabiesVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Baby baby) {
            super.bindData(baby);
            ViewHelper.showBabyCircleAvatar(baby, mAvatarIv);
            mNameTV.setText(baby.getDisplayName());

            //高亮当前宝宝
            if(BabyProvider.getInstance().getCurrentBabyId() == baby.getId()){
                mAvatarIv.setBackgroundResource(R.drawable.point_orange);
                mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));
            } else {
                // This reset branch matters because holders are recycled. Without it, an orange
                // highlight from the current baby would carry over to whatever row reuses the
                // holder.
                mAvatarIv.setBackground(null);
                mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            }
            mVIP.setVisibility(baby.isVipAccount()?View.VISIBLE:View.GONE);
            // The red point comes from RedPointHelper, keyed by the baby's id.
            mRedPoint.setVisibility(RedPointHelper.getInstance().hasBabyRedPoint(baby.id)?View.VISIBLE:View.GONE);
        }

        @OnClick(R.id.bravavan_babies_item_root)
        void clickItem(View view){
            // Makes the tapped row's baby current. The red point is hidden locally at once,
            // without telling RedPointHelper.
            BabyProvider.getInstance().setCurrentBabyId(mData.id);
            mRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Divider row between babies and buddies. It uses the raw BaseViewHolder type because it is
     * never bound to a Baby.
     */
    class BravavanBabiesSegmentationVH extends BaseViewHolder {
        @BindView(R.id.bravavan_babies_info_segmentation_bar)
        ViewGroup mSegmentationBar;
        @BindView(R.id.bravavan_babies_info_baby_empty)
        ViewGroup mBabyEmptyView;
        @BindView(R.id.bravavan_babies_info_buddy_empty)
        ViewGroup mBuddyEmptyView;
        @BindView(R.id.bravavan_babies_titleTV)
        TextView mTv;
        @BindView(R.id.bravavan_babies_addBtn)
        TextView mAddBtn;

        public BravavanBabiesSegmentationVH(View itemView) {
            super(itemView);

            // The title is set when the holder is created and updated again in refresh().
            mTv.setText(Global.getQuantityString(R.plurals.header_my_buddy, BabyProvider.getInstance().getBuddyCount(), BabyProvider.getInstance().getBuddyCount()));
            mAddBtn.setText(R.string.add_buddies);
        }

        public void refresh(){
            mTv.setText(Global.getQuantityString(R.plurals.header_my_buddy, BabyProvider.getInstance().getBuddyCount(), BabyProvider.getInstance().getBuddyCount()));
            // Each placeholder shows only when its own group is empty.
            mBabyEmptyView.setVisibility(BabyProvider.getInstance().getBabyCount()<1?View.VISIBLE:View.GONE);
            mBuddyEmptyView.setVisibility(BabyProvider.getInstance().getBuddyCount()<1?View.VISIBLE:View.GONE);

            // This cast requires the bar's parent in the divider layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSegmentationBar.getLayoutParams();
            // Fewer babies push the divider lower: 1 baby gives 200dp, and each extra baby gives
            // 50dp less, down to 50dp at 4. Zero babies or five or more get no margin.
            switch (BabyProvider.getInstance().getBabyCount()){
                case 1:
                    lp.topMargin = DeviceUtils.dpToPx(200.0);
                    break;
                case 2:
                    lp.topMargin = DeviceUtils.dpToPx(150.0);
                    break;
                case 3:
                    lp.topMargin = DeviceUtils.dpToPx(100.0);
                    break;
                case 4:
                    lp.topMargin = DeviceUtils.dpToPx(50.0);
                    break;
                default:
                    lp.topMargin = 0;
                    break;
            }
            // Setting the params again makes the layout apply the new margin.
            mSegmentationBar.setLayoutParams(lp);
        }

        @OnClick({R.id.bravavan_babies_addBtn, R.id.bravavan_babies_info_buddy_empty})
        void clickAddFans(View v){
            AddRelationshipActivity.launchActivity(v.getContext(), -1L);
        }

        @OnClick(R.id.bravavan_babies_info_baby_empty)
        void clickInfoView(){
            // If loading is finished and there really are no babies, the tap opens the add-baby
            // dialog. Otherwise it acts as a retry, so polling restarts with a full fifteen
            // attempts.
            if(BabyProvider.getInstance().isLoaded() && BabyProvider.getInstance().getBabyCount() < 1){
                addBaby();
            } else {
                retryTimes = 0;
                loadData();
            }
        }
    }
}
