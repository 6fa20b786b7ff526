/*
 * Shows one tag's detail screen: a header row, its photos as a list or grid, a like and comment
 * bar, and edit actions in the options menu. The ActivityBase hooks call getIntentData, then
 * initActionBar and initView, then loadData. getIntentData resolves the tag id, baby and list
 * position, taking a sticky TagEntity off the EventBus when one was posted. loadData builds a
 * TagDetailHelper and starts its background load, and freshListView turns mTagDetail into adapter
 * rows. tagEntity is shared state that the menu, social bar, like, comment and row-click handlers
 * all read, and canEdit decides whether the menu and adapter allow editing.
 */
package com.seltanex.soltefen.views.milestone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.AddPhotoForTagActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog;
import com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity;
import com.seltanex.soltefen.views.milestone.adapter.NewTagDetailAdapter;
import com.seltanex.soltefen.views.milestone.adapter.listener.OnChildClickListener;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailItemBean;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.like.LikeButton;
import com.seltanex.soltefen.widgets.like.OnLikeListener;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

/**
 * tag详情
 *
 * @deprecated 被NTagDetailActivity代替
 */
@Deprecated
public class TagDetailActivity extends ActivityBase implements ActivitySolteFenInterface {

    /** The screen itself, for the tag helpers that take an ActivitySolteFenInterface. */
    @Override
    public Activity getActivityForSolteFen() {
        return this;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        getIntentData();
    }

    @Override
    protected void initActivityBaseView() {
        initActionBar();
        initView();
    }

    @Override
    protected void loadDataOnCreate() {
        loadData();
    }

    @BindView(R.id.tag_detail_rv)
    RecyclerView mImageRV;

    public static final int REQUEST_CODE_SELECT_REMOTE_IMAGE_FOR_TAG = 1;

    /**
     * Created once, with row type 0, in freshListView and then reused, so list.contains can tell
     * when a sorted list already holds it before it is inserted at index 0.
     */
    TagDetailItemBean headerBean;
    NewTagDetailAdapter mAdapter;
    public TagDetailEntity mTagDetail;
    private Baby baby;
    /**
     * Stays -1 when the intent has no "index" extra; handed to the helper for delete and batch
     * photo edit.
     */
    private int position = -1;
    private String mTagId;
    private long babyId;
    private TagDetailHelper mHelper;

    /**
     * true uses the list sort and false the grid sort; only switchViewArrangement changes it,
     * together with the adapter's mode.
     */
    private boolean isListMode = true;

    /**
     * upgrade_url and iconData are filled by preLoadTagIcons; changeTagIcons does nothing while
     * iconData is still null.
     */
    private String upgrade_url;
    private List<MilestoneTypeBean> iconData;
    private GrowthIconDialog dlgIcon;

