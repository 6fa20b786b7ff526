/*
 * Binds the views of an AddTagForSingleAdapter.ViewHolder to its fields. Each view is looked up by
 * id in the source view and cast to the field's type. Three clickable views are routed to the
 * holder's single onClick method through debouncing listeners. Those three views are also kept
 * here, so that unbind can detach their listeners after clearing the holder's fields. Bindings can
 * be cleared only once.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public class AddTagForSingleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set back to null by unbind, which is how a second unbind is
   * detected.
   */
  private AddTagForSingleAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener after the holder's field is cleared.
   */
  private View playBtnView;
  private View editTvView;
  private View shareLayoutView;

  @UiThread
  public AddTagForSingleAdapter$ViewHolder_ViewBinding(final AddTagForSingleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a GestureImageView; the
    // quoted text names the field in the error message.
    target.mIV = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_IV, "field 'mIV'", GestureImageView.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIv'", ImageView.class);
    // The view is found once and then cast, so the holder field and the click listener share the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = Utils.castView(view, R.id.iv_play, "field 'mPlayBtn'", ImageView.class);
    playBtnView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayState = Utils.findRequiredViewAsType(source, R.id.tv_play_state, "field 'mPlayState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_photo_edit, "field 'mEditTv' and method 'onClick'");
    target.mEditTv = Utils.castView(view, R.id.tv_photo_edit, "field 'mEditTv'", TextView.class);
    editTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAutoTagUI = Utils.findRequiredViewAsType(source, R.id.view_flow, "field 'mAutoTagUI'", TagFlowView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = Utils.castView(view, R.id.rl_share, "field 'mShareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.single_image_bottom, "field 'mBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTagForSingleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mPhotoIv = null;
    target.mPlayBtn = null;
    target.mPlayState = null;
    target.mEditTv = null;
    target.mAutoTagUI = null;
    target.mShareLayout = null;
    target.mBottomLayout = null;

    // Removing the listener drops the anonymous class's reference to the holder it was bound to.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    editTvView.setOnClickListener(null);
    editTvView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
