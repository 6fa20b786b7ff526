/*
 * Wires the views of a MissionHeaderVH. The constructor looks up six views by id in the source
 * view and stores them in the holder's fields. Clicks on tvAdd go to the holder's onClick through
 * a debouncing listener. The tvAdd view is also kept in this class so unbind can detach that
 * listener, and unbind may run only once.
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

public class MissionHeaderVH_ViewBinding implements Unbinder {
  private MissionHeaderVH target;

  private View tvAddView;

  @UiThread
  public MissionHeaderVH_ViewBinding(final MissionHeaderVH target, View source) {
    this.target = target;

    View view;
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivAvatar1, "field 'ivAvatar1'", ImageView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // tvAdd is fetched once as a plain View because the same reference serves both the typed field
    // and the click listener. The message names both uses for the error thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call fail the null check
    // above instead of running twice.
    this.target = null;

    target.ivAvatar1 = null;
    target.ivAvatar2 = null;
    target.tvDesc = null;
    target.tvAdd = null;
    target.layoutEmpty = null;
    target.tvEmpty = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
