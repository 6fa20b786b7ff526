package com.hyphenate.chat.ui.conversationheader.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;

/**
 * findRequiredView fails if an id is missing from recommend_item, and castView fails if the view
 * type does not match the field. All five views must exist there with these types.
 */
public class RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendViewHolder target;

  public RecommendViewHolder_ViewBinding(final RecommendViewHolder target, View source) {

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", ImagePlus.class);
        view = Utils.findRequiredView(source, R.id.tvFirst, "field 'tvFirst'");
        target.tvFirst = Utils.castView(view, R.id.tvFirst, "field 'tvFirst'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
        target.tvSecond = Utils.castView(view, R.id.tvSecond, "field 'tvSecond'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvThird, "field 'tvThird'");
        target.tvThird = Utils.castView(view, R.id.tvThird, "field 'tvThird'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgVip, "field 'imgVip'");
        target.imgVip = Utils.castView(view, R.id.imgVip, "field 'imgVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.imgAvatar = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.imgVip = null;
  }
}
