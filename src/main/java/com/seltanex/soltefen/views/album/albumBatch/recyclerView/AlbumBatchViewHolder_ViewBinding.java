/*
 * Wires an AlbumBatchViewHolder to its item view. The constructor finds each required view by id,
 * stores it in the holder's fields, and attaches click and long-click listeners to the item frame
 * that call the holder's onClick and onLongClick. unbind reverses this by nulling every field and
 * removing both listeners, and it may run only once.
 */
package com.seltanex.soltefen.views.album.albumBatch.recyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AlbumBatchViewHolder_ViewBinding implements Unbinder {
  private AlbumBatchViewHolder target;

  private View layoutItemView;

  @UiThread
  public AlbumBatchViewHolder_ViewBinding(final AlbumBatchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views cannot be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.imgChecked = Utils.findRequiredView(source, R.id.imgChecked, "field 'imgChecked'");
    View view;
    view = Utils.findRequiredView(source, R.id.layoutItem, "field 'layoutItem', method 'onClick', and method 'onLongClick'");
    target.layoutItem = Utils.castView(view, R.id.layoutItem, "field 'layoutItem'", FrameLayout.class);
    // The raw view is kept so that unbind can detach its listeners after the holder's fields are
    // cleared.
    layoutItemView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the last one, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onLongClick(clicked);
      }
    });
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
    target.tvStackCount = Utils.findRequiredViewAsType(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumBatchViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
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

    layoutItemView.setOnClickListener(null);
    layoutItemView.setOnLongClickListener(null);
    layoutItemView = null;
  }
}
