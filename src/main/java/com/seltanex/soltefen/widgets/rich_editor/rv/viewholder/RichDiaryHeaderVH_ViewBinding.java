/*
 * Wires a RichDiaryHeaderVH to its inflated layout. The constructor looks up eight views under
 * source and stores them in the holder's fields. It gives the two time labels, the edit icon and
 * the privacy label a debouncing click listener, and all four listeners call the holder's single
 * onClickView. Those four views are also kept in this object's own fields, so unbind can detach
 * their listeners after it clears the holder's references. A second unbind throws, because the
 * first one sets target to null.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RichDiaryHeaderVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is what makes a repeated unbind
   * throw.
   */
  public RichDiaryHeaderVH target;

  /**
   * Kept apart from target.mTimeTV1 so its click listener can still be removed after unbind has
   * nulled the holder's fields; the other three view fields work the same way.
   */
  public View timeTV1View;

  public View timeTV2View;

  public View editView;

  public View privacyView;

  @UiThread
  public RichDiaryHeaderVH_ViewBinding(final RichDiaryHeaderVH target, View source) {
    this.target = target;

    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'privacyLayout'", LinearLayout.class);
    // findRequiredView fails when the id is absent from source, and the same View is then cast to
    // TextView, so the field and the click handler share one lookup.
    View view = Utils.findRequiredView(source, R.id.time_tv_1, "field 'mTimeTV1' and method 'onClickView'");
    target.mTimeTV1 = Utils.castView(view, R.id.time_tv_1, "field 'mTimeTV1'", TextView.class);
    timeTV1View = view;
    // Debounced, so quick repeated taps do not each reach onClickView; all four clickable views
    // share that handler, which has to tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv_2, "field 'mTimeTV2' and method 'onClickView'");
    target.mTimeTV2 = Utils.castView(view, R.id.time_tv_2, "field 'mTimeTV2'", TextView.class);
    timeTV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_iv, "field 'editIV' and method 'onClickView'");
    target.editIV = Utils.castView(view, R.id.edit_iv, "field 'editIV'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.privacyArrowIV = Utils.findRequiredViewAsType(source, R.id.privacy_arrow_iv, "field 'privacyArrowIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privacy_tv, "field 'mPrivacyTV' and method 'onClickView'");
    target.mPrivacyTV = Utils.castView(view, R.id.privacy_tv, "field 'mPrivacyTV'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Bound as a plain View, with no type check or cast.
    target.mSapceView = Utils.findRequiredView(source, R.id.space_view, "field 'mSapceView'");
  }

  @Override
  public void unbind() {
    RichDiaryHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLayout = null;
    target.privacyLayout = null;
    target.mTimeTV1 = null;
    target.mTimeTV2 = null;
    target.editIV = null;
    target.privacyArrowIV = null;
    target.mPrivacyTV = null;
    target.mSapceView = null;

    // Listeners are removed only after the holder fields are cleared, using the references this
    // binding kept for that purpose.
    timeTV1View.setOnClickListener(null);
    timeTV1View = null;
    timeTV2View.setOnClickListener(null);
    timeTV2View = null;
    editView.setOnClickListener(null);
    editView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
