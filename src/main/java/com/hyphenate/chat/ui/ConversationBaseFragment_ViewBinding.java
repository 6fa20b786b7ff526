package com.hyphenate.chat.ui;

import android.view.View;
import android.widget.ListView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

public class ConversationBaseFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private ConversationBaseFragment target;

  public ConversationBaseFragment_ViewBinding(final ConversationBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both views are required, so binding fails if the layout lacks either id.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnFriendList, "field 'btnFriendList'");
    target.btnFriendList = view;
  }

  @Override
  public void unbind() {
    ConversationBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these leaves the fragment holding no views after teardown.
    target.listView = null;
    target.btnFriendList = null;

    super.unbind();
  }
}
