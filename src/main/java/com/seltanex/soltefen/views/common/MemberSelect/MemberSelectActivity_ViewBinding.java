/*
 * Binds MemberSelectActivity's title and list fields and routes clicks on layoutRoot and
 * layoutPanel to its onClick, then undoes all of it in unbind. The one-argument constructor binds
 * against the window's decor view.
 */
package com.seltanex.soltefen.views.common.MemberSelect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MemberSelectActivity target;

  private View view7f09089f;

  private View view7f090889;

  @UiThread
  public MemberSelectActivity_ViewBinding(MemberSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSelectActivity_ViewBinding(final MemberSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the view is missing or has another
    // type, so the layout must contain these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.RVMembers = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    view7f09089f = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that comes in quick succession before it
    // calls onClick.
    view7f09089f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f090889 = Utils.findRequiredView(source, R.id.layoutPanel, "method 'onClick'");
    view7f090889.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberSelectActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as done, and fields and
    // listeners are released before the parent unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.RVMembers = null;

    view7f09089f.setOnClickListener(null);
    view7f09089f = null;
    view7f090889.setOnClickListener(null);
    view7f090889 = null;

    super.unbind();
  }
}
