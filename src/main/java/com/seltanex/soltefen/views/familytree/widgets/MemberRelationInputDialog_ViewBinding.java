/*
 * Connects MemberRelationInputDialog to its inflated layout. The constructor assigns six view
 * fields from ids in the source view and sends clicks on the confirm button to onClick. unbind may
 * run once: it nulls those fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class MemberRelationInputDialog_ViewBinding implements Unbinder {
  public MemberRelationInputDialog target;

  public View confirmView;

  @UiThread
  public MemberRelationInputDialog_ViewBinding(final MemberRelationInputDialog target,
      View source) {
    this.target = target;

    View view;
    target.mIV1 = ViewFinder.findRequiredViewAsType(source, R.id.mIV1, "field 'mIV1'", ImageView.class);
    target.mIV2 = ViewFinder.findRequiredViewAsType(source, R.id.mIV2, "field 'mIV2'", ImageView.class);
    target.mNameTv = ViewFinder.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.msgEt = ViewFinder.findRequiredViewAsType(source, R.id.et_msg, "field 'msgEt'", EditText.class);
    target.titleTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // Kept so that unbind can detach the click listener, since the dialog has no field for this
    // button.
    confirmView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which is why the id check in onClick matches
        // btn_confirm.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberRelationInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.mIV1 = null;
    target.mIV2 = null;
    target.mNameTv = null;
    target.msgEt = null;
    target.titleTv = null;
    target.contentTV = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
