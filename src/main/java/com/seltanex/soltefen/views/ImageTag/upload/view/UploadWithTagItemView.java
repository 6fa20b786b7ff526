/*
 * Shows one tagged group of moments as a list row: a three-column grid of their images, a tag
 * strip, the age and date of the first moment, and an editable caption. A host calls bindData with
 * a SpecialTagEntity, which stores the position, activity and moments and then builds the row
 * through initView. The tag strip reports edits through the TagAddedListener callbacks, which
 * apply each change to every moment and to the entity's list of tags to add. A caption edited in
 * the dialog is written to every moment, and the last row also posts it on the EventBus. Rows with
 * more than six moments start collapsed and switch through expandOrCollaps.
 */
package com.seltanex.soltefen.views.ImageTag.upload.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.MarginDecoration;
import com.seltanex.soltefen.controls.SimpleEditCaptionDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.SimpleTagListView;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagAddedListener;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagAdapter;
import com.seltanex.soltefen.views.ImageTag.upload.event.FreshLastItemEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListScrollEvent;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.helper.SpanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadWithTagItemView extends LinearLayout implements TagAddedListener {
    private List<NMoment> moments;
    /**
     * Source of the moments and of the tag list that new tags are added to or removed from; only
     * bindData sets it.
     */
    public SpecialTagEntity specialTagEntity; //事件数据
    /**
     * Row index from bindData, passed to the adapter and sent with FreshLastItemEvent.
     */
    public int position;
    private RecyclerView albumRV;//moment的recyclerview
    private SimpleTagListView tagListView;//标签列表
    private TextView mAgeTv;//年龄标签
    private TextView mDateTv;//日期标签
    private TextView mAddDesTv;//添加caption标签
    private TextView mExpandTv;//展开/收起
    private TextView addTipsTv;//没有标签的提示
    /**
     * A caption change is posted as FreshLastItemEvent only while this is true.
     */
    private boolean isLastItem;//是否是最后一个item
    private AddTagAdapter mAdapter; //被添加moment的adapter
    private ImageView arrowIv;//展开指示器
    /**
     * bindData does not reset this, so a rebound row with more than six moments reopens in its
     * previous state.
     */
    public boolean isExpand = false;//是否展开
    /**
     * Null or empty means the placeholder text is shown instead.
     */
    private String mCaption;//description
    /**
     * Created on the first caption tap and reused after that.
     */
    SimpleEditCaptionDialog dialogEdit;
    private ActivityBase mActivity;


    public UploadWithTagItemView(Context context) {
        super(context);
    }

    public UploadWithTagItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAgeTv = findViewById(R.id.tv_date_age);
        mDateTv = findViewById(R.id.tv_date);
        mAddDesTv = findViewById(R.id.tv_add_des);
        mExpandTv = findViewById(R.id.tv_upload_expand);
        addTipsTv = findViewById(R.id.tv_add_tips);
        arrowIv = findViewById(R.id.iv_arrow_expand);
        tagListView = findViewById(R.id.upload_tag_list_horizontal);
        albumRV = findViewById(R.id.album_rv);
        albumRV.setItemAnimator(new DefaultItemAnimator());
        albumRV.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(1.5)));
        // Three columns, so the six moments of a collapsed row fill two rows.
        albumRV.setLayoutManager(new GridLayoutManager(getContext(), 3));

        mExpandTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                expandOrCollaps(isExpand);
            }
        });

        mAddDesTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editCaptionListener();
            }
        });
        // Placeholder until a caption arrives through freshDescription.
        mAddDesTv.setText(getDescription(R.string.label_add_daily_caption));
    }

    /**
     * Needs a non-empty moments list and a set specialTagEntity, which bindData guarantees. With
     * nine moments the adapter first gets moments 0 to 5 and the expand text is built with 9;
     * expanding later appends moments 6 to 8.
     */
    private void initView() {
        mAdapter = new AddTagAdapter(mActivity);
        mAdapter.setParentDatas(moments, position);
        albumRV.setAdapter(mAdapter);
        if (moments.size() > 6) {
            mAdapter.setData(moments.subList(0, 6));
            mExpandTv.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
        } else {
            mAdapter.setData(moments);
            mExpandTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
        }

        // Runs before the strip is filled, so it only lists needed tags that some moment actually
        // carries.
        filterTag();
        tagListView.setMoment(mActivity, null);


        tagListView.setDataWithDefault(specialTagEntity.getNeedToAddTags());
        tagListView.setOnAddTagListener(this);

        NMoment first = moments.get(0);
        // A zero or negative timestamp leaves the age, date and caption views untouched.
        if (first != null && first.taken_at_gmt > 0) {
            Date taken_at_gmt = new Date(first.taken_at_gmt);
            String date = DateHelper.ymddayFromBirthday(BabyProvider.getInstance().getCurrentBabyId(), taken_at_gmt);
            mAgeTv.setText(date);
            mDateTv.setText("(" + DateHelper.prettifyDate(taken_at_gmt) + ")");
            tagListView.setTaken(first.taken_at_gmt);

            // With isInit true the stored caption is only displayed; it is not written back to the
            // moments and no event is posted.
            freshDescription(true, first.event_caption);

        }

        // The hint shows only while the strip holds no tags.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? GONE : VISIBLE);
        if (moments != null && moments.size() > 6) {
            expandOrCollaps(isExpand);
        }

    }

    public void bindData(int position, ActivityBase activity, SpecialTagEntity specialTagEntity) {
        // A null entity or one without moments returns early, so the row keeps whatever it showed
        // before.
        if (specialTagEntity == null || specialTagEntity.moments == null || specialTagEntity.moments.size() == 0)
            return;
        this.position = position;
        this.specialTagEntity = specialTagEntity;
        this.mActivity = activity;
        moments = specialTagEntity.moments;
        initView();
    }

    /**
     * 设置tag
     *  special_id
     */
    public void setSpecialKey(long specialTagId) {
        if (tagListView != null) {
            tagListView.setSpecialTag(String.valueOf(specialTagId));
        }
    }

    /**
     * 设置是否是最后一个
     */
    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    /**
     * Called only when there are more than six moments, and the toggle is only visible then.
     * Expanding appends the moments after the sixth and posts ListScrollEvent; collapsing resets
     * the adapter to the first six.
     */
    public void expandOrCollaps(boolean isExpand) {
        this.isExpand = isExpand;
        if (isExpand) {
            mAdapter.addData(moments.subList(6, moments.size()));
            arrowIv.setRotation(180);
            mExpandTv.setText(R.string.online_gallery_collapse);
            EventBus.getDefault().post(new ListScrollEvent());
        } else {
            mAdapter.setData(moments.subList(0, 6));
            arrowIv.setRotation(0);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
        }
    }


    /**
     * 刷新标签
     */
    public void freshTagList(List<TagEntity> tags) {
        tagListView.setDataWithDefault(tags);
    }


    /**
     * 获取当前可见Imageview
     */
    public List<Pair<View, String>> getVisibleViews() {
        List<Pair<View, String>> visibleViews = new ArrayList<>();
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for the manager set in
        // onFinishInflate.
        int first = ((LinearLayoutManager) albumRV.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) albumRV.getLayoutManager()).findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            View child = albumRV.getLayoutManager().findViewByPosition(i);
            if (child != null) {
                // Children without an imageView are skipped; each pair holds the image view and
                // the string stored under item_view_tag_a.
                ImageView imageView = (ImageView) child.findViewById(R.id.imageView);
                if (null == imageView) continue;
                visibleViews.add(new Pair<View, String>(imageView, (String) imageView.getTag(R.id.item_view_tag_a)));
            }
        }
        return visibleViews;
    }


    @Override
    public void tagAdded(TagEntity tagEntity) {
        // The tag is applied to every moment; the tip hides as soon as any of them reports
        // success, and a failure changes nothing.
        for (NMoment moment : moments) {
            moment.addTagForMoment(tagEntity, new NMoment.onTagResultListener() {
                @Override
                public void onSuccessed() {
                    addTipsTv.setVisibility(GONE);
                }

                @Override
                public void onFailed() {
                }
            });
        }
        // Recorded in the entity's tag list, which initView reads again when the row is rebound.
        specialTagEntity.addNeedTag(tagEntity);
    }

    @Override
    public void tagModified(TagEntity tag) {
        for (NMoment moment : moments) {
            moment.modifyTagForMoment(tag, null);
        }
    }

    @Override
    public void tagDeleted(TagEntity tag) {
        for (NMoment moment : moments) {
            moment.removeTagFromMoment(tag, null);
        }
        // List.remove finds the entry through TagEntity equality.
        specialTagEntity.getNeedToAddTags().remove(tag);
    }


    /**
     * 过滤掉事件下真实moment没有的标签
     */
    private void filterTag() {
        // Nothing to filter when the entity has no needed tags.
        if (specialTagEntity.getNeedToAddTags() == null || specialTagEntity.getNeedToAddTags().size() == 0)
            return;
        List<TagEntity> actualTags = TagUtil.getAllTags(moments);
        List<TagEntity> needAdd = specialTagEntity.getNeedToAddTags();
        // The copy-on-write list iterates over a snapshot, so entries can be removed inside the
        // loop. Example: needed [A, B] and getAllTags returning [A, C] leave [A].
        CopyOnWriteArrayList<TagEntity> actualNeedTags = new CopyOnWriteArrayList<>(needAdd);
        for (TagEntity tag : actualNeedTags) {
            if (!actualTags.contains(tag)) {
                actualNeedTags.remove(tag);
            }
        }
        // The entity gets the filtered copy in place of its previous list.
        specialTagEntity.setNeedAddTags(actualNeedTags);
    }


    private void editCaptionListener() {
        // The dialog is built once with the current caption; later taps only refresh its content
        // before showing it.
        if (dialogEdit == null) {
            dialogEdit = new SimpleEditCaptionDialog(mActivity, getCaption(), new DataCallback<String>() {
                @Override
                public void dataLoadSuccess(String data, Object... obs) {
                    // Text passed back here is applied as a user change, so it reaches every
                    // moment.
                    freshDescription(data);
                }

                @Override
                public void dataLoadFail(Object... obs) {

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

    public void freshDescription(String des) {
        freshDescription(false, des);
    }

    private void freshDescription(boolean isInit, String des) {
        mCaption = des;
        // Null or empty text shows the gray placeholder; any other text is shown in dark gray.
        if (TextUtils.isEmpty(des)) {
            mAddDesTv.setText(getDescription(R.string.label_add_daily_caption));
            mAddDesTv.setTextColor(ContextCompat.getColor(mActivity, R.color.normal_gray));
        } else {
            mAddDesTv.setText(des);
            mAddDesTv.setTextColor(ContextCompat.getColor(mActivity, R.color.soltefen_txt_darkGray));
        }
        // Only user changes are stored in each moment's event_caption, and only the last row posts
        // them with its position.
        if (!isInit) {
            for (NMoment moment : moments) {
                moment.event_caption = des;
            }
            if (isLastItem) {
                EventBus.getDefault().post(new FreshLastItemEvent(position, des));
            }
        }
    }

    private SpannableStringBuilder getDescription(int resourceId) {
        // Builds the placeholder: the edit icon, a gap, then the text of the given string
        // resource.
        SpannableStringBuilder builder = new SpanUtils().appendImage(R.drawable.icon_edit_des_default, 2)
                .appendSpace(5)
                .append(ResourceUtils.getString(resourceId)).create();
        return builder;
    }

}
