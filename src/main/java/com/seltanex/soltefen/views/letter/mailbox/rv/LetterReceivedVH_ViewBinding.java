/*
 * Wires a LetterReceivedVH to its item layout. The constructor looks up each required child view
 * by id and stores it into the holder's fields. It also sends clicks on the layoutLetter container
 * to clickLetter, and unbind reverses all of this. The constructor must run on the UI thread
 * before the holder touches any of these fields. After unbind every field is null, and a second
 * unbind throws.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LetterReceivedVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LetterReceivedVH target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View layoutLetterView;

  @UiThread
  public LetterReceivedVH_ViewBinding(final LetterReceivedVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the id is absent from
    // source, so a layout missing layoutLetter fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.layoutLetter, "field 'layoutLetter' and method 'clickLetter'");
    // castView checks that the found view really is a ConstraintLayout; the same view object then
    // serves both as the field and as the click source.
    target.layoutLetter = Utils.castView(view, R.id.layoutLetter, "field 'layoutLetter'", ConstraintLayout.class);
    layoutLetterView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so clickLetter
    // runs once per burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLetter(p0);
      }
    });
    // These lookups return the view without a type check, while the findRequiredViewAsType calls
    // below also verify the class and throw on a mismatch.
    target.ivFolderFront = Utils.findRequiredView(source, R.id.ivFolderFront, "field 'ivFolderFront'");
    target.ivCorner1 = Utils.findRequiredView(source, R.id.ivCorner1, "field 'ivCorner1'");
    target.ivCorner2 = Utils.findRequiredView(source, R.id.ivCorner2, "field 'ivCorner2'");
    target.mLetterMailRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_mail_root, "field 'mLetterMailRoot'", ViewGroup.class);
    target.mLetterAvatarIv = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_iv, "field 'mLetterAvatarIv'", ImageView.class);
    target.mLetterTitleTv = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_title_tv, "field 'mLetterTitleTv'", TextView.class);
    target.mStateMark = Utils.findRequiredView(source, R.id.bravavan_letter_state_mark, "field 'mStateMark'");
    target.mLetterDetailTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_date_tv1, "field 'mLetterDetailTv1'", TextView.class);
    target.mLetterDetailTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_date_tv2, "field 'mLetterDetailTv2'", TextView.class);
    target.mLetterDetailTv3 = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_mail_tv, "field 'mLetterDetailTv3'", TextView.class);
    target.mLetterTipsTv = Utils.findRequiredView(source, R.id.bravavan_letter_tips_tv, "field 'mLetterTipsTv'");
    target.mLetterTimeView = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_time_view, "field 'mLetterTimeView'", ViewGroup.class);
    target.mLetterTimeIv1Top = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv1_top, "field 'mLetterTimeIv1Top'", ImageView.class);
    target.mLetterTimeIv2Top = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv2_top, "field 'mLetterTimeIv2Top'", ImageView.class);
    target.mLetterTimeIv3Top = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv3_top, "field 'mLetterTimeIv3Top'", ImageView.class);
    target.mLetterTimeIv1Bottom = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv1_bottom, "field 'mLetterTimeIv1Bottom'", ImageView.class);
    target.mLetterTimeIv2Bottom = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv2_bottom, "field 'mLetterTimeIv2Bottom'", ImageView.class);
    target.mLetterTimeIv3Bottom = Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv3_bottom, "field 'mLetterTimeIv3Bottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterReceivedVH target = this.target;
    // Clearing target before anything else makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLetter = null;
    target.ivFolderFront = null;
    target.ivCorner1 = null;
    target.ivCorner2 = null;
    target.mLetterMailRoot = null;
    target.mLetterAvatarIv = null;
    target.mLetterTitleTv = null;
    target.mStateMark = null;
    target.mLetterDetailTv1 = null;
    target.mLetterDetailTv2 = null;
    target.mLetterDetailTv3 = null;
    target.mLetterTipsTv = null;
    target.mLetterTimeView = null;
    target.mLetterTimeIv1Top = null;
    target.mLetterTimeIv2Top = null;
    target.mLetterTimeIv3Top = null;
    target.mLetterTimeIv1Bottom = null;
    target.mLetterTimeIv2Bottom = null;
    target.mLetterTimeIv3Bottom = null;

    // Removing the listener drops the anonymous class's captured reference to the holder, so the
    // view no longer keeps the holder reachable.
    layoutLetterView.setOnClickListener(null);
    layoutLetterView = null;
  }
}
