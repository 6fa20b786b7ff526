/*
 * Binds CityTagListActivity's RecyclerView, root layout, toolbar and back button from the source
 * view by id. Each lookup is required, so a missing or wrongly typed view fails here instead of
 * leaving a null field.
 */
package com.seltanex.soltefen.views.image_tag.taglist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.PressImageView;
import com.raldevio.shop.R;

public class CityTagListActivity_ViewBinding implements Unbinder {
  public CityTagListActivity target;

  @UiThread
  public CityTagListActivity_ViewBinding(CityTagListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131365117, "field 'recyclerView'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, 2131362875, "field 'toolBar'", ConstraintLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, 2131362504, "field 'btnBack'", PressImageView.class);
  }

  @Override
  public void unbind() {
    CityTagListActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.root = null;
    target.toolBar = null;
    target.btnBack = null;
  }
}
