/*
 * Connects TeacherInviteDialog's view fields and close button to the views in its inflated layout.
 * bind looks up each id through the finder, casts the view to the field's type and stores it on
 * the target. The close button gets a listener that calls clickClose. unbind clears the four view
 * fields.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

public class TeacherInviteDialog$$ViewBinder<T extends TeacherInviteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_invite_dialog_avatarIV, "field 'mAvatarIV'");
    target.mAvatarIV = finder.castView(view, R.id.teacher_invite_dialog_avatarIV, "field 'mAvatarIV'");
    view = finder.findRequiredView(source, R.id.teacher_invite_dialog_nameTV, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.teacher_invite_dialog_nameTV, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.teacher_invite_dialog_detailTV, "field 'mDetailTV'");
    target.mDetailTV = finder.castView(view, R.id.teacher_invite_dialog_detailTV, "field 'mDetailTV'");
    view = finder.findRequiredView(source, R.id.teacher_invite_dialog_RV, "field 'mRV'");
    target.mRV = finder.castView(view, R.id.teacher_invite_dialog_RV, "field 'mRV'");
    view = finder.findRequiredView(source, R.id.teacher_invite_dialog_closeBtn, "method 'clickClose'");
    // The debouncing listener filters rapid repeat taps, so one quick double tap does not run
    // clickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  /**
   * Only the fields are nulled; the close button keeps its listener, which still refers to target.
   */
  @Override public void unbind(T target) {
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDetailTV = null;
    target.mRV = null;
  }
}
