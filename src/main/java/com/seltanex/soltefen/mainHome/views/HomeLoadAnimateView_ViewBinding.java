/*
 * Finds each view that HomeLoadAnimateView marks with @BindView by its id and assigns it to the
 * matching field. The unbind method releases the views again by setting each field to null.
 * ButterKnife.bind(target, source) uses this class to perform the lookups.
 */
package com.seltanex.soltefen.mainHome.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeLoadAnimateView_ViewBinding implements Unbinder {
  private HomeLoadAnimateView target;

  @UiThread
  public HomeLoadAnimateView_ViewBinding(HomeLoadAnimateView target) {
    // The one-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public HomeLoadAnimateView_ViewBinding(HomeLoadAnimateView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error message.
    target.diaryIv = Utils.findRequiredViewAsType(source, R.id.iv_diary, "field 'diaryIv'", ImageView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIv'", ImageView.class);
    target.timecapIv = Utils.findRequiredViewAsType(source, R.id.iv_cap, "field 'timecapIv'", ImageView.class);
    target.babyIv = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'babyIv'", ImageView.class);
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.babyAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'babyAgeTv'", TextView.class);
    target.resNumTv = Utils.findRequiredViewAsType(source, R.id.tv_load_msg, "field 'resNumTv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_load_progress, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoadAnimateView target = this.target;
    // Binding is one-shot: a second unbind throws, because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HomeLoadAnimateView's animation methods would fail on the null fields.
    target.diaryIv = null;
    target.videoIv = null;
    target.photoIv = null;
    target.timecapIv = null;
    target.babyIv = null;
    target.babyNameTv = null;
    target.babyAgeTv = null;
    target.resNumTv = null;
    target.pb = null;
  }
}
