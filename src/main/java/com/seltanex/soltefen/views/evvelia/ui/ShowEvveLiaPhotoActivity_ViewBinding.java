/*
 * Binds views from the source hierarchy into fields of the given activity and connects three
 * views' clicks to its handler methods, while unbind reverses both steps. The constructor needs a
 * source that contains every listed id. Unbind may run only once, because a second call throws.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ShowEvveLiaPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the "already unbound" marker, since unbind sets it to null first.
   */
  public ShowEvveLiaPhotoActivity target;

  /**
   * The three view fields keep the clicked views so unbind can detach their listeners after the
   * activity's fields are nulled; for the back button this is the only reference kept.
   */
  public View viewMoreBtn;

  public View viewShowOriginal;

  public View viewBack;

  @UiThread
  public ShowEvveLiaPhotoActivity_ViewBinding(final ShowEvveLiaPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.flRootView = ViewFinder.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", ConstraintLayout.class);
    target.mTopLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_top, "field 'mTopLayout'", RelativeLayout.class);
    target.mVP = ViewFinder.findRequiredViewAsType(source, R.id.vp, "field 'mVP'", ViewPager.class);
    target.mTitleTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubTitleTV'", TextView.class);
    // One lookup serves both the field and the click handler: the view is found once, then cast
    // for the field.
    view = ViewFinder.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn' and method 'clickMenuBtn'");
    target.mMoreBtn = ViewFinder.castView(view, R.id.btn_more, "field 'mMoreBtn'", ImageView.class);
    viewMoreBtn = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.clickMenuBtn(v);
      }
    });
    target.testTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_test, "field 'testTV'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_show_original, "field 'btnShowOriginal' and method 'switchOriginal'");
    target.btnShowOriginal = ViewFinder.castView(view, R.id.btn_show_original, "field 'btnShowOriginal'", TextView.class);
    viewShowOriginal = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.switchOriginal();
      }
    });
    // The back button is only wired to a handler, so it is found but never cast or stored on the
    // activity.
    view = ViewFinder.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShowEvveLiaPhotoActivity target = this.target;
    // A second unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRootView = null;
    target.mTopLayout = null;
    target.mVP = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mMoreBtn = null;
    target.testTV = null;
    target.btnShowOriginal = null;

    // Removing the listeners lets the views drop the anonymous listeners, which capture the
    // activity.
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewShowOriginal.setOnClickListener(null);
    viewShowOriginal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
