/*
 * Wires the fold row's views into a CyteTroMemberAdapter.FoldVH. The constructor looks up each
 * required view by id and stores it in the holder, and unbind clears those fields again.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CyteTroMemberAdapter$FoldVH_ViewBinding implements Unbinder {
  private CyteTroMemberAdapter.FoldVH target;

  public CyteTroMemberAdapter$FoldVH_ViewBinding(CyteTroMemberAdapter.FoldVH target,
      View source) {
    this.target = target;

    target.moreView = Utils.findRequiredViewAsType(source, R.id.family_header_fold_more, "field 'moreView'", ImageView.class);
    // The three avatar views are gathered into one array in this order, which FoldVH.setData
    // indexes from 0 to 2.
    target.as = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.family_header_fold_iv1, "field 'as'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.family_header_fold_iv2, "field 'as'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.family_header_fold_iv3, "field 'as'", ImageView.class));
  }

  @Override
  public void unbind() {
    CyteTroMemberAdapter.FoldVH target = this.target;
    // A second unbind fails immediately rather than clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreView = null;
    target.as = null;
  }
}