    private void initActionBar() {
        // The content sits below the action bar, not under it.
        setContentBelowActionBar(false);
        getActionbarBase().setBackgroundColorRes(R.color.white);
        getActionbarBase().setTitle(null);
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColorRes(R.drawable.btn_header_back_normal, R.color.colorPrimary));
        getActionbarBase().setElevation(0);
    }

    /**
     * A sticky TagEntity, when one was posted, overrides the "id" extra, and it is removed so the
     * same event is not delivered again.
     */
    private void getIntentData(){
        mTagId = getIntent().getStringExtra("id");
        babyId = getIntent().getLongExtra("baby_id", -1);
        position = getIntent().getIntExtra("index", -1);

        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        if(tagEntity != null)
            mTagId = tagEntity.tag_id;

        // With neither a sticky tag nor an id there is no tag to show, so the screen finishes; the
        // return only leaves this method.
        if(tagEntity == null && TextUtils.isEmpty(mTagId)) {
            finish();
            return;
        }

        // A baby id of 0 or below, including the -1 default, falls back to the current baby and
        // its id.
        if(babyId <= 0){
            babyId = BabyProvider.getInstance().getCurrentBabyId();
            baby = BabyProvider.getInstance().getCurrentBaby();
        }else{
            baby = BabyProvider.getInstance().getBabyById(babyId);
        }
    }

    /**
     * The helper gets the tag id and baby id resolved in getIntentData; when a sticky tag arrived,
     * the social bar is filled from it at once instead of waiting for the detail data.
     */
    private void loadData() {
        mHelper = new TagDetailHelper(this, mTagId, babyId);

        if(tagEntity != null) {
            freshSocialView(tagEntity);
            mHelper.setTagEntity(tagEntity);
        }

        showDataLoadProgressDialog();
        mHelper.startBackgroundGetData();

        // Icons are requested up front so that tapping the type icon can open the dialog without
        // another request.
        preLoadTagIcons();

        // The tag name is known at this point only when a sticky tag arrived; otherwise null is
        // recorded with the event.
        THStatisticsUtils.recordEventOnlyToOurServer("tag_detail_show", tagEntity!=null?tagEntity.tag_name:null);
    }

    private void initView() {
        // Both toggle directions go through clickLikeBtn, which updates tagEntity before the
        // server answers.
        mLikeIV.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                clickLikeBtn(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                clickLikeBtn(false);
            }
        });

        // Fifty cached item views let rows scrolled out of view come back without being rebound;
        // fixed size means adapter changes do not resize the RecyclerView itself.
        mImageRV.setItemViewCacheSize(50);
        mImageRV.setItemAnimator(new DefaultItemAnimator());
        mImageRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//设置上下的layoutmanager
        mImageRV.setHasFixedSize(true);
        mImageRV.setNestedScrollingEnabled(false);

        // The adapter starts in list mode to match isListMode's initial true; edit rights are
        // applied again in freshTagEntity once a server tag is known.
        mAdapter = new NewTagDetailAdapter(this, baby, listener);
        mAdapter.setCanEdit(canEdit());
        mAdapter.setListMode(true);
        mImageRV.setAdapter(mAdapter);

        // While tagEntity is still null this hides the social bar.
        freshSocialLayout();
    }

    /**
     * A null argument keeps the current tag. The comment and like counts are drawn only in
     * family-tree mode, and otherwise only tagEntity is replaced.
     */
    public void freshSocialView(TagEntity _tagEntity) {
        if (_tagEntity == null)
            return;

        tagEntity = _tagEntity;
        if(Global.isFamilyTree()) {
            showCmtsInfo();
            showLikesInfo();
        }
    }

    /**
     * The menu is inflated only for users who can edit: family-tree mode shows rename, and the
     * other mode shows edit tag and edit photo.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canEdit()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.o_tag_detail, menu);
            menu.findItem(R.id.edit_tag_name).setVisible(Global.isFamilyTree());
            menu.findItem(R.id.edit_tag).setVisible(!Global.isFamilyTree());
            menu.findItem(R.id.edit_photo).setVisible(!Global.isFamilyTree());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A missing edit_tag_name item means the menu was never inflated, so nothing is adjusted; a
     * unique tag ends with an empty menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.edit_tag_name) == null)
            return super.onPrepareOptionsMenu(menu);
        if (tagEntity != null && tagEntity.isUnique()) {
            menu.findItem(R.id.edit_tag_name).setVisible(false);
            menu.findItem(R.id.edit_tag).setVisible(false);
            menu.clear();
        } else {
            menu.findItem(R.id.edit_tag_name).setVisible(Global.isFamilyTree());
            menu.findItem(R.id.edit_tag).setVisible(!Global.isFamilyTree());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * super runs first and its result is returned either way; every action needs the helper, the
     * tag and the loaded detail, so taps before the data arrives do nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        if (mHelper == null || tagEntity == null || mTagDetail == null) {
            return result;
        }
        switch (item.getItemId()) {
            case R.id.delete_tag:
                mHelper.deleteTag(position, mTagDetail.tagRecordIds, mTagDetail.getMoments());
                break;
            case R.id.edit_tag_name:
            case R.id.edit_tag:
                mHelper.editTagName();
                break;
            case R.id.edit_photo:
                if (mHelper != null && tagEntity != null && mTagDetail != null) {
                    mHelper.batchEditMomentsInTag(mTagDetail, position);
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * For an action-bar menu whose class is named MenuBuilder, reflection calls its
     * setOptionalIconsVisible(true) so overflow items show their icons; any reflection failure is
     * ignored and the menu opens without icons.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * The header is adapter position 0 because freshListView inserts headerBean first; mAdapter
     * and mTagDetail must both be non-null.
     */
    public void freshHeader(){
        mAdapter.notifyItemChanged(0);
        freshSocialView(mTagDetail.tag);
    }

    /**
     * Rebuilds the rows from mTagDetail and returns at once while it is null. A server tag
     * replaces tagEntity; when the detail has no tag, it is given the local one.
     */
    public void freshListView(){
        if(mTagDetail == null){
            return;
        }

        if(mTagDetail.getTag() != null){
            freshTagEntity(mTagDetail.getTag());
        }else{
            mTagDetail.setTag(tagEntity);
        }

        if(headerBean == null) {
            headerBean = new TagDetailItemBean(0, mTagDetail);
        }

        mAdapter.getItemCount();

        List<TagDetailItemBean> list;
        // In list mode a special tag is sorted by value using the tag name, and any other tag uses
        // the plain list sort; grid mode has a single sort.
        if(isListMode) {
            if(mTagDetail.isSpecial())
                list = mTagDetail.getSortForListByValue(tagEntity.tag_name, mTagDetail.moments);
            else
                list = mTagDetail.getSortForList();
        }else
            list = mTagDetail.getSortForGrid();

        // For an empty result, ID-card and medical tags still show the header plus one type-6 row,
        // for example [header, type 6] for a medical tag with no photos. Any other tag goes to the
        // add-photo screen, and the adapter data is left unchanged.
        if(list == null || list.size() == 0){
            if(mTagDetail.tag.isIdCard() || mTagDetail.tag.isMedical()) {
                list = new ArrayList<>();
                list.add(new TagDetailItemBean(6, mTagDetail));

                list.add(0, headerBean);
                mAdapter.setData(list);
            }else {
                jumpToEmptyPage();
                return;
            }
        }else {
            // The sorted list may already contain headerBean, and inserting it again would draw
            // two header rows.
            if (list.contains(headerBean))
                mAdapter.setData(list);
            else {
                list.add(0, headerBean);
                mAdapter.setData(list);
            }
        }

        mAdapter.setTagDetailEntity(mTagDetail);

        freshSocialView(tagEntity);
    }

    /**
     * The argument is only checked for null; tagEntity is taken from mTagDetail.tag. Edit rights,
     * social bar visibility and the menu are refreshed because uniqueness and medical type come
     * from this tag.
     */
    private void freshTagEntity(TagEntity entity){
        if(entity != null) {
            tagEntity = mTagDetail.tag;

            mAdapter.setCanEdit(canEdit());
            freshSocialLayout();
            supportInvalidateOptionsMenu();
        }
    }

    private TagEntity tagEntity;
    private void switchViewArrangement(boolean _isListMode) {
        isListMode = _isListMode;
        mAdapter.setListMode(isListMode);
        freshListView();
    }

    /**
     * The add-photo screen opens, and this one closes, only in family-tree mode or for the current
     * baby; otherwise this screen stays open showing its earlier rows.
     */
    private void jumpToEmptyPage() {
        if (Global.isFamilyTree() || babyId == BabyProvider.getInstance().getCurrentBabyId()) {
            AddPhotoForTagActivity.launchActivity(TagDetailActivity.this, tagEntity, babyId);
            finish();
        }
    }

    /**
     * Row clicks arrive by view id and are ignored until tagEntity is known.
     */
    OnChildClickListener listener = new OnChildClickListener() {
        @Override
        public void onChildClick(int index, int id) {
            if (tagEntity == null) {
                return;
            }
            switch (id) {
                case R.id.grid_iv:
                    if (isListMode) {
                        switchViewArrangement(false);
                    }
                    break;
                case R.id.list_iv:
                    if (!isListMode) {
                        mTagDetail.clearListData();
                        switchViewArrangement(true);
                    }
                    break;
                case R.id.tv_add_photo:
                case R.id.tv_medical_add_photo:
                    THStatisticsUtils.recordEvent("tag_add_photo");
                    // Family-tree mode lets the user choose between online timeline photos and
                    // local photos; the other mode goes straight to the online gallery.
                    if (Global.isFamilyTree()) {
                        SelectChannelForTagDialog.showDialog(getSupportFragmentManager(), new SelectChannelForTagDialog.OnChannelSelectedListener() {
                            @Override
                            public void onlineSelected() {
                                THStatisticsUtils.recordEvent(babyId, "tag_add_photo_from_timeline", "from", "old");
                                OnlineGalleryActivity.launchActivityForTag(TagDetailActivity.this, tagEntity, babyId);
                            }

                            @Override
                            public void localSelected() {
                                THStatisticsUtils.recordEvent(babyId, "tag_add_photo_from_local", "from", "old");
                                SimplePhotoLocalGridActivity.launchActivityForTag(TagDetailActivity.this, tagEntity, babyId);
                            }
                        });
                    } else {
                        OnlineGalleryActivity.launchActivityForTag(TagDetailActivity.this, tagEntity, babyId);
                    }
                    break;
                case R.id.iv_type_icon:
                    // Changing the icon needs the network; when offline, only a toast is shown.
                    if(!NetworkUtils.isNetAvailable()){
                        THToast.show(R.string.prompt_network_off);
                        return;
                    }else{
                        changeTagIcons();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bar shows only in family-tree mode for a known tag that is not medical.
     */
    private void freshSocialLayout(){
        if(!Global.isFamilyTree() || tagEntity == null || tagEntity.isMedical()){
            socialLayout.setVisibility(View.GONE);
        }else{
            socialLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In family-tree mode, editing needs a member found for this baby who is not view-only;
     * otherwise the baby must exist and report isManager. A missing member or baby means no
     * editing.
     */
    private boolean canEdit(){
        if (Global.isFamilyTree()) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
            if(member != null)
                return !member.isOnlyCanView();
            else
                return false;
        } else{
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if (baby == null || !baby.isManager()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Any dialog still open is dismissed first so that only one exists. The choice is passed to
     * the helper together with the dialog, and the upgrade URL from the same icon response goes to
     * the dialog.
     */
    private void changeTagIcons(){
        if(dlgIcon != null){
            dlgIcon.dismiss();
            dlgIcon = null;
        }

        if(iconData == null){
            return;
        }

        dlgIcon = new GrowthIconDialog(TagDetailActivity.this, iconData,0, babyId, new AddMilestoneActivity.OnIconSelectListener() {
            @Override
            public void onPayClick() {

            }

            @Override
            public void onIconSelected(MilestoneTypeBean itemBean) {
                if(mHelper != null){
                    mHelper.changeTagIcon(dlgIcon, itemBean);
                }
            }
        });
        dlgIcon.setUpgradeUrl(upgrade_url);
        dlgIcon.show();
    }

    /**
     * The subscription is registered through addRxTask and runs on the computation scheduler; a
     * null response leaves the earlier icons and URL in place.
     */
    private void preLoadTagIcons() {
        addRxTask(ImageTagServiceFactory.getTagIcons()
                .subscribeOn(Schedulers.computation())
                .subscribe(new BaseRxSubscriber<TagIconsServerBean>() {
                    @Override
                    public void onNext(TagIconsServerBean data) {
                        if(data != null) {
                            iconData = data.icons;
                            upgrade_url = data.upgrade_url;
                        }
                    }
                }));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_tag_detail;
    }

    /**
     * mHelper stays null when loadData never ran, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mHelper != null)
            mHelper.destory();
    }

    @BindView(R.id.tag_detail_social_view)
    ViewGroup socialLayout;
    @BindView(R.id.bravavan_social_like_iv)
    LikeButton mLikeIV;
    @BindView(R.id.bravavan_social_cmt_count_tv)
    TextView mCmtTV;

    private void showLikesInfo(){
        refreshLike();
        mLikeIV.setLiked(tagEntity != null && tagEntity.isLike());
    }

    /**
     * With a count of 3 the label reads "<like> · 3"; a null or zero count shows the plain label.
     */
    private void refreshLike(){
        if(tagEntity != null && tagEntity.baby_moment_tag_attr_likes_count != null && tagEntity.baby_moment_tag_attr_likes_count.intValue() > 0)
            mLikeIV.setText(Global.getString(R.string.like) + " · " + tagEntity.baby_moment_tag_attr_likes_count);
        else
            mLikeIV.setText(Global.getString(R.string.like));
    }

    /**
     * With a count of 5 the text is " · 5"; a null or zero count clears it.
     */
    private void showCmtsInfo(){
        if(tagEntity != null && tagEntity.baby_moment_tag_attr_comments_count != null && tagEntity.baby_moment_tag_attr_comments_count.intValue()>0)
            mCmtTV.setText(" · " + tagEntity.baby_moment_tag_attr_comments_count);
        else
            mCmtTV.setText(null);
    }

    /**
     * tagEntity must be set; the comment screen is opened with the tag's attribute id.
     */
    @OnClick(R.id.bravavan_social_cmtBtn)
    void clickCmtBtn(){
        SocialForMomentActivity.launchActivity(this, tagEntity.baby_moment_tag_attr_id, -1, true);
    }

    /**
     * The like state and label change before the request is sent. On failure both are set back to
     * the opposite of like, so for example a failed like restores unliked. When offline, tagEntity
     * is left unchanged.
     */
    void clickLikeBtn(final boolean like) {
        if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.prompt_network_off);
            return;
        }

        tagEntity.setIsLike(like, tagEntity.like_type);

        refreshLike();
        ImageTagServiceFactory.postImageTagLikeOrDislike(tagEntity.baby_moment_tag_attr_id, like, new THDataCallback<LikesModel>() {
            @Override
            public void dataLoadSuccess(int id, LikesModel data) {
            }

            @Override
            public void dataLoadFail(int id, ServerError e) {
                THToast.show(R.string.apply_request_failed);
                // 请求失败，恢复点赞状态
                tagEntity.setIsLike(!like, tagEntity.like_type);
                refreshLike();
            }
        });
    }

    /**
     * Opens NTagDetailActivity with only the tag id and baby id, so tag must be non-null.
     */
    public static void launchActivity(Context context, TagEntity tag, long babyId, int startViewType){
        NTagDetailActivity.start(context,
                new NTagDetailActivity.TagDetailParams(tag.tag_id, babyId));
    }
}
