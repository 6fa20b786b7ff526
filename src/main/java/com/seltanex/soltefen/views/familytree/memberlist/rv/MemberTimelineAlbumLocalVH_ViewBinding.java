/*
 * Connects MemberTimelineAlbumLocalVH's view fields to views found under source, and routes clicks
 * on four views to its clickRoot method. The constructor looks up each view once; a required
 * lookup throws if the id is missing, and the quoted text names the field or method that needed
 * it. unbind reverses all of this exactly once: it clears the holder's fields and the four
 * listeners, and a second call throws.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineAlbumLocalVH_ViewBinding implements Unbinder {
  private MemberTimelineAlbumLocalVH target;

  /**
   * The four view references below are kept only so unbind can detach each click listener from the
   * same view it was set on.
   */
  private View view7f0a0aad;

  private View view7f0a0aae;

  private View view7f0a0ab0;

  private View view7f0a02c2;

  /**
   * source is the row's root view. Each view is looked up under it, and the click views are stored
   * before their listeners are attached.
   */
  public MemberTimelineAlbumLocalVH_ViewBinding(final MemberTimelineAlbumLocalVH target,
      View source) {
    this.target = target;

    View view;
    target.mLeftDivider = Utils.findRequiredView(source, R.id.member_timeline_event_header_left_divider, "field 'mLeftDivider'");
    target.mFeedHeaderTimeTv1 = Utils.findRequiredViewAsType(source, R.id.member_timeline_event_header_title_tv, "field 'mFeedHeaderTimeTv1'", TextView.class);
    target.mFeedHeaderTimeTv2 = Utils.findRequiredViewAsType(source, R.id.member_timeline_event_header_sub_title_tv, "field 'mFeedHeaderTimeTv2'", TextView.class);
    target.mSocialView = Utils.findRequiredViewAsType(source, R.id.member_timeline_footer_root, "field 'mSocialView'", ViewGroup.class);
    target.coverRoot = Utils.findRequiredViewAsType(source, R.id.member_timeline_album_local_cover, "field 'coverRoot'", ViewGroup.class);
    target.ivAlbum1 = Utils.findRequiredViewAsType(source, R.id.ivAlbum1, "field 'ivAlbum1'", ImageView.class);
    target.layoutAlbumSub = Utils.findRequiredView(source, R.id.layoutAlbumSub, "field 'layoutAlbumSub'");
    target.ivAlbum2 = Utils.findRequiredViewAsType(source, R.id.ivAlbum2, "field 'ivAlbum2'", ImageView.class);
    target.ivAlbum3 = Utils.findRequiredViewAsType(source, R.id.ivAlbum3, "field 'ivAlbum3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.member_timeline_footer_cmt_icon, "method 'clickRoot'");
    view7f0a0aad = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Each of the
    // four listeners passes the clicked view, so clickRoot can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_timeline_footer_cmt_tv, "method 'clickRoot'");
    view7f0a0aae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_timeline_footer_like_icon, "method 'clickRoot'");
    view7f0a0ab0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    // btnUploadNow is the only id clickRoot acts on, and it adds its own AntiShakeUtils check on
    // top of this debounce.
    view = Utils.findRequiredView(source, R.id.btnUploadNow, "method 'clickRoot'");
    view7f0a02c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind call hits
    // the guard and throws instead of clearing twice.
    MemberTimelineAlbumLocalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftDivider = null;
    target.mFeedHeaderTimeTv1 = null;
    target.mFeedHeaderTimeTv2 = null;
    target.mSocialView = null;
    target.coverRoot = null;
    target.ivAlbum1 = null;
    target.layoutAlbumSub = null;
    target.ivAlbum2 = null;
    target.ivAlbum3 = null;

    // Each listener is removed before its saved view reference is dropped, because that reference
    // is the only way left to reach the view.
    view7f0a0aad.setOnClickListener(null);
    view7f0a0aad = null;
    view7f0a0aae.setOnClickListener(null);
    view7f0a0aae = null;
    view7f0a0ab0.setOnClickListener(null);
    view7f0a0ab0 = null;
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
  }
}
