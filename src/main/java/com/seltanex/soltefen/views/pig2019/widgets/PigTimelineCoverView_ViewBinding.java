/*
 * Wires the six child views of PigTimelineCoverView by id and type, and sets them back to null on
 * unbind. Each binding instance holds a single target.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineCoverView_ViewBinding implements Unbinder {
  private PigTimelineCoverView target;

  /**
   * Uses the view itself as the lookup source, which fits a view whose layout was inflated into
   * itself.
   */
  public PigTimelineCoverView_ViewBinding(PigTimelineCoverView target) {
    this(target, target);
  }

  public PigTimelineCoverView_ViewBinding(PigTimelineCoverView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and the quoted field
    // name appears in the message.
    target.mIV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_iv, "field 'mIV'", ImageView.class);
    target.mTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_tv, "field 'mTV'", TextView.class);
    target.mDV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_dv, "field 'mDV'", PigTimelineDiaryView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_empty, "field 'mEmptyView'", ViewGroup.class);
    target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_empty_iv, "field 'mEmptyIcon'", ImageView.class);
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_album_empty_tv, "field 'mEmptyTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PigTimelineCoverView target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mTV = null;
    target.mDV = null;
    target.mEmptyView = null;
    target.mEmptyIcon = null;
    target.mEmptyTV = null;
  }
}
