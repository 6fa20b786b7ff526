/*
 * Base screen that shows one baby's height and weight records on two ViewPager pages, with tab
 * buttons kept in step with the selected page. Entry data arrives as sticky EventBus events read
 * in getIntentDataInActivityBase, and initFragment then turns them and mTagId into the entities
 * for the two pages. Subclasses supply the default tag id used when no event was posted. The
 * header button sends the visible page's tag detail to the family record screen, and it is shown
 * only when canEdit allows editing.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagInstance.adapter.HeightAndWeightAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public abstract class HeightOrWeightDetailBaseActivity extends BaseActivityV2 {
    @BindView(R.id.tag_height_detail_family_tree_root)
    ViewGroup familyHeader;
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

    /**
     * Created in initFragment; onClick asks it for the visible fragment, so the button relies on
     * initFragment having run.
     */
    private HeightAndWeightAdapter mVPAdapter;
    /**
     * Last page index reported by the page listener: 0 is height, 1 is weight.
     */
    private int currentPosition = 0;

    private long babyId;
    private String mTagId;
    /**
     * Entity for the height page once initFragment has run; before that it holds whichever tag was
     * posted.
     */
    private TagEntity tagEntity;
    /**
     * Entity for the weight page once initFragment has run.
     */
    private TagEntity secondTagEntity;

    @OnClick({R.id.btn_tab_height, R.id.btn_tab_weight})
    void onclickView(View view) {
        btnTabHeight.setTextColor(view == btnTabHeight ? Global.getColor(R.color.orange_ffde00) : Global.getColor(R.color.color_575757));
        lineHeight.setVisibility(view == btnTabHeight ? View.VISIBLE : View.GONE);
        btnTabWeight.setTextColor(view == btnTabHeight ? Global.getColor(R.color.color_575757) : Global.getColor(R.color.orange_ffde00));
        lineWeight.setVisibility(view != btnTabHeight ? View.VISIBLE : View.GONE);
        viewPager.setCurrentItem(view == btnTabHeight ? 0 : 1);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event on read keeps later screens from receiving the same tag again.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        // Falls back to -1 when the extra is absent; the member lookup below then decides whether
        // the screen can open.
        babyId = getIntent().getLongExtra("baby_id", -1);
        // With no member for this baby the screen closes with a toast, and the return skips all
        // tag setup.
        if(MemberProvider.getInstance().getMemberByBabyId(babyId) == null) {
            THToast.show(R.string.load_failed);
            finish();
            return;
        }
        // Tag sources are tried in order: a single tag event, then the combined height and weight
        // event, then the subclass default.
        if(tagEntity != null) {
            mTagId = tagEntity.tag_id;
        } else {
            HeightAndWeightTagEntity entity = EventBus.getDefault().removeStickyEvent(HeightAndWeightTagEntity.class);
            if(entity != null) {
                tagEntity = entity.heightTag;
                secondTagEntity = entity.weightTag;
                // The combined event may carry only a weight tag; mTagId then stays null and
                // initFragment fills the height page with the default id.
                if(tagEntity != null) {
                    mTagId = tagEntity.tag_id;
                }
            } else {
                mTagId = getDefaultTagId();
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_tag_height_detail;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(null);
        hideActionBarShadow();
    }

    @Override
    protected void loadDataOnCreate() {
        refreshDetailWithTag();
        familyHeaderBtn.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        familyHeaderDesc.setVisibility(canEdit()?View.VISIBLE:View.GONE);
    }

    /**
     * Each call builds a new adapter and registers one more page listener.
     */
    public void refreshDetailWithTag() {
        familyHeaderDesc.setText(R.string.add_height_data_with_right_btn);
        initFragment();
    }

    /**
     * In family-tree mode editing is allowed unless the member is view-only, and a missing member
     * also counts as editable; otherwise only the user's own baby is editable.
     */
    public boolean canEdit() {
        boolean canEdit;
        if(Global.isFamilyTree()) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
            canEdit = member == null || !member.isOnlyCanView();
        } else {
            canEdit = BabyProvider.getInstance().isMyBaby(babyId);
        }
        return canEdit;
    }

    /**
     * Makes sure both pages have an entity: tagEntity feeds page 0 (height) and secondTagEntity
     * feeds page 1 (weight). When the combined event already supplied a weight tag, only a
     * missing height tag is filled with the default id.
     */
    private void initFragment() {
        // Example: a posted height tag keeps its entity and gets a default weight partner; a
        // posted weight tag moves to the weight slot and the height slot gets the default.
        if(secondTagEntity == null) {
            if(TagUtil.isHeightTagId(mTagId)) {
                if (tagEntity == null) {
                    tagEntity = TagEntity.newBuilder()
                            .tag_id(mTagId)
                            .build();
                }

                secondTagEntity = TagEntity.newBuilder()
                        .tag_id(TagUtil.getWeightDefaultID(Global.isOverseaAccount()))
                        .build();
            } else {
                // Any id not recognised as a height id is placed on the weight page.
                if(tagEntity != null) {
                    secondTagEntity = tagEntity;
                } else {
                    secondTagEntity = TagEntity.newBuilder()
                            .tag_id(mTagId)
                            .build();
                }
                // Overwritten only after its old value has moved to secondTagEntity, so the posted
                // tag is not lost.
                tagEntity = TagEntity.newBuilder()
                        .tag_id(TagUtil.getHeightDefaultID(Global.isOverseaAccount()))
                        .build();
            }
        } else if(tagEntity == null) {
            tagEntity = TagEntity.newBuilder()
                    .tag_id(TagUtil.getHeightDefaultID(Global.isOverseaAccount()))
                    .build();
        }
        mVPAdapter = new HeightAndWeightAdapter(getSupportFragmentManager(), babyId);
        mVPAdapter.heightEntity = tagEntity;
        mVPAdapter.weightEntity = secondTagEntity;
        viewPager.setAdapter(mVPAdapter);
        // Keeps the tab styling matched when the user swipes instead of tapping a tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                btnTabHeight.setTextColor(position == 0 ? Global.getColor(R.color.orange_ffde00) : Global.getColor(R.color.color_575757));
                lineHeight.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                btnTabWeight.setTextColor(position == 0 ? Global.getColor(R.color.color_575757) : Global.getColor(R.color.orange_ffde00));
                lineWeight.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the weight page when the entry tag is a weight id; otherwise page 0 stays
        // selected.
        if(TagUtil.isWeightTagId(mTagId)) {
            viewPager.setCurrentItem(1);
        }
    }

    public long getBabyId() {
        return babyId;
    }

    public String getTagId() {
        return mTagId;
    }

    public abstract int getDefaultTagIconRes();

    /**
     * Consulted only when neither sticky event was posted.
     */
    public abstract String getDefaultTagId();

    public TagEntity getTagEntity() {
        return tagEntity;
    }

    @OnClick(R.id.tag_height_detail_family_tree_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.tag_height_detail_family_tree_btn) {
            // A null detail means the page has nothing to send, so no screen opens.
            TagDetailEntity entity = mVPAdapter.getCurrentFragment().getTagDetail();
            if(entity == null) {
                return;
            }
            entity.baby_id = babyId;
            if(Global.isFamilyTree() && entity.getTag() != null) {
                // In family-tree mode the tag is stamped with the member id for this baby before
                // it is passed on.
                entity.getTag().user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
            }
            com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity.startWithTagDetail(view.getContext(), entity);
        }
    }

    /**
     * Empty in this class; subclasses can override it.
     */
    public void checkFirstData(String tag_id) {

    }
}
