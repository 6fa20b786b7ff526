/*
 * Wires a tap on the add-button row's rootFL view to AddViewVH.onClick, which passes it on to the
 * listener the adapter set. The view is kept in clickView so that unbind can remove the listener
 * again.
 */
package com.seltanex.soltefen.views.image_tag.certificate.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

public class CertificateCategoryAdapter$AddViewVH_ViewBinding implements Unbinder {
  private CertificateCategoryAdapter.AddViewVH target;

  private View clickView;

  @UiThread
  public CertificateCategoryAdapter$AddViewVH_ViewBinding(
      final CertificateCategoryAdapter.AddViewVH target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.rootFL, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
