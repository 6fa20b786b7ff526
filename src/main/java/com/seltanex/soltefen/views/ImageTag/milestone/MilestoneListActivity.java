/*
 * Shows one member's milestone records, fetched page by page, together with a recommend section
 * whose layout switches on whether any records exist. The member is resolved from saved state or
 * the "member_id" intent extra, and loadDataOnCreate then requests page 1. A scroll listener
 * requests each following page while indexPage is non-null. Each response has its first page
 * cached in per-user key-value storage on a background thread. paddingData then runs on the main
 * thread and either replaces or extends mMilestoneList and rebuilds the views. EventBus events
 * reset paging to page 1 and reload, and onDestroy unregisters and releases what
 * initActivityBaseView set up.
 */
package com.seltanex.soltefen.views.ImageTag.milestone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.databinding.TagMilestoneListActivityBinding;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneListAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneNormalListAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceLastItemDecoration;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.shop.bookshelf.RecyclerViewLoadMoreListener;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.noober.background.drawable.DrawableCreator;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class MilestoneListActivity extends BaseActivityV2 implements View.OnClickListener {

    private TagMilestoneListActivityBinding binding;

    /**
     * Member whose milestones are shown. While it is null, loadDataOnCreate shows the error state
     * and the load-more listener does nothing.
     */
    private IMember babyMember;
    private THLoadingHelper.Holder mHolder;
    private List<NTagServerBean> mMilestoneList;
    /**
     * Next page to request. It starts at 1 and becomes null once the server reports no later page.
     * paddingData reads a value of 1 as "replace the list" and any other value as "append".
     */
    private Integer indexPage = 1;
    private MilestoneListAdapter adapter;
    private MilestoneNormalListAdapter milestoneNormalListAdapter;
    private RecyclerViewLoadMoreListener loadMoreListener;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state is checked before the intent, so a restored id wins. Each lookup runs only
        // while babyMember is still unset.
        if (babyMember == null && savedInstanceState != null) {
            String email = savedInstanceState.getString("member_id");
            if (!TextUtils.isEmpty(email)) {
                babyMember = MemberProvider.getInstance().getMemberById(email);
            }
        }
        if (babyMember == null && getIntent() != null) {
            String email = getIntent().getStringExtra("member_id");
            if (!TextUtils.isEmpty(email)) {
                babyMember = MemberProvider.getInstance().getMemberById(email);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Written under the same key the intent extra uses, so getIntentDataInActivityBase reads
        // it back the same way after recreation.
        outState.putString("member_id", babyMember.getMId());
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void initActivityBaseView() {
        // The four @Subscribe handlers below depend on this registration. onDestroy removes it.
        EventBus.getDefault().register(this);
        hideActionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .transparentNavigationBar()
                .init();
        binding = TagMilestoneListActivityBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        mHolder = THLoadingHelper.getDefault().wrap(this);

        // The status bar is made transparent above, so the back button is pushed down by the
        // status bar height to keep it clear of the bar.
        ViewHelper.resetLayoutParams(binding.btnBack)
                .setTopMargin(ImmersionBar.getStatusBarHeight(this))
                .requestLayout();
        binding.rvRecommend.addItemDecoration(new SpaceLastItemDecoration());
        binding.rvMilestone.addItemDecoration(new SpaceLastItemDecoration());

        binding.btnBack.setOnClickListener(this);
        binding.btnAddMilestone.setOnClickListener(this);
        binding.btnAddMilestoneSmall.setOnClickListener(this);
        binding.btnMilestoneRecommend.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);

        // requestData reads indexPage itself, so this listener only has to stop once indexPage is
        // null, which happens after the last page.
        loadMoreListener = new RecyclerViewLoadMoreListener(binding.rvMilestone.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (indexPage == null || babyMember == null) {
                    return;
                }
                requestData(babyMember.getBabyId());
            }
        };
        loadMoreListener.setLoadMoreEnable(true);
        binding.rvMilestone.addOnScrollListener(loadMoreListener);
    }

    @Override
    protected void loadDataOnCreate() {
        if (babyMember == null) {
            mHolder.showError();
            return;
        }
        babyMember.showMemberAvatar(binding.ivAvatar);
        binding.tvWhosMilestone.setText(Global.getString(R.string.label_milestone_list_whos_milestone, babyMember.getMDisplayName()));
        requestData(babyMember.getBabyId());
    }

    /**
     * Shows the loading state and fetches one page on a background scheduler. The map step runs
     * there and also schedules the cache write; results are delivered on the main thread.
     */
    private void requestData(long babyId) {
        mHolder.showLoading();

        // The page is captured as a final value so the cache step and both callbacks compare
        // against the page this call asked for, even if an event resets indexPage before they run.
        // When indexPage is null the request falls back to page 1.
        final int requestPage = indexPage == null ? 1 : indexPage;
        ImageTagServiceFactory.getMilestone(babyId, requestPage)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(data -> {
                    // babyId is set before the response is cached, and onError sets it again on
                    // data parsed from the cache.
                    if (data != null) {
                        data.setBabyId(babyId);
                    }
                    // cache the first page so it can be shown when the request fails
                    ThreadHelper.runOnBG(() -> {
                        // Only the first page is cached, one entry per baby under
                        // "milestone_cache_" plus the id. This keeps an appended page from
                        // replacing it. The check uses the page this request asked for. A
                        // null response deletes the entry.
                        if(requestPage == 1) {
                            if (data == null) {
                                SoltefenKVProvider.getInstance().removeUserKV("milestone_cache_" + babyId);
                            }else {
                                SoltefenKVProvider.getInstance().putUserKVString("milestone_cache_" + babyId, Global.getDateGson().toJson(data));
                            }
                        }
                    });
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ServerMilestoneData>() {
                    @Override
                    public void onNext(ServerMilestoneData m) {
                        // paddingData must run before indexPage is advanced, because it decides
                        // between replacing and appending from indexPage. For the first call
                        // indexPage is still 1, so the list is replaced; for page 2 it is 2, so
                        // the page is appended.
                        paddingData(m);

                        // The next page is accepted only if it is greater than the page just
                        // requested. For example, requesting 2 with nextPage 3 sets indexPage to 3
                        // and clears the loading flag. A nextPage of 2 or null sets indexPage to
                        // null and calls loadMoreFinish(true), so the same page is never fetched
                        // again.
                        if(m != null && m.getNextPage() != null && m.getNextPage() > requestPage) {
                            indexPage = m.getNextPage();
                            if(loadMoreListener != null) {
                                loadMoreListener.setLoading(false);
                            }
                        }else {
                            indexPage = null;
                            if(loadMoreListener != null) {
                                loadMoreListener.loadMoreFinish(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // When the first page fails the cached first page is shown if there is one,
                        // otherwise the error state; a later page keeps the list shown. The loading
                        // flag is cleared either way so scrolling can trigger another attempt.
                        String s = requestPage == 1 ? SoltefenKVProvider.getInstance().getUserKVString("milestone_cache_" + babyId, null) : null;
                        if(!TextUtils.isEmpty(s)) {
                            // Runs only for page 1, since s is null for later pages. The cached
                            // entry was written by the map step of an earlier successful request.
                            ServerMilestoneData data = Global.getDateGson().fromJson(s, ServerMilestoneData.class);
                            data.setBabyId(babyId);
                            paddingData(data);
                        } else if(requestPage == 1) {
                            // With no cache, paddingData(null) shows the error state.
                            paddingData(null);
                        } else if(mHolder != null) {
                            mHolder.showContent();
                        }
                        if(loadMoreListener != null) {
                            loadMoreListener.setLoading(false);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
        indexPage = 1;
        requestData(babyMember.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DelAllMomentInTagEvent event) {
        indexPage = 1;
        requestData(babyMember.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BatchDelMomentsInTagEvent event) {
        indexPage = 1;
        requestData(babyMember.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChangeTagEvent event) {
        indexPage = 1;
        requestData(babyMember.getBabyId());
    }

    /**
     * Renders one page. Null data shows the error state and leaves the list and views as they
     * were. Otherwise the content state is shown, the count text is updated and the page is merged
     * into mMilestoneList before one of two layouts is applied.
     */
    private void paddingData(ServerMilestoneData data) {
        if (mHolder == null) {
            return;
        }
        if (data == null) {
            mHolder.showError();
            return;
        } else {
            mHolder.showContent();
        }
        // getTotal() may be null, in which case the count reads 0.
        binding.tvMilestoneCount.setText(Global.getString(R.string.label_milestone_list_had_record_count, data.getTotal() != null ? data.getTotal() : 0));

        // Page 1 replaces the list with the page's milestones; later pages append their non-null
        // milestones to the list built so far.
        if(indexPage != null && indexPage == 1) {
            mMilestoneList = data.getMilestones();
        }else {
            if(data.getMilestones() != null) {
                mMilestoneList.addAll(data.getMilestones());
            }
        }

        // The list layout is used when any milestone exists or when upload permission is hidden.
        // So a member without permission never gets the recommend-only layout, even with an empty
        // list.
        if ((mMilestoneList != null && !mMilestoneList.isEmpty())
                || uploadPermissionVisibility() == View.GONE) {
            binding.clRecommend.setBackground(new DrawableCreator.Builder()
                    .setGradientColor(
                            Color.parseColor("#FFF2BA"),
                            Color.parseColor("#FFCD26")
                    )
                    .setGradientAngle(225)
                    .build());
            // The recommend list is released from its bottom constraint and wraps its content,
            // undoing what the recommend-only branch sets.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvRecommend.getLayoutParams();
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            // The recommend strip is rebuilt only on page 1, so appending a page leaves the top
            // section as it was. Recommends are shown as a horizontal list in adapter mode 2 only
            // when some exist and upload is permitted. Otherwise the strip is hidden and the
            // recommend button appears.
            if(indexPage != null && indexPage == 1) {
                if(data.getRecommends() != null && !data.getRecommends().isEmpty() && uploadPermissionVisibility() != View.GONE) {
                    //有推荐里程碑
                    ViewHelper.resetLayoutParams(binding.spaceTop)
                            .setHeight(DeviceUtils.dpToPx(0))
                            .requestLayout();
                    binding.ivTopImage.setImageResource(R.drawable.milestone_list_top_img_half);
                    binding.rvRecommend.setVisibility(View.VISIBLE);
                    binding.rvRecommend.setLayoutParams(layoutParams);
                    binding.rvRecommend.setPadding(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(28), DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(16));
                    binding.rvRecommend.setClipToPadding(false);
                    binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    adapter = new MilestoneListAdapter(data.getRecommends(), babyMember.getMId(), 2);
                    binding.rvRecommend.setAdapter(adapter);
                    binding.btnMilestoneRecommend.setVisibility(View.GONE);
                }else {
                    //没有推荐里程碑
                    binding.rvRecommend.setVisibility(View.GONE);
                    ViewHelper.resetLayoutParams(binding.spaceTop)
                            .setHeight(DeviceUtils.dpToPx(16))
                            .requestLayout();

                    binding.ivTopImage.setImageResource(R.drawable.milestone_list_top_img_short);
                    binding.btnMilestoneRecommend.setVisibility(View.VISIBLE);
                }
            }

            // The recommend container shrinks to its content here, while the other branch makes it
            // fill the parent.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.clRecommend.getLayoutParams();
            layoutParams1.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            binding.clRecommend.setLayoutParams(layoutParams1);

            // The large add and more buttons belong to the recommend-only layout. In this layout
            // only the small add button is offered, and only with upload permission.
            binding.btnAddMilestone.setVisibility(View.GONE);
            binding.btnMore.setVisibility(View.GONE);
            binding.btnAddMilestoneSmall.setVisibility(uploadPermissionVisibility());
            // A new adapter is made on page 1 or when none exists. On a later page the existing
            // adapter is notified of the appended items.
            if(milestoneNormalListAdapter == null || (indexPage != null && indexPage == 1)) {
                milestoneNormalListAdapter = new MilestoneNormalListAdapter(mMilestoneList, babyMember.getMId());
                binding.rvMilestone.setAdapter(milestoneNormalListAdapter);
            }else {
                milestoneNormalListAdapter.notifyDataSetChanged();
            }
        } else {
            //没有里程碑，只显示推荐列表
            ViewHelper.resetLayoutParams(binding.spaceTop)
                    .setHeight(DeviceUtils.dpToPx(0))
                    .requestLayout();

            binding.ivTopImage.setImageResource(R.drawable.milestone_list_top_img_full);
            binding.clRecommend.setBackground(new DrawableCreator.Builder()
                    .setGradientColor(
                            Color.parseColor("#FFE689"),
                            Color.parseColor("#FFDE6E")
                    )
                    .setGradientAngle(270)
                    .build());
            // Height 0 with both top and bottom constraints stretches the recommend list between
            // the background image and the more button. The list is vertical, without padding, in
            // adapter mode 1.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvRecommend.getLayoutParams();
            layoutParams.bottomToTop = binding.btnMore.getId();
            layoutParams.topToBottom = binding.ivBg.getId();
            layoutParams.height = 0;
            binding.rvRecommend.setLayoutParams(layoutParams);
            binding.rvRecommend.setVisibility(View.VISIBLE);
            binding.rvRecommend.setPadding(0, 0, 0, 0);
            binding.rvRecommend.setClipToPadding(true);
            binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new MilestoneListAdapter(data.getRecommends(), babyMember.getMId(), 1);
            binding.rvRecommend.setAdapter(adapter);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.clRecommend.getLayoutParams();
            // The recommend container fills the parent, since no milestone list is shown below it.
            layoutParams1.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.clRecommend.setLayoutParams(layoutParams1);

            // The large add button follows upload permission. The more button is always shown
            // here, and the recommend button is hidden because the recommends are already on
            // screen.
            binding.btnAddMilestone.setVisibility(uploadPermissionVisibility());
            binding.btnMore.setVisibility(View.VISIBLE);
            binding.btnAddMilestoneSmall.setVisibility(View.GONE);
            binding.btnMilestoneRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Returns VISIBLE when the member exists and is the user themself, a manager or an uploader,
     * or is not a pet. Any non-pet member passes whatever its role, and a null member gives GONE.
     */
    private int uploadPermissionVisibility() {
        if (babyMember != null
                && (babyMember.isMyself() || Role.isManager(babyMember.getPermissionTo()) || Role.isUploader(babyMember.getPermissionTo())
                || !babyMember.isPet())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public void onClick(View v) {
        // The add buttons, the more button and the recommend button all pass the member's id on to
        // the next screen.
        if (v == binding.btnAddMilestone || v == binding.btnAddMilestoneSmall) {
            EditMilestoneActivity.Companion.createNewMilestone(this, babyMember.getMId());
        } else if(v == binding.btnMore || v == binding.btnMilestoneRecommend) {
            MilestoneRecommendListActivity.launchActivity(this, babyMember.getMId());
        } else if(v == binding.btnBack) {
            onBackPressed();
        }
    }

    /**
     * The value is stored under "member_id" and resolved through MemberProvider.getMemberById when
     * the activity starts.
     */
    public static void launchActivity(Context context, String babyId) {
        context.startActivity(
                new Intent(context, MilestoneListActivity.class)
                        .putExtra("member_id", babyId)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
        EventBus.getDefault().unregister(this);
        binding.rvMilestone.removeOnScrollListener(loadMoreListener);
        loadMoreListener = null;
    }
}
