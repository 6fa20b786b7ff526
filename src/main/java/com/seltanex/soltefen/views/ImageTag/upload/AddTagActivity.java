/*
 * Shows a batch of chosen local photos or existing moments as grouped list rows, lets the user set
 * privacy and tag details, and then hands the batch on as an upload, an upload-settings screen, or
 * a tag or milestone event. Input comes from a sticky AddTagActivityEnterEvent that launchActivity
 * posts and getIntentDataInActivityBase removes, plus the baby_id and from extras. initView turns
 * photos into NMoment objects on a background scheduler and builds rows with
 * AddTagHelper.getListData. setData then feeds NewUploadWithTagAdapter on the main thread, and
 * freshNum keeps the count, buttons and location label in step with moments. The activity
 * registers on the EventBus in initView, unregisters in onDestroy, and closes on
 * FinishPhotoGridEvent.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.app.Activity;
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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectPhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.NewUploadWithTagAdapter;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ImageUploadInTagEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SelectNewlyPhotoEvent;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.adapter.AdapterCrashLLM;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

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
 * initView reads tagEntity, photos and moments, which getIntentDataInActivityBase fills, so the
 * intent data must be read before initActivityBaseView runs.
 */
public class AddTagActivity extends ActivityBase {

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_tag;
    }

    @BindView(R.id.tv_done) TextView doneTv;
    @BindView(R.id.num_tv) TextView numTv;
    @BindView(R.id.tvLocationCount) TextView tvLocationCount;
    @BindView(R.id.album_rv) RecyclerView albumRV;
    @BindView(R.id.activity_add_tag_upload_btn)
    TextView uploadBtn;
    @BindView(R.id.tag_layout) ViewGroup tagLayout;
    @BindView(R.id.tag_title_layout) ViewGroup tagTitleLayout;
    @BindView(R.id.avatar_iv) ImageView avatarIv;
    @BindView(R.id.ll_tag_info) ViewGroup llTagInfo;
    @BindView(R.id.iv_tag_icon) ImageView tagIconIv;
    @BindView(R.id.tv_tag_name) TextView tagNameTv;
    @BindView(R.id.privacy_spinner) PrivacySpinner permissionPS;
    @BindView(R.id.add_tag_fake_privacy_spinner) TextView privacyTV;
    @BindView(R.id.done_layout) ViewGroup mBottomMenu4Normal;
    @BindView(R.id.add_tag_activity_bottom_menu_4_family_tree) ViewGroup mBottomMenu4FamilyTree;
    @BindView(R.id.mRootView) ViewGroup mRootView;

    /**
     * Wraps mRootView to switch between loading and content states; it is released and nulled in
     * onDestroy.
     */
    private THLoadingHelper.Holder mHolder;

    LinearLayoutManager mLM;
    NewUploadWithTagAdapter mAdapter;
    private AddTagActivityEnterEvent mEnterBean;
    List<IMember> members;
    List<Baby> babies;
    /**
     * When photos is non-null, moments is rebuilt from it in initView; from then on moments is the
     * working list that every button and freshNum use.
     */
    List<MediaEntity> photos;
    List<NMoment> moments;
    private IMember member;
    /**
     * Stays -1 when the baby_id extra is missing, and every member lookup below uses it as given.
     */
    private long babyId;
    AddTagHelper mHelper;
    private TagEntity tagEntity;
    private String privacyKey;
    /**
     * Set in onActivityReenter and used once by the exit shared-element callback, which then
     * clears it.
     */
    private Bundle mReenterState;
    private String mFrom;
    public int lastClickAdapterPosition;    //导致点击监听时的当前位置

    /**
     * Family-tree privacy choice: created lazily in initPrivacy and replaced by the result of the
     * permission screen.
     */
    PigUploadPermissionActivity.EnterBean mPrivacyBean;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("baby_id", -1);
        mFrom = getIntent().getStringExtra("from");
        member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // Removing the sticky event both returns it and clears it, so a later launch cannot pick
        // up this batch; if none was posted, all lists stay null.
        mEnterBean = EventBus.getDefault().removeStickyEvent(AddTagActivityEnterEvent.class);
        if(mEnterBean != null) {
            moments = mEnterBean.nMoments;
            babies = mEnterBean.babies;
            photos = mEnterBean.localPhotos;
            members = mEnterBean.members;
            tagEntity = mEnterBean.tagEntity;
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.btn_edit);
        // When returning from a pager opened on another photo, the shared element is moved to the
        // photo now in view, so the return animation lands on the right thumbnail.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if(mReenterState != null) {
                    int startingPosition = mReenterState.getInt("start_position");
                    int currentPosition = mReenterState.getInt("current_position");
                    if(startingPosition != currentPosition) {
                        // Three photos share one row and rows are offset by one adapter position;
                        // e.g. current_position 7 gives row 7/3+1 = 3 and column 7%3 = 1, i.e.
                        // imageView2.
                        int newPosition = currentPosition / 3  + 1;
                        View itemView = albumRV.getLayoutManager().findViewByPosition(newPosition);
                        // Cleared even if the row is off screen, in which case no shared element
                        // animates instead of the stale one.
                        sharedElements.clear();
                        if(itemView != null) {
                            ImageView imageArray[] = new ImageView[]{
                                    itemView.findViewById(R.id.imageView1),
                                    itemView.findViewById(R.id.imageView2),
                                    itemView.findViewById(R.id.imageView3)
                            };
                            ImageView imageView = imageArray[currentPosition % 3];
                            if(imageView != null) {
                                sharedElements.put(imageView.getTransitionName(), imageView);
                            }
                        }
                    }
                    // Cleared so that later transitions, which have no reenter data, keep the
                    // default mapping.
                    mReenterState = null;
                }
            }
        });

        initView();
    }

    private void initView() {
        mHolder = THLoadingHelper.getWhiteBgDefault().wrap(mRootView);
        mLM = new AdapterCrashLLM(this);
        // The flag is false only when tagEntity exists and its tag_flag is exactly "daily"; a null
        // tag or an empty flag gives true.
        boolean isDaily = (tagEntity == null || TextUtils.isEmpty(tagEntity.tag_flag)) || !"daily".equals(tagEntity.tag_flag);
        albumRV.setItemAnimator(new DefaultItemAnimator());
        albumRV.setLayoutManager(mLM);
        mAdapter = new NewUploadWithTagAdapter(this, tagEntity, isDaily);
        mAdapter.mUpladBabies = babies;
        albumRV.setAdapter(mAdapter);
        // Created before the Rx tasks below, because their map steps and setData read mHelper.
        mHelper = new AddTagHelper(this);
        // The family-tree bottom menu is the default; initTagLayout hides it again when a tag is
        // present.
        mBottomMenu4FamilyTree.setVisibility(View.VISIBLE);
        mBottomMenu4Normal.setVisibility(View.GONE);
        // Initial count before conversion: moments size if given, else photos size, else 0;
        // freshNum overwrites it once data is set.
        numTv.setText(Global.getString(R.string.picture_num, moments != null ? moments.size() : (photos != null ? photos.size() : 0)));
        if(photos != null) {
            mHolder.showLoading();
            // The photo-to-moment conversion and grouping run on the tags scheduler, and only the
            // result is delivered on the main thread.
            addRxTask(Single.just(photos).subscribeOn(ThreadExecutorHelper.tagsSchedulers()).map(mediaEntities -> {
                List<NMoment> moments = new ArrayList<>();
                // Same privacy default as initPrivacy: a missing, empty or literal "null" stored
                // value becomes "private".
                String privacy = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy", "private");
                if(TextUtils.isEmpty(privacy) || "null".equalsIgnoreCase(privacy)) {
                    privacy = "private";
                }
                for (MediaEntity entity : mediaEntities) {
                    // Entries without a local path are dropped, so moments can end up shorter than
                    // photos.
                    if(TextUtils.isEmpty(entity.getLocalPath())) continue;
                    // On Android Q and above, coordinates are read from the file only when both
                    // are 0 and no lookup has been done yet; isQueryLocation is set on both
                    // branches, so each entity is looked up at most once.
                    if (DeviceUtils.isUpAsQ() && !entity.isQueryLocation && entity.getLatitude() == 0 && entity.getLongitude() == 0) {
                        entity.isQueryLocation = true;
                        Lnglat lnglat = ViewHelper.getGPSInfoByFilePath(entity.isVideo(), entity.getLocalPath());
                        if (lnglat != null) {
                            entity.setLatitude(lnglat.lat);
                            entity.setLongitude(lnglat.lng);
                        }
                    } else {
                        entity.isQueryLocation = true;
                    }

                    NMoment moment = NMoment.createByMediaEntity(entity);
                    // Photo-based moments start with needExist false; the upload button sets it to
                    // true when photos is non-null.
                    moment.needExist = false;
                    moment.setPrivacy(privacy);
                    moments.add(moment);
                }
                // Assigned on the worker thread; setData and freshNum read the field later on the
                // main thread.
                this.moments = moments;
                if(mHelper != null && moments.size() > 0) {
                    // The last argument is false only when the screen was opened with from equal
                    // to "milestone".
                    return mHelper.getListData(this.moments, mAdapter.mDatas, !"milestone".equals(mFrom));
                }
                // A null result reaches setData. There freshNum sees an empty selection and
                // finishes the screen.
                return null;
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<UploadBaseModel>>() {
                        @Override
                        public void onNext(List<UploadBaseModel> uploadBaseModels) {
                            // Called even for a null list so that freshNum runs; setData rebuilds
                            // the rows itself when moments is non-empty.
                            setData(uploadBaseModels);
                            mHolder.showContent();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the loading state is dropped but no rows are set.
                            super.onError(e);
                            mHolder.showContent();
                        }
                    })
            );
        }else {
            mHolder.showLoading();
            // Moments branch: a null or empty list maps to null, onNext then skips setData, so
            // freshNum does not run on this path.
            addRxTask(Single.just(moments).subscribeOn(ThreadExecutorHelper.tagsSchedulers()).map(moments1 -> {
                if(mHelper != null && moments1 != null && moments1.size() > 0) {
                    return mHelper.getListData(moments1, mAdapter.mDatas, !"milestone".equals(mFrom));
                }
                return null;
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<UploadBaseModel>>() {
                        @Override
                        public void onNext(List<UploadBaseModel> uploadBaseModels) {
                            if(uploadBaseModels != null) {
                                setData(uploadBaseModels);
                            }
                            mHolder.showContent();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mHolder.showContent();
                        }
                    }));
        }
        // Registered here and unregistered in onDestroy; both subscribers below run on the main
        // thread.
        EventBus.getDefault().register(this);

        initTagLayout();
    }

    public void setData(List<UploadBaseModel> list) {
        // Rows are set only when moments is non-empty; a null list is rebuilt synchronously on the
        // calling thread.
        if(mHelper != null && moments != null && moments.size() > 0) {
            if(list == null) {
                list = mHelper.getListData(moments, mAdapter.mDatas, !"milestone".equals(mFrom));
            }
            if(list != null) {
                // Reads headerData after getListData has run; more than one entry switches the
                // adapter to multi-day mode.
                mAdapter.setMoreThanOneDay(mHelper.headerData.size() > 1);
                mAdapter.setData(list);
                mAdapter.setAllData(moments);
            }
        }

        // Always runs, so an empty batch closes the screen even when no rows were set.
        freshNum();
    }

    public void freshNum() {
        // An empty batch sends an empty selection back to the picker and finishes; the code after
        // it still runs and leaves count 0 and both buttons disabled.
        if(moments == null || moments.size() == 0) {
            EventBus.getDefault().post(new SelectNewlyPhotoEvent(new ArrayList<>()));
            finish();
        }
        numTv.setText(Global.getString(R.string.picture_num, moments != null ? moments.size() : 0));
        doneTv.setEnabled(moments != null && moments.size() != 0);
        uploadBtn.setEnabled(moments != null && moments.size() != 0);

        // Family tree only: counts items that carry a location, e.g. 5 moments of which 2 have a
        // latlng shows 2.
        if(Global.isFamilyTree()){
            int locationCount = 0;
            if (moments != null) {
                for (NMoment moment : moments) {
                    if (moment.getLatlng() != null)
                        locationCount++;
                }
            }else if (photos != null){
                // Photos are counted only when moments is null; a photo counts if either
                // coordinate is non-zero.
                for (MediaEntity mediaEntity:photos){
                    if (mediaEntity.getLongitude() != 0 || mediaEntity.getLatitude() != 0){
                        locationCount++;
                    }
                }
            }
            tvLocationCount.setVisibility(View.VISIBLE);
            tvLocationCount.setText(ResourceUtils.getString(R.string.moment_has_location_count, locationCount));
        }else{
            tvLocationCount.setVisibility(View.GONE);
        }
    }

    public void listExpandOrCollapse(int position, boolean isExpand) {
        // Expansion state lives in the adapter; this only forwards the row position and direction.
        mAdapter.listExpandOrCollapse(position, isExpand);
    }

    // region 自定义tag
    private void initTagLayout() {
        // Tag mode: toolbar and family-tree bottom menu are hidden, the tag header and tag layout
        // shown, and the list gets 95dp of bottom padding instead of 50dp.
        if(tagEntity != null) {
            hideToolbar();
            tagTitleLayout.setVisibility(View.VISIBLE);
            showAvatar();
            albumRV.setPadding(0, 0, 0, DeviceUtils.dpToPx(95));
            mBottomMenu4FamilyTree.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
            freshColor(tagEntity);
            initPrivacy();
        }else {
            albumRV.setPadding(0, 0, 0, DeviceUtils.dpToPx(50));
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void showAvatar() {
        // Falls back to the current user's member when the baby has none, and shows no avatar if
        // both lookups fail.
        IMember mMember = MemberProvider.getInstance().getMemberByBabyId(babyId);
        if(mMember == null) {
            mMember = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        }
        if(mMember != null) {
            mMember.showMemberAvatar(avatarIv);
        }
    }

    private void freshColor(TagEntity entity) {
        if(!TextUtils.isEmpty(entity.tag_name)) {
            llTagInfo.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(entity.tag_color)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // an empty colour keeps the view's existing text colour.
                tagNameTv.setTextColor(Color.parseColor(entity.tag_color));
            }
            // The icon is the same default drawable whatever tag_color holds.
            tagIconIv.setImageResource(R.drawable.icon_tag_default_yellow);
            tagNameTv.setText(entity.tag_name);
        }else {
            llTagInfo.setVisibility(View.GONE);
        }
    }

    private void initPrivacy() {
        // Family tree uses a text view that opens PigUploadPermissionActivity instead of the
        // spinner; the bean is built once and kept across calls.
        if(Global.isFamilyTree()) {
            if(mPrivacyBean == null) {
                mPrivacyBean = new PigUploadPermissionActivity.EnterBean(MemberProvider.getInstance().getMemberIdByBabyId(babyId));
                mPrivacyBean.type = SoltefenKVProvider.getInstance().getUserKVInt("mission_default_permission_type", 0);
                // A stored default type of 1 is lowered to 0 when the member is unknown or not
                // isOurFamily.
                if((member == null || !member.isOurFamily()) && mPrivacyBean.type == 1) {
                    mPrivacyBean.type = 0;
                }
            }
            privacyTV.setText(mPrivacyBean.getSimpleDesc());
            privacyTV.setVisibility(View.VISIBLE);
            permissionPS.setVisibility(View.GONE);
        }else {
            // Outside the family tree the spinner is used with the public option hidden, and its
            // listener keeps privacyKey in sync with the selection.
            privacyKey = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy", "private");
            if(TextUtils.isEmpty(privacyKey) || "null".equalsIgnoreCase(privacyKey)) {
                privacyKey = "private";
            }
            permissionPS.setCustomTheme();
            permissionPS.hidePublic(true);
            permissionPS.setOnPrivacySelectListener(privacyKey -> this.privacyKey = privacyKey);
            permissionPS.setSelected(privacyKey);
        }
    }

    private void updateMomentsForTag() {
        // With nothing to post or no tag, the screen closes without changing any moment.
        if(moments == null || moments.size() == 0 || tagEntity == null) {
            finish();
            return;
        }
        // Reset before the loop so that only captions from this batch are added as day
        // descriptions.
        tagEntity.reset();
        boolean addCaption = false;
        for (NMoment moment : moments) {
            // Privacy set per moment is kept; others take mPrivacyBean.
            if(!moment.hasEditPrivacy)
                moment.setPrivacy(mPrivacyBean);
            if(!TextUtils.isEmpty(moment.event_caption)){
                // A caption moves from the moment to the tag, keyed by the formatted taken_at_gmt
                // day, and is cleared on the moment.
                tagEntity.putDayDesc(DateHelper.simpleFormat(moment.taken_at_gmt), moment.event_caption);
                moment.event_caption = null;
                addCaption = true;
            }
            moment.domain = "tag_record";
        }
        // The statistic is sent once per call, however many captions moved.
        if (addCaption){
            THStatisticsUtils.recordEventOnlyToOurServer("tag_selected_photos_add_caption", null);
        }
    }
    // endregion

    // region OnClick
    @OnClick({R.id.back_btn, R.id.tv_done, R.id.activity_add_tag_upload_btn, R.id.tag_upload_btn, R.id.add_tag_fake_privacy_spinner})
    public void onClick(View view) {
        // Read once per click and used by the branches below.
        boolean isFamilyTree = Global.isFamilyTree();
        switch (view.getId()) {
            case R.id.back_btn:
                // Calls the superclass directly, so this button skips this class's onBackPressed:
                // no selection event is posted and the main screen is not relaunched.
                super.onBackPressed();
                break;
            case R.id.tv_done:
                if (AntiShakeUtils.isInvalidClick(view))//防抖
                    return;
                THStatisticsUtils.recordEventOnlyToOurServer("upload_multi_photos_upload", moments!=null?(moments.size()+""):"");
                if(mHelper != null && moments != null) {
                    // Uploads directly with babies and sets RESULT_OK, but the screen does not
                    // finish here.
                    mHelper.postUpload(moments, babies);
                }
                setResult(Activity.RESULT_OK);
                break;
            case R.id.activity_add_tag_upload_btn:
                if (AntiShakeUtils.isInvalidClick(view))//防抖
                    return;
                //触感反馈
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

                //TH统计
                HashSet moment_tag_id_set = new HashSet<>();        //关联tag的moment的tagid
                // Prepares every moment before upload settings: photo-based moments get needExist,
                // unedited ones get the current privacy, and empty or "null" privacy falls back to
                // "private".
                if(moments!=null) {
                    for (NMoment moment : moments) {
                        if (photos != null)
                            moment.needExist = true;

                        if (!moment.hasEditPrivacy) {
                            if(isFamilyTree)
                                moment.setPrivacy(mPrivacyBean);
                            else
                                moment.setPrivacy(privacyKey);
                        }

                        if (TextUtils.isEmpty(moment.getPrivacy()) || "null".equalsIgnoreCase(moment.getPrivacy()))
                            moment.setPrivacy("private");

                        // Collects distinct tag ids for the statistic, e.g. moments tagged A, A
                        // and B give a set size of 2.
                        if(moment.tags!=null && moment.tags.size()>0) {
                            for (TagEntity tagEntity : moment.tags)
                                moment_tag_id_set.add(tagEntity.tag_id);
                        }
                    }
                }
                THStatisticsUtils.recordEventOnlyToOurServer("upload_edit_photos_upload"
                                ,moments!=null ? moments.size()+"":""
                                ,moment_tag_id_set.size()+"");
                // Hands the prepared list and the from value on to the settings screen.
                UploadSettingActivity.launchActivity(this, moments, mFrom);
                break;
            case R.id.tag_upload_btn:
                if (AntiShakeUtils.isInvalidClick(view))//防抖
                    return;
                //需要付费时跳转VIP页面
                IMember tagMember = MemberProvider.getInstance().getMemberByBabyId(babyId);
                // Without a known member there is no baby to check, so nothing is posted.
                if(tagMember == null)
                    return;
                Baby baby = tagMember.getBaby();
                // Babies that need payment go to the payment page and nothing is posted.
                if(baby.isNeedMoney()) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, baby.getId(), "post_photos");
                    return;
                }

                // Milestone mode sets privacy from mPrivacyBean on every moment, including ones
                // with edited privacy; this activity also receives FinishPhotoGridEvent and
                // finishes.
                if("milestone".equals(mFrom)) {
                    for (NMoment moment : moments) {
                        moment.setPrivacy(mPrivacyBean);
                    }
                    EventBus.getDefault().post(new FinishPhotoGridEvent());
                    EventBus.getDefault().post(new MilestoneSelectPhotoEvent(moments));
                }else {
                    THStatisticsUtils.recordEvent(null, "tag_slected_photos_add_done",
                            "family", isFamilyTree ?  "family" : "normal");
                    //update permission and caption before calling post function
                    updateMomentsForTag();
                    EventBus.getDefault().post(new ImageUploadInTagEvent(tagEntity, moments));
                    EventBus.getDefault().post(new FinishPhotoGridEvent());
                }
                break;
            case R.id.add_tag_fake_privacy_spinner:
                // The chosen bean comes back in onActivityResult under request code 130.
                PigUploadPermissionActivity.launchActivity(this, mPrivacyBean, member != null && member.isOurFamily());
                break;
        }
    }
    // endregion

    // region Activity Action
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        // Copies the pager's extras for the exit shared-element callback, which reads
        // start_position and current_position.
        mReenterState = new Bundle(data.getExtras());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditMomentEvent event) {
        // A moment was edited elsewhere; the rows are redrawn from the adapter's data.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event) {
        // Posted by this screen's own tag button and possibly by other screens; it closes this
        // screen too.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; the helper and loading holder are released after it.
        EventBus.getDefault().unregister(this);
        if(mHelper != null) {
            mHelper.destory();
        }
        if(mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
    }

    /**
     * True when one of the app's tasks has the main screen at its root, so leaving this screen
     * lands on it.
     */
    private boolean isExistMainActivity() {
        // Without the service it falls back to isTaskRoot: not being the root means something sits
        // below this screen.
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am == null) {
            return !isTaskRoot();
        }
        android.content.ComponentName main = new android.content.ComponentName(this, Pig2019MainActivity.class);
        // Compares each app task's base activity with Pig2019MainActivity; the first match returns
        // true.
        for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
            android.app.ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && main.equals(info.baseActivity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Sends the adapter's current selection, built from photos, back before leaving.
        EventBus.getDefault().post(new SelectNewlyPhotoEvent(mAdapter.getChoosePhotoSelectList(photos)));
        // Opens the main screen first when no task has it at its root, so back does not leave the
        // app empty.
        if(!isExistMainActivity())
            Pig2019MainActivity.launch(this, true);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 130:
                if(resultCode == Activity.RESULT_OK) {
                    // The permission screen returns its choice as a sticky EnterBean, which is
                    // removed here so it is read only once.
                    mPrivacyBean = EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.EnterBean.class);
                    privacyTV.setText(mPrivacyBean.getSimpleDesc());
                }
                break;
            // 309 is the request code launchActivity uses; an OK result only redraws the list.
            case 309:
                if (resultCode == Activity.RESULT_OK){
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 8003:
                // Passes an OK result on to this screen's caller.
                if (resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                }
                break;
            default:
                break;
        }
    }
    // endregion

    public static void launchActivity(Context context, AddTagActivityEnterEvent bean, long babyId, String from) {
        Intent intent = new Intent(context, AddTagActivity.class);
        // Posted sticky before the start so getIntentDataInActivityBase can remove it when the
        // screen is created.
        EventBus.getDefault().postSticky(bean);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", from);
        // Only an AppCompatActivity starts it for a result with request code 309; other contexts
        // start it without one.
        if(context instanceof AppCompatActivity) {
            ((Activity)context).startActivityForResult(intent, 309);
        }else {
            context.startActivity(intent);
        }
    }
}
