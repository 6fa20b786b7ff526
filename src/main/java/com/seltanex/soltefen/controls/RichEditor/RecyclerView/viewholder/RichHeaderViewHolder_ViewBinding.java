// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichHeaderViewHolder_ViewBinding implements Unbinder {
  private RichHeaderViewHolder target;

  private View view7f0a06cb;

  private View view7f0a06cc;

  private View view7f0a2111;

  @UiThread
  public RichHeaderViewHolder_ViewBinding(final RichHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnRichHeaderBack, "field 'btnRichHeaderBack' and method 'onClickView'");
    target.btnRichHeaderBack = Utils.castView(view, R.id.btnRichHeaderBack, "field 'btnRichHeaderBack'", ImageView.class);
    view7f0a06cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRichHeaderMore, "field 'btnRichHeaderMore' and method 'onClickView'");
    target.btnRichHeaderMore = Utils.castView(view, R.id.btnRichHeaderMore, "field 'btnRichHeaderMore'", ImageView.class);
    view7f0a06cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnRichHeaderArror = Utils.findRequiredViewAsType(source, R.id.btnRichHeaderArror, "field 'btnRichHeaderArror'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDearBaby = Utils.findRequiredViewAsType(source, R.id.tvDearBaby, "field 'tvDearBaby'", RichTextView.class);
    target.tvSubTitleFrom = Utils.findRequiredViewAsType(source, R.id.tvSubTitleFrom, "field 'tvSubTitleFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClickView'");
    view7f0a2111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRichHeaderBack = null;
    target.btnRichHeaderMore = null;
    target.btnRichHeaderArror = null;
    target.tvTitle = null;
    target.tvDearBaby = null;
    target.tvSubTitleFrom = null;

    view7f0a06cb.setOnClickListener(null);
    view7f0a06cb = null;
    view7f0a06cc.setOnClickListener(null);
    view7f0a06cc = null;
    view7f0a2111.setOnClickListener(null);
    view7f0a2111 = null;
  }
}
