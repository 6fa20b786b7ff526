/*
 * Connects one album row's layout to BravaVanHomeItemAlbumVH. The constructor looks up each view
 * under source by id, stores it in the holder's matching field, and attaches click listeners that
 * forward to the holder's click methods. It must run on the UI thread, and any view that is absent
 * or of the wrong type makes the lookup throw, so the layout has to contain all of them. unbind
 * reverses this once: it nulls the holder's fields, then detaches the listeners through the stored
 * view references, and a second call throws.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanHomeSocialView;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;

/**
 * Wires the views of one BravaVanHomeItemAlbumVH to its fields and click methods, and undoes that
 * in unbind. Each view that gets a listener is also kept in a view7f... field, so unbind can still
 * detach the listener after the holder's fields are cleared.
 */
public class BravaVanHomeItemAlbumVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null and treats a null value as the sign that
   * unbinding already happened.
   */
  private BravaVanHomeItemAlbumVH target;

  /**
   * Views that got a click listener, one field per view. Each is set once in the constructor and
   * nulled in unbind after its listener is removed. Some of them, such as the three album_layout
   * images and the comment icon, have no holder field, so these are the only references left to
   * them.
   */
  private View view7f090519;

  private View view7f090517;

  private View view7f090110;

  private View view7f090111;

  private View view7f090112;

  private View view7f09030c;

  private View view7f0900bb;

  private View view7f0902b6;

  private View view7f0902b4;

  private View view7f090131;

  private View view7f090130;

  private View view7f090132;

  private View view7f09010b;

  /**
   * The anonymous listeners capture the final target parameter, so they can still reach the holder
   * after the target field is cleared unless unbind detaches them.
   */
  @UiThread
  public BravaVanHomeItemAlbumVH_ViewBinding(final BravaVanHomeItemAlbumVH target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports what needed
    // this view. findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.bravavan_album_root, "field 'mRoot' and method 'clickRoot'");
    // castView checks the found view against ViewGroup and throws with the field description if
    // the type does not match.
    target.mRoot = Utils.castView(view, R.id.bravavan_album_root, "field 'mRoot'", ViewGroup.class);
    // The view is stored here so unbind can still reach it after mRoot is cleared.
    view7f090519 = view;
    // A root tap calls clickRoot with the tapped view. DebouncingOnClickListener drops a further
    // click that arrives before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    // These views are plain bindings. findRequiredViewAsType combines the lookup and the cast, and
    // since these views get no listener, this class keeps no reference to them.
    target.mFeedHeader = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header, "field 'mFeedHeader'", ViewGroup.class);
    target.mFeedHeaderTop = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_top, "field 'mFeedHeaderTop'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.bravavan_diary_post_to_avatar, "field 'mFeedHeaderAvatar' and method 'clickPostAvatar'");
    target.mFeedHeaderAvatar = Utils.castView(view, R.id.bravavan_diary_post_to_avatar, "field 'mFeedHeaderAvatar'", ImageView.class);
    view7f090517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPostAvatar(p0);
      }
    });
    target.mFeedHeaderTitle = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_tv1, "field 'mFeedHeaderTitle'", TextView.class);
    target.mFeedHeaderTips = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_tv2, "field 'mFeedHeaderTips'", TextView.class);
    target.mFeedHeaderTimeTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_time1TV, "field 'mFeedHeaderTimeTv1'", TextView.class);
    target.mFeedHeaderTimeTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_time2TV, "field 'mFeedHeaderTimeTv2'", TextView.class);
    // mHeaderDivider is bound as a plain View, so no type check is made on it. The same holds for
    // mCaptionDivider and oldWhiteView.
    target.mHeaderDivider = Utils.findRequiredView(source, R.id.bravavan_header_left_divider, "field 'mHeaderDivider'");
    target.mNormalHeader = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_normal_header, "field 'mNormalHeader'", ViewGroup.class);
    target.mIconTV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_iconTV, "field 'mIconTV'", TextView.class);
    target.mTimeTV1 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_time1TV, "field 'mTimeTV1'", TextView.class);
    target.mTimeTV2 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_time2TV, "field 'mTimeTV2'", TextView.class);
    target.mAuthorTV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_authorTV, "field 'mAuthorTV'", TextView.class);
    target.mTimelineSocialRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_diary_timeline_social_bar, "field 'mTimelineSocialRoot'", ViewGroup.class);
    // The like icon and the like count text below both call clickLikeBtn with no argument, so the
    // holder cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.bravavan_home_diary_like_lite_icon, "field 'mTimelineSocialLikeIcon' and method 'clickLikeBtn'");
    target.mTimelineSocialLikeIcon = Utils.castView(view, R.id.bravavan_home_diary_like_lite_icon, "field 'mTimelineSocialLikeIcon'", ImageView.class);
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn();
      }
    });
    // A tap on the comment text calls clickCmtBtn. The comment icon at the end of the constructor
    // is wired to the same method.
    view = Utils.findRequiredView(source, R.id.bravavan_home_diary_cmt_lite_tv, "field 'mTimelineSocialCmtTv' and method 'clickCmtBtn'");
    target.mTimelineSocialCmtTv = Utils.castView(view, R.id.bravavan_home_diary_cmt_lite_tv, "field 'mTimelineSocialCmtTv'", TextView.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_home_diary_like_lite_tv, "field 'mTimelineSocialLikeTv' and method 'clickLikeBtn'");
    target.mTimelineSocialLikeTv = Utils.castView(view, R.id.bravavan_home_diary_like_lite_tv, "field 'mTimelineSocialLikeTv'", TextView.class);
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn();
      }
    });
    target.mSocialView = Utils.findRequiredViewAsType(source, R.id.bravavan_album_socialView, "field 'mSocialView'", BravaVanHomeSocialView.class);
    target.mTimelineBottomInfo = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_Root, "field 'mTimelineBottomInfo'", ViewGroup.class);
    target.mPhotoCountTv = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_photoTV, "field 'mPhotoCountTv'", TextView.class);
    target.mVideoCountTv = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_videoTV, "field 'mVideoCountTv'", TextView.class);
    target.mStarCountTv = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_starTV, "field 'mStarCountTv'", TextView.class);
    target.mAlbumGroup = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_root, "field 'mAlbumGroup'", ViewGroup.class);
    target.mAlbumLeftDivider = Utils.findRequiredViewAsType(source, R.id.bravavan_home_album_left_divider, "field 'mAlbumLeftDivider'", ViewGroup.class);
    target.mDescAndSocialGroup = Utils.findRequiredViewAsType(source, R.id.bravavan_home_album_desc_and_social_view_group, "field 'mDescAndSocialGroup'", ViewGroup.class);
    target.mLeftDivider = Utils.findRequiredViewAsType(source, R.id.bravavan_home_album_desc_and_social_left_divider, "field 'mLeftDivider'", ViewGroup.class);
    target.mAlbumLayout = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout, "field 'mAlbumLayout'", MainAlbumLayout.class);
    // The caption, the upgrade and showIn buttons, and the three album images all go to clickRoot,
    // as the root does. The view passed to clickRoot is the only way to tell these sources apart.
    view = Utils.findRequiredView(source, R.id.bravavan_album_captionTV, "field 'mCaptionTV' and method 'clickRoot'");
    target.mCaptionTV = Utils.castView(view, R.id.bravavan_album_captionTV, "field 'mCaptionTV'", TextView.class);
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mCaptionDivider = Utils.findRequiredView(source, R.id.bravavan_album_caption_divider, "field 'mCaptionDivider'");
    target.oldWhiteView = Utils.findRequiredView(source, R.id.bravavan_album_whiteView, "field 'oldWhiteView'");
    // A tap on the upload status bar calls clickToUploading with that bar.
    view = Utils.findRequiredView(source, R.id.MLI_uploadStateRL, "field 'uploadStateRL' and method 'clickToUploading'");
    target.uploadStateRL = Utils.castView(view, R.id.MLI_uploadStateRL, "field 'uploadStateRL'", RelativeLayout.class);
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToUploading(p0);
      }
    });
    target.uploadStateTV = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStateTV, "field 'uploadStateTV'", TextView.class);
    target.uploadStatePB = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStatePB, "field 'uploadStatePB'", ProgressBar.class);
    target.uploadStateIV = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStateIV, "field 'uploadStateIV'", ImageView.class);
    target.MLI_VIPTipsLL = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_VIPTipsLL, "field 'MLI_VIPTipsLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.MLI_albumLayout_upgradeBtn, "field 'upgradeBtn' and method 'clickRoot'");
    target.upgradeBtn = Utils.castView(view, R.id.MLI_albumLayout_upgradeBtn, "field 'upgradeBtn'", TextView.class);
    view7f0902b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MLI_albumLayout_showInBtn, "field 'showInBtn' and method 'clickRoot'");
    target.showInBtn = Utils.castView(view, R.id.MLI_albumLayout_showInBtn, "field 'showInBtn'", TextView.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.MLI_VIPTipsTV = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_VIPTipsTV, "field 'MLI_VIPTipsTV'", TextView.class);
    // This image is bound for its click only. The holder has no field for it, so view7f090131 is
    // its only reference and the message names just the method.
    view = Utils.findRequiredView(source, R.id.album_layout_iv1, "method 'clickRoot'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout_iv2, "method 'clickRoot'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout_iv3, "method 'clickRoot'");
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    // This is the last binding. Like the images above, it has no holder field, and its taps go to
    // clickCmtBtn.
    view = Utils.findRequiredView(source, R.id.bravavan_home_diary_cmt_lite_icon, "method 'clickCmtBtn'");
    view7f09010b = view;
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
    // Copying the field to a local first lets the method mark itself unbound before clearing, so a
    // second unbind fails the null check and throws IllegalStateException.
    BravaVanHomeItemAlbumVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every holder field set in the constructor, including the fields of views that have
    // listeners.
    target.mRoot = null;
    target.mFeedHeader = null;
    target.mFeedHeaderTop = null;
    target.mFeedHeaderAvatar = null;
    target.mFeedHeaderTitle = null;
    target.mFeedHeaderTips = null;
    target.mFeedHeaderTimeTv1 = null;
    target.mFeedHeaderTimeTv2 = null;
    target.mHeaderDivider = null;
    target.mNormalHeader = null;
    target.mIconTV = null;
    target.mTimeTV1 = null;
    target.mTimeTV2 = null;
    target.mAuthorTV = null;
    target.mTimelineSocialRoot = null;
    target.mTimelineSocialLikeIcon = null;
    target.mTimelineSocialCmtTv = null;
    target.mTimelineSocialLikeTv = null;
    target.mSocialView = null;
    target.mTimelineBottomInfo = null;
    target.mPhotoCountTv = null;
    target.mVideoCountTv = null;
    target.mStarCountTv = null;
    target.mAlbumGroup = null;
    target.mAlbumLeftDivider = null;
    target.mDescAndSocialGroup = null;
    target.mLeftDivider = null;
    target.mAlbumLayout = null;
    target.mCaptionTV = null;
    target.mCaptionDivider = null;
    target.oldWhiteView = null;
    target.uploadStateRL = null;
    target.uploadStateTV = null;
    target.uploadStatePB = null;
    target.uploadStateIV = null;
    target.MLI_VIPTipsLL = null;
    target.upgradeBtn = null;
    target.showInBtn = null;
    target.MLI_VIPTipsTV = null;

    // Listeners are removed through the stored views because the holder fields are already null
    // and the listeners still hold the captured target. Each stored field is then nulled so this
    // binding keeps no view reference.
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
    view7f090517.setOnClickListener(null);
    view7f090517 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
