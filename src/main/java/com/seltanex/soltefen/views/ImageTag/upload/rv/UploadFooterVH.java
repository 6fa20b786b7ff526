/*
 * Binds the footer row of one day in the photo-upload list. It shows an editable caption line and,
 * unless hidden, a flow of tags. bindData must run first: it stores the activity, model and the
 * day's moments, then initView draws from them. Each tag added, changed or removed in TagFlowView
 * is applied to every moment of the day and mirrored into the footer model. Captions edited in a
 * dialog reach the moments and the model through freshDescription. The last row also inflates an
 * end guide.
 */
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagChangedListener;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadFooterModel;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.controls.SimpleEditCaptionDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the TagFlowView's change listener in initView, so tag edits made in the row
 * come back through tagAdded, tagModified and tagDeleted.
 */
public class UploadFooterVH extends BaseHolder implements TagChangedListener {
    @BindView(R.id.divide_view)
    View divideView;
    @BindView(R.id.tv_add_tips)
    TextView addTipsTv;
    @BindView(R.id.upload_tag_list_horizontal)
    TagFlowView tagListView;
    @BindView(R.id.tv_add_des)
    TextView mAddDesTv;
    @BindView(R.id.show_tag_layout)
    ViewGroup showTagLayout;
    @BindView(R.id.stub_end_guide)
    ViewStub stubEnd;

    UploadFooterModel model;
    private ActivityBase mActivity;
    private long babyId;
    private List<NMoment> moments;
    private int position = -1;
    boolean isLast;
    /**
     * When true, the tag area is hidden and getHintStr picks the caption hint from tagEntity
     * instead.
     */
    boolean needHideTagView;
    TagEntity tagEntity;
    /**
     * Created on the first tap and reused on later taps with fresh content.
     */
    SimpleEditCaptionDialog dialogEdit;
    /**
     * 最后一个看到的尾部页面
     */
    View endGuideView;

    /**
     * The last value given to freshDescription, possibly null or empty; it seeds the caption
     * dialog.
     */
    private String mCaption;

    public UploadFooterVH(View itemView) {
        super(itemView);
    }

