/*
 * Connects `FamilyTodoCreateActivity`'s views and its `onClick` handler to the inflated layout,
 * and `unbind` clears them again. Six views are fields only. The permission row and the create
 * icon are both fields and click targets, and the root layout is a click target with no field. All
 * three click listeners call the same `onClick`, which chooses the action by view id.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionDateTimeView;

public class FamilyTodoCreateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FamilyTodoCreateActivity target;

  private View layoutPermissionView;
  private View imgCreateView;
  private View layoutRootView;

  @UiThread
  public FamilyTodoCreateActivity_ViewBinding(FamilyTodoCreateActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTodoCreateActivity_ViewBinding(final FamilyTodoCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has a different
    // type than the field.
    target.dateKeyboardPanel = Utils.findRequiredViewAsType(source, R.id.date_time_kp_panel_layout, "field 'dateKeyboardPanel'", KPSwitchPanelLinearLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The field `layoutDate` is bound to the view with id `img_date`, typed as a `LinearLayout`.
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.img_date, "field 'layoutDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_permission, "field 'layoutPermission' and method 'onClick'");
    target.layoutPermission = Utils.castView(view, R.id.layout_permission, "field 'layoutPermission'", LinearLayout.class);
    layoutPermissionView = view;
    // The debouncing listener drops rapid repeat taps before they reach `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMemberValid = Utils.findRequiredViewAsType(source, R.id.tv_member_valid, "field 'tvMemberValid'", TextView.class);
    target.imgClock = Utils.findRequiredViewAsType(source, R.id.imgClock, "field 'imgClock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_create, "field 'imgCreate' and method 'onClick'");
    target.imgCreate = Utils.castView(view, R.id.img_create, "field 'imgCreate'", ImageView.class);
    imgCreateView = view;
    // Taps on the create icon reach `createTodo` through `onClick`; the back-press dialog's save
    // button also clicks this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.missionDateTimeView = Utils.findRequiredViewAsType(source, R.id.mission_date_time_view, "field 'missionDateTimeView'", MissionDateTimeView.class);
    // The root layout has no field; its view is kept only so that `unbind` can remove the listener
    // that triggers back navigation.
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
    FamilyTodoCreateActivity target = this.target;
    // Unbinding twice throws, because `target` is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateKeyboardPanel = null;
    target.edtContent = null;
    target.tvDate = null;
    target.layoutDate = null;
    target.layoutPermission = null;
    target.tvMemberValid = null;
    target.imgClock = null;
    target.imgCreate = null;
    target.missionDateTimeView = null;

    // Removing the click listeners drops their references to the activity before the view fields
    // are cleared.
    layoutPermissionView.setOnClickListener(null);
    layoutPermissionView = null;
    imgCreateView.setOnClickListener(null);
    imgCreateView = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;

    super.unbind();
  }
}
