/*
 * Connects HomeListSinglePhotoViewHolder to its layout. bind looks up each of the twelve required
 * views by id inside source, casts it to the target field's type and stores it on the target. Two
 * of those views, the whole item and the caption-tips container, also get click listeners that
 * call the holder's clickRoot and clickCaptionTips. unbind reverses this by clearing every field
 * that bind set.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

public class HomeListSinglePhotoViewHolder$$ViewBinder<T extends com.seltanex.soltefen.views.home.list.viewHolders.HomeListSinglePhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a missing view produces an error
    // message that points at them.
    view = finder.findRequiredView(source, R.id.moment_listadapter_item_photo, "field 'root' and method 'clickRoot'");
    target.root = finder.castView(view, R.id.moment_listadapter_item_photo, "field 'root'");
    // The debouncing listener drops rapid repeat taps, so the detail screen is not opened several
    // times from one burst of clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickRoot();
        }
      });
    // The remaining lookups only assign fields, with no listeners. Each id must exist in source or
    // bind fails.
    view = finder.findRequiredView(source, R.id.MLI_photo_imgV, "field 'iv'");
    target.iv = finder.castView(view, R.id.MLI_photo_imgV, "field 'iv'");
    view = finder.findRequiredView(source, R.id.MLI_photo_videoTime, "field 'videoTV'");
    target.videoTV = finder.castView(view, R.id.MLI_photo_videoTime, "field 'videoTV'");
    view = finder.findRequiredView(source, R.id.MLI_photo_content, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.MLI_photo_content, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.MLI_photo_captionTips, "field 'captionTipsRL' and method 'clickCaptionTips'");
    target.captionTipsRL = finder.castView(view, R.id.MLI_photo_captionTips, "field 'captionTipsRL'");
    // Also debounced, so double taps do not stack several caption dialogs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickCaptionTips();
        }
      });
    view = finder.findRequiredView(source, R.id.MLI_photo_captionTipsTxt, "field 'captionTipsTV'");
    target.captionTipsTV = finder.castView(view, R.id.MLI_photo_captionTipsTxt, "field 'captionTipsTV'");
    view = finder.findRequiredView(source, R.id.MLI_photo_Time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.MLI_photo_Time, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.MLI_photo_By, "field 'byTV'");
    target.byTV = finder.castView(view, R.id.MLI_photo_By, "field 'byTV'");
    view = finder.findRequiredView(source, R.id.MLI_uploadStateRL, "field 'uploadStateRL'");
    target.uploadStateRL = finder.castView(view, R.id.MLI_uploadStateRL, "field 'uploadStateRL'");
    view = finder.findRequiredView(source, R.id.MLI_uploadStateTV, "field 'uploadStateTV'");
    target.uploadStateTV = finder.castView(view, R.id.MLI_uploadStateTV, "field 'uploadStateTV'");
    view = finder.findRequiredView(source, R.id.MLI_uploadStatePB, "field 'uploadStatePB'");
    target.uploadStatePB = finder.castView(view, R.id.MLI_uploadStatePB, "field 'uploadStatePB'");
    view = finder.findRequiredView(source, R.id.MLI_uploadStateIV, "field 'uploadStateIV'");
    target.uploadStateIV = finder.castView(view, R.id.MLI_uploadStateIV, "field 'uploadStateIV'");
  }

  /**
   * Clears all twelve view references. The holder then no longer keeps the views alive, and it
   * must be bound again before its fields are used.
   */
  @Override
  public void unbind(T target) {
    target.root = null;
    target.iv = null;
    target.videoTV = null;
    target.contentTV = null;
    target.captionTipsRL = null;
    target.captionTipsTV = null;
    target.timeTV = null;
    target.byTV = null;
    target.uploadStateRL = null;
    target.uploadStateTV = null;
    target.uploadStatePB = null;
    target.uploadStateIV = null;
  }
}
