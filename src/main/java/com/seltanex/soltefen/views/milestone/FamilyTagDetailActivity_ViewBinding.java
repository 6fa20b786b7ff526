/*
 * Binds FamilyTagDetailActivity's image list, tip texts, empty layout and family selector from the
 * activity's view tree, and sends clicks on tv_add_photo to its onClick. unbind may run once: it
 * nulls those five fields and removes the listener, so the views no longer reach the activity.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.milestone.view.SelectFamilyView;

public class FamilyTagDetailActivity_ViewBinding implements Unbinder {
  private FamilyTagDetailActivity target;

  private View view7f0903fd;

  public FamilyTagDetailActivity_ViewBinding(FamilyTagDetailActivity target) {
    // Searches from the decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyTagDetailActivity_ViewBinding(final FamilyTagDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nullTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_null_tips, "field 'nullTipsTv'", TextView.class);

    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.null_layout, "field 'emptyLayout'", LinearLayout.class);

    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRV'", RecyclerView.class);

    target.familyView = Utils.findRequiredViewAsType(source, R.id.view_select_family, "field 'familyView'", SelectFamilyView.class);

    // This view is looked up only for its click, since the activity has no field for it; it is
    // kept here just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "method 'onClick'");
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyTagDetailActivity target = this.target;
    // A second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullTipsTv = null;
    target.tipsTv = null;
    target.emptyLayout = null;
    target.mImageRV = null;
    target.familyView = null;

    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
  }
}
