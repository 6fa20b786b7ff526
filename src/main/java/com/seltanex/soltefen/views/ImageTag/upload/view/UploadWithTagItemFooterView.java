/*
 * Footer of one upload group that shows the group's tags and caption and pushes edits back into
 * every NMoment of the group. bindData stores the activity, position and SpecialTagEntity.
 * initView then prunes the entity's pending tags, loads them into the SimpleTagListView and
 * registers this view as its TagAddedListener, so additions, changes and removals come back here
 * and are applied to each moment. Caption edits go through a lazily created
 * SimpleEditCaptionDialog into freshDescription, which updates the label, copies the caption into
 * all moments and posts FreshDescriptionEvent.
 */
package com.seltanex.soltefen.views.ImageTag.upload.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.SimpleEditCaptionDialog;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.SimpleTagListView;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagAddedListener;
import com.seltanex.soltefen.views.ImageTag.upload.event.FreshDescriptionEvent;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.helper.SpanUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传到一起 item 尾角视图
 */
public class UploadWithTagItemFooterView extends LinearLayout implements TagAddedListener{
    SimpleEditCaptionDialog dialogEdit;
    private TextView mAddDesTv;
    /**
     * Stays -1 until a successful bindData.
     */
    private int position = -1;
    private TextView addTipsTv;
    private SimpleTagListView tagListView;
    private String mCaption;
    private List<NMoment> moments;
    private ActivityBase mActivity;

    public SpecialTagEntity specialTagEntity;


    public UploadWithTagItemFooterView(Context context) {
        super(context);
        init();
    }

    public UploadWithTagItemFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_upload_tag_list_footer, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child lookups happen here, once inflation is done; until then these fields are null.
        addTipsTv = (TextView) findViewById(R.id.tv_add_tips);
        tagListView = (SimpleTagListView) findViewById(R.id.upload_tag_list_horizontal);
        mAddDesTv = (TextView) findViewById(R.id.tv_add_des);
    }

    private void initView() {
        // Pruning runs before the list is filled, so only pending tags still present on the
        // moments are shown.
        filterTag();
        tagListView.setMoment(mActivity, null);
        tagListView.setDataWithDefault(specialTagEntity.getNeedToAddTags());
        tagListView.setOnAddTagListener(this);
        // Only the first moment supplies the taken time and caption for the whole group.
        NMoment nMoment = moments.get(0);
        if (nMoment != null && nMoment.taken_at_gmt > 0){
            tagListView.setTaken(nMoment.taken_at_gmt);
            // Passing true keeps this a display-only refresh: the caption is not copied back into
            // the moments and no event is posted.
            freshDescription(true,nMoment.event_caption);
        }

        // The hint shows only while the list holds no tags.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? GONE : VISIBLE);

        mAddDesTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editCaptionListener();
            }
        });
        mAddDesTv.setText(getDescription(R.string.label_add_daily_caption));

    }


    public void bindData(ActivityBase act, int position, SpecialTagEntity specialTagEntity) {
        // Missing or empty moments leave the view with its previous binding; initView needs
        // moments.get(0).
        if (specialTagEntity == null || specialTagEntity.moments == null || specialTagEntity.moments.size() == 0) {
            return;
        }
        this.mActivity = act;
        this.position = position;
        this.specialTagEntity = specialTagEntity;
        this.moments = specialTagEntity.moments;
        initView();
    }


    public int getPosition() {
        return position;
    }


    public List<TagEntity> getTags() {
        return tagListView.getTags();
    }


    @Override
    public void tagAdded(TagEntity tagEntity) {
        // Each moment gets the tag, and the hint hides on the first successful addition.
        for (NMoment nMoment : moments) {
            nMoment.addTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                @Override
                public void onSuccessed() {
                    addTipsTv.setVisibility(GONE);
                }

                @Override
                public void onFailed() {

                }
            });
        }
        // Recorded in the entity as well, so a later bind can list it again if the moments carry
        // it.
        specialTagEntity.addNeedTag(tagEntity);
    }

    @Override
    public void tagModified(TagEntity tagEntity) {
        for (NMoment nMoment : moments) {
            // Changes are applied to every moment without a result listener.
            nMoment.modifyTagForMoment(tagEntity, null);
        }
    }

    @Override
    public void tagDeleted(TagEntity tagEntity) {
        for (NMoment nMoment : moments)
            nMoment.removeTagFromMoment(tagEntity, null);
        // Removed from the list returned by getNeedToAddTags as well as from each moment.
        specialTagEntity.getNeedToAddTags().remove(tagEntity);
    }


    private void filterTag() {
        // Nothing to prune when there are no pending tags.
        if (specialTagEntity.getNeedToAddTags() == null || specialTagEntity.getNeedToAddTags().size() == 0) {
            return;
        }
        // Example: pending tags [A, B] with only A among the moments' tags leaves [A]; contains
        // compares by TagEntity equality.
        List<TagEntity> allTags = TagUtil.getAllTags(moments);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop raises no
        // ConcurrentModificationException.
        CopyOnWriteArrayList<TagEntity> cowak = new CopyOnWriteArrayList<>(specialTagEntity.getNeedToAddTags());

        for (TagEntity needToAddTag : cowak) {
            if (!allTags.contains(needToAddTag)) {
                cowak.remove(needToAddTag);
            }
        }
        specialTagEntity.setNeedAddTags(cowak);
    }


    private void editCaptionListener() {
        // The dialog is built once with the current caption; later taps reuse it and only refresh
        // its text.
        if (dialogEdit == null) {
            dialogEdit = new SimpleEditCaptionDialog(mActivity, getCaption(),
                      new DataCallback<String>() {
                        @Override
                        public void dataLoadSuccess(String data, Object... objs) {
                            // A saved caption takes the writing path, which updates all moments
                            // and posts the event.
                            freshDescription(data);
                        }

                        @Override
                        public void dataLoadFail(Object... objs) {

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

    public void freshDescription(String caption){
        freshDescription(false,caption);
    }

    public void freshDescription(boolean isTimeChanged, String caption) {
        this.mCaption = caption;
        // A null or empty caption falls back to the gray add-caption prompt; otherwise the caption
        // is shown in dark gray.
        if(TextUtils.isEmpty(caption)) {
            mAddDesTv.setText(getDescription(R.string.label_add_daily_caption));
            mAddDesTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
        }else {
            mAddDesTv.setText(caption);
            mAddDesTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }

        // Only user edits propagate: the caption is written into each moment, and listeners are
        // told through FreshDescriptionEvent.
        if(!isTimeChanged) {
          for (NMoment moment:moments){
              moment.event_caption = caption;
          }
            EventBus.getDefault().post(new FreshDescriptionEvent());
        }
    }

    /**
     * Builds the prompt label as an edit icon, then spacing, then the given string resource.
     */
    private SpannableStringBuilder getDescription(int stringId) {
        return new SpanUtils()
                .appendImage(R.drawable.icon_edit_des_default, 2)
                .appendSpace(5)
                .append(ResourceUtils.getString(stringId))
                .create();
    }
}
