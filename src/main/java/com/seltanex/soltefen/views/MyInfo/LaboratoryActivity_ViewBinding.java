/*
 * Butter Knife view binding for LaboratoryActivity. The constructor looks up each required view by
 * id in the source view, casts it, and stores it in the activity's fields. It also attaches
 * debounced click listeners to four rows, all forwarding to target.click, and loads four string
 * arrays from resources into the activity. The clickable views are kept in fields of this binder
 * so unbind can detach their listeners. unbind clears the target's view fields and those
 * listeners, and a second call throws.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public class LaboratoryActivity_ViewBinding implements Unbinder {
  private LaboratoryActivity target;

  private View clShowSystemAlbumView;
  private View clDebugView;
  private View clShowVideoErrorLogView;
  private View clLoadAutoOrderByView;

  public LaboratoryActivity_ViewBinding(LaboratoryActivity target) {
    // The lookup covers the window's whole decor view, so the activity's layout must already be
    // set; otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LaboratoryActivity_ViewBinding(final LaboratoryActivity target, View source) {
    this.target = target;

    View view;
    target.switchShowSystemAlbum = Utils.findRequiredViewAsType(source, R.id.switch_show_system_album, "field 'switchShowSystemAlbum'", SwitchButton.class);
    target.switchShowVideoErrorLog = Utils.findRequiredViewAsType(source, R.id.switch_show_video_error_log, "field 'switchShowVideoErrorLog'", SwitchButton.class);
    // The view is found first and cast separately because the same view also receives a click
    // listener. The description text names both the field and the method, so a missing id reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.cl_show_system_album, "field 'clShowSystemAlbum' and method 'click'");
    target.clShowSystemAlbum = Utils.castView(view, R.id.cl_show_system_album, "field 'clShowSystemAlbum'", ConstraintLayout.class);
    clShowSystemAlbumView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvOrderBy = Utils.findRequiredViewAsType(source, R.id.tv_order_by, "field 'tvOrderBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_debug, "field 'clDebug' and method 'click'");
    target.clDebug = Utils.castView(view, R.id.cl_debug, "field 'clDebug'", ConstraintLayout.class);
    clDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvDebugShow = Utils.findRequiredViewAsType(source, R.id.tv_debug_show, "field 'tvDebugShow'", TextView.class);
    // This row has a click handler but no activity field, so the only reference to it is kept in
    // this binder for unbind.
    view = Utils.findRequiredView(source, R.id.cl_show_video_error_log, "method 'click'");
    clShowVideoErrorLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_load_auto_order_by, "method 'click'");
    clLoadAutoOrderByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The arrays are read from the source view's context, and they replace whatever the activity's
    // array fields held before binding.
    Resources res = source.getContext().getResources();
    target.pageSizeArray = res.getStringArray(R.array.laboratory_page_size);
    target.orderByArray = res.getStringArray(R.array.laboratory_order_by);
    target.videoCoreArray = res.getStringArray(R.array.laboratory_video_core);
    target.mediaOrderByArray = res.getStringArray(R.array.laboratory_media_order_by);
  }

  @Override
  public void unbind() {
    LaboratoryActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchShowSystemAlbum = null;
    target.switchShowVideoErrorLog = null;
    target.clShowSystemAlbum = null;
    target.tvOrderBy = null;
    target.clDebug = null;
    target.tvDebugShow = null;

    // Detaching the listeners stops the views from holding references to the unbound activity.
    clShowSystemAlbumView.setOnClickListener(null);
    clShowSystemAlbumView = null;
    clDebugView.setOnClickListener(null);
    clDebugView = null;
    clShowVideoErrorLogView.setOnClickListener(null);
    clShowVideoErrorLogView = null;
    clLoadAutoOrderByView.setOnClickListener(null);
    clLoadAutoOrderByView = null;
  }
}
