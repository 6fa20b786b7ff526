/*
 * Wires InsuranceViewHolder to its row views. Each annotated field is looked up by id and cast to
 * its type, and the layoutInsItem view gets a click listener that calls onClick. unbind undoes
 * this by nulling every field and removing the listener, and it can run only once for each
 * binding.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InsuranceViewHolder_ViewBinding implements Unbinder {
  private InsuranceViewHolder target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View layoutInsItem;

  @UiThread
  public InsuranceViewHolder_ViewBinding(final InsuranceViewHolder target, View source) {
    this.target = target;

    View view;
    // These are required lookups: ButterKnife throws when an id is missing or its view has another
    // type, and the message names the field.
    target.tvInsId = Utils.findRequiredViewAsType(source, R.id.tvInsId, "field 'tvInsId'", TextView.class);
    target.tvInsBabyName = Utils.findRequiredViewAsType(source, R.id.tvInsBabyName, "field 'tvInsBabyName'", TextView.class);
    target.tvInsEnd = Utils.findRequiredViewAsType(source, R.id.tvInsEnd, "field 'tvInsEnd'", TextView.class);
    target.imgMask = Utils.findRequiredViewAsType(source, R.id.imgMask, "field 'imgMask'", ImageView.class);
    target.layoutValid = Utils.findRequiredViewAsType(source, R.id.layoutValid, "field 'layoutValid'", LinearLayout.class);
    target.tvInvalidInfo = Utils.findRequiredViewAsType(source, R.id.tvInvalidInfo, "field 'tvInvalidInfo'", TextView.class);
    target.tvInvalidTip = Utils.findRequiredViewAsType(source, R.id.tvInvalidTip, "field 'tvInvalidTip'", TextView.class);
    target.layoutInvalid = Utils.findRequiredViewAsType(source, R.id.layoutInvalid, "field 'layoutInvalid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutInsItem, "method 'onClick'");
    layoutInsItem = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so fast repeated
    // taps do not open the detail screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInsId = null;
    target.tvInsBabyName = null;
    target.tvInsEnd = null;
    target.imgMask = null;
    target.layoutValid = null;
    target.tvInvalidInfo = null;
    target.tvInvalidTip = null;
    target.layoutInvalid = null;

    // Removing the listener breaks the link from the row view back to the holder.
    layoutInsItem.setOnClickListener(null);
    layoutInsItem = null;
  }
}
