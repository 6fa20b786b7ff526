/*
 * Looks up each view of a diary timeline item by resource id inside the source view, stores it in
 * the matching field of BravaVanHomeItemDiaryVH, and attaches click listeners that call the
 * holder's handlers. The constructor runs on the UI thread against an inflated item layout. Each
 * view that gets a listener is also kept in a view2131… field, so unbind() can detach its listener
 * after the holder's fields are cleared. If any id is missing from the layout, or names a view of
 * the wrong type, construction throws.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanHomeSocialView;

/**
 * Binds the views of BravaVanHomeItemDiaryVH and routes their clicks to it. unbind() undoes both
 * and may be called only once.
 */
public class BravaVanHomeItemDiaryVH_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views. unbind() sets it to null, and that null is how a second
     * unbind() is detected.
     */
    private BravaVanHomeItemDiaryVH target;

    /**
     * view2131296636 and the five fields below keep each view given a click listener. They are
     * needed because unbind() nulls the holder's fields first, and one of these views has no
     * holder field at all.
     */
    private View view2131296636;

    private View view2131296634;

    private View view2131296651;

    private View view2131296646;

    private View view2131296652;

    private View view2131296645;

    /**
     * Every lookup throws IllegalStateException, with the quoted field and method text in its
     * message, when the id is absent from source; castView also throws if the view is not of the
     * named class. A layout change that drops or retypes any of these ids therefore breaks binding
     * of the whole item.
     */
    @UiThread
    public BravaVanHomeItemDiaryVH_ViewBinding(final BravaVanHomeItemDiaryVH target, View source) {
        this.target = target;

        View view;
        // The root is both a field and a click target, so it is found untyped, then cast, then
        // given its listener.
        view = Utils.findRequiredView(source,
                R.id.bravavan_diary_root, "field 'mRoot' and method 'clickRoot'");
        target.mRoot = Utils.castView(
                view,
                R.id.bravavan_diary_root,
                "field 'mRoot'",
                ViewGroup.class);
        view2131296636 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // double tap reaches the holder once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clickRoot and clickPostAvatar receive the tapped view; the like and comment
                // handlers below take no argument.
                target.clickRoot(p0);
            }
        });
        // Views with no click binding are found and cast in a single call.
        target.mContentRoot = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_content_root, "field 'mContentRoot'",
                ViewGroup.class);
        target.mGuideVS = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_guide_vs, "field 'mGuideVS'",
                ViewStub.class);
        target.mFeedHeader = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_header, "field 'mFeedHeader'",
                ViewGroup.class);
        target.mFeedHeaderDateBar = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_date_bar, "field 'mFeedHeaderDateBar'",
                ViewGroup.class);
        view = Utils.findRequiredView(source,
                R.id.bravavan_diary_post_to_avatar, "field 'mFeedHeaderAvatar' and method 'clickPostAvatar'");
        target.mFeedHeaderAvatar = Utils.castView(view,
                R.id.bravavan_diary_post_to_avatar,
                "field 'mFeedHeaderAvatar'",
                ImageView.class);
        view2131296634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPostAvatar(p0);
            }
        });
        target.mFeedHeaderTitle = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_tv1, "field 'mFeedHeaderTitle'",
                TextView.class);
        target.mFeedHeaderTips = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_tv2, "field 'mFeedHeaderTips'",
                TextView.class);
        target.mFeedHeaderTopRoot = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_header_top, "field 'mFeedHeaderTopRoot'",
                ViewGroup.class);
        target.mFeedHeaderTimeTv1 = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_header_time1TV, "field 'mFeedHeaderTimeTv1'",
                TextView.class);
        target.mFeedHeaderTimeTv2 = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_feed_header_time2TV, "field 'mFeedHeaderTimeTv2'",
                TextView.class);
        // mHeaderDivider and mContentLine are held as plain View, so no cast is made.
        target.mHeaderDivider = Utils.findRequiredView(source,
                R.id.bravavan_header_left_divider, "field 'mHeaderDivider'");
        target.mNormalHeader = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_normal_header, "field 'mNormalHeader'",
                ViewGroup.class);
        target.mIconTV = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_iconTV, "field 'mIconTV'",
                TextView.class);
        target.mTimeTV1 = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_time1TV, "field 'mTimeTV1'",
                TextView.class);
        target.mTimeTV2 = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_time2TV, "field 'mTimeTV2'",
                TextView.class);
        target.mAuthorTV = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_authorTV, "field 'mAuthorTV'",
                TextView.class);
        target.contentFL = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_contentView, "field 'contentFL'",
                LinearLayout.class);
        target.mMoreView = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_moreView, "field 'mMoreView'",
                ViewGroup.class);
        target.mContentViewRoot = Utils.findRequiredViewAsType(source,
                R.id.bravavan_home_diary_content, "field 'mContentViewRoot'",
                ViewGroup.class);
        target.mContentLine = Utils.findRequiredView(source,
                R.id.bravavan_home_diary_content_line, "field 'mContentLine'");
        target.mTimelineSocialRoot = Utils.findRequiredViewAsType(source,
                R.id.bravavan_home_diary_timeline_social_bar, "field 'mTimelineSocialRoot'",
                ViewGroup.class);
        // The like icon and the like count text both call clickLikeBtn, so tapping either has the
        // same effect. The comment text and comment icon are paired the same way on clickCmtBtn.
        view = Utils.findRequiredView(source,
                R.id.bravavan_home_diary_like_lite_icon, "field 'mTimelineSocialLikeIcon' and method 'clickLikeBtn'");
        target.mTimelineSocialLikeIcon = Utils.castView(view,
                R.id.bravavan_home_diary_like_lite_icon,
                "field 'mTimelineSocialLikeIcon'",
                ImageView.class);
        view2131296651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLikeBtn();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.bravavan_home_diary_cmt_lite_tv, "field 'mTimelineSocialCmtTv' and method 'clickCmtBtn'");
        target.mTimelineSocialCmtTv = Utils.castView(view,
                R.id.bravavan_home_diary_cmt_lite_tv,
                "field 'mTimelineSocialCmtTv'",
                TextView.class);
        view2131296646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmtBtn();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.bravavan_home_diary_like_lite_tv, "field 'mTimelineSocialLikeTv' and method 'clickLikeBtn'");
        target.mTimelineSocialLikeTv = Utils.castView(view,
                R.id.bravavan_home_diary_like_lite_tv,
                "field 'mTimelineSocialLikeTv'",
                TextView.class);
        view2131296652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLikeBtn();
            }
        });
        target.mSocialView = Utils.findRequiredViewAsType(source,
                R.id.bravavan_diary_socialView, "field 'mSocialView'",
                BravaVanHomeSocialView.class);
        // The comment icon has no holder field; view2131296645 is its only reference and is used
        // just for unbind().
        view = Utils.findRequiredView(source,
                R.id.bravavan_home_diary_cmt_lite_icon, "method 'clickCmtBtn'");
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmtBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is nulled before anything is cleared, so a
        // second call throws at once instead of working on half-cleared state.
        BravaVanHomeItemDiaryVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the item's views; any use of these fields after this
        // point gives a NullPointerException.
        target.mRoot = null;
        target.mContentRoot = null;
        target.mGuideVS = null;
        target.mFeedHeader = null;
        target.mFeedHeaderDateBar = null;
        target.mFeedHeaderAvatar = null;
        target.mFeedHeaderTitle = null;
        target.mFeedHeaderTips = null;
        target.mFeedHeaderTopRoot = null;
        target.mFeedHeaderTimeTv1 = null;
        target.mFeedHeaderTimeTv2 = null;
        target.mHeaderDivider = null;
        target.mNormalHeader = null;
        target.mIconTV = null;
        target.mTimeTV1 = null;
        target.mTimeTV2 = null;
        target.mAuthorTV = null;
        target.contentFL = null;
        target.mMoreView = null;
        target.mContentViewRoot = null;
        target.mContentLine = null;
        target.mTimelineSocialRoot = null;
        target.mTimelineSocialLikeIcon = null;
        target.mTimelineSocialCmtTv = null;
        target.mTimelineSocialLikeTv = null;
        target.mSocialView = null;

        // Listeners are cleared through the saved references because the holder fields are already
        // null. Each anonymous listener captures the holder, so leaving one set would keep the
        // holder reachable from its view.
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131296652.setOnClickListener(null);
        view2131296652 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
    }
}
