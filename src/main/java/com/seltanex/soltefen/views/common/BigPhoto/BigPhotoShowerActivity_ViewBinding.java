/*
 * Binds views and click handlers for BigPhotoShowerActivity. The constructor looks up required
 * views by id in the source view, assigns them to the activity's fields and attaches debounced
 * click listeners that forward to activity methods. Views that carry a listener are also kept in
 * fields here so unbind can detach them. unbind then clears the activity fields, removes the
 * listeners and finally hands off to the base binding. The one-argument constructor binds against
 * the window's decor view, so the content must already be set.
 */
package com.seltanex.soltefen.views.common.BigPhoto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import velvenor.freedom.indicator.CirclePageIndicator;

public class BigPhotoShowerActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Becomes null after unbind; unbind uses that to detect a second call.
   */
  private BigPhotoShowerActivity target;

  private View captionBarView;
  private View showOriginalView;
  private View downloadBtnView;
  private View backBtnView;
  private View shareBtnView;
  private View titleRootView;
  private View moreBtnView;

  public BigPhotoShowerActivity_ViewBinding(BigPhotoShowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first to bind the toolbar views it owns. findRequiredView throws when an
   * id is absent, so the layout must contain every view listed here.
   */
  public BigPhotoShowerActivity_ViewBinding(final BigPhotoShowerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_VP, "field 'mVP'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_CPI, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexTv'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.big_photos_shower_top_bar, "field 'mTopBar'", ViewGroup.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.big_photos_shower_title_tv, "field 'mTitleTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.big_photos_shower_desc_tv, "field 'mDescTV'", TextView.class);
    // The caption bar is both a field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.big_photos_shower_caption_bar, "field 'mCaptionTV' and method 'clickCaption'");
    target.mCaptionTV = Utils.castView(view, R.id.big_photos_shower_caption_bar, "field 'mCaptionTV'", TextView.class);
    captionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCaption();
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.big_photos_shower_bottom_bar, "field 'mBottomBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_show_original, "field 'btnShowOriginal' and method 'switchOriginal'");
    target.btnShowOriginal = Utils.castView(view, R.id.btn_show_original, "field 'btnShowOriginal'", TextView.class);
    showOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchOriginal();
      }
    });
    // The download button, back button, share button, title root and more button all call
    // clickBtns with the clicked view, so the activity must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.big_photos_shower_download_btn, "field 'mDownloadIVBtn' and method 'clickBtns'");
    target.mDownloadIVBtn = Utils.castView(view, R.id.big_photos_shower_download_btn, "field 'mDownloadIVBtn'", LinearLayout.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    // This view and the following ones have no activity field and are held only here so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.big_photos_shower_back_btn, "method 'clickBtns'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_photos_shower_share_btn, "method 'clickBtns'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_photos_shower_title_root, "method 'clickBtns'");
    titleRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'clickBtns'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigPhotoShowerActivity target = this.target;
    // Calling unbind twice throws here instead of running a second time on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRootView = null;
    target.mVP = null;
    target.mPageIndicator = null;
    target.mIndexTv = null;
    target.mTopBar = null;
    target.mTitleTV = null;
    target.mDescTV = null;
    target.mCaptionTV = null;
    target.mBottomBar = null;
    target.btnShowOriginal = null;
    target.mDownloadIVBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    captionBarView.setOnClickListener(null);
    captionBarView = null;
    showOriginalView.setOnClickListener(null);
    showOriginalView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    titleRootView.setOnClickListener(null);
    titleRootView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    // The base class unbinds last, after this class has cleared its own bindings.
    super.unbind();
  }
}
