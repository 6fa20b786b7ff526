/*
 * Binds the baby-search screen's views from a root view into the activity's fields and connects
 * three clickable views to activity methods. The base class binds its own toolbar views first,
 * then each lookup here fills one field or one listener. The one-argument constructor uses the
 * window's decor view as the root. unbind undoes all of this once: it clears the target, nulls
 * every field, detaches the three listeners and then lets the base class clean up its part.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SearchBabyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private SearchBabyActivity target;

  /**
   * Kept only so unbind can remove the click listeners that these views still hold.
   */
  private View cancelBtnView;
  private View addBtnView;
  private View scanView;

  public SearchBabyActivity_ViewBinding(SearchBabyActivity target) {
    // The decor view is the window's root, so every id is searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBabyActivity_ViewBinding(final SearchBabyActivity target, View source) {
    // The base binding runs before any of this class's lookups.
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, and the quoted text names
    // the field in the error.
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", Group.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", Group.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", Group.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.my_id_tv, "field 'idTv'", TextView.class);

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.search_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.search_name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.search_phone_tv, "field 'phoneTv'", TextView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'inputEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view gets a field and a
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'cancelClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    this.cancelBtnView = view;
    // The debouncing listener drops clicks that come too close together, so cancelClick is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_add_btn, "field 'addBtn' and method 'inviteFamily'");
    target.addBtn = Utils.castView(view, R.id.search_add_btn, "field 'addBtn'", TextView.class);
    this.addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFamily();
      }
    });
    target.maskView = Utils.findRequiredView(source, R.id.mask_v, "field 'maskView'");
    target.emptyTipsTv = Utils.findRequiredViewAsType(source, R.id.not_register_tv, "field 'emptyTipsTv'", TextView.class);

    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", ImageView.class);
    // This view is bound only to a method, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.scan_iv, "method 'scanClick'");
    this.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBabyActivity target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultLayout = null;
    target.infoLayout = null;
    target.emptyLayout = null;
    target.idTv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.inputEt = null;
    target.cancelBtn = null;
    target.addBtn = null;
    target.maskView = null;
    target.emptyTipsTv = null;

    target.guideView = null;

    // Listeners are removed so the views no longer hold references to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    scanView.setOnClickListener(null);
    scanView = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