    private void initView() {
        if (null == model){
            return;
        }

        // Passing true keeps the bind-time caption from recording a statistics event or
        // overwriting the moments' captions.
        freshDescription(true, model.event_caption);

        if (needHideTagView){
            showTagLayout.setVisibility(View.GONE);
        }else {
            showTagLayout.setVisibility(View.VISIBLE);
            // Runs before setDatas so the flow view gets only pending tags that some moment of the
            // day still carries.
            filterTag();
            tagListView.setMoment(mActivity, null);
            // A positive babyId wins, then the first moment's baby_id, then -1. For example,
            // babyId 0 with moments [baby_id 42] gives 42.
            tagListView.setBabyId(babyId>0 ? babyId : (moments!=null&&moments.size()>0) ? moments.get(0).baby_id : -1);
            tagListView.setDatas(model.getNeedToAddTags());
            tagListView.setTagForBatch(true);
            tagListView.setShowTagIcon(true);
            tagListView.setOnTagChangeListener(this);
            tagListView.setFromUploadMultiPage();
            // Called after setDatas so the tip matches the tags just shown.
            refreshTip();
        }
        mAddDesTv.setOnClickListener(v -> editCaptionListener());
        mAddDesTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        divideView.setVisibility(isLast ? View.GONE : View.VISIBLE);

        // An inflated ViewStub leaves its parent, so getParent() is null from then on. Inflation
        // therefore happens once, and later binds reuse endGuideView.
        if (isLast && null != stubEnd.getParent()){
            endGuideView = stubEnd.inflate();
        }
        // A recycled holder that was once last keeps endGuideView, so the guide must be hidden
        // again when the row is not last.
        if (null != endGuideView){
            endGuideView.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshTip(){
        // The "add" tip shows only while the flow view holds no tags.
        addTipsTv.setVisibility(tagListView.getTags().size()>0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Casts to UploadFooterModel, so any other UploadBaseModel subtype fails here. The moments
     * come from the model's dayMoments.
     */
    public void bindData(ActivityBase activity, int position, UploadBaseModel model, long babyId, boolean isLast, boolean needHideTagView, TagEntity tagEntity) {
        this.mActivity = activity;
        this.position = position;
        this.model = (UploadFooterModel) model;
        this.isLast = isLast;
        this.needHideTagView = needHideTagView;
        this.babyId = babyId;
        this.tagEntity = tagEntity;
        moments = model.dayMoments;

        initView();
    }

    public List<TagEntity> getTags(){
        return tagListView.getTags();
    }

    @Override
    public void tagAdded(TagEntity tagEntity) {
        THStatisticsUtils.recordEvent("upload_edit_photos_tag", "type", "add");
        // Puts the tag on every moment of the day, then into the model's pending list so a later
        // rebind shows it again.
        for (NMoment moment : moments){
            moment.addTagForMoment(tagEntity, null);
        }
        model.addNeedTag(tagEntity);
        refreshTip();
    }

    @Override
    public void tagModified(TagEntity tagEntity) {
        THStatisticsUtils.recordEvent("upload_edit_photos_tag", "type", "modify");
        // Only the moments change. The model's pending list keeps the same entries.
        for (NMoment moment : moments){
            moment.modifyTagForMoment(tagEntity, null);
        }
    }

    @Override
    public void tagDeleted(TagEntity tagEntity) {
        THStatisticsUtils.recordEvent("upload_edit_photos_tag", "type", "remove");
        for (NMoment moment : moments){
            moment.removeTagFromMoment(tagEntity, null);
        }
        // List.remove matches by equals, so any equal tag entry is dropped from the pending list.
        model.getNeedToAddTags().remove(tagEntity);
        refreshTip();
    }

    /**
     * Keeps only pending tags found in TagUtil.getAllTags(moments). For example, pending [A,B,C]
     * with moments carrying [A,C] leaves [A,C]. A null or empty pending list leaves the model
     * untouched.
     */
    private void filterTag(){
        if (null != model.getNeedToAddTags() && model.getNeedToAddTags().size() != 0){
            List<TagEntity> selectedTags = TagUtil.getAllTags(moments);

            // The copy-on-write list's iterator walks a snapshot, so removing entries inside the
            // loop throws no ConcurrentModificationException.
            CopyOnWriteArrayList<TagEntity> selectedTagsCurrentWindow = new CopyOnWriteArrayList<>(model.getNeedToAddTags());
            for (TagEntity entity : selectedTagsCurrentWindow){
                if (!selectedTags.contains(entity)){
                    selectedTagsCurrentWindow.remove(entity);
                }
            }
            model.setNeedAddTags(selectedTagsCurrentWindow);
        }
    }

    private void editCaptionListener() {
        if (dialogEdit == null) {
            // The hint is fixed when the dialog is built. A confirmed edit goes to
            // freshDescription(String), which counts as a user edit.
            dialogEdit = new SimpleEditCaptionDialog(mActivity, getCaption(), getHintStr(), new DataCallback<String>() {
                @Override
                public void dataLoadSuccess(String data, Object... ext) {
                    freshDescription(data);
                }

                @Override
                public void dataLoadFail(Object... ext) {
                }
            });
        } else {
            dialogEdit.setContent(getCaption());
        }
        dialogEdit.show();
    }

    public String getCaption() {
        return mCaption;
    }

    public void freshDescription(String description) {
        freshDescription(false, description);
    }

    /**
     * With tags hidden: a unique tagEntity gives add_desc, while a null or non-unique one gives
     * add_tag_desc. With tags shown, the hint is label_add_daily_caption.
     */
    public String getHintStr(){
        int hintTextRes;
        if (this.needHideTagView){
            if (null != this.tagEntity && tagEntity.isUnique()){
                hintTextRes = R.string.add_desc;
            }else {
                hintTextRes = R.string.add_tag_desc;
            }
        }else{
            hintTextRes = R.string.label_add_daily_caption;
        }

        return Global.getString(hintTextRes);
    }

    /**
     * An empty or null caption shows the hint in gray, while mCaption keeps the empty value so the
     * dialog opens blank. The statistics event fires only for a non-empty caption the user edits,
     * not for the one shown at bind time.
     */
    public void freshDescription(boolean fromServer, String description) {
        mCaption = description;
        if (TextUtils.isEmpty(description)) {
            String text = getHintStr();
            mAddDesTv.setText(text);
            mAddDesTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));

        } else {
            mAddDesTv.setText(description);
            mAddDesTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));

            if (!fromServer) THStatisticsUtils.recordEvent("upload_edit_photos_caption");
        }

        // Only user edits are copied into each moment. A null moments list is skipped.
        if (!fromServer){
            if (null != moments){
                for (NMoment moment : moments){
                    moment.event_caption = description;
                }
            }
        }
        // The model always gets the caption, so rebinding the recycled holder shows the latest
        // text.
        model.event_caption = description;
    }
}
