// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class HomeListAlbumViewHolder_ViewBinding implements Unbinder {
  private HomeListAlbumViewHolder target;

  private View view7f0a000d;

  private View view7f0a0012;

  private View view7f0a0b1d;

  private View view7f0a000c;

  private View view7f0a000b;

  private View view7f0a00fc;

  private View view7f0a00fd;

  private View view7f0a00fe;

  @UiThread
  public HomeListAlbumViewHolder_ViewBinding(final HomeListAlbumViewHolder target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.moment_listadapter_item_dailyevents, "field 'root'", RelativeLayout.class);
    target.mAlbumLayout = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout, "field 'mAlbumLayout'", MainAlbumLayout.class);
    target.mHeaderTime1TV = Utils.findRequiredViewAsType(source, R.id.MLI_album_headerTime1TV, "field 'mHeaderTime1TV'", TextView.class);
    target.mHeaderTime2TV = Utils.findRequiredViewAsType(source, R.id.MLI_album_headerTime2TV, "field 'mHeaderTime2TV'", TextView.class);
    target.mHeaderAuthorTV = Utils.findRequiredViewAsType(source, R.id.MLI_album_headerAuthorTV, "field 'mHeaderAuthorTV'", TextView.class);
    target.mBottomRoot = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_Root, "field 'mBottomRoot'", LinearLayout.class);
    target.mCaptionTV = Utils.findRequiredViewAsType(source, R.id.MLI_album_captionTV, "field 'mCaptionTV'", TextView.class);
    target.mShowAll = Utils.findRequiredView(source, R.id.MLI_album_bottom_showAllTV, "field 'mShowAll'");
    target.mVideoTV = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_videoTV, "field 'mVideoTV'", TextView.class);
    target.mPhotoTV = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_photoTV, "field 'mPhotoTV'", TextView.class);
    target.mStarTV = Utils.findRequiredViewAsType(source, R.id.MLI_album_bottom_starTV, "field 'mStarTV'", TextView.class);
    target.MLI_VIPTipsTV = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_VIPTipsTV, "field 'MLI_VIPTipsTV'", TextView.class);
    target.MLI_VIPTipsLL = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_VIPTipsLL, "field 'MLI_VIPTipsLL'", LinearLayout.class);
    target.upgradeBtn = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_upgradeBtn, "field 'upgradeBtn'", TextView.class);
    target.showInBtn = Utils.findRequiredViewAsType(source, R.id.MLI_albumLayout_showInBtn, "field 'showInBtn'", TextView.class);
    target.oldWhiteView = Utils.findRequiredView(source, R.id.MLI_dailyEvents_old_white, "field 'oldWhiteView'");
    target.uploadStateRL = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStateRL, "field 'uploadStateRL'", RelativeLayout.class);
    target.uploadStateTV = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStateTV, "field 'uploadStateTV'", TextView.class);
    target.uploadStatePB = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStatePB, "field 'uploadStatePB'", ProgressBar.class);
    target.uploadStateIV = Utils.findRequiredViewAsType(source, R.id.MLI_uploadStateIV, "field 'uploadStateIV'", ImageView.class);
    view = Utils.findRequiredView(source, 2131361805, "method 'clickRoot'");
    view7f0a000d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361810, "method 'clickRoot'");
    view7f0a0012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364637, "method 'clickRoot'");
    view7f0a0b1d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361804, "method 'clickRoot'");
    view7f0a000c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361803, "method 'clickRoot'");
    view7f0a000b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362044, "method 'clickRoot'");
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362045, "method 'clickRoot'");
    view7f0a00fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362046, "method 'clickRoot'");
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mAlbumLayout = null;
    target.mHeaderTime1TV = null;
    target.mHeaderTime2TV = null;
    target.mHeaderAuthorTV = null;
    target.mBottomRoot = null;
    target.mCaptionTV = null;
    target.mShowAll = null;
    target.mVideoTV = null;
    target.mPhotoTV = null;
    target.mStarTV = null;
    target.MLI_VIPTipsTV = null;
    target.MLI_VIPTipsLL = null;
    target.upgradeBtn = null;
    target.showInBtn = null;
    target.oldWhiteView = null;
    target.uploadStateRL = null;
    target.uploadStateTV = null;
    target.uploadStatePB = null;
    target.uploadStateIV = null;

    view7f0a000d.setOnClickListener(null);
    view7f0a000d = null;
    view7f0a0012.setOnClickListener(null);
    view7f0a0012 = null;
    view7f0a0b1d.setOnClickListener(null);
    view7f0a0b1d = null;
    view7f0a000c.setOnClickListener(null);
    view7f0a000c = null;
    view7f0a000b.setOnClickListener(null);
    view7f0a000b = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a00fd.setOnClickListener(null);
    view7f0a00fd = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
  }
}
