/*
 * Connects AddPhotoForTagActivity to its layout. It looks up the icon, arrow and title views and
 * sends clicks on the icon area and on the add-photo button to the activity's onClick through
 * DebouncingOnClickListener. unbind reverses all of this, and a second call throws.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AddPhotoForTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AddPhotoForTagActivity target;

  private View view2131365748;

  private View view2131362507;

  public AddPhotoForTagActivity_ViewBinding(AddPhotoForTagActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public AddPhotoForTagActivity_ViewBinding(final AddPhotoForTagActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // the message.
    target.mMSIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mMSIcon'", ImageView.class);
    target.typeArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'typeArrowIv'", ImageView.class);
    target.mMSTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'mMSTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_detail_icon_root, "method 'onClick'");
    view2131365748 = view;
    // Both listeners call the same onClick, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "method 'onClick'");
    view2131362507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPhotoForTagActivity target = this.target;
    // target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMSIcon = null;
    target.typeArrowIv = null;
    target.mMSTitleTv = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131365748.setOnClickListener(null);
    view2131365748 = null;
    view2131362507.setOnClickListener(null);
    view2131362507 = null;

    super.unbind();
  }
}
