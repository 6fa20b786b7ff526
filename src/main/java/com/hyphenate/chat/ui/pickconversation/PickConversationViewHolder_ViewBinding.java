package com.hyphenate.chat.ui.pickconversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.seltanex.soltefen.R;

/**
 * Binds the row's three views. Each is required, so a layout missing any of them fails here.
 */
public class PickConversationViewHolder_ViewBinding implements Unbinder {
  private PickConversationViewHolder target;

  public PickConversationViewHolder_ViewBinding(final PickConversationViewHolder target, View source) {

    this.target = target;

    
        View view;
        view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = Utils.castView(view, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.imgAvatar = null;
        target.tvTitle = null;
        target.layoutContent = null;
  }
}
