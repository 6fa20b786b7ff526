package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.auth.login.area.SideBar;

import y0.b_2;
import y0.d;

/**
 * Binds the activity's views by id and sends clicks on clearIV and cancelTv to the activity's
 * onClick.
 */
public class GetContactActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public GetContactActivity target;

  public View clearIVView;

  public View cancelTvView;

  @UiThread
  public GetContactActivity_ViewBinding(final GetContactActivity target, View source) {
    super(target, source);

    this.target = target;

    target.countryRV = d.e(source, R.id.countryRV, "field 'countryRV'", RecyclerView.class);
    target.sideBar = d.e(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.floatTV = d.e(source, R.id.floatTV, "field 'floatTV'", TextView.class);
    target.searchET = d.e(source, R.id.searchET, "field 'searchET'", EditText.class);
    View view = d.d(source, R.id.clearIV, "field 'clearIV' and method 'onClick'");
    target.clearIV = d.b(view, R.id.clearIV, "field 'clearIV'", ImageView.class);
    // The clickable views are kept so unbind can detach their listeners.
    clearIVView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = d.d(source, R.id.cancelTv, "field 'cancleTv' and method 'onClick'");
    target.cancleTv = d.b(view, R.id.cancelTv, "field 'cancleTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.chooseContactLayout = d.e(source, R.id.chooseContactLayout, "field 'chooseContactLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GetContactActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRV = null;
    target.sideBar = null;
    target.floatTV = null;
    target.searchET = null;
    target.clearIV = null;
    target.cancleTv = null;
    target.chooseContactLayout = null;

    // The click listeners hold the activity, so detaching them stops the views from keeping it
    // reachable.
    clearIVView.setOnClickListener(null);
    clearIVView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    super.unbind();
  }
}
