/*
 * Shows one member's milestones as a paged list, under a header card whose layout switches between
 * an empty state and a list state, with recommended milestones beside it. The member comes from
 * the saved state or the member_id extra, and loadDataOnCreate then requests page 1 through
 * getMilestones. Each response is tagged with the baby id, and page 1 is cached as JSON in
 * PreferenceStore on a background thread. setMilestones then redraws the screen on the main
 * thread. The shared field page holds the next page to load: the scroll listener fetches it,
 * responses advance it, and EventBus events reset it to 1.
 */
package com.seltanex.soltefen.views.image_tag.milestone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.ui.binding.DetailPanelBinding;
import app.tags.BottomSpaceItemDecoration;
import models.CodedTitledList;
import models.MomentList;
import models.TagHolder;
import app.model3.BabyInfoChangedEvent;
import app.support.SimpleSubscriber;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.noober.background.drawable.DrawableCreator;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import milestone.MilestoneAdapter;
import milestone.MilestoneRecommendAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestate.EmptyStateManager;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import scrolling.EndlessScrollListener;

import java.util.List;

public class MilestoneListActivity extends BaseActivityV2 implements View.OnClickListener {
    /**
     * The member_id extra is read back in getIntentDataInActivityBase to look the member up in
     * FamilyMemberCache.
     */
    public static void start(Context context, String memberId){
        Intent intent = new Intent(context, MilestoneListActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    public DetailPanelBinding binding;
    public IMember member;
    public EmptyStateManager.PageStateController loadingController;
    public EndlessScrollListener scrollListener;
    public MilestoneAdapter milestoneAdapter;
    public MilestoneRecommendAdapter recommendAdapter;
    /**
     * Page 1 replaces this with the response's list; later pages append to that same list, which
     * is why the adapter is only recreated on page 1.
     */
    public List milestones;
    /**
     * Next page to request; null means no further pages, and onLoadMore then does nothing until an
     * event resets it to 1.
     */
    public Integer page = 1;

    /**
     * The key is per baby, "milestone_cache_" plus babyId, so each baby keeps its own first page;
     * a null first page removes the stale entry instead of leaving old data to be shown on a later
     * failure.
     */
    public final void cacheMilestones(ServerMilestoneData data, long babyId, int requestPage){
        if(requestPage==1){//只有第一页需要缓存
            if(data == null){
                PreferenceStore.getInstance().remove("milestone_cache_"+babyId);//clean
            }else{
                PreferenceStore.getInstance().putString("milestone_cache_"+babyId, Global.getGsonWithDate().toJson(data));
            }
        }
    }

    /**
     * Runs inside map on the request's scheduler; the cache write is posted to a background thread
     * so delivery to the UI does not wait for serialization.
     */
    public final ServerMilestoneData setBabyIdAndTryCache(long babyId, ServerMilestoneData m, int requestPage){
        if(m != null)
            m.setBabyId(babyId);
        ThreadHelper.runOnBG(() -> cacheMilestones(m, babyId, requestPage));
        return m;
    }

    public final void setMilestones(ServerMilestoneData m){
        // After onDestroy nulls loadingController, a late response is dropped here instead of
        // touching destroyed views.
        if(loadingController == null)
            return;
        if(m == null){
            loadingController.showFailed();
            return;
        }else
            loadingController.showContent();
        // A missing total is shown as 0.
        binding.textTwo.setText(Global.getFormattedString(R.string.milestones_total_number, m.getTotal() != null ? m.getTotal() : 0));
        if(page!=null && page==1)
            milestones = m.getMilestones();
        else if(m.getMilestones()!=null)
            milestones.addAll(m.getMilestones());
        // Empty-state layout applies only when there are no milestones and the upload entry is
        // visible; an empty list with upload hidden falls to the list-state branch instead.
        if((milestones == null || milestones.isEmpty()) && !(getUploadVisibility() == View.GONE)){
            ViewUtils.wrapMargins(binding.spacer).setBottomMargin(DensityUtils.dpToPx(0)).apply();
            binding.imageThree.setImageResource(R.drawable.milestone_list_none);
            binding.styledContainer.setBackground(
                    new DrawableCreator.Builder().setGradientColor(Color.parseColor("#FFE689"), Color.parseColor("#FFDE6E"))
                            .setGradientAngle(270).build()
            );

            // Height 0 between styled_two and text_one lets the vertical recommendation list fill
            // the space left in the card.
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.listTwo.getLayoutParams();
            p.bottomToTop = R.id.text_one;
            p.topToBottom = R.id.styled_two;
            p.height = 0;
            binding.listTwo.setLayoutParams(p);
            binding.listTwo.setVisibility(View.VISIBLE);
            binding.listTwo.setPadding(0, 0, 0, 0);
            binding.listTwo.setClipToPadding(true);
            binding.listTwo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // The vertical empty-state list passes 1 as the last argument; the horizontal row in
            // the list state passes 2.
            recommendAdapter = new MilestoneRecommendAdapter(m.getRecommends(), member.getMId(), 1);
            binding.listTwo.setAdapter(recommendAdapter);

            p = (ConstraintLayout.LayoutParams) binding.styledContainer.getLayoutParams();
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.styledContainer.setLayoutParams(p);
            // In the empty state the upload entry sits in panel one, and panel two and textOne are
            // hidden.
            binding.listPanelOne.setVisibility(getUploadVisibility());
            binding.styledText.setVisibility(View.VISIBLE);
            binding.listPanelTwo.setVisibility(View.GONE);
            binding.textOne.setVisibility(View.GONE);
        }else{
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.listTwo.getLayoutParams();
            // -1 is ConstraintLayout's unset value, removing the bottom constraint the empty state
            // may have added.
            p.bottomToTop = -1;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.styledContainer.setBackground(
                    new DrawableCreator.Builder().setGradientColor(Color.parseColor("#FFF2BA"), Color.parseColor("#FFCD26"))
                            .setGradientAngle(225).build()
            );
            // Recommendations are only rebuilt for page 1; later pages leave listTwo as it is.
            if(page!=null && page==1){
                // With no recommendations, or with upload hidden, the row is hidden and textOne is
                // shown in its place.
                if(m.getRecommends() == null || m.getRecommends().isEmpty() || (getUploadVisibility() == View.GONE)){
                    binding.listTwo.setVisibility(View.GONE);
                    ViewUtils.wrapMargins(binding.spacer).setBottomMargin(DensityUtils.dpToPx(16)).apply();
                    binding.imageThree.setImageResource(R.drawable.milestone_main_none);
                    binding.textOne.setVisibility(View.VISIBLE);
                }else{
                    ViewUtils.wrapMargins(binding.spacer).setBottomMargin(DensityUtils.dpToPx(0)).apply();
                    binding.imageThree.setImageResource(R.drawable.milestone_main_wings);
                    binding.listTwo.setVisibility(View.VISIBLE);

                    // The cleared constraint and wrap height are applied only here, since in the
                    // other branch listTwo is gone.
                    binding.listTwo.setLayoutParams(p);

                    binding.listTwo.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(28), DensityUtils.dpToPx(8),
                            DensityUtils.dpToPx(16));
                    binding.listTwo.setClipToPadding(false);
                    binding.listTwo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    recommendAdapter = new MilestoneRecommendAdapter(m.getRecommends(), member.getMId(), 2);
                    binding.listTwo.setAdapter(recommendAdapter);

                    binding.textOne.setVisibility(View.GONE);
                }
            }

            p = (ConstraintLayout.LayoutParams) binding.styledContainer.getLayoutParams();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.styledContainer.setLayoutParams(p);
            binding.listPanelOne.setVisibility(View.GONE);
            binding.styledText.setVisibility(View.GONE);
            binding.listPanelTwo.setVisibility(getUploadVisibility());

            // Page 1 brings a new list object, so a new adapter is bound; a later page appended
            // into the existing list, so a refresh is enough.
            if(milestoneAdapter == null || (page!=null && page==1)) {
                milestoneAdapter = new MilestoneAdapter(milestones, member.getMId());
                binding.listOne.setAdapter(milestoneAdapter);
            }else{
                milestoneAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * requestPage is captured up front because page can change while the request runs, for example
     * when an event resets it to 1.
     */
    public final void getMilestones(long babyId){
        loadingController.showLoading();
        final int requestPage = page != null ? page : 1;
        TagFactory.getTagPhotosByType(babyId, requestPage)
                .subscribeOn(ThreadPools.otherScheduler())
                .map(m -> setBabyIdAndTryCache(babyId, m, requestPage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ServerMilestoneData>(){

                    @Override
                    public void onError(Throwable e) {
                        // When the first page fails the cached first page for this baby is shown
                        // if one exists, otherwise the failed state. A later page keeps the list.
                        String s = requestPage == 1 ? PreferenceStore.getInstance().getString("milestone_cache_"+babyId, null) : null;
                        if(!TextUtils.isEmpty(s)){
                            ServerMilestoneData m = Global.getGsonWithDate().fromJson(s, ServerMilestoneData.class);
                            m.setBabyId(babyId);
                            setMilestones(m);
                        }else if(requestPage == 1){
                            setMilestones(null);
                        }else if(loadingController != null){
                            loadingController.showContent();
                        }

                        // Clearing the loading flag lets the scroll listener trigger another
                        // request.
                        if(scrollListener!=null)
                            scrollListener.setLoading(false);
                    }

                    @Override
                    public void onNext(ServerMilestoneData m) {
                        setMilestones(m);

                        // page only advances when the server offers a page beyond the one just
                        // asked for. With requestPage 2, a nextPage of 3 sets page to 3, while a
                        // nextPage of 2 or null sets it to null and stops paging.
                        if(m != null && m.getNextPage() != null && m.getNextPage() > requestPage){
                            page = m.getNextPage();
                            if(scrollListener!=null){
                                scrollListener.setLoading(false);
                            }
                        }else{
                            page = null;
                            if(scrollListener!=null){
                                scrollListener.setHasMore(true);
                            }
                        }
                    }
                });
    }



    /**
     * Upload is hidden when there is no member, or when all four hold: not the user's own member,
     * no manager role, no uploader role, and a pet. For example, a pet viewed by a manager still
     * shows it.
     */
    public final int getUploadVisibility(){
        return  (member == null || (!member.isMyself() && !Role.isManager(member.getPermissionTo())
                && !Role.isUploader(member.getPermissionTo()) && member.isPet())) ? View.GONE : View.VISIBLE;
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A restored instance looks the member up from its saved id first, and the launch extra is
        // used only if that fails.
        if(member == null && savedInstanceState!=null) {
            String mid = savedInstanceState.getString("member_id");
            if(!TextUtils.isEmpty(mid)) {
                member = FamilyMemberCache.getInstance().getMember(mid);
            }
        }
        if(member == null && getIntent()!=null) {
            String mid = getIntent().getStringExtra("member_id");
            if(!TextUtils.isEmpty(mid)) {
                member = FamilyMemberCache.getInstance().getMember(mid);
            }
        }
    }

    @Override
    public void initActivityBaseView() {
        // Registered here and unregistered in onDestroy; every handler below reloads from page 1.
        EventBus.getDefault().register(this);

        hideActionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().transparentNavigationBar().init();

        binding = DetailPanelBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        loadingController = EmptyStateManager.getInstance()
                .bind(this);

        // The status bar is transparent, so the back button is pushed down by its height.
        ViewUtils.wrapMargins(binding.imageOne).setTopMargin(ImmersionBar.getStatusBarHeight(this)).apply();

        binding.listTwo.addItemDecoration(new BottomSpaceItemDecoration());
        binding.listOne.addItemDecoration(new BottomSpaceItemDecoration());
        binding.imageOne.setOnClickListener(this);
        binding.listPanelOne.setOnClickListener(this);
        binding.listPanelTwo.setOnClickListener(this);
        binding.styledText.setOnClickListener(this);
        binding.textOne.setOnClickListener(this);

        // Uses the layout manager listOne already has at this point, taken from the inflated
        // layout.
        scrollListener = new EndlessScrollListener(binding.listOne.getLayoutManager()){
            @Override
            public void onLoadMore() {
                // A null page means the last page was reached.
                if(page!=null && member != null)
                    getMilestones(member.getBabyId());
            }
        };
        scrollListener.setEnabled(true);
        binding.listOne.addOnScrollListener(scrollListener);
    }

    @Override
    public void loadDataOnCreate() {
        // No member (an account with no baby yet, as the timeline's profile card opens it then):
        // there is no list to show.
        if (member == null) {
            // Without a member there is no baby id to load, so the screen closes.
            finish();
            return;
        }
        member.showMemberAvatar(binding.imageTwo);
        binding.textThree.setText(Global.getFormattedString(R.string.milestones_for, member.getMDisplayName()));
        getMilestones(member.getBabyId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saved so a recreated activity can find the member again in getIntentDataInActivityBase.
        outState.putString("member_id", member.getMId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the controller makes any response still in flight return early in setMilestones.
        if(loadingController!=null){
            loadingController.destroy();
            loadingController = null;
        }
        EventBus.getDefault().unregister(this);
        binding.listOne.removeOnScrollListener(scrollListener);
        scrollListener = null;
    }

    @Override
    public void onClick(View view) {
        // Both upload panels open the new-milestone editor, and both text entries open the full
        // recommendation list.
        if(view == binding.listPanelOne || view == binding.listPanelTwo){
            EditMilestoneActivity.Companion.startNewMilestone(this, member.getMId());
        }else if(view == binding.textOne || view == binding.styledText){
            MilestoneRecommendListActivity.start(this, member.getMId());
        }else if(view == binding.imageOne){
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyInfoChangedEvent e) {
        // Any of these events resets paging and reloads page 1, which replaces the list and
        // rewrites the cache.
        page = 1;
        getMilestones(member.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodedTitledList h) {
        page = 1;
        getMilestones(member.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentList h) {
        page = 1;
        getMilestones(member.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagHolder h) {
        page = 1;
        getMilestones(member.getBabyId());
    }
}
