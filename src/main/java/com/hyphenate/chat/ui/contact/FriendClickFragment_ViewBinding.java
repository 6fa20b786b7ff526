package com.hyphenate.chat.ui.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds the search box and list after the base class bindings. Both views are required, so a
 * layout missing either id fails at bind time.
 */
public class FriendClickFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private FriendClickFragment target;

  public FriendClickFragment_ViewBinding(final FriendClickFragment target, View source) {
    super(target, source);

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txtSearch, "field 'txtSearch'");
        target.txtSearch = Utils.castView(view, R.id.txtSearch, "field 'txtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FriendClickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.txtSearch = null;
        target.listView = null;

    super.unbind();
  }
}
