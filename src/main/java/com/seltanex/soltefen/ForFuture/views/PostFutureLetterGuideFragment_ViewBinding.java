package com.seltanex.soltefen.ForFuture.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds the image and both text views. Each must exist in the layout, or findRequiredView throws.
 */
public class PostFutureLetterGuideFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private PostFutureLetterGuideFragment target;

  public PostFutureLetterGuideFragment_ViewBinding(final PostFutureLetterGuideFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.post_future_letter_guide_IV, "field 'iv'");
    target.iv = Utils.castView(view, R.id.post_future_letter_guide_IV, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.post_future_letter_guide_TV1, "field 'tv1'");
    target.tv1 = Utils.castView(view, R.id.post_future_letter_guide_TV1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_future_letter_guide_TV2, "field 'tv2'");
    target.tv2 = Utils.castView(view, R.id.post_future_letter_guide_TV2, "field 'tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    PostFutureLetterGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv1 = null;
    target.tv2 = null;

    super.unbind();
  }
}
