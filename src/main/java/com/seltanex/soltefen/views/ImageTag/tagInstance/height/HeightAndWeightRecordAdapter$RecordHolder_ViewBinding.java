/*
 * Connects a RecordHolder to the views of its row layout and routes that row's taps and long
 * presses to the holder's onClick and onLongClick. The constructor looks up each required view and
 * throws if one is absent, naming the field or method that needs it in the message. It keeps the
 * three views that carry listeners so that unbind can detach them. unbind clears the holder's
 * fields and listeners, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HeightAndWeightRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private HeightAndWeightRecordAdapter.RecordHolder target;

  /**
   * The three listener-bearing views are held only so unbind can remove their listeners.
   */
  private View rlImageView;

  private View llDataView;

  private View recordItemRootView;

  public HeightAndWeightRecordAdapter$RecordHolder_ViewBinding(final HeightAndWeightRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.view_tag, "field 'divider'");
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_height_value, "field 'valueTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'unitTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.fakeBg = Utils.findRequiredViewAsType(source, R.id.fake_image_bg, "field 'fakeBg'", ViewGroup.class);
    target.imgBgIv = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'imgBgIv'", ImageView.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imgIv'", ImageView.class);
    // rl_image is both a holder field and a click and long-click source, so it is looked up once
    // as a plain View and then cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.rl_image, "field 'imageLayout', method 'onClick', and method 'onLongClick'");
    target.imageLayout = Utils.castView(view, R.id.rl_image, "field 'imageLayout'", RelativeLayout.class);
    rlImageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.dataTipsTv = Utils.findRequiredViewAsType(source, R.id.data_tips_tv, "field 'dataTipsTv'", TextView.class);
    // ll_data has no holder field; it is looked up only to attach the two handlers.
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onClick' and method 'onLongClick'");
    llDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The row root only gets a long-click handler, so a plain tap on empty row space does nothing.
    view = Utils.findRequiredView(source, R.id.record_item_root, "method 'onLongClick'");
    recordItemRootView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeightAndWeightRecordAdapter.RecordHolder target = this.target;
    // A second unbind call fails here instead of hitting null listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so the binding is already marked released
    // even if a later step throws.
    this.target = null;

    target.divider = null;
    target.valueTv = null;
    target.unitTv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.numTv = null;
    target.fakeBg = null;
    target.imgBgIv = null;
    target.imgIv = null;
    target.imageLayout = null;
    target.dataTipsTv = null;

    // Removing the listeners drops the anonymous classes that hold the holder, so the views no
    // longer keep it reachable.
    rlImageView.setOnClickListener(null);
    rlImageView.setOnLongClickListener(null);
    rlImageView = null;
    llDataView.setOnClickListener(null);
    llDataView.setOnLongClickListener(null);
    llDataView = null;
    recordItemRootView.setOnLongClickListener(null);
    recordItemRootView = null;
  }
}
