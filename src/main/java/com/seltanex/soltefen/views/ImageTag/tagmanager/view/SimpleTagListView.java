/*
 * A horizontal strip of tag chips for a moment, with ways to add, modify and delete the tags. When
 * a moment is set, each change is sent through the moment's tag methods, and the list changes only
 * in their success callbacks. Without a moment, the list changes at once and the TagAddedListener
 * is told. setDataWithDefault puts a placeholder entry first, and getTags leaves it out. Tapping a
 * chip in view mode loads the tag's info from the server; in edit mode it opens either a search
 * screen or a detail dialog, whose save, modify and delete buttons call back into the add, modify
 * and delete methods here.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagOperateHelper;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceItemDecoration;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagAddedListener;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagViewAction;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.tagView.TagItem;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleTagListView extends LinearLayout implements TagViewAction {
    /**
     * In edit mode a tapped chip opens the search screen or the detail dialog, and new tags go in
     * at index 1; in view mode a tap loads tag info, and new tags go in at index 0.
     */
    public static final int MODE_EDIT = 0;
    public static final int MODE_VIEW = 1;

    private RecyclerView tagRV;
    TagAdapter mAdapter;

    private ActivityBase mActivity;
    private NMoment moment;

    private int mode = MODE_EDIT;
    private TagOperateHelper mHelper;

    TagAddedListener mTagAddedListener;

    /**
     * True while mDatas[0] is the placeholder added by setDataWithDefault; getTags drops it.
     */
    private boolean hasDefault;

    /**
     * Set to true as soon as add, modify or delete goes ahead past the lookup, before any moment
     * callback reports back; nothing in this class sets it back to false.
     */
    public boolean hasChanged = false;

    /**
     * Stays -1 until setTaken is called; it is passed as the time to the dialog and the search
     * screen only when no moment is set.
     */
    private long taken = -1;
    /**
     * Id given to TagOperateHelper and to the search screen: the moment's id, "tag-default" when
     * there is no moment, or the special tag if one was set.
     */
    String momentId;
    String tag;
    /**
     * Passed unchanged to SearchImageTagActivity.launchActivity.
     */
    boolean tagForBatch = true;

    public SimpleTagListView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, which is where onFinishInflate looks up rv_tag.
        LayoutInflater.from(getContext()).inflate(R.layout.view_simple_tag_horizontal,this);
    }

    public SimpleTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_simple_tag_horizontal,this);
    }

    /** 该方法在实例化后被调用，相当于OnCreate() */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tagRV = (RecyclerView) findViewById(R.id.rv_tag);
        tagRV.setItemAnimator(new DefaultItemAnimator());
        tagRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10dp gap between chips, converted to pixels for the device.
        tagRV.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(10)));
        tagRV.setHasFixedSize(true);

        // The adapter is created only here, so the mAdapter null checks in the setters cover calls
        // made before inflation has finished.
        mAdapter = new TagAdapter();
        tagRV.setAdapter(mAdapter);
    }

    public void setSpecialTag(String tag) {
        this.tag = tag;
    }

    public void setShowTagIcon(boolean ifShow){
        if (mAdapter != null) {
            mAdapter.setShowTagIcon(ifShow);
        }
    }

    public void setMoment(ActivityBase activityBase, NMoment moment) {
        this.mActivity = activityBase;
        this.moment = moment;
        // With moment id "m1" and no special tag, momentId is "m1"; with no moment it is
        // "tag-default".
        this.momentId = this.moment != null ? this.moment.getId():"tag-default";
        // A special tag set through setSpecialTag, before this call, replaces the moment id.
        if (!TextUtils.isEmpty(tag)) {
            momentId = tag;
        }

        // The helper is made once and then only re-pointed at the new id, so calling setMoment
        // again does not create a second helper.
        if(mHelper == null) {
            mHelper = new TagOperateHelper(this,momentId);
        } else {
            mHelper.setMomentId(momentId);
        }
    }

    public void setViewMode(){
        this.mode = MODE_VIEW;
    }

    public void setTaken(long takenMS){
        this.taken = takenMS;
    }

    public void setTagForBatch(boolean tagForBatch) {
        this.tagForBatch = tagForBatch;
    }

    /**
     * 设置展示数据，会清空旧数据
     * @param tags
     */
    public void setData(List<TagEntity> tags) {
        if(mAdapter != null) {
            // No default entry is shown here, so getTags must not drop index 0.
            hasDefault = false;
            clearAll();
            mAdapter.setData(tags);
        }
    }

    public void setDataWithDefault(List<TagEntity> tags) {
        if(mAdapter != null) {
            clearAll();
            hasDefault = true;
            // The placeholder always sits at position 0, and the given tags follow it in order; a
            // null list leaves only the placeholder.
            mAdapter.add(TagEntity.getDefault());
            if (tags != null) {
                mAdapter.addData(tags);
            }
        }
    }

    public void addData(List<TagEntity> tags) {
        // A null or empty list does nothing. The kept entries are inserted together at index 0, in
        // their given order.
        if (mAdapter != null && tags != null && tags.size() > 0) {
            List<TagEntity> tempTags = new ArrayList<>();
            for (TagEntity te:tags) {
                // Duplicates are judged by List.contains, which means TagEntity.equals, not by the
                // id-or-name match of traverseList. Two equal entries inside tags are both kept.
                if (!mAdapter.mDatas.contains(te)) {
                    tempTags.add(te);
                }
            }

            mAdapter.addData(0, tempTags);
        }
    }

    /**
     * 清除全部数据
     */
    private void clearAll() {
        if (mAdapter != null) {
            mAdapter.setData(null);
        }
    }

    /**
     * 判断id或是name相等的在集合中是否存在，相同则返回索引，集合无此项则返回-1
     * @return
     */
    public int traverseList(String name) {
        // The returned index counts every entry in mDatas, including a placeholder, so callers can
        // use it directly with mDatas and the notifyItem calls. Example: with [placeholder, {id
        // "t7", name "Park"}], both "park" and "T7" return 1.
        if(TextUtils.isEmpty(name) || getTags() == null || mAdapter.mDatas.size() == 0)
            return -1;
        else {
            //根据id或name判断是否存在
            for(int i = 0; i < mAdapter.mDatas.size() ; i++) {
                TagEntity tag = mAdapter.mDatas.get(i);
                // Null entries are skipped. The first entry whose id or name matches, ignoring
                // case, wins.
                if (tag != null && (name.equalsIgnoreCase(tag.tag_id) || name.equalsIgnoreCase(tag.tag_name))) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override /**通过id或著name判断是否选择过此tag，若已经选择则返回此tag的实体，否则返回null */
    public TagEntity getAddedTag(String identifier) {
        if(traverseList(identifier) >= 0)
            return mAdapter.mDatas.get(traverseList(identifier));
        else
            return null;
    }

    @Override
    public void addSelectedTag(final TagEntity tagEntity) {
        // Tags without an id are checked by tag_name, as in modifyAddedTag and deleteAddedTag.
        String key = TextUtils.isEmpty(tagEntity.tag_id)?tagEntity.tag_name:tagEntity.tag_id;
        // A tag that is already present only shows a toast, and hasChanged stays as it was.
        if(traverseList(key) >= 0) {
            THToast.show(R.string.repeat_add_tag_tips);
        }else {
            // On the moment path the list is updated only after the server call succeeds, and the
            // TagAddedListener is not called.
            if (moment != null) {
                moment.addTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        // In edit mode the new tag goes in at index 1, so whatever is at 0 stays
                        // first. Example: [placeholder, A] becomes [placeholder, new, A].
                        mAdapter.mDatas.add(mode == MODE_EDIT ? 1 : 0, tagEntity);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        THToast.show(R.string.prompt_add_fail);
                    }
                });
            } else {
                // Without a moment the list changes at once, and the listener is notified
                // afterwards.
                mAdapter.mDatas.add(mode == MODE_EDIT ? 1 : 0, tagEntity);
                mAdapter.notifyDataSetChanged();
                if (mTagAddedListener != null) {
                    mTagAddedListener.tagAdded(tagEntity);
                }
            }
            hasChanged = true;
        }
    }

    @Override
    public void modifyAddedTag(final TagEntity tagEntity) {
        String key = TextUtils.isEmpty(tagEntity.tag_id)?tagEntity.tag_name:tagEntity.tag_id;
        // The position is looked up before the server call, and the callback uses that saved
        // index.
        final int position = traverseList(key);
        if(position >= 0) {
            if (moment != null) {
                moment.modifyTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        // Only tag_field_info is copied onto the stored entry; its other fields
                        // are left as they were.
                        mAdapter.mDatas.get(position).tag_field_info = tagEntity.tag_field_info;
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed() {
                        THToast.show(R.string.prompt_modify_fail);
                    }
                });
            } else {
                mAdapter.mDatas.get(position).tag_field_info = tagEntity.tag_field_info;
                mAdapter.notifyItemChanged(position);
                if (mTagAddedListener != null) {
                    mTagAddedListener.tagModified(tagEntity);
                }
            }
            hasChanged = true;
        }
    }

    @Override
    public void deleteAddedTag(final TagEntity tagEntity) {
        String key = TextUtils.isEmpty(tagEntity.tag_id)?tagEntity.tag_name:tagEntity.tag_id;
        final int position = traverseList(key);
        if(position >= 0) {
            if (moment != null) {
                moment.removeTagFromMoment(tagEntity, new NMoment.onTagResultListener() {
                    @Override
                    public void onSuccessed() {
                        // Removing shifts every later entry down by one, so the items from
                        // position onward are also marked changed and get rebound with their new
                        // positions.
                        mAdapter.mDatas.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, mAdapter.mDatas.size());
                    }

                    @Override
                    public void onFailed() {
                        THToast.show(R.string.prompt_deleted_fail);
                    }
                });
            } else {
                mAdapter.mDatas.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyItemRangeChanged(position, mAdapter.mDatas.size());
                if (mTagAddedListener != null) {
                    mTagAddedListener.tagDeleted(tagEntity);
                }
            }
            hasChanged = true;
        }
    }

    @Override
    public void deleteTagOnlyLocal(String tagId) {
        // Removes the tag from the list and from the moment, with no server call. The same list
        // index is passed to moment.removeTag.
        int position = traverseList(tagId);
        if(position >= 0) {
            if (moment != null) {
                moment.removeTag(position);
            }
            mAdapter.mDatas.remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemRangeChanged(position, mAdapter.mDatas.size());
            hasChanged = true;
        }
    }

    @Override
    public FragmentManager getFragmentManager() {
        // mActivity is set only by setMoment, so this method and the loading methods need
        // setMoment to have been called first.
        return mActivity.getSupportFragmentManager();
    }

    @Override
    public void showLoading() {
        mActivity.showDataLoadProgressDialog();
    }

    @Override
    public void hideLoading() {
        mActivity.hideProgressDialog();
    }

    public List<TagEntity> getTags() {
        // Returns a copy, so removing the placeholder or changing the result does not affect the
        // adapter's list.
        List<TagEntity> data = new ArrayList<>(mAdapter.mDatas);
        if(hasDefault && data.size() > 0) {
            data.remove(0);//remove add button
        }

        return data;
    }

    private void requestShowTagDialog(TagEntity tagEntity) {
        if(tagEntity == null) {
            return;
        }

        // A tag that has field info opens in create mode if no tag with its tag_id is in the list
        // yet; otherwise the stored entry opens in modify mode. A tag without field info opens as
        // given, not in create mode.
        if (tagEntity.tag_field_info != null) {
            TagEntity entityExsit = getAddedTag(tagEntity.tag_id);
            if (entityExsit == null){
                showTagDetailDialog(true, tagEntity);
            } else {
                showTagDetailDialog(false, entityExsit);
            }
        } else {
            showTagDetailDialog(false, tagEntity);
        }
    }

    private void requestTagInfo(String tagId, long babyId) {
        if(TextUtils.isEmpty(tagId)) {
            return;
        }

        // The loading dialog is hidden in both onError and onNext.
        showLoading();
        // The request runs on an io thread, and its callbacks run on the main thread so they can
        // touch the UI and the activity.
        ImageTagServiceFactory.getTagInfo(tagId, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagEntityForServer>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onNext(TagEntityForServer result) {
                        super.onNext(result);
                        hideLoading();

                        if(result != null && result.tag != null) {
                            // A successful result with a tag opens that tag's destination from the
                            // host activity.
                            result.tag.directTo(mActivity);
                        }
                    }
                });
    }

    private void showTagDetailDialog(boolean create, TagEntity tagEntity) {
        if(tagEntity == null) {
            return;
        }

        // The dialog is given the moment's taken_at_gmt, or the taken value from setTaken when
        // there is no moment.
        ImageTagDialog.showDialog(getFragmentManager(), create, tagEntity, moment == null ? taken : moment.taken_at_gmt, new ImageTagDialog.OnResultListener() {
            @Override
            public void saveClick(TagEntity tagEntity) {
                // The dialog's buttons go back through the same methods as direct calls, so they
                // get the same duplicate check, moment sync and listener calls.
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
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHelper != null) {
            // The helper is torn down on detach, and onAttachedToWindow re-registers it.
            mHelper.destory();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // reRegist runs only when the helper is not already registered with the default EventBus,
        // so a second attach does not register it twice.
        if (mHelper != null && !EventBus.getDefault().isRegistered(mHelper)) {
            mHelper.reRegist();
        }
    }

    public void setOnAddTagListener(TagAddedListener listener) {
        mTagAddedListener = listener;
    }

    public class TagAdapter extends BaseRecyclerAdapter<TagEntity>{
        /**
         * Applies to every chip and is read at bind time; setShowTagIcon does not refresh chips
         * already on screen.
         */
        private boolean showTagIcon = false;

        public void setShowTagIcon(boolean show){
            showTagIcon = show;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            TagItem tagItem = new TagItem(parent.getContext());
            return new TagHolder(tagItem);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int realPosition, TagEntity data) {
            ((TagHolder)holder).setData(data, showTagIcon);
        }

        class TagHolder extends BaseHolder {
            TagItem tagItem;
            private boolean showTagIcon = false;

            public TagHolder(View itemView) {
                super(itemView);
                tagItem = (TagItem) itemView;
            }

            public void setData(final TagEntity tagEntity, boolean showTagIcon){
                tagItem.setValue(tagEntity, showTagIcon);
                // A new listener is set on each bind, so a reused holder always acts on the entity
                // it is currently showing.
                tagItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看模式下去标签详情
                        if(mode == MODE_VIEW) {
                            requestTagInfo(tagEntity.tag_id, BabyProvider.getInstance().getCurrentBabyId());
                            return;
                        }

                        // An entry with neither a tag_id nor a user_id opens the search screen
                        // instead of the detail dialog.
                        if(TextUtils.isEmpty(tagEntity.tag_id) && TextUtils.isEmpty(tagEntity.user_id)) {
                            SearchImageTagActivity.launchActivity(getContext(), momentId, moment == null ? taken : moment.taken_at_gmt, tagForBatch);
                        } else {
                            requestShowTagDialog(tagEntity);
                        }

                    }
                });
            }
        }
    }
}
