/*
 * Connects a LandscapeSelectorVH to the views of one item row. The constructor looks up root, bg,
 * iv and tv in the source view, stores them in the holder's fields and routes clicks on bg to
 * clickItem. unbind reverses this and may run once; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class LandscapeSelector$LandscapeSelectorVH_ViewBinding implements Unbinder {
  public LandscapeSelector.LandscapeSelectorVH target;

  public View bgView;

  @UiThread
  public LandscapeSelector$LandscapeSelectorVH_ViewBinding(
      final LandscapeSelector.LandscapeSelectorVH target, View source) {
    this.target = target;

    View view;
    target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    view = ViewFinder.findRequiredView(source, R.id.bg, "field 'mBG' and method 'clickItem'");
    target.mBG = ViewFinder.castView(view, R.id.bg, "field 'mBG'", ViewGroup.class);
    // bg is kept here so that unbind can remove its click listener after the holder's fields are
    // cleared.
    bgView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem();
      }
    });
    target.mIV = ViewFinder.findRequiredViewAsType(source, R.id.iv, "field 'mIV'", ImageView.class);
    target.mTV = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'mTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LandscapeSelector.LandscapeSelectorVH target = this.target;
    // target doubles as the bound flag and becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mBG = null;
    target.mIV = null;
    target.mTV = null;

    bgView.setOnClickListener(null);
    bgView = null;
  }
}
