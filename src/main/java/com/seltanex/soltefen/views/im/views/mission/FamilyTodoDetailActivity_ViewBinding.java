/*
 * Connects the layout of FamilyTodoDetailActivity to its fields and click handlers. The
 * constructor looks up each view by id under the given root and stores it on the activity. For six
 * views it also installs a debounced listener that forwards the click to an activity method. Those
 * clickable views are kept in this object's own fields so that unbind can detach their listeners.
 * The superclass is constructed first and unbound last. unbind may be called only once, and
 * afterwards the activity's bound fields are null.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionDateTimeView;

public class FamilyTodoDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Cleared by unbind. A null here means the bindings were already released, and unbind uses that
   * to reject a second call.
   */
  private FamilyTodoDetailActivity target;

  /**
   * These views are kept only so unbind can remove their listeners, which capture target. backView
   * has no matching activity field.
   */
  private View shareBtnView;
  private View saveBtnView;
  private View alarmTvView;
  private View memberTvView;
  private View imgUserView;
  private View backView;

  @UiThread
  public FamilyTodoDetailActivity_ViewBinding(FamilyTodoDetailActivity target) {
    // Binds against the window's decor view, so every id below must exist somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTodoDetailActivity_ViewBinding(final FamilyTodoDetailActivity target, View source) {
    // The superclass binds its own views from the same root before any of the lookups below run.
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent.
    // A layout missing any of these ids therefore fails here, not later on a null field.
    target.bgiv = Utils.findRequiredView(source, R.id.family_todo_detail_bg, "field 'bgiv'");
    View view;
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'clickShare'");
    target.shareBtn = view;
    shareBtnView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks, and then
    // reach clickShare with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_todo_detail_save_btn, "field 'saveBtn' and method 'clickSave'");
    target.saveBtn = view;
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave(p0);
      }
    });
    target.dateKeyboardPanel = Utils.findRequiredViewAsType(source, R.id.date_time_kp_panel_layout, "field 'dateKeyboardPanel'", KPSwitchPanelLinearLayout.class);
    target.missionDateTimeView = Utils.findRequiredViewAsType(source, R.id.mission_date_time_view, "field 'missionDateTimeView'", MissionDateTimeView.class);
    target.mSV = Utils.findRequiredViewAsType(source, R.id.family_todo_detail_sv, "field 'mSV'", ScrollView.class);
    target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.family_todo_detail_content_root, "field 'mContentRoot'", ViewGroup.class);
    target.mContentET = Utils.findRequiredViewAsType(source, R.id.family_todo_detail_edittext, "field 'mContentET'", EditText.class);
    target.mCreateTV = Utils.findRequiredViewAsType(source, R.id.family_todo_detail_crate_tv, "field 'mCreateTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.family_todo_detail_alarm_tv, "field 'mAlarmTV' and method 'clickTodoDateBtn'");
    // castView throws if the found view is not a TextView. The uncast view is kept separately so
    // its listener can be removed.
    target.mAlarmTV = Utils.castView(view, R.id.family_todo_detail_alarm_tv, "field 'mAlarmTV'", TextView.class);
    alarmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTodoDateBtn(p0);
      }
    });
    target.mWhoCanSeeRoot = Utils.findRequiredViewAsType(source, R.id.family_todo_detail_who_can_see_root, "field 'mWhoCanSeeRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.family_todo_detail_member_tv, "field 'mMemberTV' and method 'onClick'");
    target.mMemberTV = Utils.castView(view, R.id.family_todo_detail_member_tv, "field 'mMemberTV'", TextView.class);
    memberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The member label and imgUser below both call the same onClick, so the activity has to
        // tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.layout_icon_tab, "field 'mBottomMenu'", ViewGroup.class);
    target.imgKeyboard = Utils.findRequiredViewAsType(source, R.id.imgKeyboard, "field 'imgKeyboard'", ImageView.class);
    target.imgClock = Utils.findRequiredViewAsType(source, R.id.imgClock, "field 'imgClock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'onClick'");
    target.imgUser = Utils.castView(view, R.id.imgUser, "field 'imgUser'", ImageView.class);
    imgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here, because the activity has no field for the back view.
    view = Utils.findRequiredView(source, R.id.family_todo_detail_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyTodoDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be released even if the activity object lives on.
    target.bgiv = null;
    target.shareBtn = null;
    target.saveBtn = null;
    target.dateKeyboardPanel = null;
    target.missionDateTimeView = null;
    target.mSV = null;
    target.mContentRoot = null;
    target.mContentET = null;
    target.mCreateTV = null;
    target.mAlarmTV = null;
    target.mWhoCanSeeRoot = null;
    target.mMemberTV = null;
    target.mBottomMenu = null;
    target.imgKeyboard = null;
    target.imgClock = null;
    target.imgUser = null;

    // The listeners hold the activity through target, so they are detached before the view
    // references are dropped.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    alarmTvView.setOnClickListener(null);
    alarmTvView = null;
    memberTvView.setOnClickListener(null);
    memberTvView = null;
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The superclass is unbound only after this class's own bindings are gone, which is the
    // reverse of construction order.
    super.unbind();
  }
}
