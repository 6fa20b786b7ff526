/*
 * Connects a letter row holder to its inflated layout. The constructor looks up each child of the
 * source view by id, checks its class where a concrete type is needed, and stores it on the
 * holder's fields. It then attaches a debounced click handler to the root view that forwards to
 * clickLetter. The binding keeps only the holder and that root view as state, so unbind can detach
 * the listener and null each field. unbind may run once after construction; a second call throws.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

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

/**
 * Binds each view field of BravaVanHomeItemLetterVH by id and wires the root click to clickLetter.
 * unbind clears all of it again.
 */
public class BravaVanHomeItemLetterVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private BravaVanHomeItemLetterVH target;

  /**
   * Root view that received the click listener, kept so unbind can remove that listener.
   */
  private View view2131296695;

  @UiThread
  public BravaVanHomeItemLetterVH_ViewBinding(final BravaVanHomeItemLetterVH target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception thrown when the id is absent from source,
    // naming both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.bravavan_letter_root, "field 'root' and method 'clickLetter'");
    // castView checks that the found view is a ViewGroup before assigning it, so a layout with a
    // different view type fails here with a message naming the field.
    target.root = Utils.castView(view, R.id.bravavan_letter_root, "field 'root'", ViewGroup.class);
    view2131296695 = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread
    // after the current one, so a quick double tap reaches clickLetter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickLetter(clicked);
      }
    });
    // Every remaining lookup follows the same rule: the id must exist under source or construction
    // throws, and the typed form also checks the view's class.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header, "field 'mHeader'", ViewGroup.class);
    target.mHeaderAvatarBar = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_top, "field 'mHeaderAvatarBar'", ViewGroup.class);
    target.mHeaderDateBar = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_date_bar, "field 'mHeaderDateBar'", ViewGroup.class);
    // Plain findRequiredView leaves the field typed as View, with no class check.
    target.mHeaderDivider = Utils.findRequiredView(source, R.id.bravavan_header_left_divider, "field 'mHeaderDivider'");
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_iconTV, "field 'mDayTv'", TextView.class);
    target.mHeaderTimeTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_time1TV, "field 'mHeaderTimeTv1'", TextView.class);
    target.mHeaderTimeTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_feed_header_time2TV, "field 'mHeaderTimeTv2'", TextView.class);
    target.mHeaderAuthoTv = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_authorTV, "field 'mHeaderAuthoTv'", TextView.class);
    target.mLeftDivider = Utils.findRequiredView(source, R.id.bravavan_letter_left_divider, "field 'mLeftDivider'");
    target.layoutLetter = Utils.findRequiredViewAsType(source, R.id.layoutLetter, "field 'layoutLetter'", ConstraintLayout.class);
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

  /**
   * Releases the holder's view references so a recycled or destroyed holder no longer points into
   * the layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemLetterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.root = null;
    target.mHeader = null;
    target.mHeaderAvatarBar = null;
    target.mHeaderDateBar = null;
    target.mHeaderDivider = null;
    target.mDayTv = null;
    target.mHeaderTimeTv1 = null;
    target.mHeaderTimeTv2 = null;
    target.mHeaderAuthoTv = null;
    target.mLeftDivider = null;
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

    // Removing the listener drops the anonymous listener, which captured target, so the root view
    // stops referencing the holder.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
