/*
 * Connects a SkinCustomViewHolder to the views inside its row and later undoes that link. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * stores it on the holder. For the first cover image and the apply button, it also installs a
 * debouncing click listener that forwards to clickImg1 or clickUse. The two clickable views are
 * kept in fields so unbind can detach their listeners. unbind nulls every field and can succeed
 * only once; a second call throws.
 */
package com.seltanex.soltefen.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.skin.SkinCustomAdapter.SkinCustomViewHolder;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class SkinCustomAdapter$SkinCustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings have already been cleared.
   */
  private SkinCustomViewHolder target;

  /**
   * The view that received the clickImg1 listener, kept so unbind can remove that listener.
   */
  private View view2131298471;

  /**
   * The view that received the clickUse listener, kept so unbind can remove that listener.
   */
  private View view2131298467;

  @UiThread
  public SkinCustomAdapter$SkinCustomViewHolder_ViewBinding(final SkinCustomViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row, and the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.skin_cover1, "field 'cover1IV' and method 'clickImg1'");
    target.cover1IV = Utils.castView(view, R.id.skin_cover1, "field 'cover1IV'", ImageView.class);
    view2131298471 = view;
    // The debouncing listener forwards to clickImg1 with the clicked view, collapsing rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImg1(p0);
      }
    });
    target.cover2IV = Utils.findRequiredViewAsType(source, R.id.skin_cover2, "field 'cover2IV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.skin_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skin_applied, "field 'applyIV' and method 'clickUse'");
    target.applyIV = Utils.castView(view, R.id.skin_applied, "field 'applyIV'", PressTextView.class);
    view2131298467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUse(p0);
      }
    });
    target.mPB = Utils.findRequiredViewAsType(source, R.id.skin_pb, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinCustomViewHolder target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover1IV = null;
    target.cover2IV = null;
    target.titleTV = null;
    target.applyIV = null;
    target.mPB = null;

    // Removing the listeners drops the anonymous listeners' references to the holder, so the views
    // no longer call into it.
    view2131298471.setOnClickListener(null);
    view2131298471 = null;
    view2131298467.setOnClickListener(null);
    view2131298467 = null;
  }
}
