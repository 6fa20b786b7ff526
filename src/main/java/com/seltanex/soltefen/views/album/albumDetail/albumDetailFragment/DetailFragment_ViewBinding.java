/*
 * Binds the views of a detail fragment layout into the fragment's fields and wires two click
 * handlers, then undoes both in unbind. The constructor looks up each view by id under the source
 * view and fails if a required view is missing or has the wrong type. The views with ids
 * layoutFirst and imgPlay get debouncing listeners that forward to target.onClick. The binding
 * keeps its own references to those two views so unbind can detach their listeners after the
 * target's fields are nulled.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class DetailFragment_ViewBinding extends FragmentBase_ViewBinding {
  private DetailFragment target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to remove their
   * listeners after those fields are nulled.
   */
  private View layoutFirstClickView;
  private View imgPlayClickView;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    // The base binding fills the fields declared by the fragment's superclass before this class
    // fills its own.
    super(target, source);

    this.target = target;

    target.layoutPictureContainer = Utils.findRequiredViewAsType(source, R.id.layoutPictureContainer, "field 'layoutPictureContainer'", FrameLayout.class);
    target.imgForth = Utils.findRequiredViewAsType(source, R.id.imgForth, "field 'imgForth'", ImageView.class);
    target.imgThird = Utils.findRequiredViewAsType(source, R.id.imgThird, "field 'imgThird'", ImageView.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.imgSecond, "field 'imgSecond'", ImageView.class);
    target.dvdSecond = Utils.findRequiredView(source, R.id.dvdSecond, "field 'dvdSecond'");
    target.dvdThird = Utils.findRequiredView(source, R.id.dvdThird, "field 'dvdThird'");
    target.imgFirst = Utils.findRequiredViewAsType(source, R.id.imgFirst, "field 'imgFirst'", ImageView.class);
    View view;
    // The description names both the field and the click method, so a missing-view error says
    // which uses needed it.
    view = Utils.findRequiredView(source, R.id.layoutFirst, "field 'layoutFirst' and method 'onClick'");
    target.layoutFirst = view;
    layoutFirstClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive too soon after a previous
    // one, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onClick'");
    // The view found by id is cast to ImageView here, and a mismatch fails with this field's name
    // in the message.
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    imgPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUploadState = Utils.findRequiredViewAsType(source, R.id.tvUploadState, "field 'tvUploadState'", TextView.class);
    target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.pgbLoading, "field 'pgbLoading'", ProgressBar.class);
    target.tvCreateBy = Utils.findRequiredViewAsType(source, R.id.tvCreateBy, "field 'tvCreateBy'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // unbind may run only once, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPictureContainer = null;
    target.imgForth = null;
    target.imgThird = null;
    target.imgSecond = null;
    target.dvdSecond = null;
    target.dvdThird = null;
    target.imgFirst = null;
    target.layoutFirst = null;
    target.imgPlay = null;
    target.tvUploadState = null;
    target.pgbLoading = null;
    target.tvCreateBy = null;

    // Listeners are removed through the saved references, since the target's fields were already
    // nulled above.
    layoutFirstClickView.setOnClickListener(null);
    layoutFirstClickView = null;
    imgPlayClickView.setOnClickListener(null);
    imgPlayClickView = null;

    super.unbind();
  }
}
