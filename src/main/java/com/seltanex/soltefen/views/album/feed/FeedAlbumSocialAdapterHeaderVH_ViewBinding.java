/*
 * Assigns the nine view fields of the header holder from the source view by id and attaches a
 * click listener to the goIV view that calls goMap with the clicked view. goIV is looked up as
 * required but no holder field keeps it; only goMapView holds it for unbinding. unbind nulls every
 * field, detaches the listener and throws if called a second time.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

import binding.ClickListener;
import binding.ViewFinder;

public class FeedAlbumSocialAdapterHeaderVH_ViewBinding implements Unbinder {
  public FeedAlbumSocialAdapterHeaderVH target;

  /**
   * Kept only so unbind can remove the listener, because the holder has no field for this view.
   */
  public View goMapView;

  @UiThread
  public FeedAlbumSocialAdapterHeaderVH_ViewBinding(FeedAlbumSocialAdapterHeaderVH target,
      View source) {
    this.target = target;

    // view is declared before the field lookups but is used only for goIV.
    View view;
    target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mNameTv = ViewFinder.findRequiredViewAsType(source, R.id.t_name, "field 'mNameTv'", TextView.class);
    target.mDateTv = ViewFinder.findRequiredViewAsType(source, R.id.t_date, "field 'mDateTv'", TextView.class);
    target.mHeaderTime1 = ViewFinder.findRequiredViewAsType(source, R.id.t_headerTime1, "field 'mHeaderTime1'", TextView.class);
    target.mHeaderTime2 = ViewFinder.findRequiredViewAsType(source, R.id.t_headerTime2, "field 'mHeaderTime2'", TextView.class);
    target.clMap = ViewFinder.findRequiredViewAsType(source, R.id.clMap, "field 'clMap'", ConstraintLayout.class);
    target.mapContainer = ViewFinder.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", FrameLayout.class);
    target.tvFeedLocationCount = ViewFinder.findRequiredViewAsType(source, R.id.tvFeedLocationCount, "field 'tvFeedLocationCount'", TextView.class);
    target.maskView = ViewFinder.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", CameraCornersMaskView.class);
    // goIV must exist even though it is bound only to a method and never to a field.
    view = ViewFinder.findRequiredView(source, R.id.goIV, "method 'goMap'");
    goMapView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so goMap can use its context and run the fast-click check
        // on it.
        target.goMap(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedAlbumSocialAdapterHeaderVH target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mNameTv = null;
    target.mDateTv = null;
    target.mHeaderTime1 = null;
    target.mHeaderTime2 = null;
    target.clMap = null;
    target.mapContainer = null;
    target.tvFeedLocationCount = null;
    target.maskView = null;

    // The listener is removed so the button no longer calls into the cleared holder.
    goMapView.setOnClickListener(null);
    goMapView = null;
  }
}
