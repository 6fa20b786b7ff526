/*
 * Shows the photos and videos picked for a tag, milestone or plain upload as a day-grouped grid,
 * and lets the user set privacy before handing the moments on. The launcher posts a sticky
 * TagMediaBundle, which getIntentDataInActivityBase removes to fill the lists.
 * initActivityBaseView then calls setupAlbum, which groups the moments on a background scheduler
 * and feeds the result through applyMoments to the adapter and the counters. Button clicks are
 * routed by view id to either post the moments on EventBus, open the upload settings screen or
 * submit the upload directly. The activity is registered with EventBus from setupAlbum until
 * onDestroy.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import upload2.UploadEditAdapter;
import click.ClickUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectPhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.adapter.AdapterCrashLLM;
import com.soltefen.lego.entity.MediaEntity;
import pagestate.EmptyStateManager;
import app.holder.ItemListHolder;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import prefs.PreferenceStore;
import app.upload2.UploadTagPresenter;
import app.support.SimpleSubscriber;
import imagetag.FinishEvent;
import imagetag.TagGroup;
import imagetag.TagMediaBundle;
import imagetag.TaggedSource;
import schedulers.ThreadPools;
import analytics.EventTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * All fields are public and read by the anonymous subscribers and the shared-element callback
 * through the static accessors below.
 */
public class AddTagActivity extends ActivityBase {
    /**
     * Created in setupAlbum, and released and nulled in onDestroy.
     */
    public EmptyStateManager.PageStateController progressHud;
    /**
     * Filled from the extras returned in onActivityReenter; the exit shared-element callback reads
     * it once and then sets it back to null.
     */
    public Bundle transitionBundle;

    public IMember member;
    public long babyId;
    /**
     * Not read here; it is passed unchanged to submitUpload.
     */
    public List selectedTags;
    /**
     * Raw media from the payload; when non-null, setupAlbum converts it with convertMedia, which
     * replaces momentList.
     */
    public List<MediaEntity> mediaEntities;
    /**
     * The moments this screen edits and forwards; every click path and the counters read from it.
     */
    public List<NMoment> momentList;
    public List pendingMoments;
    public TagEntity tagEntity;
    public UploadTagPresenter momentBuilder;
    public UploadEditAdapter albumAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Privacy string used only when the family is not upgraded; setupPermission loads it and the
     * spinner listener updates it.
     */
    public String privacyValue;
    public String from;
    /**
     * Stays -1 unless launchWithQuality passes a value; it is only forwarded to
     * UploadSettingActivity.
     */
    public int quality = -1;
    public TagMediaBundle tagPayload;
    public PigUploadPermissionActivity.UploadPermission permissionConfig;//后台权限类型

