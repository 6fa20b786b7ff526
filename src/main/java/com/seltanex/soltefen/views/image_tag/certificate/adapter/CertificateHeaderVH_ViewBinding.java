/*
 * Connects CertificateHeaderVH to its layout: it finds the name TextView for mCertificateNameTv
 * and sends taps on rl_certificate_header to onClick. unbind undoes both, clearing the field and
 * the listener, and may run only once.
 */
package com.seltanex.soltefen.views.image_tag.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

public class CertificateHeaderVH_ViewBinding implements Unbinder {
  private CertificateHeaderVH target;

  private View clickView;

  @UiThread
  public CertificateHeaderVH_ViewBinding(final CertificateHeaderVH target, View source) {
    this.target = target;

    View view;
    target.mCertificateNameTv = ViewFinder.findRequiredViewAs(source, R.id.mCertificateNameTv, "field 'mCertificateNameTv'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_certificate_header, "method 'onClick'");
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
    CertificateHeaderVH target = this.target;
    // A second call throws because target is already null; the local copy keeps the holder within
    // reach so its field can be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCertificateNameTv = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
