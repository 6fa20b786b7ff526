/*
 * Binds the search activity's views: the constructor looks up each required view by id and stores
 * it in the matching activity field, and connects the create button's click to the activity's
 * onClick. unbind reverses this by clearing every field and the click listener, and a second call
 * throws.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SearchImageTagForFamilyTreeActivity_ViewBinding implements Unbinder {
  private SearchImageTagForFamilyTreeActivity target;

  private View btnCreateView;

  public SearchImageTagForFamilyTreeActivity_ViewBinding(SearchImageTagForFamilyTreeActivity target) {
    // Looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchImageTagForFamilyTreeActivity_ViewBinding(final SearchImageTagForFamilyTreeActivity target,
      View source) {
    this.target = target;

    target.historyRoot = Utils.findRequiredViewAsType(source, R.id.search_img_tag_activity_history_root, "field 'historyRoot'", ViewGroup.class);
    target.historyTitleTv = Utils.findRequiredViewAsType(source, R.id.history_title_tv, "field 'historyTitleTv'", TextView.class);
    target.divideView = Utils.findRequiredView(source, R.id.history_divide, "field 'divideView'");
    target.searchET = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'searchET'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    // The click passes through a debouncing listener before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagRV = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'mTagRV'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'searchLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchImageTagForFamilyTreeActivity target = this.target;
    // target becomes null after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRoot = null;
    target.historyTitleTv = null;
    target.divideView = null;
    target.searchET = null;
    target.btnCreate = null;
    target.mTagRV = null;
    target.searchLayout = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
