/*
 * Footer row holder for one upload day. It shows the day's caption and a tag list, and applies
 * caption and tag edits to every moment of that day. bind stores the footer model, mode flags and
 * the day's moments, then calls refreshViews. refreshViews redraws the caption and, outside
 * single-tag mode, prunes the queued tags and sets up the TagFlowView with this holder as its
 * listener. Tapping the caption opens a TextInputDialog whose saved text passes through
 * onCaptionSaved to setCaption, which writes it to each moment and back to the model.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadFooterModel;
import com.raldevio.shop.R;

import app.support.EventLogger;

import app.dialog.TextInputDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tag.search.TagHelper;

import analytics.EventTracker;

import app.tag.listener.TagActionListener;

public class UploadFooterVH extends ContextViewHolder implements TagActionListener {
    /**
     * Stays -1 until bind supplies the row position.
     */
    public int position;
    public UploadFooterModel footerModel;
    public TextInputDialog tagDialog;
    @BindView(R.id.divideView)
    View divideView;
    @BindView(R.id.addTipsTv)
    TextView addTipsTv;
    @BindView(R.id.tagListView)
    TagFlowView tagListView;
    @BindView(R.id.mAddDesTv)
    TextView mAddDesTv;
    @BindView(R.id.showTagLayout)
    ViewGroup showTagLayout;

    public ActivityBase activity;
    /**
     * A value above zero overrides the baby id taken from the first moment.
     */
    public long babyId;
    public List moments;
    public String caption;
    public boolean hideDivider;//是否隐藏分割线
    /**
     * Set from needShowFirstTagDialog. It hides the tag area and changes the hint text.
     */
    public boolean singleTagMode;
    public TagEntity selectedTag;

    public UploadFooterVH(View itemView) {
        super(itemView);
        position = -1;
    }

    private void refreshViews() {
        // Nothing is drawn until bind has supplied a model.
        if (footerModel == null) return;
        // Passing true marks the refresh path: no tracking event is sent and the moments are not
        // overwritten with the model's own caption.
        setCaption(true, footerModel.event_caption); //更新描述
        //更新标签内容
        if(singleTagMode){
            showTagLayout.setVisibility(View.GONE);
        }else{
            showTagLayout.setVisibility(View.VISIBLE);
            // Pruning runs before setDatas so that the list shows only queued tags still present
            // on some moment.
            pruneNeedTags();
            tagListView.setMoment(activity, null);
            // Example: babyId 0 with moments present uses the first moment's baby_id. babyId 0
            // with no moments gives -1. babyId 5 is used as is.
            tagListView.setBabyId(babyId > 0 ? babyId : ((moments == null || moments.size() <= 0) ? -1 : ((NMoment) moments.get(0)).baby_id));
            tagListView.setDatas(footerModel.getNeedToAddTags());
            tagListView.setTagForBatch(true);
            tagListView.setShowTagIcon(true);
            tagListView.setOnTagChangeListener(this);
            tagListView.setFromUploadMultiPage();
            updateTipsVisibility();
        }
        //点击描述弹出输入框
        mAddDesTv.setOnClickListener(v -> onDescriptionClick(v));
        // The scrolling movement method lets a long caption scroll inside the text view.
        mAddDesTv.setMovementMethod(ScrollingMovementMethod.getInstance());//默认scrollview下可以滚动
        //底部的分割线
        divideView.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
    }

    private void onDescriptionClick(View mAddDesTv) {
        showTagDialog();
    }

    @Override
    public void onTagClick(TagEntity tagEntity) {
        EventTracker.trackEventWithPair("upload_edit_photos_tag", "type", "modify");
        // Every moment of the day receives the modification. moments comes from the footer's
        // dayMoments, so it must be non-null here.
        for (Object obj : moments) {
            ((NMoment) obj).modifyTagForMoment(tagEntity, null);
        }
    }

    public void bind(ActivityBase activity, int position, UploadBaseModel footer, long babyId, boolean hideDivider,
                     boolean needShowFirstTagDialog, TagEntity selectedTag) {
        this.activity = activity;
        this.position = position;
        this.footerModel = (UploadFooterModel) footer;
        this.hideDivider = hideDivider;
        this.singleTagMode = needShowFirstTagDialog;
        this.babyId = babyId;
        this.selectedTag = selectedTag;
        moments = footer.dayMoments;
        refreshViews();
    }

    /**
     * 显示描述输入框
     */
    public final void showTagDialog() {
        // The dialog is built once and reused. Later opens only reload the current caption into
        // it.
        if (tagDialog == null) {
            //创建照片描述、编辑
            tagDialog = new TextInputDialog(activity, getCaption(), getHintText(), new EventLogger() {
                @Override
                public void logEvent(Object param, Object[] value) {
                    // The first argument delivered by the dialog is the entered caption string.
                    String captionText = (String)param;
                    onCaptionSaved(captionText);
                }

                @Override
                public void logDefault(Object... value) {
                }
            });
        } else {
            tagDialog.setText(getCaption());
        }
        tagDialog.show();
    }

    /**
     * 从需要添加的tag中删除已经不在照片上的tag
     */
    public final void pruneNeedTags() {
        // Returns early when nothing is queued, which skips collecting the tags from all moments.
        if (footerModel.getNeedToAddTags() == null || footerModel.getNeedToAddTags().size() == 0) return;
        List<TagEntity> allTags = TagHelper.collectUniqueTags(moments);
        // A copy-on-write copy is iterated over a snapshot, so removing from it inside the loop
        // does not throw ConcurrentModificationException.
        CopyOnWriteArrayList<TagEntity> needTags = new CopyOnWriteArrayList(footerModel.getNeedToAddTags());
        for (TagEntity tag : needTags) {
            // contains relies on TagEntity equality against the unique tags collected from every
            // moment.
            if (!allTags.contains(tag)) {
                needTags.remove(tag);
            }
        }
        // The model's queue is refilled in place through setNeedAddTags.
        footerModel.setNeedAddTags(needTags);
    }

    public void onCaptionSaved(String caption) {
        setCaption(false, caption);
    }

    /**
     * 更新描述
     */
    public void setCaption(boolean isFromRefreshViews, String caption) {
        this.caption = caption;
        // An empty or null caption shows the mode-dependent hint in the hint colour.
        if (TextUtils.isEmpty(caption)) {
            mAddDesTv.setText(getHintText());
            mAddDesTv.setTextColor(ResourceUtils.getColor(R.color.edit_hint));
        } else {
            mAddDesTv.setText(caption);
            mAddDesTv.setTextColor(ResourceUtils.getColor(R.color.colorGrayDeep));
            // Only captions saved by the user are tracked, not redraws.
            if (!isFromRefreshViews) {
                EventTracker.trackUserEvent("upload_edit_photos_caption");
            }
        }
        // The refresh path skips writing to the moments because its caption came from the model
        // itself.
        if (!isFromRefreshViews && moments != null) {
            for (Object obj : moments) {
                ((NMoment) obj).event_caption = caption;
            }
        }
        //同步到footer model
        footerModel.event_caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public String getHintText() {
        // The tag label is the default hint. In single-tag mode the milestone description text is
        // used when the selected tag is unique, otherwise the plain description text.
        int textId = R.string.shortVideoEditTagLabel;
        if(singleTagMode){
            textId = selectedTag != null && selectedTag.isUnique() ? R.string.upload_edit_page_add_description_milestone : R.string.upload_edit_page_add_description;
        }
        return Global.getString(textId);
    }

    @Override
    public void onTagRemove(TagEntity tag) {
        EventTracker.trackEventWithPair("upload_edit_photos_tag", "type", "add");
        // Adds the tag to every moment, queues it on the model and then refreshes the empty-tips
        // label.
        for (Object obj : moments) {
            ((NMoment) obj).addTagForMoment(tag, null);
        }
        footerModel.addNeedTag(tag);
        updateTipsVisibility();
    }

    @Override
    public void onTagEdit(TagEntity tag) {
        EventTracker.trackEventWithPair("upload_edit_photos_tag", "type", "remove");
        // Removes the tag from every moment and from the model's queue. This expects the queue to
        // exist already.
        for (Object obj : moments) {
            ((NMoment) obj).removeTagFromMoment(tag, null);
        }
        footerModel.getNeedToAddTags().remove(tag);
        updateTipsVisibility();
    }

    public final void updateTipsVisibility(){
        // The tip shows only while the tag list view holds no tags.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
    }
}
