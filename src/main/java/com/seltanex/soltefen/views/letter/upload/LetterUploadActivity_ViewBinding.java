/*
 * Binds LetterUploadActivity's views for Butter Knife. The constructor looks up each required view
 * by id, stores it in the activity's field, and gives the three buttons debouncing listeners that
 * forward to the activity's onClick. The button views are also kept here, so unbind can detach
 * those listeners after it nulls the activity's fields; super.unbind runs last.
 */
package com.seltanex.soltefen.views.letter.upload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public class LetterUploadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public LetterUploadActivity target;

  public View viewBtnToHome;

  public View viewBtnToBox;

  public View viewBtnRetry;

  @UiThread
  public LetterUploadActivity_ViewBinding(final LetterUploadActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local holds each button in turn while it is stored in two places and given its listener.
    View view;
    target.ivPlane = Utils.findRequiredView(source, R.id.ivPlane, "field 'ivPlane'");
    target.ivCloud1 = Utils.findRequiredView(source, R.id.ivCloud1, "field 'ivCloud1'");
    target.ivCloud2 = Utils.findRequiredView(source, R.id.ivCloud2, "field 'ivCloud2'");
    target.pgb = Utils.findRequiredViewAsType(source, R.id.pgb, "field 'pgb'", THHorizontalProgressBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvDoneHint = Utils.findRequiredViewAsType(source, R.id.tv_hint_done, "field 'tvDoneHint'", TextView.class);
    target.ivDone = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone'");
    view = Utils.findRequiredView(source, R.id.btn_to_home, "field 'btnToHome' and method 'onClick'");
    target.btnToHome = view;
    viewBtnToHome = view;
    // Debouncing ignores a second click that arrives before the first one has been handled, so a
    // quick double tap on Home or Box runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_box, "field 'btnToBox' and method 'onClick'");
    target.btnToBox = view;
    viewBtnToBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = view;
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LetterUploadActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlane = null;
    target.ivCloud1 = null;
    target.ivCloud2 = null;
    target.pgb = null;
    target.tvHint = null;
    target.tvDoneHint = null;
    target.ivDone = null;
    target.btnToHome = null;
    target.btnToBox = null;
    target.btnRetry = null;

    // The stored button references let the listeners be removed even after the activity's fields
    // have been nulled.
    viewBtnToHome.setOnClickListener(null);
    viewBtnToHome = null;
    viewBtnToBox.setOnClickListener(null);
    viewBtnToBox = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;

    super.unbind();
  }
}
