/*
 * Wires TemplateFragment's views. It looks up the root, the three ratio buttons and the list by
 * id, and each lookup fails if the view is missing or of the wrong type. Every button's clicks go
 * through a debouncing listener to clickViews. unbind undoes this exactly once by nulling the
 * fragment's fields and detaching the click listeners.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.template;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TemplateFragment_ViewBinding implements Unbinder {
  public TemplateFragment target;

  /**
   * The raw button views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  public View btn11View;
  public View btn43View;
  public View btn169View;

  @UiThread
  public TemplateFragment_ViewBinding(final TemplateFragment target, View source) {
    this.target = target;

    target.clTemplateRoot = Utils.findRequiredViewAsType(source, R.id.cl_template_root, "field 'clTemplateRoot'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_1_1, "field 'btn11' and method 'clickViews'");
    target.btn11 = Utils.castView(view, R.id.btn_1_1, "field 'btn11'", BLImageView.class);
    btn11View = view;
    // DebouncingOnClickListener swallows rapid repeat taps before they reach clickViews; all three
    // buttons share that one handler, which tells them apart by identity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4_3, "field 'btn43' and method 'clickViews'");
    target.btn43 = Utils.castView(view, R.id.btn_4_3, "field 'btn43'", BLImageView.class);
    btn43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_16_9, "field 'btn169' and method 'clickViews'");
    target.btn169 = Utils.castView(view, R.id.btn_16_9, "field 'btn169'", BLImageView.class);
    btn169View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickViews(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemplateFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTemplateRoot = null;
    target.btn11 = null;
    target.btn43 = null;
    target.btn169 = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment through
    // the anonymous listener.
    btn11View.setOnClickListener(null);
    btn11View = null;
    btn43View.setOnClickListener(null);
    btn43View = null;
    btn169View.setOnClickListener(null);
    btn169View = null;
  }
}
