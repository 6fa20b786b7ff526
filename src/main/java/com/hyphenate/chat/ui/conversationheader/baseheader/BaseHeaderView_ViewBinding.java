package com.hyphenate.chat.ui.conversationheader.baseheader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.seltanex.soltefen.R;

/**
 * Every field is required. findRequiredView fails if conversation_base_header lacks any of these
 * ids, so renaming a view id means changing it here too.
 */
public class BaseHeaderView_ViewBinding implements Unbinder {
  private BaseHeaderView target;

  public BaseHeaderView_ViewBinding(final BaseHeaderView target, View source) {

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
        target.tvInfo = Utils.castView(view, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = Utils.castView(view, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // divider is declared as a plain View, so it is assigned without a cast.
        target.divider = view;
        view = Utils.findRequiredView(source, R.id.tvUnread, "field 'tvUnread'");
        target.tvUnread = Utils.castView(view, R.id.tvUnread, "field 'tvUnread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgNoNotify, "field 'imgNoNotify'");
        target.imgNoNotify = Utils.castView(view, R.id.imgNoNotify, "field 'imgNoNotify'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.imgAvatar = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.layoutContent = null;
        target.divider = null;
        target.tvUnread = null;
        target.imgNoNotify = null;
  }
}
