/*
 * Wires MemberTimelineAlbumVH to its layout. The constructor looks up each required view by id,
 * assigns it to the holder's field and attaches debounced click listeners. Six views route to
 * clickAlbum, which tells them apart by view id, and the upload strip routes to clickToUploading.
 * unbind may run only once: it clears the holder's fields and listeners, then lets the parent
 * binding clear its own.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;

public class MemberTimelineAlbumVH_ViewBinding extends MemberTimelineEventVH_ViewBinding {
  /**
   * Bound holder; unbind sets it to null, which marks the binding as cleared.
   */
  public MemberTimelineAlbumVH target19;

  /**
   * Views that received click listeners, kept so unbind can remove them again.
   */
  public View malClickView;
  public View captionClickView;
  public View vipClickView;
  public View vipUpgradeClickView;
  public View vipEnterClickView;
  public View uploadClickView;
  public View rootClickView;

  @UiThread
  public MemberTimelineAlbumVH_ViewBinding(final MemberTimelineAlbumVH target, View source) {
    // The parent binding runs first, so the base holder's views are bound before this class's
    // views.
    super(target, source);

    this.target19 = target;

    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.mk_moments_root, "field 'mRoot'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.mal_album_blur_layout, "field 'mMAL' and method 'clickAlbum'");
    // castView checks the type, so a layout that uses another view class fails here and not at
    // first use.
    target.mMAL = Utils.castView(view, R.id.mal_album_blur_layout, "field 'mMAL'", MainAlbumLayoutNew.class);
    malClickView = view;
    // The debouncing listener suppresses rapid repeated clicks, on top of the fast-click check
    // inside clickAlbum.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moments_item_caption, "field 'mCaptionTV' and method 'clickAlbum'");
    target.mCaptionTV = Utils.castView(view, R.id.moments_item_caption, "field 'mCaptionTV'", TextView.class);
    captionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mk_moment_vip, "field 'mVIPView' and method 'clickAlbum'");
    target.mVIPView = Utils.castView(view, R.id.mk_moment_vip, "field 'mVIPView'", ViewGroup.class);
    vipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
    // Plain lookups with no click listener.
    target.mVIPTV = Utils.findRequiredViewAsType(source, R.id.vip_view_tv, "field 'mVIPTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_vip_upgrade, "field 'mVIPUpgradeBtn' and method 'clickAlbum'");
    target.mVIPUpgradeBtn = Utils.castView(view, R.id.btn_vip_upgrade, "field 'mVIPUpgradeBtn'", TextView.class);
    vipUpgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip_enter, "field 'mVIPEnterBtn' and method 'clickAlbum'");
    target.mVIPEnterBtn = Utils.castView(view, R.id.btn_vip_enter, "field 'mVIPEnterBtn'", TextView.class);
    vipEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moments_item_upload_state, "field 'mUploadStateView' and method 'clickToUploading'");
    target.mUploadStateView = Utils.castView(view, R.id.moments_item_upload_state, "field 'mUploadStateView'", ViewGroup.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToUploading(p0);
      }
    });
    target.mUploadStateTV = Utils.findRequiredViewAsType(source, R.id.moments_item_upload_text, "field 'mUploadStateTV'", TextView.class);
    target.mUploadStatePB = Utils.findRequiredViewAsType(source, R.id.moments_item_upload_pb, "field 'mUploadStatePB'", ProgressBar.class);
    target.mUploadStateIV = Utils.findRequiredViewAsType(source, R.id.moments_item_upload_iv, "field 'mUploadStateIV'", ImageView.class);
    target.ivRing = Utils.findRequiredView(source, R.id.imageView_man, "field 'ivRing'");
    // The root click area is bound only for its listener and is kept in no holder field.
    // clickAlbum recognises it by id to start the shared-element transition.
    view = Utils.findRequiredView(source, R.id.moments_root_click, "method 'clickAlbum'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTimelineAlbumVH target = this.target19;
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target19 = null;

    // Nulling the fields drops the holder's references to the view tree.
    target.mRoot = null;
    target.mMAL = null;
    target.mCaptionTV = null;
    target.mVIPView = null;
    target.mVIPTV = null;
    target.mVIPUpgradeBtn = null;
    target.mVIPEnterBtn = null;
    target.mUploadStateView = null;
    target.mUploadStateTV = null;
    target.mUploadStatePB = null;
    target.mUploadStateIV = null;
    target.ivRing = null;

    // Listeners are removed so the views no longer call into the holder.
    malClickView.setOnClickListener(null);
    malClickView = null;
    captionClickView.setOnClickListener(null);
    captionClickView = null;
    vipClickView.setOnClickListener(null);
    vipClickView = null;
    vipUpgradeClickView.setOnClickListener(null);
    vipUpgradeClickView = null;
    vipEnterClickView.setOnClickListener(null);
    vipEnterClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;

    // The parent is cleared last, after this class's own bindings.
    super.unbind();
  }
}
