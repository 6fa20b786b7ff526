/*
 * Connects an album row holder to its layout: it finds the three thumbnail views, routes clicks on
 * each to the holder's onClick and fills its ivs array. unbind reverses this and may run only
 * once.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

public class NTagDetailAlbumVH_ViewBinding implements Unbinder {
  private NTagDetailAlbumVH target;

  private View ivItem1View;
  private View ivItem2View;
  private View ivItem3View;

  public NTagDetailAlbumVH_ViewBinding(final NTagDetailAlbumVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so construction fails when any of
    // the three cells is absent.
    view = Utils.findRequiredView(source, R.id.n_tag_detail_album_item_iv1, "method 'onClick'");
    ivItem1View = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so fast double taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n_tag_detail_album_item_iv2, "method 'onClick'");
    ivItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n_tag_detail_album_item_iv3, "method 'onClick'");
    ivItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The array order iv1, iv2, iv3 matches the cell offsets 0, 1, 2 used by bindData and onClick.
    target.ivs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.n_tag_detail_album_item_iv1, "field 'ivs'", VideoStateRoundNoGoneImageView.class), Utils.findRequiredViewAsType(source, R.id.n_tag_detail_album_item_iv2, "field 'ivs'", VideoStateRoundNoGoneImageView.class), Utils.findRequiredViewAsType(source, R.id.n_tag_detail_album_item_iv3, "field 'ivs'", VideoStateRoundNoGoneImageView.class));
  }

  @Override
  public void unbind() {
    NTagDetailAlbumVH target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivs = null;

    // Clearing the listeners lets the released holder be collected even if the views outlive it.
    ivItem1View.setOnClickListener(null);
    ivItem1View = null;
    ivItem2View.setOnClickListener(null);
    ivItem2View = null;
    ivItem3View.setOnClickListener(null);
    ivItem3View = null;
  }
}
