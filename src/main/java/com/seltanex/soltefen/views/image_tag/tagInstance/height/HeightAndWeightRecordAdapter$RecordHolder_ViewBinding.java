/*
 * Looks up each view of a height-and-weight record row inside the given source view and stores it
 * in the holder's fields. Clicks and long presses on three row areas are routed to the holder's
 * onClick and onLongClick. The three views that carry listeners are also kept here, so unbind can
 * detach their listeners and clear every holder field. unbind works once per binding.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance.height;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class HeightAndWeightRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public HeightAndWeightRecordAdapter.RecordHolder target;

  /**
   * Kept only so unbind can remove the click and long-click listeners set on the image area.
   */
  public View imageLayoutView;

  public View recordLayoutView;

  public View cellView;

  @UiThread
  public HeightAndWeightRecordAdapter$RecordHolder_ViewBinding(
      final HeightAndWeightRecordAdapter.RecordHolder target, View source) {
    this.target = target;

    // Reused for each view that gets listeners, since such a view is looked up once and then both
    // stored and wired.
    View view;
    // Every lookup here is required; the quoted text names what the view is bound to and is handed
    // to the lookup along with the id.
    target.divider = ViewFinder.findRequiredView(source, R.id.item_height_and_weight_record_divider, "field 'divider'");
    target.valueTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_value, "field 'valueTv'", TextView.class);
    target.unitTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_unit, "field 'unitTv'", TextView.class);
    target.timeTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_time, "field 'timeTv'", TextView.class);
    target.nameTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_name, "field 'nameTv'", TextView.class);
    target.numTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_img_num, "field 'numTv'", TextView.class);
    target.fakeBg = ViewFinder.findRequiredViewAsType(source, R.id.item_heigh_and_weight_record_img_fake_bg, "field 'fakeBg'", ViewGroup.class);
    target.imgBgIv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_img_bg, "field 'imgBgIv'", ImageView.class);
    target.imgIv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_record_img, "field 'imgIv'", ImageView.class);
    // The image area is both a field and a click target, so it is found once as a plain View, then
    // cast to RelativeLayout for the field, and the same instance gets both listeners.
    view = ViewFinder.findRequiredView(source, R.id.item_height_and_weight_record_img_layout, "field 'imageLayout', method 'onClick', and method 'onLongClick'");
    target.imageLayout = ViewFinder.castView(view, R.id.item_height_and_weight_record_img_layout, "field 'imageLayout'", RelativeLayout.class);
    imageLayoutView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's result is returned, so the holder decides whether the long press is
        // consumed.
        return target.onLongClick(p0);
      }
    });
    target.dataTipsTv = ViewFinder.findRequiredViewAsType(source, R.id.item_height_and_weight_datas, "field 'dataTipsTv'", TextView.class);
    // The record area has no holder field; it is looked up only to attach the two listeners.
    view = ViewFinder.findRequiredView(source, R.id.item_height_and_weight_record_layout, "method 'onClick' and method 'onLongClick'");
    recordLayoutView = view;
    view.setOnClickListener(new ClickListener() {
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
    // The whole cell reacts only to long presses, which go to the same handler as the other two
    // areas.
    view = ViewFinder.findRequiredView(source, R.id.item_cell, "method 'onLongClick'");
    cellView = view;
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
    // A second call finds target already null and stops here, before it touches the listener views
    // that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the anonymous classes that hold the holder, so these views no
    // longer reach it.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView.setOnLongClickListener(null);
    imageLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView.setOnLongClickListener(null);
    recordLayoutView = null;
    cellView.setOnLongClickListener(null);
    cellView = null;
  }
}
