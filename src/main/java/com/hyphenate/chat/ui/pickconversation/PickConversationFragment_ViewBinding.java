package com.hyphenate.chat.ui.pickconversation;

import android.view.View;
import android.widget.ListView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds listView after the base fragment's views. Unbind clears it after the base class does.
 */
public class PickConversationFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private PickConversationFragment target;

  public PickConversationFragment_ViewBinding(final PickConversationFragment target, View source) {
    super(target, source);

    this.target = target;

    
        View view;
        // A layout without R.id.listView fails here instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PickConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.listView = null;

    super.unbind();
  }
}
