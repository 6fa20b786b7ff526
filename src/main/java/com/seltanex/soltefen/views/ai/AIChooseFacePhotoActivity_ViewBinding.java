/*
 * Wires the views of an AIChooseFacePhotoActivity layout into the activity's fields and routes
 * taps on three views to its click methods, then undoes all of it in unbind. Views are looked up
 * under a source view, which defaults to the activity's window decor view. Each required lookup
 * throws, quoting its description, if the view is absent or has the wrong type. The three
 * clickable views are kept in fields here so unbind can detach their listeners, and unbind may run
 * only once per binding.
 */
package com.seltanex.soltefen.views.ai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AIChooseFacePhotoActivity_ViewBinding implements Unbinder {
  private AIChooseFacePhotoActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own clBabySetting field is
   * assigned separately.
   */
  private View clBabySettingView;

  private View btnNextView;

  private View btnBackView;

  public AIChooseFacePhotoActivity_ViewBinding(AIChooseFacePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIChooseFacePhotoActivity_ViewBinding(final AIChooseFacePhotoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clBabySetting, "field 'clBabySetting' and method 'btnBabySetting'");
    target.clBabySetting = Utils.castView(view, R.id.clBabySetting, "field 'clBabySetting'", ViewGroup.class);
    clBabySettingView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not run btnBabySetting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBabySetting(p0);
      }
    });
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.ivBabyAvatar, "field 'ivBabyAvatar'", ImageView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tvBabyName, "field 'tvBabyName'", TextView.class);
    target.tvAIUploadPermission = Utils.findRequiredViewAsType(source, R.id.tvAIUploadPermission, "field 'tvAIUploadPermission'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.simple_photo_local_grid_rv, "field 'mRV'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.new_photo_local_grid_empty_view, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'btnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext(p0);
      }
    });
    // This view is bound only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, 2131362518, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIChooseFacePhotoActivity target = this.target;
    // Clearing target right after the check marks the binding as used, so a second unbind call
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clBabySetting = null;
    target.ivBabyAvatar = null;
    target.tvBabyName = null;
    target.tvAIUploadPermission = null;
    target.mRV = null;
    target.mEmptyView = null;
    target.btnNext = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    clBabySettingView.setOnClickListener(null);
    clBabySettingView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
