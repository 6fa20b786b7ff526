// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.MyInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FeedbackHistoryActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FeedbackHistoryActivity target;

  private View view7f0a0783;

  @UiThread
  public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackHistoryActivity_ViewBinding(final FeedbackHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyMessage'");
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    view7f0a0783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyMessage = null;

    view7f0a0783.setOnClickListener(null);
    view7f0a0783 = null;

    super.unbind();
  }
}
