/*
 * Binds the item views of an AddTagAdapter.ItemViewVH holder and later releases them, acting as
 * its ButterKnife Unbinder. The constructor finds each view in the inflated item by id, stores it
 * in the holder's fields, and sends the image's clicks through a debouncing listener to the
 * holder's onClick. unbind must follow construction and can run only once; it nulls the same
 * fields and detaches the click listener.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AddTagAdapter$ItemViewVH_ViewBinding implements Unbinder {
  private AddTagAdapter.ItemViewVH target;

  /**
   * Kept only so unbind can remove the click listener that was set on the image view.
   */
  private View imageViewClick;

  public AddTagAdapter$ItemViewVH_ViewBinding(final AddTagAdapter.ItemViewVH target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, because one required lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewClick = view;
    // The debouncing listener filters out repeat clicks that arrive together, so a burst of taps
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.imgChecked = Utils.findRequiredView(source, R.id.imgChecked, "field 'imgChecked'");
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", FrameLayout.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
    target.tvStackCount = Utils.findRequiredViewAsType(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
    target.tagMarkIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_mark, "field 'tagMarkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTagAdapter.ItemViewVH target = this.target;
    // A second unbind finds target already null and throws rather than touching a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvDuration = null;
    target.imgChecked = null;
    target.layoutItem = null;
    target.layoutImage = null;
    target.imgStar = null;
    target.imgLike = null;
    target.imgComment = null;
    target.tvStackCount = null;
    target.tagMarkIv = null;

    // Detaching the listener drops the anonymous class's captured reference to the holder.
    imageViewClick.setOnClickListener(null);
    imageViewClick = null;
  }
}
