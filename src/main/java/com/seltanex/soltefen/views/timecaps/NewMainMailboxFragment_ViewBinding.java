/*
 * Wires the fragment's annotated view fields to views found by id in its inflated layout and
 * clears them again on unbind. The base FragmentBase_ViewBinding handles the fields the fragment
 * inherits.
 */
package com.seltanex.soltefen.views.timecaps;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;

public class NewMainMailboxFragment_ViewBinding extends FragmentBase_ViewBinding {
  private NewMainMailboxFragment target;

  public NewMainMailboxFragment_ViewBinding(NewMainMailboxFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has the wrong type, so a layout change surfaces at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mail_fragment_ab, "field 'mToolbar'", ToolbarCustom.class);
    target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
    target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.future_letter_header_tv, "field 'mHeaderTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.main_mailbox_rv, "field 'rv'", RecyclerView.class);
    target.mFakeActionbar = Utils.findRequiredView(source, R.id.fake_actionbar_bg, "field 'mFakeActionbar'");
    target.mGuideVS = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideVS'", ViewStub.class);
    target.noBabyLayout = Utils.findRequiredViewAsType(source, R.id.no_baby_layout, "field 'noBabyLayout'", LinearLayout.class);
    target.addBabyTipsVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'addBabyTipsVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NewMainMailboxFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which is why the fragment null-checks
    // mSwipeRefreshLayout before using it.
    target.mToolbar = null;
    target.mFakeStatusbar = null;
    target.mHeaderTv = null;
    target.mSwipeRefreshLayout = null;
    target.rv = null;
    target.mFakeActionbar = null;
    target.mGuideVS = null;
    target.noBabyLayout = null;
    target.addBabyTipsVS = null;

    super.unbind();
  }
}
