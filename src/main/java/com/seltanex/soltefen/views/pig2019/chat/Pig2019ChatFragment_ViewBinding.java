package com.seltanex.soltefen.views.pig2019.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

/**
 * Binds the chat list's four fields and the add-member and todo buttons to onClick.
 */
public class Pig2019ChatFragment_ViewBinding implements Unbinder {
  private Pig2019ChatFragment target;

  private View addMemberView;
  private View todoView;

  @UiThread
  public Pig2019ChatFragment_ViewBinding(final Pig2019ChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vNotificationBar = Utils.findRequiredViewAsType(source, R.id.v_notification_bar, "field 'vNotificationBar'", NotificationHintView.class);
    target.guideStatus = Utils.findRequiredViewAsType(source, R.id.guideStatus, "field 'guideStatus'", Guideline.class);
    target.layoutToolbar = Utils.findRequiredView(source, R.id.layoutToolbar, "field 'layoutToolbar'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    addMemberView = Utils.findRequiredView(source, R.id.btnAddMember, "method 'onClick'");
    addMemberView.setOnClickListener(click);
    todoView = Utils.findRequiredView(source, R.id.pig_2019_chat_todo, "method 'onClick'");
    todoView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vNotificationBar = null;
    target.guideStatus = null;
    target.layoutToolbar = null;

    addMemberView.setOnClickListener(null);
    addMemberView = null;
    todoView.setOnClickListener(null);
    todoView = null;
  }
}
