/*
 * Shows one baby's evvelia entries from EvveLiaRepository and keeps them in step with the server
 * through loadMoments. loadMoments pages through results with a stored 'since' cursor, saves
 * active moments and deletes inactive ones, then rebuilds the adapter from the repository.
 * getIntentDataInActivityBase turns the intent extras into member, birthday and babyId, which the
 * view and data setup methods then read. A GradualImageView header follows the list: updateViews
 * gives it the entries, and attached rows push their positions through a throttled subject. The
 * header tip counts consecutive days with entries, and the looping sound and upload listener
 * follow the pause and resume lifecycle.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import models.CodedTitledList;

import com.google.android.material.appbar.AppBarLayout;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.evvelia.bean.EvveLiaListData;
import com.seltanex.soltefen.views.evvelia.widget.GradualImageView;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;
import com.soltefen.lego.entity.MediaEntity;

import app.evvelia.EvveLiaAdapter;

import app.db2.EvveLiaRepository;

import moment.IdHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.babies.FamilyMemberCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestate.EmptyStateManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import app.support.SimpleSubscriber;

import schedulers.ThreadPools;

import app.talravo.SoundPlayer;

import imagetag.TagMediaBundle;

import app.dialog.ToastUtils;

import upload3.UploadTaskListener;

import upload.UploadTaskManager;

import tagging.SimpleTagRequest;

public class EvveLiaListActivity extends BaseActivityV2 implements UploadTaskListener, EvveLiaAdapter.ItemAttachListener {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rvEvveLia)
    RecyclerView rvEvveLia;
    @BindView(R.id.ivFakePhoto)
    View ivFakePhoto;
    @BindView(R.id.gradualImageView)
    GradualImageView gradualImageView;
    @BindView(R.id.photo_local_grid_bottom_bg)
    View photoLocalGridBottomBg;
    @BindView(R.id.btnBack)
    PressImageView btnBack;
    @BindView(R.id.ivRightState)
    PressImageView ivRightState;
    @BindView(R.id.ivMusicState)
    PressImageView ivMusicState;
    @BindView(R.id.btnShoot)
    PressTextView btnShoot;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderTip)
    TextView tvHeaderTip;
    @BindView(R.id.flTopImage)
    FrameLayout flTopImage;

    /**
     * Member id read from the intent; an empty value makes both setup methods show a toast and
     * finish.
     */
    public String evveLiaMemberId;
    /**
     * Resolved from the member; every repository query, the cursor lookup and the network request
     * are keyed by it.
     */
    public long babyId;

    public EvveLiaAdapter adapter;
    public LinearLayoutManager layoutManager;
    public IMember member;
    public EmptyStateManager.PageStateController loadingHelper;
    /**
     * Extras returned by the reentering activity; onMapSharedElements reads it once and then
     * clears it.
     */
    public Bundle reenterBundle;
    /**
     * Created on first use by onPhotoSelected, then reused for every later position.
     */
    public PublishSubject positionSubject;

    /**
     * Member's birthday for the header view, or the current time when the member has none.
     */
    public Date birthday;
    public SoundPlayer musicPlayer;
    public String tagId;

    /**
     * Returns the adapter's items, or a new empty list before the adapter or its items exist, so
     * callers can check size and index without null checks.
     */
    private List getDataList() {
        if (adapter != null && adapter.items != null) {
            return adapter.items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Builds the intent without starting it, turning babyId into a member id through
     * FamilyMemberCache.
     */
    public static Intent createIntent(Context context, long babyId, String tagId) {
        return new Intent(context, EvveLiaListActivity.class)
                .putExtra(
                        "evveLiaMemberId",
                        FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId)
                )
                .putExtra("tagId", tagId);
    }

    private void reloadMoments() {
        loadMoments(null);
    }

    public static void launch(Context context, String memberId, String tagId) {
        Intent i = new Intent(context, EvveLiaListActivity.class);
        i.putExtra("evveLiaMemberId", memberId);
        i.putExtra("tagId", tagId);
        context.startActivity(i);
    }

    /**
     * Dispatches the upload before opening the list; the list reloads when the upload listener
     * later reports state 201.
     */
    public static void launchWithUpload(Context context, String memberId, String tagId, SimpleTagRequest tagRequest) {
        THUploadService.dispatchUploadEvent(tagRequest);

        Intent i = new Intent(context, EvveLiaListActivity.class);
        i.putExtra("evveLiaMemberId", memberId);
        i.putExtra("tagId", tagId);
        context.startActivity(i);
    }

    /**
     * Opens AddTagActivity, not this list, with the media and a tag built from tagId and flagged
     * "daily"; the baby id comes from the member id.
     */
    public static void launchAddTag(Context context, String memberId, String tagId, MediaEntity mediaEntity) {
        AddTagActivity.launch(context, new TagMediaBundle(
                mediaEntity,
                TagEntity.newBuilder().tag_id(tagId).tag_flag("daily").build()
        ), FamilyMemberCache.getInstance().getBabyIdOf(memberId), null);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        evveLiaMemberId = getIntent().getStringExtra("evveLiaMemberId");
        tagId = getIntent().getStringExtra("tagId");
        member = FamilyMemberCache.getInstance().getMember(evveLiaMemberId);
        // An unknown member closes the screen; the early return leaves birthday unset and babyId
        // at 0.
        if(member == null) {
            ToastUtils.showToastRes(R.string.message_failed_to_get_baby);
            finish();
            return;
        }
        if (member.getMBirthday() == null) {
            birthday = new Date();
        } else {
            birthday = new Date(member.getMBirthday());
        }
        babyId = member.getBabyId();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_daily_shoot_list;
    }

    @Override
    public void initActivityBaseView() {
        if (TextUtils.isEmpty(evveLiaMemberId)) {
            ToastUtils.showToastRes(R.string.fail_load_vlog);
            finish();
            return;
        }

        hideActionBar();
        WindowInsetsExtKt.fitWindowsInsets(root);

        // Registers for IdHolder events; onDestroy unregisters.
        eventbus.EventBus.getDefault().register(this);

        ViewUtils.disableItemAnimations(rvEvveLia);

        // Retry reloads from the stored cursor, because reloadMoments passes null to loadMoments.
        loadingHelper = EmptyStateManager.create()
                .wrap(coordinatorLayout)
                .withRetry(() -> reloadMoments());

        // When returning from a detail screen, this maps the shared-element transition to the row
        // the user left on, so the return animation lands on a view in this list.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                // Makes the shared view visible before the snapshot, so a hidden view is not
                // captured.
                sharedElement.setVisibility(View.VISIBLE);
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Without reenter data, the default mapping stays.
                if (reenterBundle == null) {
                    return;
                }
                int currentPosition = reenterBundle.getInt("current_position");
                String transitionName = reenterBundle.getString("current_transition_name");

                // The row at current_position may be off screen, so no holder is found for it.
                RecyclerView.ViewHolder rvHolder = rvEvveLia.findViewHolderForAdapterPosition(currentPosition);
                if (rvHolder != null) {
                    View view = rvHolder.itemView.findViewById(R.id.ivTheme);
                    // If the row exists but has no ivTheme, the names and elements stay unchanged.
                    if (view != null) {
                        names.clear();
                        sharedElements.clear();
                        names.add(transitionName);
                        sharedElements.put(transitionName, view);
                    }
                } else {
                    // For an unlaid-out row, ivFakePhoto takes the transition name so the return
                    // animation still has a target.
                    ViewCompat.setTransitionName(ivFakePhoto, transitionName);
                    names.clear();
                    sharedElements.clear();
                    names.add(transitionName);
                    sharedElements.put(transitionName, ivFakePhoto);
                }
                // Cleared so later exits use the default mapping.
                reenterBundle = null;
            }
        });
    }

    @Override
    public void loadDataOnCreate() {
        if (TextUtils.isEmpty(evveLiaMemberId)) {
            ToastUtils.showToastRes(R.string.failed_load);
            finish();
            return;
        }

        // Only screens not taller than 16:9 pass this activity as attach listener; on taller
        // screens rows never drive the header through onPhotoSelected.
        adapter = new EvveLiaAdapter(evveLiaMemberId, tagId, Global.isScreenTallerThan16By9() ? null : this);
        // Cached entries fill the list at once, before the network request started at the end of
        // this method returns.
        List<EvveLiaDTO> dailyList = EvveLiaRepository.getInstance().findAllByBaby(babyId);
        adapter.setData(dailyList);
        layoutManager = (LinearLayoutManager) rvEvveLia.getLayoutManager();

        rvEvveLia.setAdapter(adapter);
        // The empty state is shown only with no local entries and the stored cursor still "0";
        // otherwise cached data or the pending load fills the page.
        if (dailyList.size() == 0 && TextUtils.equals(Global.getEvveLiaListSince(babyId), "0")) {
            // 本地没有日拍且 since 为初始值时显示空状态界面
            loadingHelper.showEmpty();
        }

        gradualImageView.setBirthday(birthday);
        // On tall screens the header image scrolls away with the list; elsewhere it stays pinned
        // and its automatic animation is turned off.
        if (Global.isScreenTallerThan16By9()) {
            AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) flTopImage.getLayoutParams();
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            flTopImage.setLayoutParams(p);
        } else {
            AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) flTopImage.getLayoutParams();
            p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            flTopImage.setLayoutParams(p);
            gradualImageView.setAutoAnim(false);
        }

        if (Global.isEvveLiaPlayMusic()) {
            // The player is only created here; onResume starts it.
            musicPlayer = new SoundPlayer(this, R.raw.daily_shoot);
            musicPlayer.setLooping(true);
        }
        loadMoments(null);
    }

    @OnClick({R.id.btnBack, R.id.btnShoot, R.id.ivRightState, R.id.ivMusicState})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnShoot:
                if (member.canUpload()) {
                    EvveLiaPhotoActivity.launch(this, evveLiaMemberId, tagId);
                } else {
                    ToastUtils.showToastRes(R.string.not_allow_taking_photos);
                }
                break;
            case R.id.ivMusicState:
                break;
            case R.id.ivRightState:
                // Toggles the stored preference: turning off stops, releases and drops the player,
                // and turning on makes and starts a new looping one; updateHeaderTip then swaps
                // the icon.
                if (Global.isEvveLiaPlayMusic()) {
                    musicPlayer.stop();
                    musicPlayer.release();
                    musicPlayer = null;
                    Global.setEvveLiaPlayMusic(false);
                } else {
                    musicPlayer = new SoundPlayer(this, R.raw.daily_shoot);
                    musicPlayer.setLooping(true);
                    musicPlayer.start();
                    Global.setEvveLiaPlayMusic(true);
                }
                updateHeaderTip();
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Keeps a copy of the returned extras for onMapSharedElements, which runs later in the
        // return transition.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvveLiaOperation(IdHolder holder) {
        // Value 4 is ignored, and value 5 closes the screen when the baby has no entries left. Any
        // other value, and 5 with entries remaining, reloads the adapter from the repository and
        // refreshes the header.
        switch (holder.value) {
            case 4:
                break;
            case 5: {
                // 如果此baby以下没有任何日拍
                if (EvveLiaRepository.getInstance().countByBaby(babyId) == 0) {
                    // Posts CodedTitledList(-1, "") before finishing.
                    eventbus.EventBus.getDefault().post(new CodedTitledList(-1, ""));
                    finish();
                } else {
                    adapter.setData(EvveLiaRepository.getInstance().findAllByBaby(babyId));
                    adapter.notifyDataSetChanged();
                    updateViews();
                }
                break;
            }
            default: {
                adapter.setData(EvveLiaRepository.getInstance().findAllByBaby(babyId));
                adapter.notifyDataSetChanged();
                updateViews();
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, header view and loading helper before unregistering; nulling
        // loadingHelper makes pending loadMoments callbacks return early.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (gradualImageView != null) {
            gradualImageView.release();
        }
        if (loadingHelper != null) {
            loadingHelper.release();
            loadingHelper = null;
        }
        eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        evveLiaMemberId = intent.getStringExtra("evveLiaMemberId");
        tagId = intent.getStringExtra("tagId");
        // Only the ids and babyId are replaced; member and birthday keep their earlier values.
        babyId = FamilyMemberCache.getInstance().getBabyIdOf(evveLiaMemberId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (gradualImageView != null) {
            gradualImageView.pause();
        }
        // Upload callbacks are received only while the screen is in the foreground, between
        // onResume and onPause.
        UploadTaskManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        if (gradualImageView != null) {
            gradualImageView.resume();
        }
        UploadTaskManager.getInstance().addListener(this);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskID, double progress, int currentState, String errorCode) {
        // Only state 201 reloads, from the stored cursor; progress and other states are ignored.
        if (currentState == 201) {
            loadMoments(null);
        }
    }

    @Override
    public void onHolderAttached(EvveLiaAdapter.ItemViewHolder holder) {
        onPhotoSelected(holder);
    }

    public final void onPhotoSelected(EvveLiaAdapter.ItemViewHolder holder) {
        if (holder == null) {
            return;
        }

        // throttleFirst passes the first position in each 10 ms window and drops the rest. If rows
        // 3, 4 and 5 attach within 10 ms, only row 3 switches the header.
        if (positionSubject == null) {
            positionSubject = PublishSubject.create();
            positionSubject
                    .throttleFirst(10, TimeUnit.MILLISECONDS)
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer position) {
                            super.onNext(position);
                            // getAdapterPosition can be -1, and a position can outlast a data
                            // change, so it is checked against the current list.
                            if (position == null || position < 0 || position >= getDataList().size()) {
                                return;
                            }
                            EvveLiaDTO evveLiaDTO = (EvveLiaDTO) getDataList().get(position);
                            gradualImageView.switchNext(evveLiaDTO);
                        }
                    });
        }
        positionSubject.onNext(holder.getAdapterPosition());
    }

    public final void loadMoments(String since) {
        // Null or empty since uses the stored per-baby cursor; a non-empty since is the next page.
        String query_since = TextUtils.isEmpty(since) ? Global.getEvveLiaListSince(babyId) : since;
        TagFactory.getTagSuggestions(babyId, tagId, query_since).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EvveLiaListData>() {
                    @Override
                    public void onNext(EvveLiaListData info) {
                        // A null helper means onDestroy already ran, so the result is dropped.
                        if (loadingHelper == null) {
                            return;
                        }
                        if (info != null && info.moments != null) {
                            // The cursor is saved before the next page is requested, so a later
                            // retry resumes after this page instead of starting over.
                            Global.setEvveLiaListSince(babyId, info.next_since);
                            // The next page is requested at once and runs alongside the handling
                            // of this page below.
                            if (info.next) {
                                // 网络请求完成，有后续数据就在此位置再次请求后续数据
                                loadMoments(info.next_since);
                            }

                            // 有效的 moment 存入日拍数据库，失效的从数据库删除
                            for (NMoment moment : info.moments) {
                                if (moment.active) {
                                    EvveLiaRepository.getInstance()
                                            .saveKeepingLocalPath(
                                                    moment.client_id,
                                                    EvveLiaDTO.moment2EvveLia(moment, info.tag)
                                            );
                                } else {
                                    EvveLiaRepository.getInstance().deleteByMomentId(moment.id);
                                }
                            }
                            // The adapter is rebuilt from the repository after each page, not from
                            // the page itself, so cached entries stay listed.
                            adapter.setData(EvveLiaRepository.getInstance().findAllByBaby(babyId));
                            updateViews();
                            adapter.notifyDataSetChanged();
                        }
                        // Null info or moments leave the cursor and repository unchanged but still
                        // switch to content.
                        if (loadingHelper.isShowing()) {
                            loadingHelper.showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error state appears only while loadingHelper.isShowing() returns
                        // true.
                        if (loadingHelper != null && loadingHelper.isShowing()) {
                            loadingHelper.showError();
                        }
                    }
                });
    }

    public final void updateHeaderTip() {

        // An empty list returns early, before the music icon or tip is updated.
        if (getDataList().isEmpty()) {
            return;
        }

        if (Global.isEvveLiaPlayMusic()) {
            ivRightState.setImageResource(R.drawable.ic_daily_pause_music);
        } else {
            ivRightState.setImageResource(R.drawable.ic_daily_pause_music3);
        }
        ivMusicState.setVisibility(View.GONE);

        String date = "";
        int days = 0;
        boolean showTip = false;

        // 计算连续打卡的天数
        List<EvveLiaDTO> list = EvveLiaRepository.getInstance().findByBabyBeforeDay(babyId);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);  // 前一天

        // Example: entries dated yesterday, yesterday, two days ago and five days ago. The first
        // matches, so days becomes 1 and the expected day moves back; the second repeats date and
        // is skipped; the third gives days 2; the fourth stops the loop with showTip true.
        for (EvveLiaDTO daily : list) {
            String yesterday = EvveLiaRepository.formatDate(calendar);
            if (TextUtils.equals(daily.dailyFormatDate, yesterday)) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date = yesterday;
                days = days + 1;
                showTip = true;
            } else {
                if (TextUtils.equals(daily.dailyFormatDate, date)) {
                    // 同一天的多条日拍
                    showTip = true;
                    continue;
                } else {
                    // With no matching day, the value dayIndexBetween gives between the newest
                    // entry and yesterday becomes days, and showTip stays false.
                    if (showTip) {
                        break;
                    } else {
                        days = DateUtils2.dayIndexBetween(daily.dailyDate, calendar.getTimeInMillis());
                        break;
                    }
                }
            }
        }
        // 判断今天是否打卡了
        boolean isToday = EvveLiaRepository.getInstance().hasCreatedOnDay(babyId, System.currentTimeMillis());
        // An entry today adds one to a streak, so the example gives 3, or starts a streak of 1.
        if (isToday) {
            if (showTip)
                days = days + 1;
            else {
                showTip = true;
                days = 1;
            }
        }
        // Filled clock means an active streak, and the border clock means none.
        if (showTip) {
            ViewUtils.setDrawables(tvHeaderTip, R.drawable.ic_clock_filling, 0, 0, 0);
        } else {
            ViewUtils.setDrawables(tvHeaderTip, R.drawable.ic_clock_border, 0, 0, 0);
        }
        if (showTip) {
            tvHeaderTip.setVisibility(View.VISIBLE);
            if (days > 1) {
                tvHeaderTip.setText(Html.fromHtml(String.format(Global.getStringResource(R.string.daily_shoot_keep_days_E), days)));
            } else {
                tvHeaderTip.setText(Html.fromHtml(String.format(Global.getStringResource(R.string.daily_shoot_keep_day_E), days)));
            }
        } else {
            // Without a streak, the tip is hidden when days is 0 or less, and otherwise shows days
            // with the one-day or many-day tip string.
            if (days <= 0) {
                tvHeaderTip.setVisibility(View.GONE);
            } else {
                tvHeaderTip.setVisibility(View.VISIBLE);
                if (days > 1) {
                    tvHeaderTip.setText(Html.fromHtml(String.format(Global.getStringResource(R.string.daily_shoot_keep_day_tip_E), days)));
                } else {
                    tvHeaderTip.setText(Html.fromHtml(String.format(Global.getStringResource(R.string.daily_shoot_keep_one_day_tip), days)));
                }
            }
        }
    }

    public final void updateViews() {
        // Tall screens always get the whole list, even when empty; others get it only when
        // non-empty, followed by the first entry as the current image.
        if (Global.isScreenTallerThan16By9()) {
            gradualImageView.setData(getDataList());
        } else {
            if (getDataList().size() > 0) {
                gradualImageView.setData(getDataList());
                gradualImageView.setData((EvveLiaDTO) getDataList().get(0));
            }
        }
        updateHeaderTip();
    }
}
