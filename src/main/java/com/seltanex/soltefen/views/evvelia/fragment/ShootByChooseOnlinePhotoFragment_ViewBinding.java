/*
 * Binds ShootByChooseOnlinePhotoFragment's views. The constructor looks up the list and fast
 * scroller by id in source, stores them in the fragment's fields, and wires the back button to
 * close(). unbind() reverses this and may be called only once.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.online_gallery.widget.CustomRecyclerView;
import com.seltanex.soltefen.views.upload.online_gallery.widget.RecyclerViewFastScroll;

import binding.ClickListener;
import binding.ViewFinder;

public class ShootByChooseOnlinePhotoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public ShootByChooseOnlinePhotoFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  public View viewClose;

  @UiThread
  public ShootByChooseOnlinePhotoFragment_ViewBinding(final ShootByChooseOnlinePhotoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListView = ViewFinder.findRequiredViewAsType(source, R.id.rvPhotos, "field 'mListView'", CustomRecyclerView.class);
    target.fastScroll = ViewFinder.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroll'", RecyclerViewFastScroll.class);
    // The description string names the close method that this view triggers.
    view = ViewFinder.findRequiredView(source, R.id.backto, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ShootByChooseOnlinePhotoFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.fastScroll = null;

    // Detaching the listener stops a late click from calling close() on an unbound fragment.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
