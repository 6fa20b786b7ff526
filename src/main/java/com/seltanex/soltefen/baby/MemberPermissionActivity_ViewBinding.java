/*
 * Binds the three check-mark images and the three permission rows of MemberPermissionActivity. A
 * click on any row is routed to onSelect through a DebouncingOnClickListener, which filters out
 * rapid repeat clicks. The row views are kept in fields so that unbind can remove their listeners.
 * unbind clears every field and then the parent's bindings, and a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.baby;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MemberPermissionActivity target;

  /**
   * The three row views are kept here so unbind can detach their click listeners.
   */
  private View view2131297657;

  private View view2131297668;

  private View view2131297661;

  @UiThread
  public MemberPermissionActivity_ViewBinding(MemberPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPermissionActivity_ViewBinding(MemberPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.managerIv = Utils.findRequiredViewAsType(source, R.id.v_manager_tag, "field 'managerIv'", ImageView.class);
    target.writerIv = Utils.findRequiredViewAsType(source, R.id.v_writer_tag, "field 'writerIv'", ImageView.class);
    target.readerIv = Utils.findRequiredViewAsType(source, R.id.v_reader_tag, "field 'readerIv'", ImageView.class);
    // All three rows call the same onSelect, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_manager, "method 'onSelect'");
    view2131297657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_writer, "method 'onSelect'");
    view2131297668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reader, "method 'onSelect'");
    view2131297661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelect(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MemberPermissionActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.managerIv = null;
    target.writerIv = null;
    target.readerIv = null;

    // Removing each listener stops a late click from calling onSelect after unbind.
    view2131297657.setOnClickListener(null);
    view2131297657 = null;
    view2131297668.setOnClickListener(null);
    view2131297668 = null;
    view2131297661.setOnClickListener(null);
    view2131297661 = null;

    super.unbind();
  }
}
