/*
 * Runs a search screen for one family member. It has a keyword field that holds tag spans, five
 * category buttons, relation tags and a pager of result pages tied to a tab strip. The member id
 * comes from the start intent or saved state and is looked up in FamilyMemberCache, and the screen
 * closes if no member is found. Category buttons, tab clicks and page swipes all go through
 * applyCategory or resetTags, which keeps three things in step: the button selection, the type tag
 * (position 2) or "all" tag (position 1) in the field, and the visible page. Submitting the input
 * shows the result layout and asks the current page to load.
 */
package com.seltanex.soltefen.views.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.moment2.MemberTagAdapter;
import app.moment2.SearchPagerAdapter;
import app.network.ServerCallback;
import permission.BabyPermissionUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.views.search.view.MsgEditText;
import com.seltanex.soltefen.views.vipplus.VipPlusActivity;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import prefs.PreferenceStore;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the relation adapter's selection listener, which adds and removes position-3 tags, and
 * as the field's tag-delete listener, which undoes a category or relation choice when its tag is
 * erased.
 */
public class NSearchActivity extends BaseActivityV2 implements MemberTagAdapter.MemberSelectionListener, MsgEditText.TagDeleteListener {

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.et_key)
    MsgEditText etKey;
    @BindView(R.id.et_icon)
    ImageView etIcon;
    @BindView(R.id.btn_cancel)
    PressTextView btnCancel;
    @BindView(R.id.cl_search_layout)
    ConstraintLayout clSearchLayout;
    @BindView(R.id.normal_search_layout)
    ViewGroup normalSearchLayout;
    @BindView(R.id.active_search_layout)
    ViewGroup activeSearchLayout;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_album)
    TextView btnAlbum;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;
    @BindView(R.id.btn_video)
    TextView btnVideo;
    @BindView(R.id.btn_diary)
    TextView btnDiary;
    @BindView(R.id.btn_star)
    TextView btnStar;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.flow_uploader_layout)
    TagFlowLayout flowUploaderLayout;
    @BindView(R.id.upgrade_vip_plus_layout)
    LinearLayout upgradeVipPlusLayout;
    @BindView(R.id.tv_vip_plus_tip)
    ImageView vipPlusTipImageView;
    @BindView(R.id.iv_close_vip_plus_tip)
    ImageView vipPlusTipCloseImageView;

    /**
     * -1 means no id yet; getIntentDataInActivityBase and onRestoreInstanceState fill it from the
     * "id" key.
     */
    public long memberId = -1;
    /**
     * Mirrors the pager index; tab clicks and page changes set it, and clear resets it to 0.
     */
    public int currentTab = 0;
    /**
     * Resolved from FamilyMemberCache by memberId; while null, loadRelations returns early and
     * updateVipTip shows the plain search icon and hint.
     */
    public IMember member;
    /**
     * The handlers below treat index 0 as "all" (resetTags) and indices 1 to 4 as the photo,
     * video, diary and star buttons, so this array's order must match that mapping.
     */
    public String[] tabTitles;
    public SearchPagerAdapter pagerAdapter;
    /**
     * Stays null until the cached list or the server reply builds it.
     */
    public MemberTagAdapter relationAdapter;

    /**
     * Builds the title strip from the string array, links it both ways with the pager, then
     * attaches the pager adapter.
     */
    private void initTabs() {
        // The title count also sets the pager's offscreen limit and the navigator's item count.
        tabTitles =  Global.getStringArrayResource(R.array.search_type_array);

        // Keep every tab page alive
        viewPager.setOffscreenPageLimit(tabTitles.length);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while tabTitles is null, so the strip then shows no titles.
                return tabTitles == null ? 0: tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 9dp line width set below, not at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dpToPx(3));
                indicator.setLineWidth(DensityUtils.dpToPx(9));
                indicator.setRoundRadius(DensityUtils.dpToPx(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Global.getColorResource(R.color.color_111111));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setPadding(DensityUtils.dpToPx(13), 0, DensityUtils.dpToPx(13), 0);
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(Global.getColorResource(R.color.color_a7a7a7));
                titleView.setSelectedColor(Global.getColorResource(R.color.textColorDeep));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // applyCategory toggles, so calling it on a button that is already
                        // selected would deselect it and drop the type tag; the isSelected checks
                        // only apply a category that is not active yet, and autoplay is false.
                        if(index == 0) {
                            resetTags();
                        } else if(index == 1) {
                            if(!btnPhoto.isSelected()) {
                                //手动点击选择类型
                                applyCategory(btnPhoto, false);
                            }
                        } else if(index == 2) {
                            if(!btnVideo.isSelected()) {
                                applyCategory(btnVideo, false);
                            }
                        } else if(index == 3) {
                            if(!btnDiary.isSelected()) {
                                applyCategory(btnDiary, false);
                            }
                        } else if(index == 4) {
                            if(!btnStar.isSelected()) {
                                applyCategory(btnStar, false);
                            }
                        }
                        // If the page changes, setCurrentItem also fires onPageSelected, which
                        // repeats this branch; the isSelected checks make that second pass leave
                        // the button alone.
                        currentTab = index;
                        viewPager.setCurrentItem(currentTab);
                    }
                });
                return titleView;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Swipes follow the same index mapping as tab clicks, so the button and field tag
                // follow the visible page however it was reached.
                if(position == 0) {
                    resetTags();
                } else if(position == 1) {
                    if(!btnPhoto.isSelected()) {
                        applyCategory(btnPhoto, false);
                    }
                } else if(position == 2) {
                    if(!btnVideo.isSelected()) {
                        applyCategory(btnVideo, false);
                    }
                } else if(position == 3) {
                    if(!btnDiary.isSelected()) {
                        applyCategory(btnDiary, false);
                    }
                } else if(position == 4) {
                    if(!btnStar.isSelected()) {
                        applyCategory(btnStar, false);
                    }
                }
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the strip, so the highlight follows swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);

        // Pages come from SearchPagerAdapter; getCurrentFragment on it is what submit and clear
        // call into.
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Puts the member id under "id", the key getIntentDataInActivityBase and onSaveInstanceState
     * use.
     */
    public static void start(Context context, long memberId) {
        Intent intent = new Intent(context, NSearchActivity.class);
        intent.putExtra("id", memberId);
        context.startActivity(intent);
    }

    /**
     * Shows relation tags in two steps. A cached JSON list under the member's key is shown at
     * once, then a server fetch replaces it and rewrites the cache. A cache entry that fails to
     * parse or has no list is removed, so it is not parsed again on the next visit.
     */
    private void loadRelations() {
        if(member == null)
            return;

        NMemberDetailActivity.clearMemberCache(member.getMId());
        String cacheKey = NMemberDetailActivity.memberListCacheKey(member.getMId());
        String json = PreferenceStore.getInstance().getString(cacheKey, "");
        // An empty default means there is no cached entry, and only the server fetch below runs.
        if(!TextUtils.isEmpty(json)) {
            try{
                UserRelationsServerModel model = Global.getGson().fromJson(json, UserRelationsServerModel.class);
                if(model != null && model.list != null) {
                    relationAdapter = new MemberTagAdapter(NMemberDetailActivity.sortMembers(model.list));
                    relationAdapter.setListener(this);
                    flowUploaderLayout.setAdapter(relationAdapter);

                } else {
                    PreferenceStore.getInstance().remove(cacheKey);
                }
            }catch (Exception e) {
                // A parse failure drops the entry; the fetch below still runs.
                PreferenceStore.getInstance().remove(cacheKey);
            }
        }

        // The fetch runs whether or not the cache was used.
        FamilyServerFactory.fetchUserRelations(member.getMId()
                , null
                , false
                , new ServerCallback<UserRelationsServerModel>() {
                    @Override
                    public void onSuccess(int code, UserRelationsServerModel object) {
                        // Replaces any adapter built from the cache and saves the reply as JSON
                        // under the same key for the next visit.
                        relationAdapter = new MemberTagAdapter(NMemberDetailActivity.sortMembers(object.list));
                        relationAdapter.setListener(NSearchActivity.this);
                        flowUploaderLayout.setAdapter(relationAdapter);

                        PreferenceStore.getInstance().putString(cacheKey, Global.getGson().toJson(object));
                    }

                    // Errors are ignored; any list shown from the cache stays in place.
                    @Override
                    public void onError(int code, ServerError error) {

                    }
                });
    }

    @Override
    public int onCreateBase() {
        return R.layout.nactivity_search;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle extras) {
        // Looks in the extras bundle first, then the intent; -1 after both means no id was passed.
        if(extras != null) {
            memberId = extras.getLong("id", -1);
        }
        if(memberId == -1) {
            memberId = getIntent().getLongExtra("id", -1);
        }
        member = FamilyMemberCache.getInstance().getMemberByBabyId(memberId);
        // An unknown or missing id ends the screen with an error toast.
        if(member == null) {
            ToastUtils.showToastRes(R.string.error_member_is_null);
            finish();
        }
    }

    @Override
    public void initActivityBaseView() {
        // Sets up the delete listener, tabs, relation tags, hint and tip first, then focuses the
        // field and opens the keyboard.
        hideActionBar();

        etKey.setOnTagDeleteListener(this);

        initTabs();
        loadRelations();
        updateVipTip();

        etKey.requestFocus();
        showSoftInput(etKey);
        WindowInsetsExtKt.applyStatusBarAndBottomPadding(root);
    }

    @Override
    public void loadDataOnCreate() {
        EventTracker.trackFailureEvent("A_search_enter", null);
    }

    public long getMemberId() {
        return memberId;
    }

    public String getInputContent() {
        return etKey.getInputContent();
    }

    /**
     * Joins the keys of relation tags (position 3) with commas. For example, keys "12" and "40"
     * give "12,40", and with no such tags the result is null, not an empty string.
     */
    public String getSelectedTagIds() {
        MsgEditText.TagSpan[] tags = etKey.getCurrentTag();
        StringBuilder memberTags = new StringBuilder();
        if(tags != null) {
            for(MsgEditText.TagSpan s : tags) {
                if(s.getPosition() == 3) {
                    memberTags.append(s.getKey());
                    memberTags.append(",");
                }
            }
        }

        if(memberTags.length() == 0) {
            return null;
        }
        // Cuts the trailing comma the loop adds after the last key.
        return memberTags.substring(0, memberTags.length() - 1);
    }

    @Override
    public void onInputSubmitted(MsgEditText.TagSpan[] tags, String input) {
        EventTracker.trackFailureEvent("A_search_find", "c:" + input);
        hideSoftInput(etKey);
        if(activeSearchLayout.getVisibility() == View.GONE){
            normalSearchLayout.setVisibility(View.GONE);
            activeSearchLayout.setVisibility(View.VISIBLE);
        }
        // With no type tag, resetTags clears the buttons and adds the "all" tag, so a search
        // always has a type or "all" scope.
        if(!etKey.hadTag(2)) {
            resetTags();
        }
        // If no page is current yet, nothing is loaded.
        if(pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().loadData();
        }
    }

    /**
     * The search icon and hint switch to the AI variants for VIP plus members. The tip is shown to
     * managers or VIP plus members while the "show_ai_search_tip" preference is true, which it is
     * by default and until closeVipTip sets it false. For anyone else, the tip's visibility is
     * left as it is.
     */
    public final void updateVipTip() {
        if(member != null && member.isVipPlus()) {
            etIcon.setImageResource(R.drawable.ic_search_ai);
            etKey.setHint(getString(R.string.hint_search_ai));
        }else{
            etIcon.setImageResource(R.drawable.ic_search);
            etKey.setHint(getString(R.string.hint_search));
        }

        if(member != null && (BabyPermissionUtils.hasManagePermission(member) || member.isVipPlus())) {
            if(PreferenceStore.getInstance().getBoolean("show_ai_search_tip", true)) {
                vipPlusTipImageView.setVisibility(View.VISIBLE);
                vipPlusTipCloseImageView.setVisibility(View.VISIBLE);
            } else {
                vipPlusTipImageView.setVisibility(View.GONE);
                vipPlusTipCloseImageView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        onBackPressed();
    }

    /**
     * Toggles a category. It clears all five buttons and the position 1 and 2 tags, then, if the
     * button was off, selects it, adds its text as a position-2 tag keyed by its view id, and
     * returns true. If the button was on, everything stays cleared and it returns false; tapping
     * the selected photo button, for example, returns false and leaves no type tag.
     */
    public final boolean applyCategory(TextView tag, boolean autoplay) {
        boolean priSelected = tag.isSelected();
        btnAlbum.setSelected(false);
        btnPhoto.setSelected(false);
        btnVideo.setSelected(false);
        btnDiary.setSelected(false);
        btnStar.setSelected(false);
        etKey.removeTag(1);
        etKey.removeTag(2);
        if(!priSelected) {
            tag.setSelected(true);
            // The key is the view id as a string, which onTagDeleted parses back to find this
            // button.
            etKey.addTag(tag.getText().toString(), String.valueOf(tag.getId()), 2, autoplay);
            return true;
        }
        return false;
    }

    @OnClick({R.id.btn_album, R.id.btn_photo, R.id.btn_video, R.id.btn_diary, R.id.btn_star})
    public void changeCategory(View view) {
        // On true, the pager moves to the button's page; album has no page and stays where it is.
        // On false, the pager goes back to page 0, whose onPageSelected adds the "all" tag if the
        // page actually changes.
        if(applyCategory((TextView)view, true)) {
            switch (view.getId()) {
                case R.id.btn_album:
                    break;
                case R.id.btn_photo:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.btn_video:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.btn_diary:
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.btn_star:
                    viewPager.setCurrentItem(4);
                    break;
            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onTagDeleted(MsgEditText.TagSpan tag) {
        if(tag.getPosition() == 2) {
            findViewById(Integer.parseInt(tag.getKey())).performClick();
            viewPager.setCurrentItem(0);
        } else if(tag.getPosition() == 3) {
            relationAdapter.deselect(tag.getKey());
            relationAdapter.notifyDataChanged();
        }
    }

    /**
     * Clears every category and puts the "all" tag at position 1 with a null key and no autoplay.
     */
    private void resetTags() {
        etKey.removeTag(1);
        etKey.removeTag(2);
        btnAlbum.setSelected(false);
        btnPhoto.setSelected(false);
        btnVideo.setSelected(false);
        btnDiary.setSelected(false);
        btnStar.setSelected(false);
        etKey.addTag(Global.getStringResource(R.string.log_all_logs), null, 1, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under "id", the key onRestoreInstanceState reads back.
        bundle.putLong("id", memberId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If -1 is restored, the member already set is kept.
        memberId = savedInstanceState.getLong("id", -1);
        if(memberId != -1) {
            member = FamilyMemberCache.getInstance().getMemberByBabyId(memberId);
        }
    }

    @Override
    public void clear() {
        btnAlbum.setSelected(false);
        btnPhoto.setSelected(false);
        btnVideo.setSelected(false);
        btnDiary.setSelected(false);
        btnStar.setSelected(false);
        if(relationAdapter != null) {
            relationAdapter.clearSelection();
        }
        currentTab = 0;
        viewPager.setCurrentItem(0);
        etKey.removeTag(1);
        etKey.removeTag(2);
        normalSearchLayout.setVisibility(View.VISIBLE);
        activeSearchLayout.setVisibility(View.GONE);
        if(pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().reset();
        }
    }

    @OnClick(R.id.upgrade_vip_plus_layout)
    public void clickUpgradeVipPlus() {
        // Passes the member id and "search" as the entry source.
        VipPlusActivity.start(this, memberId, "search");
    }

    @OnClick(R.id.iv_close_vip_plus_tip)
    public void closeVipTip() {
        vipPlusTipImageView.setVisibility(View.GONE);
        vipPlusTipCloseImageView.setVisibility(View.GONE);

        // Saves the choice, so updateVipTip keeps the tip hidden on later visits.
        PreferenceStore.getInstance().putBoolean("show_ai_search_tip", false);
    }

    @Override
    public void onMemberSelected(IMember member) {
        // Relation tags use position 3 and the member's id as key; getSelectedTagIds and
        // onMemberDeselected rely on both.
        etKey.addTag(member.getDisplayRelation(), member.getMId(), 3, true);
    }

    @Override
    public void onMemberDeselected(IMember member) {
        // Removes the span by the same member id key that onMemberSelected used.
        etKey.removeSpan(member.getMId());
    }

    @Override
    public void onDestroy() {
        if(null != etKey){
            etKey.setOnTagDeleteListener(null);
            etKey.clearFocus();
            android.view.ViewParent parent = etKey.getParent();
            if (parent != null)
                ((ViewGroup) parent).clearFocus();
        }
        super.onDestroy();
    }
}
