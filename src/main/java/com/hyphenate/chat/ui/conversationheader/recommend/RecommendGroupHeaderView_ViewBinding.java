package com.hyphenate.chat.ui.conversationheader.recommend;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds only the click on layoutContent; the base binder binds the header's own views.
 */
public class RecommendGroupHeaderView_ViewBinding extends com.hyphenate.chat.ui.conversationheader.baseheader.BaseHeaderView_ViewBinding {
  private RecommendGroupHeaderView target;
  private View viewLayoutContent;

  public RecommendGroupHeaderView_ViewBinding(final RecommendGroupHeaderView target, View source) {
    super(target, source);

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layoutContent, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts
        // GroupRecommendActivity once.
        viewLayoutContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
  }

  @Override
  public void unbind() {
    RecommendGroupHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLayoutContent.setOnClickListener(null);
    viewLayoutContent = null;

    super.unbind();
  }
}
