// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.album.albumComment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ATCommentDialog_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private ATCommentDialog target;

  private View view7f0a0bdf;

  private View view7f0a0be1;

  @UiThread
  public ATCommentDialog_ViewBinding(ATCommentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ATCommentDialog_ViewBinding(final ATCommentDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comment_at_dialog_root, "field 'root' and method 'close'");
    target.root = Utils.castView(view, R.id.comment_at_dialog_root, "field 'root'", LinearLayout.class);
    view7f0a0bdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mRV = Utils.findRequiredViewAsType(source, R.id.comment_at_dialog_rv, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment_at_dialog_x, "method 'close'");
    view7f0a0be1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ATCommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRV = null;

    view7f0a0bdf.setOnClickListener(null);
    view7f0a0bdf = null;
    view7f0a0be1.setOnClickListener(null);
    view7f0a0be1 = null;

    super.unbind();
  }
}
