/*
 * Looks up the insurance input activity's views by id, stores them in the activity's fields, and
 * routes clicks on five of them to the activity's onClick. The constructor lets the parent binding
 * run first, then finds each view in source and casts it to its field's type; a view that is
 * missing or of the wrong type makes the lookup throw, and the quoted description goes into the
 * message. The five clickable views are also kept in this object's own fields, because unbind
 * clears the activity's fields first and still needs them to detach the listeners. unbind works
 * once, then hands over to the parent.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.InputLayout;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InsInputActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InsInputActivity target;

  /**
   * Kept apart from the activity's field so that its listener can still be removed after unbind
   * has cleared that field.
   */
  private View tvBoyView;
  private View tvGirlView;
  private View layoutBirthdayView;
  private View layoutAddressView;
  private View layoutConfirmView;

  @UiThread
  public InsInputActivity_ViewBinding(InsInputActivity target) {
    // With the decor view as the root, ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsInputActivity_ViewBinding(InsInputActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view, because each one must be cast into a field and also given a
    // listener.
    View view;
    target.layoutPName = Utils.findRequiredViewAsType(source, R.id.layoutPName, "field 'layoutPName'", InputLayout.class);
    target.layoutPID = Utils.findRequiredViewAsType(source, R.id.layoutPID, "field 'layoutPID'", InputLayout.class);
    target.layoutPTel = Utils.findRequiredViewAsType(source, R.id.layoutPTel, "field 'layoutPTel'", InputLayout.class);
    target.layoutCName = Utils.findRequiredViewAsType(source, R.id.layoutCName, "field 'layoutCName'", InputLayout.class);
    target.layoutCID = Utils.findRequiredViewAsType(source, R.id.layoutCID, "field 'layoutCID'", InputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBoy, "field 'tvBoy' and method 'onClick'");
    target.tvBoy = Utils.castView(view, R.id.tvBoy, "field 'tvBoy'", TextView.class);
    tvBoyView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onClick, so it has to tell them apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGirl, "field 'tvGirl' and method 'onClick'");
    target.tvGirl = Utils.castView(view, R.id.tvGirl, "field 'tvGirl'", TextView.class);
    tvGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutBirthday, "field 'layoutBirthday' and method 'onClick'");
    target.layoutBirthday = Utils.castView(view, R.id.layoutBirthday, "field 'layoutBirthday'", LinearLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.layoutAddressOpt = Utils.findRequiredViewAsType(source, R.id.layoutAddressOpt, "field 'layoutAddressOpt'", InputLayout.class);
    target.btnInput = Utils.findRequiredViewAsType(source, R.id.btnInput, "field 'btnInput'", TextView.class);
    // Bound as a plain View, so no cast is applied.
    target.dvdConfirm = Utils.findRequiredView(source, R.id.dvdConfirm, "field 'dvdConfirm'");
    view = Utils.findRequiredView(source, R.id.layoutConfirm, "field 'layoutConfirm' and method 'onClick'");
    target.layoutConfirm = Utils.castView(view, R.id.layoutConfirm, "field 'layoutConfirm'", LinearLayout.class);
    layoutConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    InsInputActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPName = null;
    target.layoutPID = null;
    target.layoutPTel = null;
    target.layoutCName = null;
    target.layoutCID = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.tvBirthday = null;
    target.layoutBirthday = null;
    target.layoutAddress = null;
    target.tvAddress = null;
    target.layoutAddressOpt = null;
    target.btnInput = null;
    target.dvdConfirm = null;
    target.layoutConfirm = null;
    target.tvPrice = null;
    target.tvTip = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    tvBoyView.setOnClickListener(null);
    tvBoyView = null;
    tvGirlView.setOnClickListener(null);
    tvGirlView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutConfirmView.setOnClickListener(null);
    layoutConfirmView = null;

    // The parent is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
