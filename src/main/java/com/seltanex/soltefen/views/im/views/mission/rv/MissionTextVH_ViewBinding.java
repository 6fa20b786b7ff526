/*
 * Connects MissionTextVH to its layout. The constructor finds thirteen views by id and stores them
 * in the holder's fields, and it attaches a debouncing click listener to five views that forwards
 * to the holder's onClick. Each clicked view is also kept in a field of this class so unbind can
 * remove its listener. unbind clears the holder's fields and these references and may run only
 * once.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

public class MissionTextVH_ViewBinding implements Unbinder {
  private MissionTextVH target;

  /**
   * References to the five clickable views, held only so unbind can detach their listeners.
   */
  private View ivCompleteView;

  private View btnCloseClockView;

  private View btnCompleteView;

  private View btnDeleteView;

  private View layoutMissionView;

  @UiThread
  public MissionTextVH_ViewBinding(final MissionTextVH target, View source) {
    this.target = target;

    View view;
    target.swipeRoot = Utils.findRequiredViewAsType(source, R.id.swipeRoot, "field 'swipeRoot'", THSwipeItemLayout.class);
    // Views that are both fields and click targets are looked up once as View, cast for the field,
    // and reused for the listener. The lookup throws when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ivComplete, "field 'ivComplete' and method 'onClick'");
    target.ivComplete = Utils.castView(view, R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    ivCompleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which hands the
    // view to the holder's onClick, where the id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFinishFlag = Utils.findRequiredViewAsType(source, R.id.mission_list_item_finish_flag_tv, "field 'tvFinishFlag'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'tvSender'", TextView.class);
    target.tvAssignee = Utils.findRequiredViewAsType(source, R.id.tvAssignee, "field 'tvAssignee'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvCompleteTime, "field 'tvCompleteTime'", TextView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tvClockTime, "field 'tvClockTime'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.ivRepeat, "field 'ivRepeat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseClock, "field 'btnCloseClock' and method 'onClick'");
    target.btnCloseClock = Utils.castView(view, R.id.btnCloseClock, "field 'btnCloseClock'", TextView.class);
    btnCloseClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    // btnComplete and btnDelete are declared as plain View on the holder, so no cast is needed.
    target.btnComplete = view;
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = view;
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.mission_item_divider, "field 'mDivider'");
    // layoutMission has no field on the holder, so this class keeps the only reference, used for
    // its listener.
    view = Utils.findRequiredView(source, R.id.layoutMission, "method 'onClick'");
    layoutMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionTextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind fails the check above.
    this.target = null;

    target.swipeRoot = null;
    target.ivComplete = null;
    target.tvFinishFlag = null;
    target.tvContent = null;
    target.tvSender = null;
    target.tvAssignee = null;
    target.tvCompleteTime = null;
    target.tvClockTime = null;
    target.ivRepeat = null;
    target.btnCloseClock = null;
    target.btnComplete = null;
    target.btnDelete = null;
    target.mDivider = null;

    // Removing the listeners also drops the anonymous listeners' captured references to the
    // holder.
    ivCompleteView.setOnClickListener(null);
    ivCompleteView = null;
    btnCloseClockView.setOnClickListener(null);
    btnCloseClockView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    layoutMissionView.setOnClickListener(null);
    layoutMissionView = null;
  }
}
