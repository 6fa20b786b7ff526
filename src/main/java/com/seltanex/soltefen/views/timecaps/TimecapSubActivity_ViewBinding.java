// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.timecaps;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TimecapSubActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private TimecapSubActivity target;

  private View view7f0a1da1;

  private View view7f0a2492;

  private View view7f0a2509;

  @UiThread
  public TimecapSubActivity_ViewBinding(TimecapSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimecapSubActivity_ViewBinding(final TimecapSubActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nullVS = Utils.findRequiredViewAsType(source, R.id.main_mailbox_nullVS, "field 'nullVS'", ViewStub.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv'", RecyclerView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batch_layout, "field 'batchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_add_letter, "method 'onClick'");
    view7f0a1da1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onClick'");
    view7f0a2492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onClick'");
    view7f0a2509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimecapSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.nullVS = null;
    target.rv = null;
    target.batchLayout = null;

    view7f0a1da1.setOnClickListener(null);
    view7f0a1da1 = null;
    view7f0a2492.setOnClickListener(null);
    view7f0a2492 = null;
    view7f0a2509.setOnClickListener(null);
    view7f0a2509 = null;

    super.unbind();
  }
}
