/*
 * Connects `GroupSendSelectActivity`'s views and its single `onClick` handler to the inflated
 * layout, and undoes this on `unbind`.
 */
package com.seltanex.soltefen.views.im.views.group.select;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class GroupSendSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private GroupSendSelectActivity target;

  private View btnSelectAllView;
  private View btnSendView;
  private View btnCloseView;

  @UiThread
  public GroupSendSelectActivity_ViewBinding(GroupSendSelectActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSendSelectActivity_ViewBinding(final GroupSendSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's `findRequired*` throws if the id is missing or the view has the wrong type.
    target.RVMembers = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", ImageView.class);
    btnSelectAllView = view;
    // All three buttons go to the same `onClick`, which switches on the view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = view;
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field; only its view is kept so that `unbind` can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSendSelectActivity target = this.target;
    // A second `unbind` throws, because `target` was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RVMembers = null;
    target.btnSelectAll = null;
    target.btnSend = null;

    // Detaching the listeners drops their references to the activity.
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    super.unbind();
  }
}
