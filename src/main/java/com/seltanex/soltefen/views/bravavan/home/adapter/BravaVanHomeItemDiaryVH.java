/*
 * Renders one diary entry of a home timeline list in one of three layouts: a feed card, a timeline
 * row, or a guide panel that replaces the content for items flagged as having no social feed.
 * bindData sets the header, margins and social controls for the chosen layout. It then finds the
 * entry's first moment, either directly, from a list, or by loading it by id on an IO thread, and
 * passes it to setData. setData fills the content area from per-holder caches of text, audio and
 * photo views, so a rebind reuses views instead of creating new ones. Click handlers read the
 * bound item from mData to open the diary, open a member profile or toggle a like.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanHomeSocialView;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BravaVanHomeItemDiaryVH extends BravaVanHomeItemBaseVH implements BravaVanHomeSocialView.SocialViewCmtListener{
    @BindView(R.id.bravavan_diary_authorTV) TextView mAuthorTV;
    @BindView(R.id.bravavan_diary_iconTV) TextView mIconTV;
    @BindView(R.id.bravavan_diary_contentView) LinearLayout contentFL;
    @BindView(R.id.bravavan_diary_moreView) ViewGroup mMoreView;
    @BindView(R.id.bravavan_diary_guide_vs) ViewStub mGuideVS;

    @BindView(R.id.bravavan_diary_time1TV) TextView mTimeTV1;
    @BindView(R.id.bravavan_diary_time2TV) TextView mTimeTV2;
    @BindView(R.id.bravavan_diary_root) ViewGroup mRoot;
    @BindView(R.id.bravavan_diary_content_root) ViewGroup mContentRoot;
    @BindView(R.id.bravavan_diary_feed_header) ViewGroup mFeedHeader;
    @BindView(R.id.bravavan_diary_normal_header) ViewGroup mNormalHeader;
    @BindView(R.id.bravavan_diary_feed_header_time1TV) TextView mFeedHeaderTimeTv1;
    @BindView(R.id.bravavan_diary_feed_header_time2TV) TextView mFeedHeaderTimeTv2;
    @BindView(R.id.bravavan_diary_feed_tv1) TextView mFeedHeaderTitle;
    @BindView(R.id.bravavan_diary_feed_tv2) TextView mFeedHeaderTips;
    @BindView(R.id.bravavan_diary_post_to_avatar) ImageView mFeedHeaderAvatar;
    @BindView(R.id.bravavan_diary_socialView) BravaVanHomeSocialView mSocialView;
    @BindView(R.id.bravavan_header_left_divider) View mHeaderDivider;
    @BindView(R.id.bravavan_home_diary_timeline_social_bar) ViewGroup mTimelineSocialRoot;
    @BindView(R.id.bravavan_home_diary_cmt_lite_tv) TextView mTimelineSocialCmtTv;
    @BindView(R.id.bravavan_home_diary_like_lite_tv) TextView mTimelineSocialLikeTv;
    @BindView(R.id.bravavan_home_diary_like_lite_icon) ImageView mTimelineSocialLikeIcon;
    @BindView(R.id.bravavan_home_diary_content) ViewGroup mContentViewRoot;
    @BindView(R.id.bravavan_home_diary_content_line) View mContentLine;
    @BindView(R.id.bravavan_diary_feed_date_bar) ViewGroup mFeedHeaderDateBar;
    @BindView(R.id.bravavan_diary_feed_header_top) ViewGroup mFeedHeaderTopRoot;

    LinearLayout mGuideRoot;

    /**
     * Child views are cached per kind and reused in order of appearance. The caches only grow, and
     * setData detaches every view with removeAllViews before adding back the ones it needs.
     */
    List<TextView> mTVCache = new ArrayList<>(3);
    List<VoicePlayerView> mAVCache = new ArrayList<>(3);
    List<DiaryPhotoViewInTimeline> mPVCache = new ArrayList<>(1);

    public BravaVanHomeItemDiaryVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(boolean showMonth, boolean isFeed, boolean showDivider, int position, TimelineItemBaseModel model) {
        super.bindData(showMonth, isFeed, showDivider, position, model);

        // The cast assumes this holder is bound only to diary items; any other model type throws
        // ClassCastException.
        TimelineItemWithDiary item = (TimelineItemWithDiary) model;

        // A recycled holder may last have shown a guide panel, so the guide is hidden and the
        // content shown again before the new layout is chosen. mGuideRoot stays null until the
        // stub is first inflated.
        if(mGuideRoot != null) {
            mGuideRoot.setVisibility(View.GONE);
            mContentRoot.setVisibility(View.VISIBLE);
        }

        if(isFeed) {
            IMember[] membersCache = item.getFeedHeaderAvatars();
            // The first feed header avatar is used when present; otherwise the placeholder depends
            // on whether the item is a no-social one.
            if (membersCache != null && membersCache.length > 0 && membersCache[0] != null) {
                membersCache[0].showMemberAvatar(mFeedHeaderAvatar);
            } else {
                if(item.isNoSocialFeedItem()) {
                    mFeedHeaderAvatar.setImageResource(R.drawable.feed_avatar);
                }else {
                    mFeedHeaderAvatar.setImageResource(R.drawable.family_tree_man_avatar);
                }
            }
            if(item.isNoSocialFeedItem()) {
                mFeedHeaderTitle.setText(R.string.app_name);
            } else {
                mFeedHeaderTitle.setText(item.getFeedHeaderDesc());
            }
            mFeedHeaderTimeTv1.setText(item.getPhotoDateStr());
            mFeedHeaderTimeTv2.setText(null);
            // Hides the date bar for no-social feed items, so only the title and tips show.
            if(!((TimelineItemWithEventBase) mData).isNoSocialFeedItem()) {
                mFeedHeaderDateBar.setVisibility(View.VISIBLE);
            }else{
                mFeedHeaderDateBar.setVisibility(View.GONE);
            }
            // Feed cards get 16dp side padding, content pushed 42dp right and a 10dp gap below
            // each card. The timeline branch sets these same properties to its own values, because
            // a recycled holder keeps whatever the last bind set.
            mFeedHeader.setPadding(DeviceUtils.dpToPx(16), 0, DeviceUtils.dpToPx(16), 0);
            mFeedHeaderTips.setText(item.getFeedHeaderTips());
            mFeedHeaderTopRoot.setVisibility(View.VISIBLE);
            mFeedHeader.setVisibility(View.VISIBLE);
            mNormalHeader.setVisibility(View.GONE);
            mTimelineSocialRoot.setVisibility(View.GONE);

            RelativeLayout.LayoutParams contentViewLP = (RelativeLayout.LayoutParams) mContentLine.getLayoutParams();
            contentViewLP.leftMargin = DeviceUtils.dpToPx(16);
            mContentLine.setLayoutParams(contentViewLP);

            contentViewLP = (RelativeLayout.LayoutParams) mContentViewRoot.getLayoutParams();
            contentViewLP.leftMargin = DeviceUtils.dpToPx(42);
            mContentViewRoot.setLayoutParams(contentViewLP);

            RecyclerView.LayoutParams cardViewLP = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            cardViewLP.bottomMargin = DeviceUtils.dpToPx(10);
            mRoot.setLayoutParams(cardViewLP);

            FrameLayout.LayoutParams headerViewLP = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
            headerViewLP.topMargin = 0;
            mHeaderDivider.setLayoutParams(headerViewLP);

        }else {
            if(item.isNoSocialFeedItem()) {
                // A ViewStub can be inflated only once, so the guide root is looked up a single
                // time and kept in mGuideRoot for later binds.
                if(mGuideRoot == null) {
                    mGuideVS.inflate();
                    mGuideRoot = mRoot.findViewById(R.id.family_timeline_diary_guide_root);
                }
                IMember m;
                // The member comes from the first moment's user_id. If data or moments is null, or
                // moments is empty, an exception is thrown and the currently selected member is
                // used instead.
                try {
                    m = MemberProvider.getInstance().getMemberById("" + item.getData().moments.get(0).user_id);
                }catch (Exception e) {
                    e.printStackTrace();
                    m = MemberProvider.getInstance().getCurrentSelectedMember();
                }
                if(m != null) {
                    TextView tv = mRoot.findViewById(R.id.family_timeline_diary_title_tv);
                    tv.setText(DateHelper.prettifyDate(m.getCreatedDate()));
                    // Guide text is chosen in this order: the user themself (VIP or not), then a
                    // child, then a relationship of "pet", else a family member. For a family
                    // member the pronoun comes from gender, where "female" gives cap_she and
                    // anything else, including null, gives cap_he.
                    if(m.isMyself()) {
                        if(m.isMVIP()) {
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv1);
                            tv.setText(Global.getString(R.string.timeline_diary_guide_myself_vip_1, m.getMDisplayName()));
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv2);
                            tv.setText(R.string.timeline_diary_guide_myself_vip_2);
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv3);
                            tv.setText(R.string.timeline_diary_guide_myself_vip_3);
                        }else {
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv1);
                            tv.setText(R.string.timeline_diary_guide_myself_1);
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv2);
                            tv.setText(R.string.timeline_diary_guide_myself_2);
                            tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv3);
                            tv.setText(R.string.timeline_diary_guide_myself_3);
                        }
                    }else if(m.isChild()) {
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv1);
                        tv.setText(Global.getString(R.string.timeline_diary_guide_child_1, m.getMDisplayName()));
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv2);
                        tv.setText(R.string.timeline_diary_guide_child_2);
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv3);
                        tv.setText(R.string.timeline_diary_guide_child_3);
                    }else if("pet".equals(m.getMRelationship())) {
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv1);
                        tv.setText(R.string.timeline_diary_guide_pet_1);
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv2);
                        tv.setText(R.string.timeline_diary_guide_pet_2);
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv3);
                        tv.setText(R.string.timeline_diary_guide_pet_3);
                    }else {
                        String tv_gender = Global.getString("female".equals(m.getMGender()) ? R.string.cap_she : R.string.cap_he);
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv1);
                        tv.setText(Global.getString(R.string.timeline_diary_guide_family_1, tv_gender));
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv2);
                        tv.setText(Global.getString(R.string.timeline_diary_guide_family_2, tv_gender));
                        tv = mRoot.findViewById(R.id.family_timeline_diary_guide_tv3);
                        tv.setText(Global.getString(R.string.timeline_diary_guide_family_3, m.getMDisplayName()));
                    }
                    mGuideRoot.setVisibility(View.VISIBLE);
                }else {
                    mGuideRoot.setVisibility(View.GONE);
                }
                // Guide items show only the guide panel, with no bottom margin, and return before
                // the content and social bar are bound.
                mContentRoot.setVisibility(View.GONE);

                RecyclerView.LayoutParams cardViewLP = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                cardViewLP.bottomMargin = 0;
                mRoot.setLayoutParams(cardViewLP);

                return;
            }else if(!TextUtils.isEmpty(item.getBirthdayAgeStr())) {
                mFeedHeaderTimeTv1.setText(item.getBirthdayAgeStr());
                mFeedHeaderTimeTv2.setText(" \u00B7 " + item.getPhotoDateStr());
            }else {
                mFeedHeaderTimeTv1.setText(item.getPhotoDateStr());
                mFeedHeaderTimeTv2.setText(null);
            }



            // Counts appear as "· 3"; a count of zero clears the text, leaving only the icon.
            mTimelineSocialCmtTv.setText(item.getCmtCount() > 0 ? "\u00B7 " + item.getCmtCount() : null);
            mTimelineSocialLikeTv.setText(item.getLikeCount() > 0 ? "\u00B7 " + item.getLikeCount() : null);
            mTimelineSocialLikeIcon.setImageResource(item.isMeLiked() ? R.drawable.bravavan_liked : R.drawable.bravavan_like_normal);

            mFeedHeader.setVisibility(View.VISIBLE);
            mFeedHeaderDateBar.setVisibility(View.VISIBLE);
            mFeedHeaderTopRoot.setVisibility(View.GONE);
            mNormalHeader.setVisibility(View.GONE);
            mTimelineSocialRoot.setVisibility(View.VISIBLE);

            mFeedHeader.setPadding(0, 0, DeviceUtils.dpToPx(16), 0);

            RelativeLayout.LayoutParams contentViewLP = (RelativeLayout.LayoutParams) mContentLine.getLayoutParams();
            contentViewLP.leftMargin = DeviceUtils.dpToPx(0);
            mContentLine.setLayoutParams(contentViewLP);

            contentViewLP = (RelativeLayout.LayoutParams) mContentViewRoot.getLayoutParams();
            contentViewLP.leftMargin = DeviceUtils.dpToPx(25);
            mContentViewRoot.setLayoutParams(contentViewLP);

            RecyclerView.LayoutParams cardViewLP = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
            cardViewLP.bottomMargin = 0;
            mRoot.setLayoutParams(cardViewLP);

            // With showDivider the header divider gets a 20dp top margin; without it the divider
            // sits flush.
            if(showDivider) {
                FrameLayout.LayoutParams headerViewLP = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
                headerViewLP.topMargin = DeviceUtils.dpToPx(20);
                mHeaderDivider.setLayoutParams(headerViewLP);
            }else {
                FrameLayout.LayoutParams headerViewLP = (FrameLayout.LayoutParams) mHeaderDivider.getLayoutParams();
                headerViewLP.topMargin = 0;
                mHeaderDivider.setLayoutParams(headerViewLP);
            }
        }

        NEvents data = item.getData();
        if(data != null) {
            // Clearing the tag first means a lookup started by an earlier bind of this recycled
            // holder no longer matches, so its result is dropped.
            mAuthorTV.setTag(null);
            // The moment comes from the first non-empty source, checked in order: layout_detail,
            // the moment ids from getLayoutDetails (loaded asynchronously), then moments. If all
            // are empty, setData is not called and the content area keeps what the previous bind
            // left.
            if(data.layout_detail != null && data.layout_detail.size() > 0) {
                setData(data.layout_detail.get(0));
            }else if(data.getLayoutDetails() != null && data.getLayoutDetails().size() > 0){
                String mid = data.getLayoutDetails().get(0);
                // the tag lets a late result be dropped once this holder is rebound
                mAuthorTV.setTag(mid);
                // getMomentById runs on an IO thread and the result is applied on the main thread,
                // and only if its id still equals the tag; a null result is ignored.
                Observable.just(mid)
                        .map(momentId -> NMomentFactory.getInstance().getMomentById(momentId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NMoment>(){
                            @Override
                            public void onNext(NMoment o) {
                                if(mAuthorTV != null && o != null && o.getId().equals(mAuthorTV.getTag())) {
                                    BravaVanHomeItemDiaryVH.this.setData(o);
                                }
                            }
                        });
            }else if(data.moments != null && data.moments.size() > 0){
                setData(data.moments.get(0));
            }
        }else {
            mIconTV.setText(null);
        }


        // The listener is cleared on each bind so a recycled holder never keeps the previous
        // item's comment callback.
        mSocialView.cmtBtnListener = null;
        // showSocialBar is inherited state; the social view is shown only for feed items that are
        // not no-social ones.
        if(isFeed && showSocialBar && !item.isNoSocialFeedItem()) {
            if(isFeed) {
                mSocialView.hideMyAvatar();
                mSocialView.show();
            }else {
                mSocialView.cmtBtnListener = this::onCmtBarClick;
                mSocialView.hide();
            }

            if(data != null) {
                // In feed mode the data is cast to FamilyFeedsBean and its user_upload_id is used
                // as the id; otherwise the event's own id is used.
                mSocialView.setDataId(position, isFeed ? ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_upload_id : data.id, item);
            }
            mSocialView.setVisibility(View.VISIBLE);
        }else {
            mSocialView.setVisibility(View.GONE);
        }
    }



    /**
     * Fills the author label and content area from one moment. bindData calls it either directly
     * or later from the async lookup, once the tag check passes.
     */
    public void setData(NMoment moment){
        // In family-tree mode the author is the member's display relation when the baby id maps to
        // a member; otherwise, and outside family-tree mode, it is the text for the moment's
        // relation key.
        if(Global.isFamilyTree()) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(moment.baby_id);
            if(member != null) {
                mAuthorTV.setText(member.getDisplayRelation());
            }else{
                mAuthorTV.setText(StringHelper.getRelationVisibleByKey(moment.relation));
            }
        }else {
            mAuthorTV.setText(StringHelper.getRelationVisibleByKey(moment.relation));
        }

        if(!showAuthor) {
            mAuthorTV.setText(null);
        }

        // All cached views are detached first, so each one is added back at most once per bind.
        contentFL.removeAllViews();

        if ("rich_text".equals(moment.type)) {
            moment.initRichText();
            if (moment.fields != null && moment.fields.moments != null) {
                // Each counter indexes its own cache, so the nth picture or video uses photo slot
                // n-1. Pictures past the second and audio past the fifth get a null view and are
                // skipped. Text views have no cap, and an empty text segment undoes its count so
                // the next text segment reuses the same cached view.
                int pCount = 0, vCount = 0, tCount = 0;
                for (int i = 0; i < moment.fields.moments.size(); i++) {
                    RichMetaDataModel data = moment.fields.moments.get(i);

                    switch (data.type) {
                        case "picture":
                        case "video":
                            pCount++;
                            DiaryPhotoViewInTimeline p = getPhotoView(pCount - 1, contentFL.getContext());
                            if (p != null) {
                                p.setData(isFeed, data);
                                contentFL.addView(p);
                            }
                            break;
                        case "audio":
                            vCount++;
                            VoicePlayerView v = getAudioPlayView(vCount - 1, contentFL.getContext());
                            if (v != null) {
                                v.setData((RichVoiceDataModel) data, false);
                                contentFL.addView(v);
                            }
                            break;
                        case "rich_text":
                        case "text":
                            tCount++;
                            TextView t = getTextView(tCount - 1, contentFL.getContext());
                            if (!TextUtils.isEmpty(data.content)) {
                                t.setText(data.content);
                                contentFL.addView(t);
                            } else {
                                tCount--;
                            }
                            break;
                    }
                }

                // The more view appears exactly when items were skipped. For example, three
                // pictures give pCount 3, which exceeds 2, so the third picture is not added and
                // the more view shows.
                if (isOverflowView(pCount, vCount, tCount)) {
                    mMoreView.setVisibility(View.VISIBLE);
                } else {
                    mMoreView.setVisibility(View.GONE);
                }
            }
        } else {
            // A moment that is not rich text uses the first cached text view; if its content is
            // empty, nothing is added.
            TextView t = getTextView(0, contentFL.getContext());
            if (!TextUtils.isEmpty(moment.content)) {
                t.setText(moment.content);
                contentFL.addView(t);
            }
        }
    }

    /**
     * Returns the cached view at index, or creates one with a 5dp top margin, 5dp extra line
     * spacing and dark gray 14sp text. Callers request indexes from 0 upward, never past the cache
     * size, so a newly appended view lands at the requested index.
     */
    private TextView getTextView(int index, Context context) {
        TextView tv;
        if (index < mTVCache.size()) {
            tv = mTVCache.get(index);
        } else {
            tv = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DeviceUtils.dpToPx(5);
            tv.setLayoutParams(lp);
            tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, ResourceUtils.getResource().getDisplayMetrics()), 1.0f);
            tv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            tv.setTextSize(14);
            mTVCache.add(tv);
        }
        return tv;
    }

    private VoicePlayerView getAudioPlayView(int index, Context context) {
        // Caps audio players at five per moment; indexes 5 and up return null.
        if (index >= 5) return null;
        VoicePlayerView vv;
        if (index < mAVCache.size()) {
            vv = mAVCache.get(index);
        } else {
            vv = new VoicePlayerView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DeviceUtils.dpToPx(5);
            vv.setLayoutParams(lp);
            mAVCache.add(vv);
        }
        return vv;
    }

    private DiaryPhotoViewInTimeline getPhotoView(int index, Context context) {
        // Caps photo tiles at two per moment; indexes 2 and up return null.
        if (index >= 2) return null;
        DiaryPhotoViewInTimeline ev;
        if (index < mPVCache.size()) {
            ev = mPVCache.get(index);
        } else {
            ev = new DiaryPhotoViewInTimeline(context);
            ev.setPadding(0, DeviceUtils.dpToPx(5), 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = DeviceUtils.dpToPx(5);
            ev.setLayoutParams(lp);
            mPVCache.add(ev);
        }
        return ev;
    }

    @OnClick(R.id.bravavan_diary_root)
    void clickRoot(View view){
        // Tapping a no-social item does nothing. Other items open the diary with a final flag of
        // false, while the comment paths make the same call with true.
        if(!((TimelineItemWithEventBase) mData).isNoSocialFeedItem()) {
            DiaryActivity.startDiary(mRoot.getContext(), isFeed, true, (TimelineItemWithDiary) mData, false);
        }
    }

    @OnClick(R.id.bravavan_diary_post_to_avatar)
    void clickPostAvatar(View view){
        String posterId = ((TimelineItemWithEventBase) mData).getPosterId();
        // Only feed items open the poster's profile, and not when the poster is the current user;
        // the user id is compared as a string.
        if(isFeed && !(""+UserProvider.getUserId()).equals(posterId)) {
            NMemberDetailActivity.launchActivity(view.getContext(), posterId);
        }
    }

    @OnClick({R.id.bravavan_home_diary_like_lite_icon, R.id.bravavan_home_diary_like_lite_tv})
    void clickLikeBtn(){
        TimelineItemWithEventBase baby_data = (TimelineItemWithEventBase) mData;
        // Requests the opposite of the current like state. On success, a returned like that
        // belongs to the current user is recorded; any other result, including null, removes this
        // user's like. The icon tag, image and count are then refreshed from the model. Finally, a
        // non-null like is stored in the local database, while a null result records a dislike by
        // event id.
        Global.postEventLike(mTimelineSocialLikeIcon, R.drawable.bravavan_like_normal, R.drawable.bravavan_liked, baby_data.getId(), !baby_data.isMeLiked(), isFeed, new THDataCallback<LikesModel>() {
            @Override
            public void dataLoadSuccess(int code, LikesModel obj) {
                if(obj != null && obj.user_id == UserProvider.getUserId()) {
                    baby_data.addMyLike(obj);
                }else {
                    baby_data.removeMyLike();
                }

                if(baby_data.isMeLiked()) {
                    mTimelineSocialLikeIcon.setTag(R.id.imageTag, R.drawable.bravavan_liked);
                }else {
                    mTimelineSocialLikeIcon.setTag(R.id.imageTag, R.drawable.bravavan_like_normal);
                }

                mTimelineSocialLikeTv.setText(baby_data.getLikeCount() > 0 ? "\u00B7 " +baby_data.getLikeCount() : null);
                mTimelineSocialLikeIcon.setImageResource(baby_data.isMeLiked() ? R.drawable.bravavan_liked : R.drawable.bravavan_like_normal);

                if(obj != null)
                    BravavanHomeService.insertLikesDataToDBAsync(obj);
                else
                    BravavanHomeService.dislikeToDBAsync(baby_data.getId());
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // The icon is redrawn from the model's like state, which this path leaves
                // unchanged.
                THToast.show(R.string.apply_request_failed);
                mTimelineSocialLikeIcon.setImageResource(baby_data.isMeLiked() ? R.drawable.bravavan_liked : R.drawable.bravavan_like_normal);
            }
        });
    }

    @OnClick({R.id.bravavan_home_diary_cmt_lite_icon, R.id.bravavan_home_diary_cmt_lite_tv})
    void clickCmtBtn(){
        onCmtBarClick();
    }

    @Override
    public void onCmtBarClick() {
        DiaryActivity.startDiary(mRoot.getContext(), isFeed, true, (TimelineItemWithDiary) mData, true);
    }

    private boolean isOverflowView(int pCount, int vCount, int tCount) {
        return pCount > 2 || vCount > 5;
    }

    /**
     * A photo or video tile inflated from diary_photo_view, with its image and duration views
     * bound by ButterKnife.
     */
    public static class DiaryPhotoViewInTimeline extends RelativeLayout {
        @BindView(R.id.diary_photo_IV) ImageView mIV;
        @BindView(R.id.diary_photo_durationTV) TextView mDurationTV;
        private RichMetaDataModel mData;

        public DiaryPhotoViewInTimeline(Context context) {
            super(context);
            init();
        }

        public DiaryPhotoViewInTimeline(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            LayoutInflater.from(getContext()).inflate(R.layout.diary_photo_view, this, true);
            ButterKnife.bind(this);
        }

        public void setData(boolean isFeed, RichMetaDataModel o) {
            mData = o;

            if (mData.isVideo()) {
                long duration = mData.getDduration();
                // The duration is multiplied by 1000 before formatting, so a value of 65 is passed
                // on as 65000 milliseconds.
                mDurationTV.setText(DateHelper.getDurationFromMill(duration * 1000));
                mDurationTV.setVisibility(View.VISIBLE);
            } else {
                mDurationTV.setVisibility(View.GONE);
            }

            // Feed width is the screen width minus 42dp minus the timeline padding; timeline width
            // is the screen width minus 100dp.
            int containerWidth;
            if(isFeed) {
                containerWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(42) - (int) ResourceUtils.getDimension(R.dimen.timeline_left_and_right_padding);
            }else{
                containerWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(100);
            }
            int viewWidth = containerWidth;
            // Height keeps the picture's aspect ratio, rounded up. For example, a 1000×750 picture
            // in a 300px container gives ceil(750 × 0.3) = 225. A missing or zero size gives a
            // square.
            int viewHeight = (o.picture_height > 0 && o.picture_width > 0) ? (int) Math.ceil(o.picture_height * ((double) containerWidth / o.picture_width)) : viewWidth;
            int realWidth = viewWidth;
            int realHeight = (o.picture_height > 0 && o.picture_width > 0) ? (int) Math.ceil(o.picture_height * ((double) viewWidth / o.picture_width)) : viewWidth;
            ViewUtils.setViewWH(this, viewWidth, viewHeight);
            // The image is requested at the same size as the tile, so realWidth and realHeight
            // always equal the view size.
            ImageLoaderHelper.getInstance().resize(o.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), mIV, realWidth, realHeight);
            setVisibility(VISIBLE);
        }
    }
}
