/*
 * A header that shows three rows of tappable tags (main, family and recommended), each drawn by
 * its own TagFlowAdapter over one of the list fields, and sends every tapped tag through
 * sendSelected. The child views and adapters are created in onFinishInflate, so the three data
 * setters do nothing until inflation has run, and setMomentId needs the inflated views. babyId and
 * tagSource should be set before the user taps, because sendSelected reads them. The expand button
 * switches the main row between a limited and an unlimited layout.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import eventbus.EventDispatcher;

import app.support.SimpleSubscriber;

import app.model3.TagInfo;

import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SimpleTagAdapter;

import app.tag.search.TagHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class TagListHeaderView extends LinearLayout {
    public TagFlowLayout mainTagFlow;
    public LinearLayout tagContainer;
    public TagFlowLayout familyTagFlow;
    public TagFlowLayout childTagFlow;
    public TextView titleView;
    public TextView expandButton;
    public TextView familyHintView;
    public TextView childHintView;

    public TagFlowAdapter mainAdapter;
    public TagFlowAdapter familyAdapter;
    public TagFlowAdapter recommendAdapter;
    
    public String momentId;
    public String tagSource;
    public long babyId;

    /**
     * The adapters are built over these same list objects, so the setters clear and refill them in
     * place rather than replacing them; a new list would not reach the adapter.
     */
    public List mainTags = new ArrayList<TagEntity>();
    public List familyTags = new ArrayList<TagEntity>();
    public List recommendTags = new ArrayList<TagEntity>();

    public TagListHeaderView(Context context) {
        super(context);
    }

    public TagListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs after bindData has already called notifyDataChanged, so the 200 ms delay lets the
     * flow lay out the new tags before hasCollapse is read; the button stays visible only while
     * some main tags are hidden.
     */
    private void freshExpandState() {
        Single.just(0).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                expandButton.setVisibility(mainTagFlow.hasCollapse()? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mainTagFlow = (TagFlowLayout) findViewById(R.id.main_tags_flow_layout);
        mainAdapter = new SimpleTagAdapter(mainTags);
        mainTagFlow.setAdapter(mainAdapter);
        mainTagFlow.setOnTagClickListener((view, position, parent) ->  {
            // Only the main row filters repeated taps; a repeat returns false and sends nothing.
            if (ClickUtils.isRepeatClick(view))
                return false;

            sendSelected((TagEntity) mainTags.get(position));
            return true;
        });

        tagContainer = (LinearLayout) findViewById(R.id.main_tags_container);
        childHintView = (TextView) findViewById(R.id.hint_text_2);
        familyHintView = (TextView) findViewById(R.id.hint_text_1);

        familyTagFlow = (TagFlowLayout) findViewById(R.id.family_tags_flow_layout);
        // This uses the same id as familyHintView, so both fields point to one TextView: the HTML
        // hint set here is the text that setMomentId shows or hides.
        titleView = (TextView) findViewById(R.id.hint_text_1);
        titleView.setText(Html.fromHtml(ResourceUtils.getString(R.string.family_tag_manager_hint_text)));
        familyAdapter = new SimpleTagAdapter(familyTags);
        familyTagFlow.setAdapter(familyAdapter);
        familyTagFlow.setOnTagClickListener((view, position, parent) -> {
            sendSelected((TagEntity) familyTags.get(position));
            return true;
        });

        childTagFlow = (TagFlowLayout) findViewById(R.id.recommended_tags_flow_layout);
        recommendAdapter = new SimpleTagAdapter(recommendTags);
        childTagFlow.setAdapter(recommendAdapter);
        childTagFlow.setOnTagClickListener((view, position, parent) -> {
            sendSelected((TagEntity) recommendTags.get(position));
            return true;
        });

        expandButton = (TextView) findViewById(R.id.expand_tag_list_button);
        // If the flow is collapsing tags, the button lifts the limit and shows the up arrow;
        // otherwise it restores the limit and shows the down arrow.
        expandButton.setOnClickListener(v->{
            if(mainTagFlow.hasCollapse()){
                expandButton.setText(R.string.select_more);
                expandButton.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.ic_arrow_grey_top), null);
                mainTagFlow.setUnlimite(true);
            } else {
                expandButton.setText(R.string.select_less);
                expandButton.setCompoundDrawables(null, null, ResourceUtils.getDrawable(R.drawable.ic_arrow_grey_bottom), null);
                mainTagFlow.setUnlimite(false);
            }
        });
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;

        // With a null or empty momentId the main row is hidden, and taps fall to the directTo
        // branch of sendSelected.
        if (TextUtils.isEmpty(momentId)) {
            tagContainer.setVisibility(GONE);
            mainTagFlow.setVisibility(GONE);
        }

        // The family row follows Global.showFamilyTags each time this runs, whatever the momentId.
        familyHintView.setVisibility(Global.showFamilyTags()? VISIBLE : GONE);
        familyTagFlow.setVisibility(Global.showFamilyTags()? VISIBLE : GONE);
    }

    public void setTagSource(String tagSource) {
        this.tagSource = tagSource;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * A null or empty list clears the main row, but freshExpandState is skipped, so the expand
     * button keeps whatever visibility it had before.
     */
    public void bindData(List<TagEntity> mainTags) {
        if (mainAdapter == null)
            return;
        this.mainTags.clear();
        if (mainTags!= null && mainTags.size()>0) {
            this.mainTags.addAll(0, mainTags);
            freshExpandState();
        }
        mainAdapter.notifyDataChanged();
    }

    /**
     * Same replace-in-place pattern as bindData, without any expand-button refresh.
     */
    public void setFamilyTag(List<TagEntity> familyTag) {
        if (familyAdapter == null)
            return;
        this.familyTags.clear();
        if (familyTag!= null && familyTag.size()>0) {
            this.familyTags.addAll(0, familyTag);
        }
        familyAdapter.notifyDataChanged();
    }

    public void setRecommendTag(List<TagEntity> recommendTag) {
        if (recommendAdapter == null)
            return;
        this.recommendTags.clear();
        if (recommendTag!= null && recommendTag.size()>0) {
            this.recommendTags.addAll(0, recommendTag);
        }
        recommendAdapter.notifyDataChanged();
    }

    /**
     * The argument is ignored: the recommended row and its hint are always hidden.
     */
    public void setIsChild(boolean child) {
        childTagFlow.setVisibility(GONE);
        childHintView.setVisibility(GONE);
    }

    /**
     * Routing order: with no moment the tag opens its own destination for babyId; height and
     * weight codes are handed to the hosting activity, so this view must then live in a
     * SearchImageTagActivity or the cast throws; every other tag is posted as a TagInfo event.
     */
    private void sendSelected(TagEntity selectTag) {
        if (TextUtils.isEmpty(momentId)) {
            selectTag.directTo(getContext(), babyId);
        } else if (TagHelper.isHeightCode(selectTag.tag_id)) {
            ((SearchImageTagActivity) getContext()).createTagFromEntity(true, babyId, selectTag);
        } else if (TagHelper.isWeightCode(selectTag.tag_id)) {
            ((SearchImageTagActivity) getContext()).createTagFromEntity(false, babyId, selectTag);
        } else {
            EventDispatcher.getDefault().post(new TagInfo(momentId, selectTag, tagSource));
        }
    }
}
