/*
 * Binds the four views of one pager page to its view holder and routes play-button clicks to the
 * holder's onClick. It keeps the play button so unbind can detach the listener.
 */
package com.seltanex.soltefen.views.ImageShow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class BigPhotoShowerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BigPhotoShowerAdapter.ViewHolder target;

  private View playBtnClickView;

  @UiThread
  public BigPhotoShowerAdapter$ViewHolder_ViewBinding(final BigPhotoShowerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIV = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_IV, "field 'mIV'", GestureImageView.class);
    View view;
    // Looked up as a plain View so the same instance can be cast to the field type and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.big_photo_shower_PlayBtn, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = Utils.castView(view, R.id.big_photo_shower_PlayBtn, "field 'mPlayBtn'", ImageView.class);
    playBtnClickView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps starts the player only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the play button, whose context the holder uses to start playback.
        target.onClick(clickedView);
      }
    });
    target.mPlayState = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_PlayState, "field 'mPlayState'", TextView.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_PB, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPhotoShowerAdapter.ViewHolder target = this.target;
    // Unbinding twice is a state error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mPlayBtn = null;
    target.mPlayState = null;
    target.mPB = null;

    // Detaching the listener releases the captured holder from the view.
    playBtnClickView.setOnClickListener(null);
    playBtnClickView = null;
  }
}
