package com.hyphenate.chat.ui.groupRecommend;

import android.view.View;
import android.widget.ListView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds listView by id. findRequiredView fails if the layout has no R.id.listView. unbind clears
 * the field so the view is not held.
 */
public class GroupRecommendFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private GroupRecommendFragment target;

  public GroupRecommendFragment_ViewBinding(final GroupRecommendFragment target, View source) {
    super(target, source);

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.listView = null;

    super.unbind();
  }
}
