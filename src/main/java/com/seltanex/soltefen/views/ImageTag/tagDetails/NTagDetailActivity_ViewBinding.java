/*
 * Binds views from a layout onto NTagDetailActivity fields and wires two click handlers through
 * ButterKnife's Unbinder. The constructor looks up four required views and casts each to its field
 * type. It then attaches debounced click listeners that call clickAddBtn and clickCmtBtn. unbind
 * clears those fields and listeners and may run only once per binding.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.like.LikeButton;

public class NTagDetailActivity_ViewBinding implements Unbinder {
  private NTagDetailActivity target;

  private View tagDetailAddBtn;

  private View bravavanSocialCmtBtn;

  public NTagDetailActivity_ViewBinding(NTagDetailActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NTagDetailActivity_ViewBinding(final NTagDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type; the quoted
    // field name appears in that error message.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.tag_detail_rv, "field 'mRV'", RecyclerView.class);
    target.mSocialView = Utils.findRequiredViewAsType(source, R.id.tag_detail_social_view, "field 'mSocialView'", ViewGroup.class);
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_iv, "field 'mLikeIV'", LikeButton.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_count_tv, "field 'mCmtTV'", TextView.class);
    View view;
    // The button views are kept in fields so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.tag_detail_add_btn, "method 'clickAddBtn'");
    tagDetailAddBtn = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // clickAddBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_social_cmtBtn, "method 'clickCmtBtn'");
    bravavanSocialCmtBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn();
      }
    });
  }

  @Override
  public void unbind() {
    NTagDetailActivity target = this.target;
    // A second unbind fails here, because target is set to null below during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mSocialView = null;
    target.mLikeIV = null;
    target.mCmtTV = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    tagDetailAddBtn.setOnClickListener(null);
    tagDetailAddBtn = null;
    bravavanSocialCmtBtn.setOnClickListener(null);
    bravavanSocialCmtBtn = null;
  }
}
