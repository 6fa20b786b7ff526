/*
 * Connects GuideForAddFamilyActivity's view fields and click handler to its layout. The
 * constructor finds each required view in source, throws if any is missing, stores it on the
 * target, and attaches debouncing click listeners to the add and "more" views that forward to
 * target.onClick. unbind reverses this: it nulls the fields, detaches both listeners, and then
 * lets the parent binding clear its own part.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

public class GuideForAddFamilyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private GuideForAddFamilyActivity target;

  /**
   * Kept so unbind can detach the listener from the add button.
   */
  private View view7f0a00bc;

  /**
   * Kept so unbind can detach the listener from the "more" text.
   */
  private View view7f0a0b2a;

  @UiThread
  public GuideForAddFamilyActivity_ViewBinding(GuideForAddFamilyActivity target) {
    // With no explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideForAddFamilyActivity_ViewBinding(final GuideForAddFamilyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.relationPicker = Utils.findRequiredViewAsType(source, R.id.relationPicker, "field 'relationPicker'", RelationPickerGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_member, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.add_member, "field 'addBtn'", TextView.class);
    view7f0a00bc = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onClick'");
    target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", TextView.class);
    view7f0a0b2a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.layoutBtn, "field 'buttonLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GuideForAddFamilyActivity target = this.target;
    // A second unbind fails, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relationPicker = null;
    target.addBtn = null;
    target.titleTv = null;
    target.tipsTv = null;
    target.moreTv = null;
    target.mainLayout = null;
    target.buttonLayout = null;

    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a0b2a.setOnClickListener(null);
    view7f0a0b2a = null;

    // The parent is cleared last, after this class has released its own fields.
    super.unbind();
  }
}