    @BindView(R.id.h5_root_view)
    ViewGroup mRootView;
    @BindView(R.id.imageVideoCountsTextView)
    TextView imageVideoCountsTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.uploadBtn)
    TextView uploadBtn;
    @BindView(R.id.doneTv)
    TextView doneTv;
    @BindView(R.id.rv)
    RecyclerView albumRV;
    @BindView(R.id.permissionPS2)
    PrivacySpinner permissionPS;
    @BindView(R.id.tvPrivacy)
    TextView privacyTV;

    @BindView(R.id.tagLayout)
    ViewGroup tagLayout;
    @BindView(R.id.tagTitle)
    ViewGroup tagTitleLayout;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.llTag)
    ViewGroup llTagInfo;
    @BindView(R.id.tagIcon)
    ImageView tagIconIv;
    @BindView(R.id.tagName)
    TextView tagNameTv;

    @BindView(R.id.bottomMenu)
    ViewGroup mBottomMenu4Normal;
    @BindView(R.id.bottomMenu2)
    ViewGroup mBottomMenu4FamilyTree;

    /**
     * One handler for all bound buttons, switched on the clicked view's id.
     */
    @OnClick({2131361903, R.id.tvPrivacy, R.id.toolbar_finish, R.id.doneTv, R.id.uploadBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            // For each moment this path marks needExist when the screen began from raw media. It
            // applies the screen privacy unless the moment set its own, and falls back to
            // "private". It also collects tag ids, then opens UploadSettingActivity with the list.
            case 2131361903: {
                if (ClickUtils.isFastClick(v)) return;
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // The set keeps the tracked tag count distinct: two moments tagged 5 plus one
                // tagged 7 report "2".
                HashSet<Object> tagIds = new HashSet<>();
                if (momentList != null) {
                    for (NMoment m : momentList) {
                        if (mediaEntities != null) {
                            m.needExist = true;
                        }
                        // A privacy the user edited on a single moment takes precedence over the
                        // screen-level choice.
                        if (!m.hasEditPrivacy) {
                            if (Global.isUpgradedFamily()) {
                                m.setPrivacy(permissionConfig);
                            } else {
                                m.setPrivacy(privacyValue);
                            }
                        }
                        // Both an empty value and the literal string "null" are treated as unset.
                        if (TextUtils.isEmpty(m.getPrivacy()) || "null".equalsIgnoreCase(m.getPrivacy())) {
                            m.setPrivacy("private");
                        }
                        List<TagEntity> tags = m.tags;
                        if (tags != null) {
                            for (TagEntity tag : tags) {
                                tagIds.add(tag.tag_id);
                            }
                        }
                    }
                }
                // Counts are sent as strings, with an empty string when momentList is null.
                EventTracker.track("upload_edit_photos_upload", momentList != null ? momentList.size() + "" : "", tagIds.size() + "");
                UploadSettingActivity.start(this, momentList, from, quality);
                break;
            }
            case R.id.tvPrivacy:
                // Both flags are false when the member is not cached; the chosen permission comes
                // back through onActivityResult.
                PigUploadPermissionActivity.launchForResult(AddTagActivity.this, permissionConfig,
                        member != null && member.isOurFamily(),
                        member != null && member.isParent());
                break;
            case R.id.toolbar_finish: {
                // Calling super skips this class's onBackPressed, so no ItemListHolder is posted
                // and the main screen is not relaunched.
                super.onBackPressed();
                break;
            }
            case R.id.doneTv:
                if (ClickUtils.isFastClick(v)) return;

                IMember tagMember = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                // Without a known member there is no baby to check, so nothing is posted.
                if (tagMember == null)
                    return;
                Baby baby = tagMember.getBaby();
                // The paid check runs before anything is posted; in that case the policy screen
                // opens and the moments stay here.
                if (baby.isNeedMoney()) {
                    CyteTro_PolicyV2_Activity.launch(this, baby.getId(), "post_photos");
                    return;
                }
                // The milestone flow overwrites every moment's privacy with permissionConfig, even
                // ones edited individually. It then posts FinishEvent, which also finishes this
                // activity through onEvent, and the milestone event.
                if ("milestone".equals(from)) {
                    for (NMoment m : momentList) {
                        m.setPrivacy(permissionConfig);
                    }

                    EventBus.getDefault().post(new FinishEvent());
                    EventBus.getDefault().post(new MilestoneSelectPhotoEvent(momentList));
                } else {
                    EventTracker.trackEventWithSource(null, "tag_slected_photos_add_done", "family", Global.isUpgradedFamily() ? "family" : "normal");
                    // Captions must be moved into tagEntity before TagGroup is posted, so
                    // subscribers receive the day descriptions along with the moments.
                    applyDescriptions();
                    EventBus.getDefault().post(new TagGroup(tagEntity, momentList));
                    EventBus.getDefault().post(new FinishEvent());
                }
                break;
            case R.id.uploadBtn:
                if (ClickUtils.isFastClick(v)) return;

                EventTracker.trackFailureEvent("upload_multi_photos_upload", momentList != null ? momentList.size() + "" : "");
                // Upload is submitted only when both the presenter and the list exist, but
                // RESULT_OK is set in every case and the activity stays open.
                if (momentBuilder != null && momentList != null)
                    momentBuilder.submitUpload(momentList, selectedTags);
                setResult(RESULT_OK);
                break;
        }
    }

    /**
     * Delegates with quality -1, the same default getIntentDataInActivityBase uses.
     */
    public static void launch(Context c, TagMediaBundle payload, long babyId, String from) {
        launchWithQuality(c, payload, babyId, from, -1);
    }

    //上传时候用到quality
    public static void launchWithQuality(Context c, TagMediaBundle payload, long babyId, String from, int quality) {
        Intent i = new Intent(c, AddTagActivity.class);
        // The payload travels as a sticky event instead of intent extras; the new activity removes
        // it on creation, so each launch must post its own.
        EventBus.getDefault().postSticky(payload);
        i.putExtra("baby_id", babyId);
        i.putExtra("from", from);
        i.putExtra("quality", quality);
        // Only an AppCompatActivity caller gets a result back, under request code 309; other
        // contexts start the screen without one.
        if (c instanceof AppCompatActivity) {
            AppCompatActivity ac = (AppCompatActivity) c;
            ac.startActivityForResult(i, 309);
        } else {
            c.startActivity(i);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_tag;
    }

    /**
     * Static getters and setter used by inner classes to reach the instance fields.
     */
    public static EmptyStateManager.PageStateController getProgressHud(AddTagActivity instance) {
        return instance.progressHud;
    }

    public static Bundle getTransitionBundle(AddTagActivity instance) {
        return instance.transitionBundle;
    }

    public static void setTransitionBundle(AddTagActivity instance, Bundle bundle) {
        instance.transitionBundle = bundle;
    }

    /**
     * When there is nothing left, an empty ItemListHolder is posted and the screen finishes. The
     * count prefers momentList over mediaEntities, and both action buttons are enabled only while
     * momentList is non-empty.
     */
    public void updateCounts() {

        if (momentList == null || momentList.isEmpty()) {
            EventBus.getDefault().post(new ItemListHolder(new ArrayList<>()));
            finish();
        }
        countTextView.setText((momentList != null ? momentList.size() : mediaEntities != null ? mediaEntities.size() : 0) + "");
        imageVideoCountsTextView.setText(buildCountText());
        doneTv.setEnabled(momentList != null && !momentList.isEmpty());
        uploadBtn.setEnabled(momentList != null && !momentList.isEmpty());
    }

    /**
     * Counts videos and photos from momentList when present, otherwise from mediaEntities. For
     * English, pc=1 and vc=0 give "(1 photo + 0 videos)", since zero and counts above one take the
     * plural. Other locales use the formatted string resource.
     */
    public final String buildCountText() {
        int pc = 0;
        int vc = 0;
        if (momentList != null) {
            for (NMoment nm : momentList) {
                if (nm.isVideo()) {
                    vc++;
                } else {
                    pc++;
                }
            }
        } else if (mediaEntities != null) {
            for (MediaEntity me : mediaEntities) {
                if (me.isVideo()) {
                    vc++;
                } else {
                    pc++;
                }
            }
        }
        if (DensityUtils.isEnglishLocale()) {
            return "(" + pc + " photo" + ((pc == 0 || pc > 1) ? "s" : "") + " + " + vc + " video" + ((vc == 0 || vc > 1) ? "s" : "") + ")";
        } else {
            return String.format(getString(R.string.up_load_rmv_photo_count), pc, vc);
        }
    }

    /**
     * The adapter and presenter are created before the background task is queued, because
     * convertMedia and buildMomentsFromList read both.
     */
    private void setupAlbum() {
        progressHud = EmptyStateManager.getInstance().attach(mRootView);
        layoutManager = new AdapterCrashLLM(AddTagActivity.this);
        albumRV.setItemAnimator(new DefaultItemAnimator());
        albumRV.setLayoutManager(layoutManager);

        // Date headers are added unless the tag flag is exactly "daily"; a missing tag or empty
        // flag keeps them.
        boolean needAddDate = tagEntity == null || TextUtils.isEmpty(tagEntity.tag_flag) || !"daily".equals(tagEntity.tag_flag);
        albumAdapter = new UploadEditAdapter(this, tagEntity, needAddDate);
        albumRV.setAdapter(albumAdapter);

        momentBuilder = new UploadTagPresenter(this);

        // The family-tree menu is shown first, and setupTagView hides it again when a tag is
        // present.
        mBottomMenu4FamilyTree.setVisibility(View.VISIBLE);
        mBottomMenu4Normal.setVisibility(View.GONE);

        countTextView.setText((momentList != null ? momentList.size() : mediaEntities != null ? mediaEntities.size() : 0) + "");
        imageVideoCountsTextView.setText(buildCountText());

        //prepare data
        if (mediaEntities != null) {
            progressHud.showLoading();
            // Conversion runs off the main thread and its result is delivered on the main thread.
            // The loading indicator is hidden on both success and error.
            addRxTask(Single.just(mediaEntities)
                    .subscribeOn(ThreadPools.backgroundScheduler())
                    .map(mediaEntities1 -> convertMedia(mediaEntities1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        // A null list still reaches applyMoments here, which then leaves the
                        // adapter alone and lets updateCounts finish the screen if no moments were
                        // converted.
                        public void onListReady(List list) {
                            applyMoments(list);
                            getProgressHud(AddTagActivity.this).hideLoading();
                        }

                        @Override
                        public void onNext(Object o) {
                            onListReady((List) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getProgressHud(AddTagActivity.this).hideLoading();
                        }
                    }));
        } else {
            progressHud.showLoading();
            // The moment branch only regroups the existing list; a null result, from a missing or
            // empty list, skips applyMoments and so also skips updateCounts.
            addRxTask(Single.just(momentList)
                    .subscribeOn(ThreadPools.backgroundScheduler())
                    .map(mediaEntities1 -> buildMomentsFromList(mediaEntities1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        public void onListReady(List list) {
                            if (list != null)
                                applyMoments(list);
                            getProgressHud(AddTagActivity.this).hideLoading();
                        }

                        @Override
                        public void onNext(Object o) {
                            onListReady((List) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getProgressHud(AddTagActivity.this).hideLoading();
                        }
                    }));
        }
        // Registration happens after albumAdapter exists, because the TaggedSource handler
        // refreshes it.
        EventBus.getDefault().register(this);
        setupTagView();
    }

    /**
     * Tag mode hides the action bar, shows the title with the avatar and tag info, and pads the
     * grid by 95dp for the tag layout. Without a tag the padding is 50dp, and setupPermission is
     * not called, so permissionConfig stays null until the picker returns one.
     */
    public final void setupTagView() {
        if (tagEntity != null) {
            hideActionBar();
            int p = DensityUtils.dpToPx(95);
            tagTitleLayout.setVisibility(View.VISIBLE);
            loadAvatar();
            albumRV.setPadding(0, 0, 0, p);
            mBottomMenu4FamilyTree.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
            updateTagInfo(tagEntity);
            setupPermission();
        } else {
            int p = DensityUtils.dpToPx(50);
            albumRV.setPadding(0, 0, 0, p);
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void updateTagInfo(TagEntity tagEntity) {
        // The tag row is hidden when there is no name. A color is applied only when given, and it
        // must be a string Color.parseColor accepts, or it throws.
        if (TextUtils.isEmpty(tagEntity.tag_name)) {
            llTagInfo.setVisibility(View.GONE);
        } else {
            llTagInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tagEntity.tag_color))
                tagNameTv.setTextColor(Color.parseColor(tagEntity.tag_color));
            tagIconIv.setImageResource(R.drawable.ic_marker);
            tagNameTv.setText(tagEntity.tag_name);
        }
    }

    /**
     * On upgraded families a permission is built once from the saved default type and then
     * clamped. For a non-family member, a saved 1 or 0 becomes 2. For a family member who is not a
     * parent, a saved 4 becomes 1 on the US version and 0 otherwise. Other families use the
     * privacy string and the spinner instead of the label.
     */
    public final void setupPermission() {
        boolean isOurFamily = member != null && member.isOurFamily();
        boolean isParent = member != null && member.isParent();
        if (Global.isUpgradedFamily()) {
            if (permissionConfig == null) {
                permissionConfig = new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId));
                permissionConfig.privacyType = PreferenceStore.getInstance().getInt("mission_default_permission_type", 0);
                if (member == null || !member.isOurFamily()) {
                    if (permissionConfig.privacyType == 1)
                        permissionConfig.privacyType = 2;
                }
                if (!isOurFamily && !(permissionConfig.privacyType >= 2 && permissionConfig.privacyType <= 3)) {
                    permissionConfig.privacyType = 2;
                }
                if (!isParent && permissionConfig.privacyType == 4) {
                    permissionConfig.privacyType = Global.isUsVersion() ? 1 : 0;
                }
            }
            privacyTV.setText(permissionConfig.getPermissionLabel());
            privacyTV.setVisibility(View.VISIBLE);
            permissionPS.setVisibility(View.GONE);
        } else {
            // Normalized the same way as in the click handler and convertMedia.
            privacyValue = PreferenceStore.getInstance().getString("PrivacySpinner_privacy", "private");
            if (TextUtils.isEmpty(privacyValue)
                    || "null".equalsIgnoreCase(privacyValue))
                privacyValue = "private";

            permissionPS.setCustomTheme();
            permissionPS.hidePublic(true);
            // Keeps privacyValue in step with the spinner; the spinner itself stores nothing in
            // this class.
            permissionPS.setOnPrivacySelectListener(this::onPrivacySelected);
            permissionPS.setSelected(privacyValue);
        }
    }

    public final void onPrivacySelected(String value) {
        this.privacyValue = value;
    }

    /**
     * Runs on the background scheduler from setupAlbum. Entries without a local path are dropped,
     * and each kept one becomes a moment with needExist false and the saved default privacy.
     */
    public final List convertMedia(List list) {
        List tmpList = new ArrayList();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String defaultPr = preferenceStore.getString("PrivacySpinner_privacy", "private");
        if (TextUtils.isEmpty(defaultPr)
                || "null".equalsIgnoreCase(defaultPr))
            defaultPr = "private";

        for (MediaEntity me : (List<MediaEntity>) list) {
            if (!TextUtils.isEmpty(me.getLocalPath())) {
                if (DensityUtils.isAndroid10OrLater() && !me.isQueryLocation && me.getLatitude() == 0d && me.getLongitude() == 0d) {//avoid multi query on same item
                    // The flag is set on both branches, so a later conversion of the same entity
                    // never reads the file location again.
                    me.isQueryLocation = true;
                    Lnglat lnglat = ViewUtils.readGeoLocation(me.isVideo(), me.getLocalPath());
                    if (lnglat != null) {
                        me.setLatitude(lnglat.lat);
                        me.setLongitude(lnglat.lng);
                    }
                } else {
                    me.isQueryLocation = true;
                }

                NMoment m = NMoment.createByMediaEntity(me);
                m.needExist = false;//只有在媒体库中读取的 需要存在性检查/判断
                m.setPrivacy(defaultPr);
                tmpList.add(m);
            }
        }

        // Replacing momentList here, from the worker thread, makes applyMoments and the counters
        // see the converted moments.
        momentList = tmpList;
        if (momentBuilder != null && !momentList.isEmpty())
            return momentBuilder.groupByDay(momentList, albumAdapter.items, !"milestone".equals(from));
        return null;
    }

    /**
     * Returns null for a missing or empty list, or before the presenter exists.
     */
    public final List buildMomentsFromList(List moments) {

        if (momentBuilder != null && moments != null && !moments.isEmpty())
            return momentBuilder.groupByDay(moments, albumAdapter.items, !"milestone".equals(from));
        return null;
    }

    /**
     * Passes the flag, named collapsed here, straight to setExpanded for that row.
     */
    public void updateAlbumItem(int position, boolean collapsed) {
        albumAdapter.setExpanded(position, collapsed);
    }

    /**
     * A null list is regrouped from momentList, and nothing reaches the adapter unless momentList
     * is non-empty. updateCounts runs in every case, so an empty result ends the screen.
     */
    public void applyMoments(List list) {
        if (momentBuilder != null && momentList != null && !momentList.isEmpty()) {
            if (list == null)
                list = momentBuilder.groupByDay(momentList, albumAdapter.items, !"milestone".equals(from));
            if (list != null) {
                // The day headers are rows of the grouped list itself; the adapter keeps the
                // (regrouped) moments beside it.
                albumAdapter.setData(list);
                albumAdapter.albumMoments = momentList;
                albumAdapter.setSelectedMedia(momentList);
            }
        }
        updateCounts();
    }

    @Override
    public void initActivityBaseView() {
        // The exit callback remaps the returning shared element to the grid cell the viewer ended
        // on, when that differs from where it started.
        setTitle(R.string.base_title_edit);
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (getTransitionBundle(AddTagActivity.this) != null) {
                    int origPos = getTransitionBundle(AddTagActivity.this).getInt("start_position");
                    int currentPos = getTransitionBundle(AddTagActivity.this).getInt("current_position");
                    if (origPos != currentPos) {
                        //item position is index in data instead of RV
                        RecyclerView.LayoutManager lm = albumRV.getLayoutManager();

                        // For example, currentPos 7 maps to row 1 + 7/3 = 3 and column 7 % 3 = 1,
                        // which is iv02.
                        int listPos = 1 + currentPos / 3;//consider main title
                        View gridLView = lm.findViewByPosition(listPos);
                        // The map is cleared even if the row is not laid out, in which case no
                        // element is shared.
                        sharedElements.clear();
                        if (gridLView != null) {
                            // each grid row holds three images
                            ImageView[] ivs = new ImageView[3];
                            ivs[0] = gridLView.findViewById(R.id.iv01);
                            ivs[1] = gridLView.findViewById(R.id.iv02);
                            ivs[2] = gridLView.findViewById(R.id.iv03);
                            ImageView shared = ivs[currentPos % 3];
                            if (shared != null)
                                sharedElements.put(shared.getTransitionName(), shared);
                        }
                    }
                    // Clearing the bundle makes each reenter apply only once.
                    setTransitionBundle(AddTagActivity.this, null);
                }
            }
        });

        // The album setup runs after the callback is installed, as the last step of view
        // initialisation.
        setupAlbum();
    }


    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra leaves babyId at -1, and member may then be null; later code checks
        // member for null.
        babyId = getIntent().getLongExtra("baby_id", -1);
        quality = getIntent().getIntExtra("quality", -1);
        from = getIntent().getStringExtra("from");
        member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // Removing the sticky event both reads it and prevents a later screen from picking up the
        // same payload; without one, every list stays null.
        tagPayload = EventBus.getDefault().removeStickyEvent(TagMediaBundle.class);

        if (tagPayload != null) {
            momentList = tagPayload.moments;
            selectedTags = tagPayload.selectedTags;
            mediaEntities = tagPayload.mediaEntities;
            pendingMoments = tagPayload.pendingMoments;
            tagEntity = tagPayload.tagEntity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the register call in setupAlbum; the presenter and the loading
        // indicator are then released.
        EventBus.getDefault().unregister(this);
        if (momentBuilder != null)
            momentBuilder.release();
        if (progressHud != null) {
            progressHud.release();
            progressHud = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaggedSource ts) {
        // A tag change elsewhere only needs the grid redrawn, since the moments are shared
        // objects.
        albumAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent e) {
        // Also reached from this class's own done button, which posts FinishEvent after handing
        // off the moments.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reports the adapter's positions for the raw media back to the caller, then reopens the
        // main screen if it is not running before going back.
        ItemListHolder h = new ItemListHolder(albumAdapter.mapReadPositions(mediaEntities));
        EventBus.getDefault().post(h);
        if (!isMainActivityRunning()) {
            Pig2019MainActivity.launch(this, true);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returned extras so the exit callback can read start_position and
        // current_position.
        transitionBundle = new Bundle(data.getExtras());
    }

    public final void applyDescriptions() {
        // With no moments or no tag there is nothing to attach, so the screen just finishes.
        if (momentList == null || momentList.isEmpty() || tagEntity == null) {
            finish();
            return;
        }

        // The tag is reset before the loop, so it holds only captions from this pass, keyed by the
        // ISO date of each moment's taken_at_gmt.
        tagEntity.reset();

        boolean haveDesc = false;
        for (NMoment m : momentList) {
            if (!m.hasEditPrivacy) {
                m.setPrivacy(permissionConfig);
            }
            if (!TextUtils.isEmpty(m.event_caption)) {
                tagEntity.putDayDesc(DateUtils2.formatIsoDate(m.taken_at_gmt), m.event_caption);
                //clear originally input text
                m.event_caption = null;
                haveDesc = true;
            }
            // Every moment is marked with this domain, with or without a caption.
            m.domain = "tag_record";
        }

        if (haveDesc) {
            // Tracked once per call, only when at least one caption was moved.
            EventTracker.trackFailureEvent("tag_selected_photos_add_caption", null);
        }
    }

    /**
     * 功能介绍：结果返回处理
     * 备用数据：无
     * 实现方法：回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On success the chosen permission is taken from its sticky event and its label is
            // shown.
            case 130:
                if (resultCode == RESULT_OK) {
                    permissionConfig = EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class);
                    privacyTV.setText(permissionConfig.getPermissionLabel());
                }
                break;
            case 8003:
                // Passes a successful result from that screen on to this activity's caller.
                if (resultCode == RESULT_OK)
                    setResult(RESULT_OK);
                break;
            case 309:
                // 309 is the code launchWithQuality uses, so a nested edit screen that succeeded
                // triggers a grid refresh.
                if (resultCode == RESULT_OK)
                    albumAdapter.notifyDataSetChanged();
                break;
        }
    }

    public final void loadAvatar() {
        // Uses the baby's member first, then the signed-in user's member; if neither is cached, no
        // avatar is shown.
        IMember owner = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if (owner == null)
            owner = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
        if (owner != null)
            owner.showMemberAvatar(avatarIv);

    }
}
