/*
 * Finds each view of a photo row in its inflated layout and stores it in the matching ItemViewVH
 * field, so bind can use the views without looking them up again. Only imageView gets a click
 * listener, and it passes the tapped view to ItemViewVH.onClick for selection or full-screen
 * viewing. unbind sets every field to null and removes that listener, so the holder no longer
 * refers to the layout.
 */
package com.seltanex.soltefen.views.image_tag.certificate.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class CertificateCategoryAdapter$ItemViewVH_ViewBinding implements Unbinder {
  private CertificateCategoryAdapter.ItemViewVH target;

  private View clickView;

  @UiThread
  public CertificateCategoryAdapter$ItemViewVH_ViewBinding(
      final CertificateCategoryAdapter.ItemViewVH target, View source) {
    this.target = target;

    View view;
    target.root = ViewFinder.findRequiredViewAs(source, R.id.rootFL, "field 'root'", ViewGroup.class);
    // This single lookup serves both the imageView field, through castView, and the click listener
    // below.
    view = ViewFinder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = ViewFinder.castView(view, R.id.imageView, "field 'imageView'", NoGoneImageView.class);
    clickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDuration = ViewFinder.findRequiredViewAs(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // imgChecked stays a plain View because bind only changes its selected state and its
    // visibility.
    target.imgChecked = ViewFinder.findRequiredView(source, R.id.imgChecked, "field 'imgChecked'");
    target.imgStar = ViewFinder.findRequiredViewAs(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
    target.imgLike = ViewFinder.findRequiredViewAs(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgComment = ViewFinder.findRequiredViewAs(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
    target.tvStackCount = ViewFinder.findRequiredViewAs(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
    target.uploadingTv = ViewFinder.findRequiredViewAs(source, R.id.tvUploading, "field 'uploadingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateCategoryAdapter.ItemViewVH target = this.target;
    // A second call throws; the local copy lets the fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imageView = null;
    target.tvDuration = null;
    target.imgChecked = null;
    target.imgStar = null;
    target.imgLike = null;
    target.imgComment = null;
    target.tvStackCount = null;
    target.uploadingTv = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
