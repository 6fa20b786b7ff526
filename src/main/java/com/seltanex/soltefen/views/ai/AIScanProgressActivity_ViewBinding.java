/*
 * Binds AIScanProgressActivity's views and its two button clicks, in the same pattern as the other
 * binding class. The constructor fills seven fields from the decor view or a given root and routes
 * taps on both btnUploadQueue and btnSkip to onViewClicked. unbind clears the fields and
 * listeners.
 */
package com.seltanex.soltefen.views.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scanRadar.ScanFaceRadarView;

public class AIScanProgressActivity_ViewBinding implements Unbinder {
  private AIScanProgressActivity target;

  /**
   * The two button views, kept only so unbind can remove their listeners.
   */
  private View view7f0a02c3;

  private View view7f0a02b3;

  public AIScanProgressActivity_ViewBinding(AIScanProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIScanProgressActivity_ViewBinding(final AIScanProgressActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws IllegalStateException here, at bind time.
    target.tvAiState = Utils.findRequiredViewAsType(source, R.id.tvAiState, "field 'tvAiState'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.scanRadarView = Utils.findRequiredViewAsType(source, R.id.scan_radar_view, "field 'scanRadarView'", ScanFaceRadarView.class);
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    target.tvScanProgress = Utils.findRequiredViewAsType(source, R.id.tvScanProgress, "field 'tvScanProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUploadQueue, "field 'btnUploadQueue' and method 'onViewClicked'");
    target.btnUploadQueue = Utils.castView(view, R.id.btnUploadQueue, "field 'btnUploadQueue'", PressTextView.class);
    view7f0a02c3 = view;
    // Both buttons share the same debounced handler, and onViewClicked tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onViewClicked'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", PressTextView.class);
    view7f0a02b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIScanProgressActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAiState = null;
    target.llBottom = null;
    target.scanRadarView = null;
    target.ivBabyAvatar = null;
    target.tvScanProgress = null;
    target.btnUploadQueue = null;
    target.btnSkip = null;

    // Clearing the listeners drops the anonymous listeners' captured reference to the activity.
    view7f0a02c3.setOnClickListener(null);
    view7f0a02c3 = null;
    view7f0a02b3.setOnClickListener(null);
    view7f0a02b3 = null;
  }
}
