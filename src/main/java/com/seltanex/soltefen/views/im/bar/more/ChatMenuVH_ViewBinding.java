/*
 * Fills a ChatMenuVH's three view fields from a source view and later clears them. ButterKnife's
 * Utils fails loudly when an id is absent or a view has the wrong type.
 */
package com.seltanex.soltefen.views.im.bar.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMenuVH_ViewBinding implements Unbinder {
  private ChatMenuVH target;

  @UiThread
  public ChatMenuVH_ViewBinding(ChatMenuVH target, View source) {
    this.target = target;

    // dividerLeft is typed View, so only its presence is checked; the other two are also checked
    // against ImageView and TextView.
    target.dividerLeft = Utils.findRequiredView(source, R.id.divider_left, "field 'dividerLeft'");
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.tvMenuLabel = Utils.findRequiredViewAsType(source, R.id.tv_menu_label, "field 'tvMenuLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMenuVH target = this.target;
    // A second unbind throws, because the first call has already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerLeft = null;
    target.imgMenu = null;
    target.tvMenuLabel = null;
  }
}
