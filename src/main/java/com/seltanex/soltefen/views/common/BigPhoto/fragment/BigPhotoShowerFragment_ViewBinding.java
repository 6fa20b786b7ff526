// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.common.BigPhoto.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigPhotoShowerFragment_ViewBinding implements Unbinder {
  private BigPhotoShowerFragment target;

  @UiThread
  public BigPhotoShowerFragment_ViewBinding(BigPhotoShowerFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_giv, "field 'mPhotoView'", PhotoView.class);
    target.processingTips = Utils.findRequiredView(source, R.id.big_shower_processing_tips, "field 'processingTips'");
    target.mFlBigPhotoShowerVideo = Utils.findRequiredViewAsType(source, R.id.fl_big_photo_shower_video, "field 'mFlBigPhotoShowerVideo'", FrameLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_root, "field 'mRoot'", ViewGroup.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_PB, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPhotoShowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.processingTips = null;
    target.mFlBigPhotoShowerVideo = null;
    target.mRoot = null;
    target.mPB = null;
  }
}
