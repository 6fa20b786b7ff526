package com.hyphenate.chat.ui.showbigimage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * recyclerView is a required view, so a layout without it fails when binding.
 */
public class ChatPicturesGridActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private ChatPicturesGridActivity target;

  public ChatPicturesGridActivity_ViewBinding(final ChatPicturesGridActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatPicturesGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
