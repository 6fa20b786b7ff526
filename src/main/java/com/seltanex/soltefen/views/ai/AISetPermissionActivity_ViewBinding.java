/*
 * Connects AISetPermissionActivity's fields to views by id. Both buttons are routed to the
 * activity's onClick through debounced listeners. unbind clears the fields and the listeners.
 */
package com.seltanex.soltefen.views.ai;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AISetPermissionActivity_ViewBinding implements Unbinder {
  private AISetPermissionActivity target;

  private View btnNextView;
  private View showMoreTvView;

  public AISetPermissionActivity_ViewBinding(AISetPermissionActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AISetPermissionActivity_ViewBinding(final AISetPermissionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    btnNextView = view;
    // The debouncing listener drops clicks that arrive too quickly before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_more_tv, "field 'showMoreTv' and method 'onClick'");
    target.showMoreTv = Utils.castView(view, R.id.show_more_tv, "field 'showMoreTv'", TextView.class);
    showMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mUploaderRV = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'mUploaderRV'", RecyclerView.class);
    target.mPrivacyRV = Utils.findRequiredViewAsType(source, R.id.upload_setting_privacy_rv, "field 'mPrivacyRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AISetPermissionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.showMoreTv = null;
    target.mUploaderRV = null;
    target.mPrivacyRV = null;

    // Clearing the listeners breaks the reference from the views back to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    showMoreTvView.setOnClickListener(null);
    showMoreTvView = null;
  }
}
