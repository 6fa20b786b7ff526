/*
 * Binds ShootByChoosePhotoFragment's views. The constructor looks up the album-folder button and
 * pager by id in source, stores them in the fragment, and wires clicks to clickFolder() and
 * close(). unbind() clears those fields, detaches both listeners and may run only once.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import binding.ClickListener;
import binding.ViewFinder;

public class ShootByChoosePhotoFragment_ViewBinding implements Unbinder {
  public ShootByChoosePhotoFragment target;

  /**
   * Kept so unbind can remove the clickFolder listener.
   */
  public View viewAlbumFolder;

  /**
   * Kept so unbind can remove the close listener.
   */
  public View viewClose;

  @UiThread
  public ShootByChoosePhotoFragment_ViewBinding(final ShootByChoosePhotoFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnAlbumFolder field and its click handler, so the field and the
    // listener refer to the same view.
    view = ViewFinder.findRequiredView(source, R.id.btn_album_folder, "field 'btnAlbumFolder' and method 'clickFolder'");
    // The view is cast to PressTextView before it is assigned to the fragment field.
    target.btnAlbumFolder = ViewFinder.castView(view, R.id.btn_album_folder, "field 'btnAlbumFolder'", PressTextView.class);
    viewAlbumFolder = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFolder();
      }
    });
    // The pager that setupPager later fills with a MediaPagerAdapter.
    target.vpMedia = ViewFinder.findRequiredViewAsType(source, R.id.pager, "field 'vpMedia'", ViewPagerScroll.class);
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
    ShootByChoosePhotoFragment target = this.target;
    // A second call throws; this.target is cleared before the fields so repeated calls are
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAlbumFolder = null;
    target.vpMedia = null;

    // Both listeners are removed so a late click cannot reach the unbound fragment.
    viewAlbumFolder.setOnClickListener(null);
    viewAlbumFolder = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
