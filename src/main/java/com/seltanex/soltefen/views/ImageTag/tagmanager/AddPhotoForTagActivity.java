/*
 * Shows a tag that has no photos yet and lets the user rename it, change its icon, delete it
 * locally or add photos to it. launchActivity sends height and weight tags to
 * HeightOrWeightDetailActivity. For any other tag it posts the TagEntity as a sticky EventBus
 * event plus a "baby_id" extra, and getIntentDataInActivityBase consumes that event. Picked photos
 * come back as ImageUploadInTagEvent, matched on mTagId. postUpload queues copies of them in the
 * local upload tables, starts the upload service, opens TagDetailActivity and closes this screen.
 * tagEntity is shared by every action and is replaced or changed in place by them, and the icon
 * dialog only opens once preLoadTagIcons has filled iconData.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.repository.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AnimateForAddTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.ChangeLocalTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.DeleteLocalTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.TimeLineScrollEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ImageUploadInTagEvent;
import com.seltanex.soltefen.views.milestone.AddMilestoneActivity;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddPhotoForTagActivity extends ActivityBase {
    @BindView(R.id.iv_type_icon)
    public ImageView mMSIcon;
    @BindView(R.id.iv_type_arrow)
    public ImageView typeArrowIv;
    @BindView(R.id.tv_tag_title)
    public TextView mMSTitleTv;
    /**
     * Read from the "baby_id" extra and -1 when absent; it keys the stats events, the local DB
     * rows and the server calls.
     */
    private long babyId;
    /**
     * Holds the tag being shown. It is replaced by freshColor and its icon fields are changed in
     * place after an icon change.
     */
    private TagEntity tagEntity;
    /**
     * Fixed tag id used to match upload events, set only when the sticky tag has a non-empty id;
     * otherwise it stays null.
     */
    private String mTagId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes the tag posted by launchActivity, so a later EventBus
        // subscriber does not receive the same tag again.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        babyId = getIntent().getLongExtra("baby_id", -1);
        // Without a tag or tag id the screen finishes straight away.
        if (tagEntity == null || TextUtils.isEmpty(tagEntity.tag_id))
            finish();
        else
            mTagId = tagEntity.tag_id;
    }

    @Override
    protected void initActivityBaseView() {
        EventBus.getDefault().register(this);

        setTitle(null);
        getActionbarBase().setElevation(0f);
    }

    @Override
    protected void loadDataOnCreate() {
        // Shows whatever the passed tag already carries. A tag with no color is fetched in full
        // from the server, and that response calls freshColor again.
        freshColor(tagEntity);
        if (TextUtils.isEmpty(tagEntity.tag_color))
            getTagEntity(mTagId);
        // Fetched ahead of time because changeTagIcons silently does nothing while iconData is
        // still null.
        preLoadTagIcons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag_detail, menu);
        // Only delete is forced visible here; the edit_tag_name item handled below keeps the
        // visibility set in the menu resource.
        menu.findItem(R.id.delete_tag).setVisible(true);
        menu.findItem(R.id.edit_tag).setVisible(false);
        menu.findItem(R.id.edit_photo).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first, and its result is returned whether or not the
        // item was handled here; with no tag nothing else runs.
        boolean result = super.onOptionsItemSelected(item);
        if (tagEntity == null)
            return result;

        switch (item.getItemId()) {
            case R.id.edit_tag_name:
                editTagName();
                break;
            case R.id.delete_tag:
                deleteTag();
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 1 with RESULT_OK, the "<babyId>_tag_since" user key is reset to "0", a
        // new-tag event is posted, the detail screen opens and this one closes.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                SoltefenKVProvider.getInstance().putUserKVString(babyId + "_tag_since", "0");

                EventBus.getDefault().post(new AddNewTagEvent());
                TagDetailActivity.launchActivity(this, this.tagEntity, this.babyId, -1);
                finish();
            }
        }
    }

    /**
     * Replaces the current tag with entity. A null argument leaves tagEntity null and the views
     * unchanged, which makes later menu actions return early.
     */
    public void freshColor(TagEntity entity) {
        this.tagEntity = entity;
        if (tagEntity == null)
            return;

        this.mMSTitleTv.setText(tagEntity.tag_name);

        if (!TextUtils.isEmpty(tagEntity.tag_color)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a
            // non-empty tag_color must be a color string such as "#FF8800".
            this.mMSTitleTv.setTextColor(Color.parseColor(tagEntity.tag_color));
        }

        if (!TextUtils.isEmpty(tagEntity.tag_icon)) {
            ImageLoaderHelper.getInstance().show(tagEntity.tag_icon, mMSIcon);
        }
    }

    public void getTagEntity(String tagId) {
        // Runs the request on the io scheduler and delivers on the main thread. Errors are only
        // printed and empty responses ignored, so the screen keeps showing the partial tag.
        ImageTagServiceFactory.getTagInfo(tagId, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseRxSubscriber<TagEntityForServer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TagEntityForServer tagEntityForServer) {
                        super.onNext(tagEntityForServer);
                        if (tagEntityForServer == null || tagEntityForServer.tag == null) {
                            return;
                        }
                        freshColor(tagEntityForServer.tag);
                    }
                });
    }

    @OnClick({R.id.tag_detail_icon_root, R.id.btn_add_photo})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tag_detail_icon_root:
                // The icon change goes to the server, so while offline the tap only shows a toast.
                if (!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.prompt_network_off);
                    return;
                }
                changeTagIcons();
                break;
            case R.id.btn_add_photo:
                THStatisticsUtils.recordEvent(babyId, "tag_new_add_photo");
                SelectChannelForTagDialog.showDialog(getSupportFragmentManager(), new SelectChannelForTagDialog.OnChannelSelectedListener()
                {
                    @Override
                    public void onlineSelected() {
                        // Each channel choice first checks the add-photo button with
                        // AntiShakeUtils.isInvalidClick and does nothing when it reports an
                        // invalid click.
                        if (AntiShakeUtils.isInvalidClick(view)){
                            return;
                        }
                        THStatisticsUtils.recordEvent(babyId, "tag_add_photo_from_timeline", "from", "new");
                        // Both channels receive the same tag and baby id; the online choice opens
                        // the gallery and the local choice opens the local photo grid.
                        OnlineGalleryActivity.launchActivityForTag(AddPhotoForTagActivity.this, tagEntity, babyId);
                    }

                    @Override
                    public void localSelected() {
                        if (AntiShakeUtils.isInvalidClick(view)){
                            return;
                        }
                        THStatisticsUtils.recordEvent(babyId, "tag_add_photo_from_local", "from", "new");
                        SimplePhotoLocalGridActivity.launchActivityForTag(AddPhotoForTagActivity.this, tagEntity, babyId);
                    }
                });
                break;
        }
    }

    private void deleteTag() {
        // Removes only the local DB row keyed by generateKeyWithBabyIdForDB(babyId) on the io
        // thread. A true result posts DeleteLocalTagEvent and closes the screen; false, null or an
        // error shows a failure toast.
        addRxTask(Single.just(0).map(new Func1<Integer, Boolean>()    {
                    @Override
                    public Boolean call(Integer integer) {
                        return ImageTagDaoOfflineDBA.getInstance().deleteDate(tagEntity.generateKeyWithBabyIdForDB(babyId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new BaseRxSubscriber<Boolean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        THToast.show(R.string.prompt_deleted_fail);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                        if (aBoolean != null && aBoolean) {
                            EventBus.getDefault().post(new DeleteLocalTagEvent());

                            finish();
                        } else
                            THToast.show(R.string.prompt_deleted_fail);
                    }
                }));
    }

    private void editTagName() {
        // The dialog hands the entered name to changeTagName.
        EditTagDialog.showDialog(getSupportFragmentManager(), tagEntity.tag_name, tagName -> changeTagName(tagName));
    }

    private void changeTagName(String tagName) {
        showDataLoadProgressDialog();
        // On the io thread, if the local DB already holds a row for this tag, that row is used as
        // it is and tagName is not sent. Otherwise a tag named tagName is created on the server
        // synchronously, and its local form replaces the row keyed by the current tag. A null
        // result shows a failure toast.
        Subscription disposable = Single.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, TagDetailEntity>() {
            @Override
            public TagDetailEntity call(Integer integer) {
                TagDetailEntity tmp = null;

                List<TagDetailEntity> dbLt = ImageTagDaoOfflineDBA.getInstance().findDataById(babyId, tagEntity);

                if (dbLt != null && dbLt.size() > 0 && dbLt.get(0) != null && dbLt.get(0).getTag() != null)
                    tmp = dbLt.get(0);
                else {
                    TagEntityForServer server = ImageTagServiceFactory.createTagSync(babyId, tagName);

                    if (server != null && server.tag != null) {
                        tmp = TagDetailEntity.createLocal(babyId, server.tag);

                        ImageTagDaoOfflineDBA.getInstance().deleteDate(tagEntity.generateKeyWithBabyIdForDB(babyId));
                        ImageTagDaoOfflineDBA.getInstance().addData(tmp);
                    }
                }

                return tmp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<TagDetailEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressDialog();
                THToast.show(R.string.prompt_modify_fail);
            }

            @Override
            public void onNext(TagDetailEntity tagDetailEntity) {
                hideProgressDialog();
                if (tagDetailEntity != null) {
                    // A tag holding photos or videos opens the detail screen, and this screen
                    // stays open; an empty tag is just redrawn here with the returned tag.
                    if (tagDetailEntity.picture_count + tagDetailEntity.video_count > 0) {
                        TagDetailActivity.launchActivity(AddPhotoForTagActivity.this, tagDetailEntity.getTag(), babyId, -1);
                    } else
                        freshColor(tagDetailEntity.getTag());

                    EventBus.getDefault().post(new ChangeLocalTagEvent());
                } else
                    THToast.show(R.string.prompt_modify_fail);
            }
        });


        // Registered through addRxTask, like the subscriptions in deleteTag and preLoadTagIcons.
        addRxTask(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initActivityBaseView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only one icon dialog is kept. An earlier one is dismissed before a new one is shown, and the
     * server callbacks dismiss the current one.
     */
    private GrowthIconDialog dlgIcon;
    /**
     * Filled together with iconData by preLoadTagIcons and handed to the icon dialog.
     */
    private String upgrade_url;
    private void changeTagIcons() {
        if(dlgIcon!=null){
            dlgIcon.dismiss();
            dlgIcon = null;
        }

        // The icons have not arrived yet, or never arrived, so nothing is shown.
        if(iconData == null){
            return;
        }

        AddMilestoneActivity.OnIconSelectListener listener = new AddMilestoneActivity.OnIconSelectListener() {
            @Override
            public void onIconSelected(MilestoneTypeBean data) {
                // Kept so that the map step below can copy the chosen type, url and color.
                newTagIcon = data;

                // Sends only the chosen icon type to the server. The local tag and DB row are
                // updated only for a non-null response, but tagEntity is returned in both cases,
                // so onNext still redraws it.
                ImageTagServiceFactory.changeTagInfo(babyId, tagEntity.tag_id, data.type, null, null).map(new Func1<TagModifyForServer, TagEntity>() {
                    @Override
                    public TagEntity call(TagModifyForServer entity) {
                        if (entity != null) {

                            // These writes change the shared tagEntity on the io thread, before
                            // its DB row is deleted and re-added with the new icon.
                            tagEntity.icon_type = newTagIcon.type;
                            tagEntity.tag_icon = newTagIcon.url;
                            tagEntity.tag_color = newTagIcon.color;

                            TagDetailEntity entityLocal = TagDetailEntity.createLocal(babyId, tagEntity);

                            ImageTagDaoOfflineDBA.getInstance().deleteDate(tagEntity.generateKeyWithBabyIdForDB(babyId));
                            ImageTagDaoOfflineDBA.getInstance().addData(entityLocal);
                        }

                        return tagEntity;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<TagEntity>()    {
                    @Override
                    public void onNext(TagEntity entity) {
                        if (entity != null) {
                            freshColor(tagEntity);
                            EventBus.getDefault().post(new ChangeLocalTagEvent());
                        } else
                            THToast.show(R.string.prompt_modify_fail);

                        dlgIcon.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.prompt_modify_fail);
                        dlgIcon.dismiss();
                    }
                });
            }

            @Override
            public void onPayClick() {
            }
        };
        // Built fresh on every tap from the preloaded icons and the current baby id.
        dlgIcon = new GrowthIconDialog(this, iconData, 0, babyId, listener);
        dlgIcon.setUpgradeUrl(upgrade_url);
        dlgIcon.show();
    }

    private List<MilestoneTypeBean> iconData;
    private MilestoneTypeBean newTagIcon;
    private void preLoadTagIcons(){
        // Subscribed on io with no observeOn, so iconData and upgrade_url are assigned on that
        // thread. A null response leaves them unset, and the icon dialog then never opens.
        addRxTask(ImageTagServiceFactory.getTagIcons().subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<TagIconsServerBean>(){
            @Override
            public void onNext(TagIconsServerBean tagIconsServerBean) {
                if(tagIconsServerBean!=null){
                    iconData = tagIconsServerBean.icons;
                    upgrade_url = tagIconsServerBean.upgrade_url;
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadInTagEvent event) {
        // Events without a tag are ignored. Tag ids are compared ignoring case, so uploads meant
        // for another tag screen are skipped.
        if (event == null || event.tagEntity == null)
            return;

        if (mTagId.equalsIgnoreCase(event.tagEntity.tag_id)) {
            postUpload(event.nMoments, event.tagEntity);
        }
    }

    public void postUpload(List<NMoment> moments, final TagEntity tagEntity) {
        // A null or empty list returns before any dialog is shown.
        if (moments == null || moments.size() <= 0) {
            return;
        }

        // The waiting dialog is hidden only in onError; on success the activity finishes instead.
        showWaitingUncancelDialog();
        Observable.just(0)
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        // Gets ",<id>" for each queued copy, e.g. ",a,b" for two; an empty string
                        // means nothing was queued.
                        StringBuilder ids = new StringBuilder();

                        boolean isStatsData = false;

                        // maxCount becomes the largest tag list size across the moments, and
                        // bottomTime becomes the latest taken_at_gmt; both feed the timeline
                        // events below.
                        int maxCount = 0;
                        long bottomTime = 0;
                        Baby baby = BabyProvider.getInstance().getBabyById(babyId);

                        com.seltanex.soltefen.db.OfflineDataCacheHelperOrm cacheDBHelper = com.seltanex.soltefen.db.OfflineDataCacheHelperOrm.getHelper();
                        com.seltanex.soltefen.db.NMomentUploadedHelperOrm nuploadedDBHelper = com.seltanex.soltefen.db.NMomentUploadedHelperOrm.getHelper();
                        try {
                            long curStamp = System.currentTimeMillis();
                            List<TagEntity> tags = new ArrayList<>();
                            tags.add(tagEntity);
                            for (NMoment moment : moments) {
                                // Existing tag requests are cleared, and tag_str becomes a JSON
                                // array holding just this tag.
                                moment.clearNeedTags();

                                //设置tag，提示服务器关联关系
                                moment.tag_str = Global.getGson().toJson(tags);

                                if (moment.taken_at_gmt > bottomTime) {
                                    bottomTime = moment.taken_at_gmt;
                                }

                                if (moment.getNotNullTags().size() > maxCount) {
                                    maxCount = moment.tags.size();
                                }

                                // An empty privacy, or the literal text "null", defaults to
                                // "private".
                                if (TextUtils.isEmpty(moment.getPrivacy()) || "null".equalsIgnoreCase(moment.getPrivacy())) {
                                    moment.setPrivacy("private");
                                }

                                // Looked up for each moment with the same babyId. When no member
                                // is found the moment is skipped and not queued.
                                IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                                if (member != null) {
                                    // The clone carries the tag and privacy set above and gets a
                                    // random UUID as both id and client_id, so each queued copy is
                                    // a new record.
                                    NMoment m1 = moment.clone();
                                    m1.id = "" + UUID.randomUUID();
                                    m1.client_id = m1.id;

                                    m1.baby_id = member.getBabyId();
                                    m1.setDateToMoment();

                                    m1.relation = member.getMRelationship();

                                    // Inserted through both DB helpers with the source
                                    // "add_photo_for_tag". Every copy in the batch gets the same
                                    // curStamp upload time.
                                    MomentPostOffice.insertSimpleMoment(cacheDBHelper, nuploadedDBHelper, m1, "add_photo_for_tag");
                                    THUploadTaskManager.getInstance().recordUploadTime(m1, curStamp);

                                    // Set once the baby exists and the member's id equals the
                                    // current user's id.
                                    if (!isStatsData && baby != null && ("" + UserProvider.getUserId()).equals(member.getMId())) {
                                        isStatsData = true;
                                    }

                                    ids.append(",");
                                    ids.append(m1.id);
                                }
                            }

                            if (isStatsData) {
                                // Only in that case does the timeline scroll to the two values
                                // DateHelper.getMD gives for the birthday and the latest photo
                                // time, and the add animation runs when any tags were counted.
                                int[] md = DateHelper.getMD(baby.getBirthday(), new Date(bottomTime));
                                EventBus.getDefault().post(new TimeLineScrollEvent(md[0], md[1]));
                                if (maxCount > 0) {
                                    EventBus.getDefault().post(new AnimateForAddTagEvent(maxCount));
                                }
                            }
                        } catch (Exception e) {
                            // An exception only logs; the ids gathered up to that point are still
                            // returned.
                            LogHelper.e("ERROR:"+e);
                        } finally {
                            // The finally block closes both helpers and starts THUploadService2
                            // even after an error, so copies already inserted are picked up.
                            if (cacheDBHelper != null)
                                cacheDBHelper.close();

                            if (nuploadedDBHelper != null)
                                nuploadedDBHelper.close();

                            com.seltanex.soltefen.uploader.THUploadService2.start();
                        }

                        return ids.toString();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        // A non-empty id string saves the last upload time. An empty one calls
                        // onError(null), which hides the dialog, and the navigation below still
                        // runs.
                        if (!TextUtils.isEmpty(s))
                            Global.saveLastUploadPhotoTime(babyId);
                        else
                            onError(null);

                        // Both outcomes open the detail screen, post the finish, new-tag and
                        // upload-hint events, and close this screen.
                        TagDetailActivity.launchActivity(AddPhotoForTagActivity.this, tagEntity, babyId, -1);
                        EventBus.getDefault().post(new FinishPhotoGridEvent());
                        EventBus.getDefault().post(new AddNewTagEvent());
                        EventBus.getDefault().post(new THUploadHintNotifyEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    public static void launchActivity(Context context, TagEntity tagEntity, long babyId) {

        // Height and weight tags get user_id set on the passed tag and open
        // HeightOrWeightDetailActivity; only other tags are posted as a sticky event.
        if (TagUtil.isHeightTag(tagEntity.tag_id, tagEntity.tag_name)) {
            tagEntity.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);

            context.startActivity(HeightOrWeightDetailActivity.getLaunchIntent(context, babyId, tagEntity.tag_id));
        } else if (TagUtil.isWeightTag(tagEntity.tag_id, tagEntity.tag_name)) {
            tagEntity.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);

            context.startActivity(HeightOrWeightDetailActivity.getLaunchIntent(context, babyId, tagEntity.tag_id));
        } else {
            Intent intent = new Intent(context, AddPhotoForTagActivity.class);
            // Posted before startActivity so the sticky tag is already waiting when
            // getIntentDataInActivityBase runs.
            EventBus.getDefault().postSticky(tagEntity);
            intent.putExtra("baby_id", babyId);

            context.startActivity(intent);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_tag_add_photo;
    }
}
