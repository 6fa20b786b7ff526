/*
 * Binds the batch-moments screen's views to its activity. The parent binding sets up the toolbar
 * first, then each required view is looked up in the given root and assigned to a field of the
 * activity. Eight of these views get a click listener that forwards to the activity's single
 * clickView method. unbind reverses this by clearing the activity's fields and listeners before
 * handing off to the parent, and it may run only once.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public class BatchProcessMomentsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BatchProcessMomentsActivity target;

  /**
   * Holds the select-all button so unbind can detach its listener; the other view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view7f0a0199;

  private View view7f0a00ea;

  private View view7f0a00e5;

  private View view7f0a00e6;

  private View view7f0a00e8;

  private View view7f0a0195;

  private View view7f0a0196;

  /**
   * Holds the cancel button, which has no activity field and is kept only so its listener can be
   * cleared.
   */
  private View view7f0a0198;

  public BatchProcessMomentsActivity_ViewBinding(BatchProcessMomentsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BatchProcessMomentsActivity_ViewBinding(final BatchProcessMomentsActivity target,
      View source) {
    // The parent binds its views on the same target and root before any of the views below.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // naming the field in the message, so a layout change fails here rather than as a later null.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.batch_process_moments_top_title_tv, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.batch_process_moments_top_select_all_btn, "field 'tvSelectAll' and method 'clickView'");
    target.tvSelectAll = Utils.castView(view, R.id.batch_process_moments_top_select_all_btn, "field 'tvSelectAll'", TextView.class);
    view7f0a0199 = view;
    // The debouncing listener drops rapid repeat clicks; every clickable view routes to the same
    // clickView, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mRV = Utils.findRequiredViewAsType(source, R.id.batch_process_moments_rv, "field 'mRV'", RecyclerView.class);
    target.mBottomRoot = Utils.findRequiredViewAsType(source, R.id.batch_process_moments_bottom_root, "field 'mBottomRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.album_social_multi_bottom_bar_privacy_ps, "field 'mBtnSetPrivacy' and method 'clickView'");
    target.mBtnSetPrivacy = Utils.castView(view, R.id.album_social_multi_bottom_bar_privacy_ps, "field 'mBtnSetPrivacy'", PressTextView.class);
    view7f0a00ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_social_multi_bottom_bar_date_btn, "field 'mBtnDate' and method 'clickView'");
    target.mBtnDate = Utils.castView(view, R.id.album_social_multi_bottom_bar_date_btn, "field 'mBtnDate'", PressImageView.class);
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_social_multi_bottom_bar_delete_btn, "field 'mBtnDelete' and method 'clickView'");
    target.mBtnDelete = Utils.castView(view, R.id.album_social_multi_bottom_bar_delete_btn, "field 'mBtnDelete'", PressImageView.class);
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_social_multi_bottom_bar_download_lite_btn, "field 'mBtnDownload' and method 'clickView'");
    target.mBtnDownload = Utils.castView(view, R.id.album_social_multi_bottom_bar_download_lite_btn, "field 'mBtnDownload'", PressImageView.class);
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.batch_process_moments_bottom_tv, "field 'mBtnOnlyDownload' and method 'clickView'");
    target.mBtnOnlyDownload = Utils.castView(view, R.id.batch_process_moments_bottom_tv, "field 'mBtnOnlyDownload'", TextView.class);
    view7f0a0195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.batch_process_moments_move_tv, "field 'mMoveDownload' and method 'clickView'");
    target.mMoveDownload = Utils.castView(view, R.id.batch_process_moments_move_tv, "field 'mMoveDownload'", TextView.class);
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.batch_process_moments_bottom_ll, "field 'mBottomLayout'", LinearLayout.class);
    // The cancel button is bound only for its click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.batch_process_moments_top_cancel_btn, "method 'clickView'");
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied and then nulled first, so a second call fails fast with the exception
    // instead of clearing again.
    BatchProcessMomentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.tvSelectAll = null;
    target.mRV = null;
    target.mBottomRoot = null;
    target.mBtnSetPrivacy = null;
    target.mBtnDate = null;
    target.mBtnDelete = null;
    target.mBtnDownload = null;
    target.mBtnOnlyDownload = null;
    target.mMoveDownload = null;
    target.mBottomLayout = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the activity.
    view7f0a0199.setOnClickListener(null);
    view7f0a0199 = null;
    view7f0a00ea.setOnClickListener(null);
    view7f0a00ea = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a0195.setOnClickListener(null);
    view7f0a0195 = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;

    // The parent clears its own bindings last, after this class's bindings.
    super.unbind();
  }
}
