/*
 * Lets the user post one media item as a moment for a chosen member, with a fixed tag, a taken-at
 * date and a privacy setting. launchActivity posts a sticky EnterBean on EventBus and then starts
 * the screen. getIntentDataInActivityBase removes that event and builds the moment from its media,
 * so the bean must be posted before the activity starts and is used only once. loadDataOnCreate
 * fills the preview, date label, tag strip and privacy list, and finishes early when no member
 * arrived. post() saves the moment locally on an I/O thread, records the upload time, starts the
 * upload service and closes the screen.
 */
package com.seltanex.soltefen.views.lasttheday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.UploadTimeDBA;
import com.seltanex.soltefen.repository.db.models.UploadTimeDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PigUploadPermissionAdapter;
import com.soltefen.lego.entity.MediaEntity;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadLTDTimelineActivity extends BaseActivityV2 {
    /**
     * Fallback privacy string, used when the stored preference is missing, empty or the text
     * "null".
     */
    private static final String DEFAULT_PRIVACY = "public";
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.upload_tag_list_horizontal)
    TagFlowView uploadTagListHorizontal;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.tvTakenAt)
    TextView tvTakenAt;
    @BindView(R.id.layoutTakenAt)
    LinearLayout layoutTakenAt;
    @BindView(R.id.rv_permission)
    RecyclerView rvPermission;
    @BindView(R.id.btn_upload)
    PressTextView btnUpload;
    @BindView(R.id.photo_local_grid_tv_duration)
    TextView tvDuration;

    /**
     * Moment being built. It is created from the media entity in getIntentDataInActivityBase and
     * then filled further by the date dialog and by post().
     */
    private NMoment mUploadMoment;
    /**
     * Member the moment is posted for. It stays null when no sticky EnterBean was pending, and
     * loadDataOnCreate then closes the screen.
     */
    private IMember mUploadMember;
    private DateSelectDialog dlgTakenAt;
    private TagEntity mTag;
    private PigUploadPermissionAdapter adapter;
    /**
     * Built lazily by getFamilyPrivacy and reused after that, so the stored preference is read
     * once per activity instance.
     */
    private PigUploadPermissionActivity.EnterBean familyPrivacy;

    /**
     * A single handler serves all three bound views. The picture opens the local media path in the
     * video player, and the date row opens a date dialog seeded with the moment's current
     * taken_at_gmt.
     */
    @OnClick({R.id.btn_upload, R.id.iv_image, R.id.layoutTakenAt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                post();
                break;
            case R.id.iv_image:
                THVideoPlayActivity.startVideo(this, mUploadMoment.getLocalPath());
                break;
            case R.id.layoutTakenAt:
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(mUploadMoment.taken_at_gmt));
                // The confirm callback writes the picked date back into the moment as
                // milliseconds, redraws the label and dismisses the dialog. dlgTakenAt is replaced
                // with a new dialog on every click of the row.
                dlgTakenAt = new DateSelectDialog(this, R.style.theme_dialog_transparent2, cal, v -> {
                    mUploadMoment.taken_at_gmt = dlgTakenAt.getDateSelected().getTime();
                    refreshTakenAt();
                    dlgTakenAt.dismiss();
                }, false, 0L);
                dlgTakenAt.show();
                break;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both reads and clears the event, so the bean is consumed here; when
        // none is pending, member, moment and tag all stay null.
        EnterBean bean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        if (bean != null) {
            mUploadMember = bean.uploadMember;
            mUploadMoment = NMoment.createByMediaEntity(bean.mediaEntity);
            mTag = bean.tagEntity;
            // The member becomes the moment's only uploader; post() stores the moment only when
            // uploaders is non-null.
            ArrayList<IMember> list = new ArrayList<>();
            list.add(mUploadMember);
            mUploadMoment.uploaders = list;
        }
    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {
        // Guards the rest of the setup, which dereferences mUploadMember and mUploadMoment without
        // further checks.
        if (mUploadMember == null) {
            THToast.show(R.string.prompt_loading_failed);
            finish();
            return;
        }
        setTitle(ResourceUtils.getString(R.string.btn_last_the_day_upload_timeline, mUploadMember.getMDisplayName()));

        ImageLoaderHelper.getInstance().show(mUploadMoment.getPicture(), ivImage);
        // getDduration is multiplied by 1000 to give milliseconds, so a value of 75 is passed on
        // as 75000.
        tvDuration.setText(DateHelper.getDurationFromMill(mUploadMoment.getDduration() * 1000L));
        refreshTakenAt();
        refreshTag();

        rvPermission.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PigUploadPermissionAdapter(getFamilyPrivacy(), mUploadMember != null && mUploadMember.isOurFamily());
        adapter.setOnChangeStatusListener(new PigUploadPermissionAdapter.OnChangeStatusListener() {

            @Override
            public void selectChange() {

            }

            @Override
            public void changeStatus() {// 根据选择的权限做搜索查看
                // Only for the "custom" privacy type, the adapter searches family members using
                // the moment's uploaders and a list that holds just the member's id.
                if ("custom".equals(adapter.getPrivacyType())) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mUploadMember.getMId());
                    adapter.searchFamily(mUploadMoment.uploaders, list);
                }
            }
        });
        rvPermission.setAdapter(adapter);
    }

    /**
     * Shows the prettified taken-at date. When the member has a birthday, it also appends, after a
     * middle dot, the text ymddayFromBirthday returns for the member's baby id and that date.
     */
    private void refreshTakenAt() {
        Date date = new Date(mUploadMoment.taken_at_gmt);
        if (mUploadMember.getMBirthday() == null)
            tvTakenAt.setText(DateHelper.prettifyDate(date));
        else
            tvTakenAt.setText(DateHelper.prettifyDate(date) + "·" + DateHelper.ymddayFromBirthday(mUploadMember.getBabyId(), date));
    }

    /**
     * Sets the strip up for the single-upload page and loads the moment's own tags. It then adds
     * the entry tag marked as not deletable. mTag is dereferenced directly, so the EnterBean must
     * carry a tag.
     */
    private void refreshTag() {
        uploadTagListHorizontal.setFromUploadSinglePage();
        uploadTagListHorizontal.setMoment(this, mUploadMoment);
        uploadTagListHorizontal.setBabyId(mUploadMember.getBabyId());
        uploadTagListHorizontal.setDatas(mUploadMoment.getTags());
        uploadTagListHorizontal.setTagForBatch(false);
        uploadTagListHorizontal.setShowTagIcon(true);
        List<TagEntity> list = new ArrayList<>();
        mTag.isCanDelete = false;
        list.add(mTag);
        uploadTagListHorizontal.setDatas(true, list);
    }

    /**
     * Maps the stored "PrivacySpinner_privacy" value to a type code: "public" gives 0, "private"
     * 1, "myself" 2, and any other value 3. For example, an empty stored value is replaced by
     * "public" and gives 0. The bean is keyed by the current user id as a string.
     */
    public PigUploadPermissionActivity.EnterBean getFamilyPrivacy() {
        if (familyPrivacy == null) {
            familyPrivacy = new PigUploadPermissionActivity.EnterBean(String.valueOf(UserProvider.getUserId()));
            String privacy = SoltefenKVProvider.getInstance().getUserKVString("PrivacySpinner_privacy", DEFAULT_PRIVACY);
            if (TextUtils.isEmpty(privacy) || "null".equalsIgnoreCase(privacy))
                privacy = DEFAULT_PRIVACY;
            switch (privacy) {
                case "public":
                    familyPrivacy.type = 0;
                    break;
                case "private":
                    familyPrivacy.type = 1;
                    break;
                case "myself":
                    familyPrivacy.type = 2;
                    break;
                default:
                    familyPrivacy.type = 3;
                    break;
            }
        }
        return familyPrivacy;
    }

    private void post() {
        // The whole save runs inside map() on Schedulers.io(), and the result is handled on the
        // main thread, where the activity finishes.
        Observable.just(0)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        OfflineDataCacheHelperOrm helperBaby = OfflineDataCacheHelperOrm.getHelper();
                        NMomentUploadedHelperOrm uploadedHelper = NMomentUploadedHelperOrm.getHelper();
                        try {
                            long now = System.currentTimeMillis();
                            // Form state is copied into the moment in this order: needed tags are
                            // cleared, the description is taken from the text field, then the
                            // strip's current tags are serialised to JSON in tag_str.
                            mUploadMoment.clearNeedTags();
                            mUploadMoment.content = etDesc.getText().toString();
                            mUploadMoment.tag_str = Global.getGson().toJson(uploadTagListHorizontal.getTags());
                            if (mUploadMoment.taken_at_gmt > 0) {
                                long t = mUploadMoment.taken_at_gmt;
                            }

                            if (mUploadMoment.getNotNullTags().size() > 0) {
                                long t = mUploadMoment.tags.size();
                            }

                            if (mUploadMoment.uploaders != null) {
                                // A fresh random UUID becomes both id and client_id, so each tap
                                // on upload inserts a new moment.
                                mUploadMoment.id = UUID.randomUUID() + "";
                                mUploadMoment.client_id = mUploadMoment.id;
                                mUploadMoment.baby_id = mUploadMember.getBabyId();
                                mUploadMoment.setDateToMoment();
                                // The adapter's privacy choice is applied unless the moment
                                // already carries an edited, non-empty privacy.
                                if (!mUploadMoment.hasEditPrivacy || TextUtils.isEmpty(mUploadMoment.getPrivacy())) {
                                    mUploadMoment.setPrivacy(adapter.getBean());
                                }
                                MomentPostOffice.insertSimpleMoment(helperBaby, uploadedHelper, mUploadMoment, "upload_ltd_timeline");
                                // The upload time is keyed by client_id and uses the baby id of
                                // the current user from MemberProvider, not that of mUploadMember.
                                // The time is the one taken before the inserts.
                                recordUploadTime(MemberProvider.getInstance().getMe(), mUploadMoment, now);
                            }
                        } catch (Exception e) {
                            // The failure is rethrown wrapped, which reaches onError; that hides
                            // the progress dialog and leaves the screen open.
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        } finally {
                            // Both database helpers are closed, and the upload service and home
                            // hint refresh are started, even when saving threw.
                            if (helperBaby != null) helperBaby.close();
                            if (uploadedHelper != null) uploadedHelper.close();
                            THUploadService.start();
                            HomeNotificationHintPresenter.getInstance().refresh();
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // On success, the member's baby id is saved as the last photo upload, and then the
                // screen closes.
                if (aBoolean != null) {
                    Global.saveLastUploadPhotoTime(mUploadMember.getBabyId());
                } else {
                    onError(null);
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Builds one UploadTimeDTO holding the client id, the baby id and the time, and hands it to
     * UploadTimeDBA.addData.
     */
    private void recordUploadTime(IMember upLoader, NMoment nMoment, long nowTime) {
        UploadTimeDTO itemDTO = new UploadTimeDTO();
        itemDTO.client_id = nMoment.client_id;
        itemDTO.baby_id = upLoader.getBabyId();
        itemDTO.time = nowTime;
        UploadTimeDBA.getInstance().addData(itemDTO);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_ltd_timeline;
    }

    /**
     * The sticky event is posted before startActivity so that getIntentDataInActivityBase finds
     * it. The tagEntity must not be null, because refreshTag writes to it.
     */
    public static void launchActivity(Context context, IMember member, MediaEntity mediaEntity, TagEntity tagEntity) {
        EventBus.getDefault().postSticky(new EnterBean(member, mediaEntity, tagEntity));
        Intent intent = new Intent(context, UploadLTDTimelineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Carries the member, media and tag from launchActivity to the new activity instance through
     * EventBus instead of Intent extras.
     */
    public static class EnterBean {
        IMember uploadMember;
        MediaEntity mediaEntity;
        TagEntity tagEntity;

        public EnterBean(IMember uploadMember, MediaEntity mediaEntity, TagEntity tagEntity) {
            this.uploadMember = uploadMember;
            this.mediaEntity = mediaEntity;
            this.tagEntity = tagEntity;
        }
    }
}
