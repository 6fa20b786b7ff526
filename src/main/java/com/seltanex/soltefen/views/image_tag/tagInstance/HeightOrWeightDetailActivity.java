/*
 * Shows a baby's records on a two-page pager, height on page 0 and weight on page 1, with tab
 * buttons and a "family" header that opens a record screen. startWithTags either hands a height
 * and weight TagPair over as a sticky event or passes only an intent tag id.
 * getIntentDataInActivityBase turns these into a HeightRecordPagerAdapter and the shared tagId
 * field. setupViewPager then fills any empty tag slot with a default code and attaches the
 * adapter, so it must run after the adapter exists, or it returns without doing anything. Tab
 * clicks and page swipes restyle the tabs in the same way.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import app.tagpair.TagPair;
import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.height.HeightRecordPagerAdapter;
import app.tag.search.TagHelper;
import eventbus.EventBus;

public class HeightOrWeightDetailActivity extends BaseActivityV2 {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.btnTabHeight)
    TextView btnTabHeight;
    @BindView(R.id.lineHeight)
    View lineHeight;
    @BindView(R.id.btnTabWeight)
    TextView btnTabWeight;
    @BindView(R.id.lineWeight)
    View lineWeight;
    @BindView(R.id.familyHeaderDesc)
    TextView familyHeaderDesc;
    @BindView(R.id.familyHeaderBtn)
    PressTextView familyHeaderBtn;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public HeightRecordPagerAdapter pagerAdapter;
    public String tagId;

    public static void startWithTags(Context context,
                                     long babyId,
                                     TagEntity heightTag,
                                     TagEntity weightTag) {
        // The pair is posted only when both tags are present; otherwise the tag_id extra is "",
        // and getTagIdOrDefault falls back to the default height code.
        if (null != heightTag && null != weightTag) {
            // Hand both tags to the new activity as a sticky event
            EventBus.getDefault().postSticky(new TagPair(heightTag, weightTag));
        }
        Intent intent = createIntent(context, babyId, "");
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, long babyId, String tagId) {
        Intent intent = new Intent(context, HeightOrWeightDetailActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("tag_id", tagId);
        return intent;
    }

    @Override
    public int onCreateBase() {
        return 2131558553;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The sticky events are taken and cleared here, so a later launch does not pick up a stale
        // tag.
        TagEntity preTag = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        long babyId = getIntent().getLongExtra("baby_id", -1L);
        IMember baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // An unknown baby leaves pagerAdapter null, so the header stays hidden and setupViewPager
        // returns early.
        if (baby == null) {
            ToastUtils.showToastRes(2131953342);
            finish();
            return;
        }
        pagerAdapter = new HeightRecordPagerAdapter(getSupportFragmentManager(), babyId);
        // Priority is a single sticky TagEntity, then a sticky TagPair, then the intent extra. A
        // single tag sets only tagId, and setupViewPager later builds both slots from it.
        if (preTag != null) {
            tagId = preTag.tag_id;
        } else {
            TagPair pair = EventBus.getDefault().removeStickyEvent(TagPair.class);
            if (pair != null) {
                // With a pair, both slots are filled and tagId stays unset, so setupViewPager
                // keeps these tags.
                pagerAdapter.primaryTag = pair.leftTag;
                pagerAdapter.secondaryTag = pair.rightTag;
            } else {
                tagId = getTagIdOrDefault();
            }
        }
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);
        hideActionBarShadow();
        // Both header views share one visibility rule, which depends on the adapter created in
        // getIntentDataInActivityBase.
        familyHeaderBtn.setVisibility(isFamilyHeaderVisible() ? View.VISIBLE : View.GONE);
        familyHeaderDesc.setVisibility(isFamilyHeaderVisible() ? View.VISIBLE : View.GONE);
        familyHeaderDesc.setText(2131951673);
        setupViewPager();

        WindowInsetsExtKt.applyTopInset(root);
    }

    @Override
    public void loadDataOnCreate() {
    }

    @OnClick()
    public void onClick(View view) {
        if (view.getId() == R.id.familyHeaderBtn) {
            // Records are taken from whichever page is showing; nothing happens when that page has
            // no detail entity yet.
            TagDetailEntity data = pagerAdapter.getCurrentFragment().getDetailEntity();
            if (data == null) return;

            // Stamps the baby id and the matching member id onto the entity before it is handed to
            // the record screen.
            data.baby_id = pagerAdapter.babyId;
            if (data.getTag() != null) {
                data.getTag().user_id = FamilyMemberCache.getInstance().getMemberIdByBabyId(pagerAdapter.babyId);
            }
            HeightAndWeightFamilyRecordActivity.startWithTagDetail(view.getContext(), data);
        }
    }

    @OnClick()
    public void onclickView(View view) {
        // Any view other than btnTabHeight counts as the weight tab. The styling mirrors
        // onPageSelected, so a click and a swipe give the same look.
        btnTabHeight.setTextColor(view == btnTabHeight? Global.getColorResource(2131100715) : Global.getColorResource(2131099770));
        lineHeight.setVisibility(view == btnTabHeight? View.VISIBLE : View.GONE);
        btnTabWeight.setTextColor(view == btnTabHeight? Global.getColorResource(2131099770) : Global.getColorResource(2131100715));
        lineWeight.setVisibility(view == btnTabHeight? View.GONE : View.VISIBLE);

        viewPager.setCurrentItem(view == btnTabHeight ? 0 : 1);
    }

    public boolean isFamilyHeaderVisible() {
        if (pagerAdapter == null) return false;
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(pagerAdapter.babyId);
        // A missing member still shows the header; it is hidden only for a member whose
        // isOnlyCanView is true.
        return member == null || !member.isOnlyCanView();
    }

    public long getBabyId() {
        // The -1 here matches the default used when reading the baby_id extra.
        if (pagerAdapter == null) return -1;
        return pagerAdapter.babyId;
    }

    public String getTagIdOrDefault() {
        String tagId = getIntent().getStringExtra("tag_id");
        // For example, startWithTags passes "", which is empty, so the region's height code is
        // used.
        return !TextUtils.isEmpty(tagId) ? tagId : TagHelper.getHeightTypeCode(Global.isOverseasRegion());
    }

    public final void setupViewPager() {
        if (pagerAdapter == null) return;
        // Only empty slots are filled, so a TagPair from startWithTags passes through unchanged.
        if (pagerAdapter.secondaryTag == null) {
            // When tagId is a weight code, a tag already in the primary slot belongs on the weight
            // page, so it moves to the secondary slot.
            if (TagHelper.isWeightCode(tagId)) {
                // A tag already in the primary slot is moved to the weight page, and the height
                // slot is rebuilt below.
                if (pagerAdapter.primaryTag != null) {
                    pagerAdapter.secondaryTag = pagerAdapter.primaryTag;
                    pagerAdapter.primaryTag = null;
                } else {
                    pagerAdapter.secondaryTag = TagEntity.newBuilder()
                            .tag_id(TagHelper.isWeightCode(tagId) ? tagId : TagHelper.getWeightTypeCode(Global.isOverseasRegion()))
                            .build();
                }
            } else {
                // tagId is not a weight code on this path, so the slot gets the region's default
                // weight code.
                pagerAdapter.secondaryTag = TagEntity.newBuilder()
                        .tag_id(TagHelper.isWeightCode(tagId) ? tagId : TagHelper.getWeightTypeCode(Global.isOverseasRegion()))
                        .build();
            }

        }
        // Example: for a weight code W and no tags, the secondary slot becomes W, the primary slot
        // gets the default height code, and the pager opens on page 1.
        if (pagerAdapter.primaryTag == null) {
            pagerAdapter.primaryTag = TagEntity.newBuilder()
                    .tag_id(TagHelper.isHeightCode(tagId) ? tagId : TagHelper.getHeightTypeCode(Global.isOverseasRegion()))
                    .build();
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps tab colours and underlines in step when the user swipes instead of tapping a tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                btnTabHeight.setTextColor(position == 0 ? Global.getColorResource(2131100715) : Global.getColorResource(2131099770));
                lineHeight.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                btnTabWeight.setTextColor(position == 0 ? Global.getColorResource(2131099770) : Global.getColorResource(2131100715));
                lineWeight.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens directly on the weight page when the requested tag is a weight code.
        if (TagHelper.isWeightCode(tagId))
            viewPager.setCurrentItem(1);
    }
}
