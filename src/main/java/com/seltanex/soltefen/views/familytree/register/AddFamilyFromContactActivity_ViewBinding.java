/*
 * Binds the contact screen's annotated fields and its add_member click handler, on top of the
 * bindings its superclass sets up. The one-argument constructor searches the window's decor view.
 * Each required view is looked up by id and cast to its field's type. The add button is both a
 * field and a click target, so it is found once, cast, and given a debouncing listener that calls
 * onClick. unbind clears the fields and that listener, then lets the superclass release its own
 * bindings.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

public class AddFamilyFromContactActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AddFamilyFromContactActivity target;

  private View view7f0900ad;

  public AddFamilyFromContactActivity_ViewBinding(AddFamilyFromContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyFromContactActivity_ViewBinding(AddFamilyFromContactActivity target,
      View source) {
    // The superclass binds its views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_member, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.add_member, "field 'addBtn'", TextView.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.hasPhoneLayout = Utils.findRequiredViewAsType(source, R.id.has_phone_layout, "field 'hasPhoneLayout'", LinearLayout.class);
    target.relationWheelPicker = Utils.findRequiredViewAsType(source, R.id.relationWheelPicker, "field 'relationWheelPicker'", WheelPicker.class);
  }

  @Override
  public void unbind() {
    AddFamilyFromContactActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.addBtn = null;
    target.phoneTv = null;
    target.resultTv = null;
    target.hasPhoneLayout = null;
    target.relationWheelPicker = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;

    // The superclass is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
