/*
 * Butterknife binding for GeofenceDetailActivity. After the base class binds its own views, it
 * assigns the panel, name, area and recycler fields and routes clicks on the panel, root, back and
 * delete views to the activity's onClick. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears the activity's fields and listeners before handing off to the
 * base class.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class GeofenceDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private GeofenceDetailActivity target;

  private View layoutPanelView;

  private View layoutRootView;

  private View btnBackView;

  private View btnDeleteView;

  @UiThread
  public GeofenceDetailActivity_ViewBinding(GeofenceDetailActivity target) {
    // Binding to the decor view lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofenceDetailActivity_ViewBinding(final GeofenceDetailActivity target, View source) {
    // The base binding runs first, so its views are set before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // layoutPanel is both a field and a click source, so one lookup serves both. The quoted text
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.layoutPanel, "field 'layoutPanel' and method 'onClick'");
    target.layoutPanel = view;
    layoutPanelView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GeofenceDetailActivity target = this.target;
    // A second unbind throws here, before anything is cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPanel = null;
    target.tvName = null;
    target.tvArea = null;
    target.recyclerView = null;

    // Listeners are detached so these views no longer call into the activity once the bindings are
    // cleared.
    layoutPanelView.setOnClickListener(null);
    layoutPanelView = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    // The base class is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
