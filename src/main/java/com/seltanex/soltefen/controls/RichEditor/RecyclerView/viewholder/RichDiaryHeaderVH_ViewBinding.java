/*
 * Binds the header's five views by id. It attaches click listeners to the title, date and edit
 * icon that pass the clicked view to the holder's onClickView. The three clickable views are also
 * kept in fields, so unbind can remove their listeners as well as null the holder's fields. Each
 * listener is a DebouncingOnClickListener, which suppresses rapid repeated clicks.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichDiaryHeaderVH_ViewBinding implements Unbinder {
  private RichDiaryHeaderVH target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View titleClickView;
  private View timeClickView;
  private View editClickView;

  @UiThread
  public RichDiaryHeaderVH_ViewBinding(final RichDiaryHeaderVH target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: cast into the typed field and used as the click
    // target. The message names both the field and the method, for when the id is missing.
    view = Utils.findRequiredView(source, R.id.rich_diary_header_titleTV, "field 'tvTitle' and method 'onClickView'");
    target.tvTitle = Utils.castView(view, R.id.rich_diary_header_titleTV, "field 'tvTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_diary_header_timeTV, "field 'tvTime' and method 'onClickView'");
    target.tvTime = Utils.castView(view, R.id.rich_diary_header_timeTV, "field 'tvTime'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The author text and the divider get no click handling.
    target.tvAutho = Utils.findRequiredViewAsType(source, R.id.rich_diary_header_authoTV, "field 'tvAutho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rich_diary_header_editIV, "field 'editIV' and method 'onClickView'");
    target.editIV = Utils.castView(view, R.id.rich_diary_header_editIV, "field 'editIV'", ImageView.class);
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.rich_diary_header_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RichDiaryHeaderVH target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvAutho = null;
    target.editIV = null;
    target.divider = null;

    // Removing the listeners stops the views from reaching the holder through the anonymous
    // listeners after unbind.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
  }
}
