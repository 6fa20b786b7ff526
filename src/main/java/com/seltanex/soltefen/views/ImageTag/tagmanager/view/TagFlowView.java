/*
 * Shows a moment's image tags as chips in a RecyclerView, laid out as a single row or a wrapping
 * grid, and routes each tap to tag details, a tag search screen or an edit dialog. Add, modify and
 * delete requests look the tag up by id or by name in the adapter's list. With a moment set, they
 * go through the moment's result callbacks; without one, the list changes at once. An optional
 * add-button placeholder sits at position 0, so inserts go after it and getTags drops it.
 * setMoment must run before taps do anything, since it supplies the activity, the moment id and
 * the baby id.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestRecyclerView;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagOperateHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagChangedListener;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagViewAction;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class TagFlowView extends LinearLayout implements TagViewAction {

    private NestRecyclerView tagRV;
    private TagAdapter mAdapter;
    private AppCompatActivity mActivity;

    /**
     * Null when tags are edited without a moment; the list is then changed locally and taken
     * supplies the time passed to the search screen and the dialog.
     */
    private NMoment moment;
    String momentId;
    private long taken;
    private long babyId;
    //标识是否有更新
    private boolean hasChanged = false;
    //批量加tag时调用必须设为true
    private boolean tagForBatch = false;
    /**
     * Created once by the first setMoment and reused afterwards with the new moment id; receives
     * this view as its TagViewAction and is unregistered and re-registered on detach and attach.
     */
    private TagOperateHelper mHelper;
    private boolean canClick = true;
    //标识是否为编辑模式，默认为true
    private boolean clickToDialog = true;
    private boolean showTagIcon;
    private boolean hasDefault;
    /**
     * Only read when launching the search screen, where a non-empty list passes true.
     */
    public List<IMember> members;
    //用于统计、流程
    private String pageSource;

    private static final String FROM_UPLOAD_SINGLE_PAGE = "upload_single_page";
    private static final String FROM_UPLOAD_MULTI_PAGE = "upload_multi_page";
    private static final String FROM_ALBUM_BATCH_PAGE = "album_batch_page";
    private int orientation = LinearLayout.VERTICAL;
    public boolean forBlackBg;
    TagChangedListener mOnTagChangedListener;

    public TagFlowView(Context context) {
        super(context, null);
        initView(context, null);
    }

    public TagFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowView);
            // Index 0 of the TagFlowView styleable holds the orientation, defaulting to vertical.
            orientation = array.getInteger(0, LinearLayout.VERTICAL);
            array.recycle();
        }


        LayoutInflater.from(getContext()).inflate(R.layout.view_simple_tag_vertical, this);


        tagRV = findViewById(R.id.rv_tag);

        tagRV.setItemAnimator(new DefaultItemAnimator());
        // A horizontal view scrolls as a single line, while any other value gets the wrapping
        // flexbox layout.
        if(orientation == LinearLayout.HORIZONTAL) {
            tagRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            setFlexLayoutManager();
        }

        mAdapter = new TagAdapter();
        tagRV.setAdapter(mAdapter);
        // Every item tap goes through tagClick, which decides between details, search and the
        // dialog.
        mAdapter.setOnItemClickListener(((position, item) -> tagClick(item)));
    }

    private void setFlexLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        tagRV.setLayoutManager(flexboxLayoutManager);
    }

    public void setMoment(AppCompatActivity mActivity, NMoment moment) {
        setMoment(mActivity, moment, -1);
    }

    public void setMoment(AppCompatActivity mActivity, NMoment moment, long specifyTaken) {
        this.mActivity = mActivity;
        this.moment = moment;
        taken = specifyTaken;
        // Without a moment a random UUID stands in as the id, so the helper and the search screen
        // still get a key.
        momentId = moment != null ? moment.getId() : String.valueOf(UUID.randomUUID());
        if(mHelper == null)
            mHelper = new TagOperateHelper(this, momentId);
        else
            mHelper.setMomentId(momentId);

        // The helper records the hosting activity's class name as its source.
        mHelper.setSource(mActivity.getLocalClassName());

        if(this.moment != null)
            setBabyId(this.moment.baby_id);
        else
            babyId = getCurrentBabyId();
    }

    public void setTaken(long t) {
        taken = t;
    }

    public void setBabyId(long id) {
        // Ids of zero or below fall back to the current baby, for example a moment with baby_id 0.
        if(id > 0) {
            babyId = id;
        } else {
            babyId = getCurrentBabyId();
        }
    }

    private long getCurrentBabyId() {
        long id;
        // Outside family-tree mode the current baby comes from BabyProvider. In family-tree mode
        // it is the baby id of the member given by GlobalData.gDefaultToUploaderMemberId, or -1
        // when that member is unknown.
        if(!Global.isFamilyTree())
            id = BabyProvider.getInstance().getCurrentBabyId();
        else {
            IMember tmp = MemberProvider.getInstance().getMemberById(GlobalData.gDefaultToUploaderMemberId);
            id = tmp != null ? tmp.getBabyId() : -1;
        }

        return id;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setEditMode(boolean clickForDialog) {
        // Edit mode opens dialogs and hides the tag icon; view mode jumps to details and shows the
        // icon.
        clickToDialog = clickForDialog;
        showTagIcon = !clickForDialog;
    }

    public void setShowTagIcon(boolean showTagIcon) {
        this.showTagIcon = showTagIcon;
    }

    //设置是否是批量加tag
    public void setTagForBatch(boolean tagForBatch) {
        this.tagForBatch = tagForBatch;
    }

    //判断是否有更新
    public boolean hasChanged() {
        return hasChanged;
    }

    private void tagClick(TagEntity item) {
        // Taps are ignored until setMoment has supplied an activity, and whenever clicks are
        // disabled.
        if(mActivity == null || item == null || !canClick) {
            return;
        }
        //该view处于非编辑状态时，点击tag跳详情
        if(!clickToDialog) {
            item.directTo(mActivity, babyId);
            return;
        }

        String tagId = item.tag_id;
        String uid = item.user_id;
        //点击加号，只有这种状态没有tagId和uid
        if(TextUtils.isEmpty(tagId) && TextUtils.isEmpty(uid)) {
            clickStatistics();
            // The capture time comes from the moment when there is one, otherwise from taken,
            // which is -1 unless set. The last argument is true only for a non-empty member list.
            SearchImageTagForFamilyTreeActivity.launchActivity(mActivity, momentId,
                    moment == null ? taken : moment.taken_at_gmt, babyId, members == null || members.size() <= 0 ? false : true);
        } else { //点击添加过的tag，跳转详情
            showTagDetailDialog(item);
        }
    }

    /**
     * 获取已加入列表的tag
     * @param tagIdOrName tagid或者tagname
     * @return TagEntity
     */
    private TagEntity getAddedTag(String tagIdOrName) {
        // Matches by id or name without regard to case, so "Park" finds an entry named "park".
        int index = traverseList(tagIdOrName);
        if(index >= 0)
            return mAdapter.mDatas.get(index);
        return null;
    }

    @Override
    public void addTagEvent(TagEntity tagEntity) {
        // A tag with no id is looked up by its name; a duplicate only raises a toast.
        if(getAddedTag(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id) == null)
            addSelectedTag(tagEntity);
        else
            THToast.show(R.string.repeat_add_tag_tips);
    }

    private int traverseList(String tagIdOrName) {
        if(TextUtils.isEmpty(tagIdOrName) || getTags() == null || mAdapter.mDatas.size() == 0) {
            return -1;
        }

        for(int i = 0; i < mAdapter.mDatas.size(); i++) {
            TagEntity tag = mAdapter.mDatas.get(i);
            if(tag != null && (tagIdOrName.equalsIgnoreCase(tag.tag_id) || tagIdOrName.equalsIgnoreCase(tag.tag_name))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void addSelectedTag(TagEntity tagEntity) {
        // Checked again here because the dialog's save button calls this method directly,
        // bypassing addTagEvent.
        int realIndex = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
        if(realIndex >= 0) {
            THToast.show(R.string.repeat_add_tag_tips);
            return;
        }

        if(moment != null) {
            // With a moment, the chip appears only after the moment reports success. The listener
            // and hasChanged below update right away, without waiting for that result.
            moment.addTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                @Override
                public void onSuccessed() {
                    addTag(tagEntity);
                }

                @Override
                public void onFailed() {
                    THToast.show(R.string.prompt_add_fail);
                }
            });
            // When the moment id is UUID-shaped, the tag is also handed to addNeedTagForUpload.
            if(StringHelper.isUUID(moment.getId()))
                moment.addNeedTagForUpload(tagEntity);
        } else {
            addTag(tagEntity);
        }
        if(mOnTagChangedListener != null) {
            mOnTagChangedListener.tagAdded(tagEntity);
        }
        hasChanged = true;
    }

    @Override
    public void modifyAddedTag(TagEntity tagEntity) {
        int realIndex = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
        if(realIndex < 0)
            return;

        if(moment != null)
            moment.modifyTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                @Override
                public void onSuccessed() {
                    mAdapter.mDatas.get(realIndex).tag_field_info = tagEntity.tag_field_info;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed() {
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        else {
            mAdapter.mDatas.get(realIndex).tag_field_info = tagEntity.tag_field_info;
            mAdapter.notifyDataSetChanged();
        }

        if(mOnTagChangedListener != null) {
            mOnTagChangedListener.tagModified(tagEntity);
        }
        hasChanged = true;
    }

    @Override
    public void deleteAddedTag(TagEntity tagEntity) {
        int realIndex = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
        if(realIndex < 0)
            return;

        if(moment != null) {
            moment.removeTagFromMoment(tagEntity, new NMoment.onTagResultListener() {
                @Override
                public void onSuccessed() {
                    // Removal looks the tag up again, as the list may have changed meanwhile.
                    int index = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
                    if(index >= 0)
                        mAdapter.remove(index);
                }

                @Override
                public void onFailed() {
                    THToast.show(R.string.prompt_deleted_fail);
                }
            });
            // As with adding, a UUID-shaped moment id also updates the pending upload tags.
            if(StringHelper.isUUID(moment.getId()))
                moment.removeNeedTagForUpload(tagEntity);
        } else {
            mAdapter.remove(realIndex);
        }
        if(mOnTagChangedListener != null) {
            mOnTagChangedListener.tagDeleted(tagEntity);
        }
        hasChanged = true;
    }

    @Override
    public void deleteTagOnlyLocal(String tagId) {

    }

    @Override
    public FragmentManager getFragmentManager() {
        // Returns null before setMoment, and ImageTagDialog receives that as its manager.
        return mActivity != null ? mActivity.getSupportFragmentManager() : null;
    }

    @Override
    public void showLoading() {
        // Progress dialogs are shown only when the host activity implements
        // ActivitySolteFenInterface; otherwise the request is dropped.
        if(mActivity != null && mActivity instanceof ActivitySolteFenInterface)
            ((ActivitySolteFenInterface)mActivity).showDataLoadProgressDialog();
    }

    @Override
    public void hideLoading() {
        if(mActivity != null && mActivity instanceof ActivitySolteFenInterface)
            ((ActivitySolteFenInterface)mActivity).hideProgressDialog();
    }

    /**
     * Skips entries the list already contains by its own equality check. Otherwise new tags go to
     * index 1, keeping the first entry in front: for example, [+, A] becomes [+, new, A], while
     * lists with zero or one entry just append, so [+] becomes [+, new].
     */
    private synchronized void addTag(TagEntity tagEntity) {
        if(mAdapter.mDatas.contains(tagEntity)) {
            return;
        }

        if(mAdapter.mDatas.size() <= 1)
            mAdapter.add(tagEntity);
        else
            mAdapter.add(1, tagEntity);
    }

    /**
     * 动态创建tag时，有的image tag更新了，带着加号的tag在首位，故使用这个方法设置
     * @param tagList
     */
    public void setDatas(List<TagEntity> tagList) {
        setDatas(true, tagList);
    }

    public void setDatas(boolean needAddBtn, List<TagEntity> tagList) {
        // Remembered so that addData and getTags know whether position 0 is the placeholder.
        hasDefault = needAddBtn;
        List<TagEntity> oldTags = new ArrayList<>();
        if(needAddBtn) {
            // The add-button placeholder always comes first, ahead of the given tags.
            oldTags.add(TagEntity.getDefault());
        }
        if(tagList != null && tagList.size() > 0) {
            oldTags.addAll(tagList);
        }
        // Replaces the whole adapter list, so earlier additions are discarded.
        mAdapter.setData(oldTags);
    }


    /**
     * Entries already in the list are skipped. The rest are inserted at position 0, or right
     * after the placeholder when there is one.
     */
    public void addData(List<TagEntity> otherDatas) {
        if(mAdapter == null || otherDatas == null || otherDatas.size() <= 0)
            return;

        List<TagEntity> list = new ArrayList<>();
        for(TagEntity entity : otherDatas) {
            if(!mAdapter.mDatas.contains(entity))
                list.add(entity);
        }
        // The new entries go in at index 1 only when a placeholder is present and the list is
        // non-empty.
        mAdapter.addData(hasDefault && mAdapter.mDatas.size() > 0 ? 1 : 0, list);
    }

    public List<TagEntity> getTags() {
        // Returns a copy, so callers can change it without touching the adapter. For example, [+,
        // A, B] with a placeholder yields [A, B].
        List<TagEntity> list = new ArrayList<>(mAdapter.mDatas);
        if(hasDefault && list.size() > 0)
            list.remove(0);
        return list;
    }

    private void showTagDetailDialog(final TagEntity tag) {
        // Tags not marked as deletable open no dialog at all.
        if(tag == null ||  !tag.isCanDelete)
            return;

        if(tag.tag_field_info != null) {
            // When the tapped tag carries field info, the copy held in the list is looked up. If
            // none is found, the tapped tag is shown with the first flag true; otherwise the list
            // copy is shown with it false.
            TagEntity existTag = getAddedTag(TextUtils.isEmpty(tag.tag_id) ? tag.tag_name : tag.tag_id);
            if(existTag == null) {
                ImageTagDialog.showDialog(getFragmentManager(), true, tag, moment == null ? taken : moment.taken_at_gmt, onResultListener);
            } else {
                ImageTagDialog.showDialog(getFragmentManager(), false, existTag, moment == null ? taken : moment.taken_at_gmt, onResultListener);
            }
        } else {
            ImageTagDialog.showDialog(getFragmentManager(), false, tag, moment == null ? taken : moment.taken_at_gmt, onResultListener);
        }

    }

    /**
     * Routes the dialog's save, modify and delete buttons back through the same duplicate-checking
     * paths that the helper uses.
     */
    private final ImageTagDialog.OnResultListener onResultListener = new ImageTagDialog.OnResultListener() {
        @Override
        public void saveClick(TagEntity tagEntity) {
            addSelectedTag(tagEntity);
        }

        @Override
        public void modifyClick(TagEntity tagEntity) {
            modifyAddedTag(tagEntity);
        }

        @Override
        public void deleteClick(TagEntity tagEntity) {
            deleteAddedTag(tagEntity);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with onAttachedToWindow: the helper is released on detach and re-registered with
        // EventBus when the view returns.
        if(mHelper != null)
            mHelper.destory();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mHelper != null && !EventBus.getDefault().isRegistered(mHelper))
            mHelper.reRegister();
    }

    //用于统计、流程
    public void setFromUploadMultiPage() {
        pageSource = FROM_UPLOAD_MULTI_PAGE;
    }

    public void setFromUploadSinglePage() {
        pageSource = FROM_UPLOAD_SINGLE_PAGE;
    }

    public void clickStatistics() {
        // Nothing is recorded until a setFrom…Page method has set the page source.
        if(TextUtils.isEmpty(pageSource))
            return;

        switch (pageSource) {
            case FROM_UPLOAD_SINGLE_PAGE:
                THStatisticsUtils.recordEvent("tag_upload_single_photo_add");
                break;
            case FROM_UPLOAD_MULTI_PAGE:
                THStatisticsUtils.recordEvent("tag_upload_multi_photos_add");
                break;
            case FROM_ALBUM_BATCH_PAGE:
                THStatisticsUtils.recordEvent("tag_event_edit_photos_add");
                break;
        }
    }


    public void setOnTagChangeListener(TagChangedListener listener) {
        mOnTagChangedListener = listener;
    }

    public void setDataPadding(int left, int right) {
        tagRV.setPadding(left, 0, right, 0);
    }


    public class TagAdapter extends BaseRecyclerAdapter<TagEntity> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_tag, parent, false));
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, TagEntity data) {
            TagHolder holder = (TagHolder) viewHolder;
            holder.setData(realPosition, data);
        }

        class TagHolder extends BaseHolder {

            @BindView(R.id.tvLabel)
            TextView mTextView;
            @BindView(R.id.tv_type)
            TextView mTypeTv;
            @BindView(R.id.user_avatar)
            ImageView userAvatar;

            public TagHolder(View itemView) {
                super(itemView);
            }

            public void setData(int index,TagEntity entity) {
                if(entity == null) {
                    return;
                }

                if(orientation == LinearLayout.HORIZONTAL) {
                    // In a row, the first chip gets a 16dp start margin and later chips 10dp. In
                    // the grid, every chip gets 10dp on its right and bottom.
                    int h = index == 0 ? 16 : 10;
                    ViewHelper.setMargins(itemView, DeviceUtils.dpToPx(h), 0, 0, 0);
                } else {
                    ViewHelper.setMargins(itemView, 0, 0, DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10));
                }
                // Colours and background follow forBlackBg first; the add-button branch below
                // overrides them.
                mTextView.setTextColor(ResourceUtils.getColorResource(forBlackBg ? R.color.white : R.color.normal_gray));
                mTextView.setBackgroundResource(forBlackBg ? R.drawable.bg_btn_half_radius : R.drawable.bg_btn_half_radius_efefef);
                mTextView.setText(entity.getName());
                if (entity.isFamilyTag()) {
                    // This sets the tag on the outer TagFlowView, not on the item view, so after
                    // each bind it holds the id of the entry bound last.
                    TagFlowView.this.setTag(entity.user_id);
                    ViewHelper.setTextViewDrawable(mTextView, 0, 0, 0, 0);
                } else {
                    TagFlowView.this.setTag(entity.tag_id);
                    // A non-family entry without a tag id is drawn as the orange "+ name" add
                    // chip, with no icons.
                    if (TextUtils.isEmpty(entity.tag_id)) {
                        mTextView.setText("+ " + entity.tag_name);
                        mTextView.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                        mTextView.setBackgroundResource(R.drawable.bg_btn_half_radius_orange_stroke);
                        ViewHelper.setTextViewDrawable(mTextView, 0, 0, 0, 0);
                    } else {
                        // The left tag icon appears only when showTagIcon is set, in white on
                        // black backgrounds and black otherwise. The right arrow appears only when
                        // the tag has field info.
                        ViewHelper.setTextViewDrawable(mTextView, showTagIcon ? forBlackBg ? R.drawable.tag_white_icon : R.drawable.tag_black_icon : 0
                                , 0, entity.tag_field_info == null || entity.tag_field_info.size() <= 0 ? 0 : R.drawable.icon_arrow_black, 0);
                    }
                }

                // Falls back to big_data when tag_theme is empty, though the type label stays
                // hidden.
                String typeStr = TextUtils.isEmpty(entity.tag_theme) ? entity.big_data : entity.tag_theme;
                mTypeTv.setVisibility(View.GONE);
                mTypeTv.setText(typeStr);
                setAvatar(entity);
            }

            private void setAvatar(TagEntity entity) {
                if (entity != null && entity.isFamilyTag()) {
                    // Family tags get a 36dp left padding to make room for the circular avatar,
                    // and the image loads only when a profile picture URL exists. Other tags use
                    // 10dp on both sides and hide the avatar.
                    mTextView.setPadding(DeviceUtils.dpToPx(36), 0, DeviceUtils.dpToPx(8), 0);
                    if (!TextUtils.isEmpty(entity.profile_picture)) {
                        ImageLoaderHelper.getInstance().showCircle(entity.profile_picture, userAvatar);
                    }
                    userAvatar.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                    userAvatar.setVisibility(View.GONE);
                }
            }
        }
    }
}
