/*
 * Wires `SearchImageTagActivity`'s fields to views found by id in the given root and routes
 * `btnCreate` clicks to its `onClick` through a debouncing listener. `unbind` clears those fields
 * and the listener again.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchImageTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public SearchImageTagActivity target;

  public View btnCreateView;

  @UiThread
  public SearchImageTagActivity_ViewBinding(final SearchImageTagActivity target, View source) {
    super(target, source);

    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    // Looked up as a plain View so the same reference can carry the click listener and be cleared
    // in `unbind`.
    View view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTagRV = Utils.findRequiredViewAsType(source, R.id.mTagRV, "field 'mTagRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchImageTagActivity target = this.target;
    // `target` is nulled on the first call, so a second `unbind` throws; clearing the listener
    // drops the anonymous class's reference to the activity.
    if (target == null)  {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.avatarIv = null;
    target.searchET = null;
    target.btnCreate = null;
    target.mTagRV = null;

    this.btnCreateView.setOnClickListener(null);
    this.btnCreateView = null;

    super.unbind();
  }
}
