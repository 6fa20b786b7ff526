// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.babycircle.mainpage.view.CircleAlbumLayout;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AlbumViewVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
  private AlbumViewVH target;

  private View view7f0a00f0;

  private View view7f0a00f1;

  private View view7f0a00f2;

  private View view7f0a0aad;

  private View view7f0a0aae;

  private View view7f0a0aaf;

  private View view7f0a0ab0;

  @UiThread
  public AlbumViewVH_ViewBinding(final AlbumViewVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLayout'", RelativeLayout.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayout, "field 'albumLayout'", MainAlbumLayout.class);
    target.circleAlbumLayout = Utils.findRequiredViewAsType(source, R.id.circleAlbumLayout, "field 'circleAlbumLayout'", CircleAlbumLayout.class);
    view = Utils.findRequiredView(source, R.id.album_layout_iv1, "method 'onClick'");
    view7f0a00f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout_iv2, "method 'onClick'");
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout_iv3, "method 'onClick'");
    view7f0a00f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_album_layout_iv1, "method 'onClick'");
    view7f0a0aad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_album_layout_iv2, "method 'onClick'");
    view7f0a0aae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_album_layout_iv3, "method 'onClick'");
    view7f0a0aaf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_album_layout_iv4, "method 'onClick'");
    view7f0a0ab0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumViewVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.albumLayout = null;
    target.circleAlbumLayout = null;

    view7f0a00f0.setOnClickListener(null);
    view7f0a00f0 = null;
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a0aad.setOnClickListener(null);
    view7f0a0aad = null;
    view7f0a0aae.setOnClickListener(null);
    view7f0a0aae = null;
    view7f0a0aaf.setOnClickListener(null);
    view7f0a0aaf = null;
    view7f0a0ab0.setOnClickListener(null);
    view7f0a0ab0 = null;

    super.unbind();
  }
}
