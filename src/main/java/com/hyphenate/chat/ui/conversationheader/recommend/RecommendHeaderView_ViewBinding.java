package com.hyphenate.chat.ui.conversationheader.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * findRequiredView throws if the id is missing, so recycler_view, layoutContent and divider must
 * all exist in the inflated header layout.
 */
public class RecommendHeaderView_ViewBinding implements Unbinder {
  private RecommendHeaderView target;

  public RecommendHeaderView_ViewBinding(final RecommendHeaderView target, View source) {

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = Utils.castView(view, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
  }

  @Override
  public void unbind() {
    RecommendHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.recyclerView = null;
        target.layoutContent = null;
        target.divider = null;
  }
}
