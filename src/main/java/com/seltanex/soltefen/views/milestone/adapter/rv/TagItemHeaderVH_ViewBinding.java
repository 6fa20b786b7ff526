/*
 * ButterKnife binding that assigns the four annotated view fields of TagItemHeaderVH from the
 * inflated row view and clears them again on unbind.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagItemHeaderVH_ViewBinding implements Unbinder {
  private TagItemHeaderVH target;

  public TagItemHeaderVH_ViewBinding(TagItemHeaderVH target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the AsType variants also check that the
    // view is of the given class.
    target.divideView = Utils.findRequiredView(source, R.id.bravavan_header_left_divider, "field 'divideView'");
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_date_age, "field 'mAgeTv'", TextView.class);
    target.batchIv = Utils.findRequiredViewAsType(source, R.id.batch_btn, "field 'batchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagItemHeaderVH target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideView = null;
    target.mDateTv = null;
    target.mAgeTv = null;
    target.batchIv = null;
  }
}
