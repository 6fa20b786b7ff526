/*
 * Wires LaboratoryActivity's view fields, click handling and string arrays to the inflated layout
 * and resources, and undoes the view wiring on unbind. Each of the four clickable rows gets its
 * own DebouncingOnClickListener that calls activity.click, which switches on the view id. Each
 * clicked view is also kept in a field of this class so unbind can detach its listener.
 */
package com.seltanex.soltefen.views.my_info;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;

public class LaboratoryActivity_ViewBinding implements Unbinder {
  public LaboratoryActivity activity;

  @UiThread
  public LaboratoryActivity_ViewBinding(LaboratoryActivity activity, View view) {
    this.activity = activity;
    activity.switchShowSystemAlbum = Utils.findRequiredViewAsType(view, R.id.switchShowSystemAlbum, "field 'switchShowSystemAlbum'", SwitchButton.class);
    activity.switchShowVideoErrorLog = Utils.findRequiredViewAsType(view, R.id.switchShowVideoErrorLog, "field 'switchShowVideoErrorLog'", SwitchButton.class);
    // Looks the row up once as a plain View, keeps it for unbind, then casts it to
    // ConstraintLayout for the activity's field. The description names both the field and the
    // click method for the error message raised if the view is missing.
    View cl_show_system_album = Utils.findRequiredView(view, R.id.cl_show_system_album, "field 'clShowSystemAlbum' and method 'click'");
    activity.clShowSystemAlbum = Utils.castView(cl_show_system_album, R.id.cl_show_system_album, "field 'clShowSystemAlbum'", ConstraintLayout.class);
    clShowSystemAlbumView = cl_show_system_album;
    cl_show_system_album.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });
    activity.tvOrderBy = Utils.findRequiredViewAsType(view, R.id.tv_order_by, "field 'tvOrderBy'", TextView.class);
    View cl_debug = Utils.findRequiredView(view, R.id.cl_debug, "field 'clDebug' and method 'click'");
    activity.clDebug = Utils.castView(cl_debug, R.id.cl_debug, "field 'clDebug'", ConstraintLayout.class);
    clDebugView = cl_debug;
    cl_debug.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });
    activity.tvDebugShow = Utils.findRequiredViewAsType(view, R.id.tv_debug_show, "field 'tvDebugShow'", TextView.class);
    activity.llSetting = Utils.findRequiredViewAsType(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    // This row and order_by have no activity field, so the view reference kept here is the only
    // way unbind can remove their listeners. viewSource is reused for the next lookup.
    View viewSource = Utils.findRequiredView(view, R.id.video_error_log, "method 'click'");
    videoErrorLogView = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });
    viewSource = Utils.findRequiredView(view, R.id.order_by, "method 'click'");
    orderByView = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });

    // Reads the arrays from resources once at bind time; the activity later replaces pageSizeArray
    // in loadDataOnCreate.
    Resources res = view.getContext().getResources();
    activity.pageSizeArray = res.getStringArray(R.array.page_size_array);
    activity.orderByArray = res.getStringArray(R.array.order_by_array);
    activity.videoCoreArray = res.getStringArray(R.array.video_core_array);
    activity.mediaOrderByArray = res.getStringArray(R.array.media_order_by_array);
  }

  @Override
  public void unbind() {
    // A second call throws because activity is nulled on the first. Fields are cleared and
    // listeners detached, so the views no longer reach the activity through their click handlers.
    LaboratoryActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.switchShowSystemAlbum = null;
    activity.switchShowVideoErrorLog = null;
    activity.clShowSystemAlbum = null;
    activity.tvOrderBy = null;
    activity.clDebug = null;
    activity.tvDebugShow = null;
    activity.llSetting = null;

    clShowSystemAlbumView.setOnClickListener(null);
    clShowSystemAlbumView = null;
    clDebugView.setOnClickListener(null);
    clDebugView = null;
    videoErrorLogView.setOnClickListener(null);
    videoErrorLogView = null;
    orderByView.setOnClickListener(null);
    orderByView = null;
  }

  /**
   * Views kept only so unbind can detach their click listeners; each is null after unbind.
   */
  public View clShowSystemAlbumView;
  public View clDebugView;
  public View videoErrorLogView;
  public View orderByView;
}
