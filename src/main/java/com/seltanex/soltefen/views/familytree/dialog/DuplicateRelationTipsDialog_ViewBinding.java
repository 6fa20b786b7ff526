/*
 * Binds DuplicateRelationTipsDialog's message, avatar, name and phone views from its layout and
 * routes taps on the contact text and close icon to its onClick. Both clickable views are kept in
 * fields so unbind can detach their listeners as well as null the fields.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class DuplicateRelationTipsDialog_ViewBinding implements Unbinder {
  public DuplicateRelationTipsDialog target;

  /**
   * Kept only so unbind can remove the listener set on the contact text.
   */
  public View firstClickView;

  /**
   * Kept only so unbind can remove the listener set on the close icon.
   */
  public View secondClickView;

  @UiThread
  public DuplicateRelationTipsDialog_ViewBinding(DuplicateRelationTipsDialog target, View source) {
    this.target = target;

    // Reused for both clickable lookups; each field keeps its own view once the local moves on.
    View view;
    target.msgTv = ViewFinder.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.avatarIv = ViewFinder.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = ViewFinder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = ViewFinder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.contacter_tv, "method 'onClick'");
    firstClickView = view;
    // Forwards the tapped view so onClick can tell the contact text from the close icon by id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DuplicateRelationTipsDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.phoneTv = null;

    // Detaching both listeners stops later taps from reaching the fragment after unbind.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
