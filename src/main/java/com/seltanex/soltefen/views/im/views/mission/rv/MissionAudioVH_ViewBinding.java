/*
 * Connects MissionAudioVH to its layout. The constructor finds each required view by ID, stores it
 * in the holder's fields and routes clicks on five views to the holder's onClick; unbind undoes
 * all of this. Each clickable view is also kept here so its listener can be removed later.
 * layoutMission gets a click route but has no field in the holder.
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
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

public class MissionAudioVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which also marks this binding as spent.
   */
  private MissionAudioVH target;

  /**
   * Views whose listeners this object set, kept only so unbind can clear them.
   */
  private View ivCompleteClick;
  private View btnCloseClockClick;
  private View btnCompleteClick;
  private View btnDeleteClick;
  private View layoutMissionClick;

  @UiThread
  public MissionAudioVH_ViewBinding(final MissionAudioVH target, View source) {
    this.target = target;

    View view;
    target.swipeRoot = Utils.findRequiredViewAsType(source, R.id.swipeRoot, "field 'swipeRoot'", THSwipeItemLayout.class);
    view = Utils.findRequiredView(source, R.id.ivComplete, "field 'ivComplete' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws otherwise.
    target.ivComplete = Utils.castView(view, R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    ivCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFinishFlag = Utils.findRequiredViewAsType(source, R.id.mission_list_item_finish_flag_tv, "field 'tvFinishFlag'", TextView.class);
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.task_list_tpv, "field 'voicePlayerView'", TaskVoicePlayerView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'tvSender'", TextView.class);
    target.tvAssignee = Utils.findRequiredViewAsType(source, R.id.tvAssignee, "field 'tvAssignee'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvCompleteTime, "field 'tvCompleteTime'", TextView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tvClockTime, "field 'tvClockTime'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.ivRepeat, "field 'ivRepeat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseClock, "field 'btnCloseClock' and method 'onClick'");
    target.btnCloseClock = Utils.castView(view, R.id.btnCloseClock, "field 'btnCloseClock'", TextView.class);
    btnCloseClockClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    // btnComplete and btnDelete are plain View fields, so they are assigned without a cast.
    target.btnComplete = view;
    btnCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = view;
    btnDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.mission_item_divider, "field 'mDivider'");
    // layoutMission is looked up only to attach the click route.
    view = Utils.findRequiredView(source, R.id.layoutMission, "method 'onClick'");
    layoutMissionClick = view;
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
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    MissionAudioVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRoot = null;
    target.ivComplete = null;
    target.tvFinishFlag = null;
    target.voicePlayerView = null;
    target.tvSender = null;
    target.tvAssignee = null;
    target.tvCompleteTime = null;
    target.tvClockTime = null;
    target.ivRepeat = null;
    target.btnCloseClock = null;
    target.btnComplete = null;
    target.btnDelete = null;
    target.mDivider = null;

    // Removing the listeners stops the views from holding the holder through the anonymous
    // listener classes.
    ivCompleteClick.setOnClickListener(null);
    ivCompleteClick = null;
    btnCloseClockClick.setOnClickListener(null);
    btnCloseClockClick = null;
    btnCompleteClick.setOnClickListener(null);
    btnCompleteClick = null;
    btnDeleteClick.setOnClickListener(null);
    btnDeleteClick = null;
    layoutMissionClick.setOnClickListener(null);
    layoutMissionClick = null;
  }
}
