// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.GuideDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TimelineVisibilitySettingDialog_ViewBinding implements Unbinder {
  private TimelineVisibilitySettingDialog target;

  private View view7f0a20e7;

  private View view7f0a20e8;

  private View view7f0a20e9;

  @UiThread
  public TimelineVisibilitySettingDialog_ViewBinding(final TimelineVisibilitySettingDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_title, "field 'mTitle'", TextView.class);
    target.mTV1 = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_tv1, "field 'mTV1'", TextView.class);
    target.mTV2 = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_tv2, "field 'mTV2'", TextView.class);
    target.mCB1 = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_cb1, "field 'mCB1'", ImageView.class);
    target.mCB2 = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_cb2, "field 'mCB2'", ImageView.class);
    target.mCB3 = Utils.findRequiredViewAsType(source, R.id.timeline_visibility_setting_cb3, "field 'mCB3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.timeline_visibility_setting_btn1, "method 'onClick'");
    view7f0a20e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_visibility_setting_btn2, "method 'onClick'");
    view7f0a20e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_visibility_setting_btn3, "method 'onClick'");
    view7f0a20e9 = view;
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
    TimelineVisibilitySettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTV1 = null;
    target.mTV2 = null;
    target.mCB1 = null;
    target.mCB2 = null;
    target.mCB3 = null;

    view7f0a20e7.setOnClickListener(null);
    view7f0a20e7 = null;
    view7f0a20e8.setOnClickListener(null);
    view7f0a20e8 = null;
    view7f0a20e9.setOnClickListener(null);
    view7f0a20e9 = null;
  }
}
