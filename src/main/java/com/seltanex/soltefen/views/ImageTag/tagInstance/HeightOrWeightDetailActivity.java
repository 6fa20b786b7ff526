/*
 * Hosts two ViewPager pages, height at index 0 and weight at index 1, each driven by a TagEntity
 * held on the adapter. getIntentDataInActivityBase creates the adapter for the baby and picks the
 * data source: a sticky TagEntity's id, a sticky height and weight pair, or the intent's tag_id
 * with the height default id as fallback. initFragment then fills any missing entity, attaches the
 * adapter and opens the weight page for a weight id. Tab taps and page swipes apply the same
 * highlight, and the family button passes the current page's tag detail to
 * HeightAndWeightFamilyRecordActivity.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagInstance.adapter.HeightAndWeightAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class HeightOrWeightDetailActivity extends BaseActivityV2 {

    @BindView(R.id.btn_tab_height)
    TextView btnTabHeight;
    @BindView(R.id.line_height)
    View lineHeight;
    @BindView(R.id.btn_tab_weight)
    TextView btnTabWeight;
    @BindView(R.id.line_weight)
    View lineWeight;
    @BindView(R.id.tag_height_detail_family_tree_desc)
    TextView familyHeaderDesc;
    @BindView(R.id.tag_height_detail_family_tree_btn)
    PressTextView familyHeaderBtn;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private HeightAndWeightAdapter mVPAdapter;

    /**
     * Stays null when a sticky height and weight pair was received, because that branch sets the
     * adapter's entities directly instead.
     */
    private String mTagId;

    /**
     * Both tabs route here; the clicked view decides which tab gets the highlight colour and
     * underline, and the page index matches onPageSelected (0 height, 1 weight).
     */
    @OnClick({R.id.btn_tab_height,R.id.btn_tab_weight})
    void onclickView(View view){
        btnTabHeight.setTextColor(view == btnTabHeight ? Global.getColor(R.color.orange_ffde00) : Global.getColor(R.color.color_575757));
        lineHeight.setVisibility(view == btnTabHeight ? View.VISIBLE : View.GONE);
        btnTabWeight.setTextColor(view == btnTabHeight ? Global.getColor(R.color.color_575757) : Global.getColor(R.color.orange_ffde00));
        lineWeight.setVisibility(view == btnTabHeight ? View.GONE : View.VISIBLE);
        viewPager.setCurrentItem(view == btnTabHeight ? 0 : 1);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Each sticky event is removed as it is read, so it applies to one launch only; a
        // TagEntity takes priority over a pair posted by launchActivity.
        TagEntity tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        long babyId = getIntent().getLongExtra("baby_id", -1);
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // Without a member the activity closes before the adapter exists, so canEdit, initFragment
        // and getBabyId then see a null adapter.
        if(member == null){
            THToast.show(R.string.load_failed);
            finish();
            return;
        }
        mVPAdapter = new HeightAndWeightAdapter(getSupportFragmentManager(), babyId);
        if(tagEntity != null){
            mTagId = tagEntity.tag_id;
        }else{
            HeightAndWeightTagEntity entity = EventBus.getDefault().removeStickyEvent(HeightAndWeightTagEntity.class);
            if(entity != null){
                mVPAdapter.heightEntity = entity.heightTag;
                mVPAdapter.weightEntity = entity.weightTag;
            }else{
                // With no sticky data at all, the id comes from the intent or the height default.
                mTagId = getDefaultTagId();
            }
        }
    }

    public String getDefaultTagId(){
        String tagId = getIntent().getStringExtra("tag_id");
        if(!TextUtils.isEmpty(tagId)) {
            return tagId;
        }
        return TagUtil.getHeightDefaultID(Global.isOverseaAccount());
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(null);
        hideActionBarShadow();
        familyHeaderBtn.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        familyHeaderDesc.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        familyHeaderDesc.setText(R.string.add_height_data_with_right_btn);
        initFragment();
    }

    /**
     * An unknown member counts as editable; a view-only member or a missing adapter hides the
     * family header.
     */
    public boolean canEdit() {
        if(mVPAdapter == null)
            return false;

        IMember member = MemberProvider.getInstance().getMemberByBabyId(mVPAdapter.babyId);
        return member == null || !member.isOnlyCanView();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_tag_height_detail;
    }

    /**
     * Example: with mTagId a weight id and no entities yet, the weight page gets a new entity with
     * that id, the height page one with the default height id, and the pager opens on page 1. If a
     * height entity exists and the id is a weight id, that entity moves to the weight slot
     * instead.
     */
    private void initFragment() {
        if(mVPAdapter == null)
            return;

        if(mVPAdapter.weightEntity == null){
            if(TagUtil.isWeightTagId(mTagId) && mVPAdapter.heightEntity != null){
                mVPAdapter.weightEntity = mVPAdapter.heightEntity;
                mVPAdapter.heightEntity = null;
            }else{
                mVPAdapter.weightEntity = TagEntity.newBuilder().tag_id(TagUtil.isWeightTagId(mTagId) ? mTagId : TagUtil.getWeightDefaultID(Global.isOverseaAccount())).build();
            }
        }
        if(mVPAdapter.heightEntity == null){
            mVPAdapter.heightEntity = TagEntity.newBuilder().tag_id(TagUtil.isHeightTagId(mTagId) ? mTagId : TagUtil.getHeightDefaultID(Global.isOverseaAccount())).build();
        }

        viewPager.setAdapter(mVPAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                btnTabHeight.setTextColor(pos == 0 ? Global.getColor(R.color.orange_ffde00) : Global.getColor(R.color.color_575757));
                lineHeight.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                btnTabWeight.setTextColor(pos == 0 ? Global.getColor(R.color.color_575757) : Global.getColor(R.color.orange_ffde00));
                lineWeight.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Only a weight id changes the start page; otherwise the pager stays on the height page.
        if(TagUtil.isWeightTagId(mTagId))
            viewPager.setCurrentItem(1);
    }

    /**
     * Returns -1 when the adapter was never created, the same value used when the intent has no
     * baby_id.
     */
    public long getBabyId() {
        if(mVPAdapter == null)
            return -1;

        return mVPAdapter.babyId;
    }

    /**
     * Sets baby_id and, when a tag is attached, user_id on the current page's detail before
     * opening the family record screen; does nothing while that detail is null.
     */
    @OnClick({R.id.tag_height_detail_family_tree_btn})
    public void onClick(View v) {
        if(v.getId() == R.id.tag_height_detail_family_tree_btn){
            TagDetailEntity curBean = mVPAdapter.getCurrentFragment().getTagDetail();
            if(curBean == null)
                return;

            curBean.baby_id = mVPAdapter.babyId;
            if(curBean.getTag() != null)
                curBean.getTag().user_id = MemberProvider.getInstance().getMemberIdByBabyId(mVPAdapter.babyId);

            HeightAndWeightFamilyRecordActivity.startWithTagDetail(v.getContext(), curBean);
        }
    }

    public static Intent getLaunchIntent(Context context, long babyId, String tagId) {
        Intent intent = new Intent(context, HeightOrWeightDetailActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("tag_id", tagId);
        return intent;
    }

    /**
     * The pair is posted only when both tags are non-null; the empty tag_id lets getDefaultTagId
     * fall back to the height default when no pair is waiting.
     */
    public static void launchActivity(Context context, long babyId, TagEntity height, TagEntity weight){
        if(height != null && weight != null){
            EventBus.getDefault().postSticky(new HeightAndWeightTagEntity(height, weight));
        }
        context.startActivity(getLaunchIntent(context, babyId, ""));
    }
}
