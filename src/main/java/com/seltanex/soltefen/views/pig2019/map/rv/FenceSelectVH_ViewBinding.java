/*
 * Binds FenceSelectVH's icon, name and avatar-list views and sends debounced clicks on layoutRoot
 * to its onClick. unbind clears all of them and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;

public class FenceSelectVH_ViewBinding implements Unbinder {
  private FenceSelectVH target;

  /**
   * The root view has no holder field, so this reference is what unbind uses to remove the click
   * listener.
   */
  private View layoutRootView;

  public FenceSelectVH_ViewBinding(final FenceSelectVH target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row layout or has the wrong
    // type.
    target.ivFence = Utils.findRequiredViewAsType(source, R.id.ivFence, "field 'ivFence'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.familyMemberAvatarListView = Utils.findRequiredViewAsType(source, R.id.FamilyMemberAvatarListView, "field 'familyMemberAvatarListView'", FamilyMemberAvatarListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FenceSelectVH target = this.target;
    // Prevents clearing twice: the first unbind nulls target, and a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFence = null;
    target.tvName = null;
    target.familyMemberAvatarListView = null;

    // The listener is removed so the row's root view stops calling into the holder.
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
