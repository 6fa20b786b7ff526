/*
 * Finds SimplePhotoLocalGridActivity's views in a source view, assigns them to its fields, and
 * attaches click listeners that call five of its methods. unbind clears those fields and listeners
 * again. It has no parent binding, so it does all of this work itself. Each required lookup throws
 * if the id is missing, and castView also checks the view's type.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.widgets.PressTextView;

public class SimplePhotoLocalGridActivity_ViewBinding implements Unbinder {
  private SimplePhotoLocalGridActivity target;

  /**
   * Each clickable view is kept so that unbind can take its listener off.
   */
  private View view7f0a08ac;

  private View view7f0a08af;

  private View view7f0a08ad;

  private View view7f0a0240;

  private View view7f0a02da;

  public SimplePhotoLocalGridActivity_ViewBinding(SimplePhotoLocalGridActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SimplePhotoLocalGridActivity_ViewBinding(final SimplePhotoLocalGridActivity target,
      View source) {
    this.target = target;

    View view;
    target.btnAlbumFolder = Utils.findRequiredViewAsType(source, R.id.btn_album_folder, "field 'btnAlbumFolder'", PressTextView.class);
    // The one lookup fills btnNormalAlbum and also triggers clickAllGalleryBtn, so the field and
    // the listener share the same view.
    view = Utils.findRequiredView(source, R.id.local_gallery_all_btn, "field 'btnNormalAlbum' and method 'clickAllGalleryBtn'");
    target.btnNormalAlbum = Utils.castView(view, R.id.local_gallery_all_btn, "field 'btnNormalAlbum'", TextView.class);
    view7f0a08ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllGalleryBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_gallery_unupload_btn, "field 'btnLocationAlbum' and method 'clickUnuploadedGalleryBtn'");
    target.btnLocationAlbum = Utils.castView(view, R.id.local_gallery_unupload_btn, "field 'btnLocationAlbum'", TextView.class);
    view7f0a08af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnuploadedGalleryBtn(p0);
      }
    });
    // The close button is stored in the field named btnFilter and calls clickClose.
    view = Utils.findRequiredView(source, R.id.local_gallery_close_btn, "field 'btnFilter' and method 'clickClose'");
    target.btnFilter = Utils.castView(view, R.id.local_gallery_close_btn, "field 'btnFilter'", PressTextView.class);
    view7f0a08ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
    // Views with no click handler only need the typed lookup.
    target.mFHDIv = Utils.findRequiredViewAsType(source, R.id.imgSelectOrigin, "field 'mFHDIv'", ImageView.class);
    target.tvSelectOrigin = Utils.findRequiredViewAsType(source, R.id.tvSelectOrigin, "field 'tvSelectOrigin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelectOrigin, "field 'btnSelectOrigin' and method 'clickHDBtn'");
    target.btnSelectOrigin = Utils.castView(view, R.id.btnSelectOrigin, "field 'btnSelectOrigin'", LinearLayout.class);
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHDBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'toUpload'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", PressTextView.class);
    view7f0a02da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpload(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.tagIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'tagIconIv'", ImageView.class);
    target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tagNameTv'", TextView.class);
    // The ViewStub is bound as it is and not inflated here.
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    target.fragmentRoot = Utils.findRequiredViewAsType(source, R.id.local_photo_4location_root, "field 'fragmentRoot'", ViewGroup.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.photo_local_bottom_bar, "field 'bottomBar'", ViewGroup.class);
    target.mvSelectedView = Utils.findRequiredViewAsType(source, R.id.mv_selected_view, "field 'mvSelectedView'", BottomSelectedImagesView.class);
  }

  @Override
  public void unbind() {
    SimplePhotoLocalGridActivity target = this.target;
    // Throws on a second call because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAlbumFolder = null;
    target.btnNormalAlbum = null;
    target.btnLocationAlbum = null;
    target.btnFilter = null;
    target.mFHDIv = null;
    target.tvSelectOrigin = null;
    target.btnSelectOrigin = null;
    target.btnUpload = null;
    target.tagLayout = null;
    target.tagIconIv = null;
    target.tagNameTv = null;
    target.stubPermission = null;
    target.fragmentRoot = null;
    target.bottomBar = null;
    target.mvSelectedView = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listeners, which capture target.
    view7f0a08ac.setOnClickListener(null);
    view7f0a08ac = null;
    view7f0a08af.setOnClickListener(null);
    view7f0a08af = null;
    view7f0a08ad.setOnClickListener(null);
    view7f0a08ad = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a02da.setOnClickListener(null);
    view7f0a02da = null;
  }
}
