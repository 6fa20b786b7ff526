package com.hyphenate.chat.ui.groupRecommend;

import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

public class GroupViewHolder_ViewBinding extends com.hyphenate.chat.adapter.ConversationViewHolder_ViewBinding {
  private GroupViewHolder target;
  private View viewTvButton;

  public GroupViewHolder_ViewBinding(final GroupViewHolder target, View source) {
    super(target, source);

    this.target = target;

        View view;
        // tvButton is required and gets a debouncing listener, so a quick double tap does not call
        // onClick twice.
        view = Utils.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'onClick'");
        target.tvButton = Utils.castView(view, R.id.tvButton, "field 'tvButton'", TextView.class);
        viewTvButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvReason is looked up as optional and stays null when the layout lacks it, which matches
        // @Nullable on the field.
        view = source.findViewById(R.id.tvReason);
        target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.tvButton = null;
        target.tvReason = null;
    viewTvButton.setOnClickListener(null);
    viewTvButton = null;

    super.unbind();
  }
}
