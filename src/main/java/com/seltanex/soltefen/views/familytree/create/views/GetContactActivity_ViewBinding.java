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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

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

    target.countryRV = Utils.findRequiredViewAsType(source, R.id.countryRV, "field 'countryRV'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.floatTV = Utils.findRequiredViewAsType(source, R.id.floatTV, "field 'floatTV'", TextView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.clearIV, "field 'clearIV' and method 'onClick'");
    target.clearIV = Utils.castView(view, R.id.clearIV, "field 'clearIV'", ImageView.class);
    // The clickable views are kept so unbind can detach their listeners.
    clearIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancleTv' and method 'onClick'");
    target.cancleTv = Utils.castView(view, R.id.cancelTv, "field 'cancleTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.chooseContactLayout = Utils.findRequiredViewAsType(source, R.id.chooseContactLayout, "field 'chooseContactLayout'", FrameLayout.class);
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
