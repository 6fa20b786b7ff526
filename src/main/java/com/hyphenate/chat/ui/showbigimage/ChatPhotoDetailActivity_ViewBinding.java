package com.hyphenate.chat.ui.showbigimage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * viewPager and tvIndicator are required views, so a layout missing either one fails when binding.
 */
public class ChatPhotoDetailActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private ChatPhotoDetailActivity target;

  public ChatPhotoDetailActivity_ViewBinding(final ChatPhotoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvIndicator, "field 'tvIndicator'");
    target.tvIndicator = Utils.castView(view, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatPhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndicator = null;

    super.unbind();
  }
}
