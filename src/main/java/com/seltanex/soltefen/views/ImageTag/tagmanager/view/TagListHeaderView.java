/*
 * Header shown above a tag list, with three tappable tag rows: tags passed to bindData, family
 * tags and recommended tags. Each row is a TagFlowLayout backed by a SimpleTagAdapter over a list
 * this view owns, and each bind method clears and refills that list, then notifies the adapter.
 * Adapters and view references are set in onFinishInflate, so the bind methods do nothing before
 * inflation, and setMomentId, setIsChild and the expand toggle need inflation to have happened.
 * Every tag tap ends in sendSelected, which opens the tag, hands height and weight tags to the
 * hosting SearchImageTagActivity, or posts a SendSelectedTagEvent on the EventBus.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SimpleTagAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class TagListHeaderView extends LinearLayout {

    /**
     * Backing lists shared with the adapters built in onFinishInflate. They are cleared and
     * refilled in place and never replaced, so each adapter keeps seeing the current contents.
     */
    List<TagEntity> datas = new ArrayList<>();
    List<TagEntity> familyDatas = new ArrayList<>();
    List<TagEntity> recommendDatas = new ArrayList<>();

    SimpleTagAdapter mAdapter, mFamilyAdapter, mRecommendAdapter;

    TagFlowLayout autoLabelUI, familyLabelUI, recommendLabelUI;

    /**
     * momentId decides how sendSelected handles a tapped tag, while tagSource is only passed on in
     * the posted event.
     */
    String momentId, tagSource;
    long babyId;

    public TagListHeaderView(Context context) {
        super(context);
    }

    public TagListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        autoLabelUI = findViewById(R.id.view_label);
        mAdapter = new SimpleTagAdapter(datas);
        autoLabelUI.setAdapter(mAdapter);
        // Only this first row filters repeated taps through AntiShakeUtils. Returning false when a
        // tap is rejected leaves that tap unhandled.
        autoLabelUI.setOnTagClickListener((view, position, parent) -> {
            if (AntiShakeUtils.isInvalidClick(view)) {
                return false;
            }
            sendSelected(datas.get(position));
            return true;
        });

        historyLayout = ((LinearLayout)findViewById(R.id.history_layout));
        hotTv = ((TextView)findViewById(R.id.tv_tag_hot));
        familyTv = findViewById(R.id.tv_family_tags_des);
        familyLabelUI = findViewById(R.id.view_family_label);
        familyDesTv = findViewById(R.id.tv_family_tags_des);
        // The description string is rendered as HTML, so markup in the resource shows as
        // formatting.
        familyDesTv.setText(Html.fromHtml(ResourceUtils.getString(R.string.family_tags_des)));
        mFamilyAdapter = new SimpleTagAdapter(familyDatas);
        familyLabelUI.setAdapter(mFamilyAdapter);
        familyLabelUI.setOnTagClickListener((view, position, parent) -> {
            sendSelected(familyDatas.get(position));
            return true;
        });

        recommendLabelUI = findViewById(R.id.view_recommend_label);
        mRecommendAdapter = new SimpleTagAdapter(recommendDatas);
        recommendLabelUI.setAdapter(mRecommendAdapter);
        recommendLabelUI.setOnTagClickListener((view, position, parent) -> {
            sendSelected(recommendDatas.get(position));
            return true;
        });

        expandTv = findViewById(R.id.tv_expand);
        expandTv.setOnClickListener(view -> {
            // hasCollapse true means the row is currently cut short, so the tap lifts the limit
            // and relabels the button as collapse. Otherwise the limit is restored and the button
            // offers expand again.
            if(autoLabelUI.hasCollapse()){
                expandTv.setText(R.string.collapse);
                expandTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.ic_expand_less_black_24dp), null);
                autoLabelUI.setUnlimite(true);
            }else {
                expandTv.setText(R.string.expand);
                expandTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.ic_expand_more_black_24dp), null);
                autoLabelUI.setUnlimite(false);
            }
        });
    }

    TextView expandTv;
    LinearLayout historyLayout;
    TextView hotTv, familyTv, familyDesTv;
    public void setMomentId(String momentId) {
        this.momentId = momentId;
        // Without a moment, the history section and the first tag row are hidden. A later call
        // with a non-empty id does not show them again.
        if (TextUtils.isEmpty(momentId)) {
            historyLayout.setVisibility(View.GONE);
            autoLabelUI.setVisibility(View.GONE);
        }

        // Family tags and their label appear only for oversea accounts, and this is checked again
        // on every call.
        familyTv.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        familyLabelUI.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
    }

    public void setIsChild(boolean isChild) {
        recommendLabelUI.setVisibility(View.GONE);
        hotTv.setVisibility(View.GONE);
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * Ignored before inflation. Null or empty input clears the list, and the adapter is notified
     * either way.
     */
    public void bindData(List<TagEntity> date) {
        if (mAdapter != null) {
            datas.clear();
            if (date != null && date.size() > 0) {
                datas.addAll(0, date);
                // Expand button visibility is refreshed only when there are tags, so binding an
                // empty list leaves the button as it was.
                freshExpandState();
            }
            mAdapter.notifyDataChanged();
        }
    }

    private void freshExpandState(){
        // In bindData this is scheduled before notifyDataChanged runs. The 200 ms delay makes the
        // hasCollapse check happen after that notification, and the result is delivered on the
        // main thread because it changes view visibility.
        Single.just(0).delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer s) {
                        expandTv.setVisibility(autoLabelUI.hasCollapse() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public void setFamilyTag(List<TagEntity> date) {
        if (mFamilyAdapter != null) {
            familyDatas.clear();
            if (date != null && date.size() > 0) {
                familyDatas.addAll(0, date);
            }
            mFamilyAdapter.notifyDataChanged();
        }
    }

    public void setRecommendTag(List<TagEntity> date) {
        if (mRecommendAdapter != null) {
            recommendDatas.clear();
            if (date != null && date.size() > 0) {
                recommendDatas.addAll(0, date);
            }
            mRecommendAdapter.notifyDataChanged();
        }
    }

    public void setTagSource(String source) {
        this.tagSource = source;
    }

    private void sendSelected(TagEntity tag) {
        // Routing order: with no moment, the tag opens directly for the baby. Otherwise height and
        // weight tag ids go to the activity (true for height, false for weight), and any other tag
        // is broadcast with the moment id and source. The casts require this view to live in a
        // SearchImageTagActivity.
        if(TextUtils.isEmpty(momentId)) {
            tag.directTo(getContext(), babyId);
        }else if(TagUtil.isHeightTagId(tag.tag_id)) {
            ((SearchImageTagActivity)getContext()).createHeightOrWeightTag(true, babyId, tag);
        }else if(TagUtil.isWeightTagId(tag.tag_id)) {
            ((SearchImageTagActivity)getContext()).createHeightOrWeightTag(false, babyId, tag);
        }else {
            EventBus.getDefault().post(new SendSelectedTagEvent(momentId, tag, tagSource));
        }
    }
}
