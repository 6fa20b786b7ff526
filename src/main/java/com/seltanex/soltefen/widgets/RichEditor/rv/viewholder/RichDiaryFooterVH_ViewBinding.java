/*
 * Connects RichDiaryFooterVH's view fields to views found by id in the item view, and sends taps
 * on the comment button to clickCmtsBtn. The constructor fills every field and attaches the
 * listener; unbind clears them and detaches the listener. A second unbind call throws.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.seltanex.soltefen.widgets.like.LikeButton;

public class RichDiaryFooterVH_ViewBinding implements Unbinder {
  private RichDiaryFooterVH target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View cmtBtn;

  public RichDiaryFooterVH_ViewBinding(final RichDiaryFooterVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, with the quoted field name
    // in the message.
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_diary_footer_TV, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.rich_diary_footer_TV2, "field 'tv2'", TextView.class);
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_iv, "field 'mLikeIV'", LikeButton.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_count_tv, "field 'mCmtTV'", TextView.class);
    target.mLikesView = Utils.findRequiredViewAsType(source, R.id.bravavan_social_likesView, "field 'mLikesView'", BravaVanLikesTextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.diary_author_tv, "field 'mAuthor'", TextView.class);
    target.cmtsRV = Utils.findRequiredViewAsType(source, R.id.cmts_rv, "field 'cmtsRV'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bravavan_social_cmtBtn, "method 'clickCmtsBtn'");
    cmtBtn = view;
    // The debouncing listener keeps rapid repeat taps from calling clickCmtsBtn more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtsBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RichDiaryFooterVH target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tv2 = null;
    target.mLikeIV = null;
    target.lineView = null;
    target.mCmtTV = null;
    target.mLikesView = null;
    target.mAuthor = null;
    target.cmtsRV = null;
    target.emptyLayout = null;

    // Removing the listener drops the reference it holds to the holder.
    cmtBtn.setOnClickListener(null);
    cmtBtn = null;
  }
}
