// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.bravavan.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class NotificationAdapter$NotificationHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationHolder target;

  @UiThread
  public NotificationAdapter$NotificationHolder_ViewBinding(
      NotificationAdapter.NotificationHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIV'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.specialIv = Utils.findRequiredViewAsType(source, R.id.special_iv, "field 'specialIv'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.NotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.avatarIV = null;
    target.timeTV = null;
    target.specialIv = null;
    target.titleTV = null;
    target.contentTV = null;
    target.imageIV = null;
  }
}
