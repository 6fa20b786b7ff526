/*
 * Binds the views of NewPhotoLocalGridActivity in ButterKnife style. The constructor first lets
 * the toolbar superclass bind its views, then looks up each view this class needs by id under the
 * source view and assigns it to the activity's field. unbind reverses this: it clears its own
 * target first, so a second call throws IllegalStateException, then nulls every field it set, and
 * finally lets the superclass release its bindings.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NewPhotoLocalGridActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewPhotoLocalGridActivity target;

  @UiThread
  public NewPhotoLocalGridActivity_ViewBinding(NewPhotoLocalGridActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhotoLocalGridActivity_ViewBinding(NewPhotoLocalGridActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type, so each of these ids must be present in the activity layout.
    target.mPhotoRv = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_rv, "field 'mPhotoRv'", RecyclerView.class);
    target.newPhotoLocalGridEmptyView = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_empty_view, "field 'newPhotoLocalGridEmptyView'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_scrollBar, "field 'mScrollBar'", ImageView.class);
    target.mPopDateView = Utils.findRequiredViewAsType(source, R.id.popupDate, "field 'mPopDateView'", LinearLayout.class);
    target.mPopDateTV1 = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mPopDateTV1'", TextView.class);
    target.mPopDateTV2 = Utils.findRequiredViewAsType(source, R.id.date2, "field 'mPopDateTV2'", TextView.class);
    target.mTopDateBar = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_dateTV, "field 'mTopDateBar'", TextView.class);
    // Both ViewStub fields receive the stub views themselves, not any layout a stub would inflate.
    target.notificationVS = Utils.findRequiredViewAsType(source, R.id.local_select_photo_notification_VS, "field 'notificationVS'", ViewStub.class);
    target.mBottomBarVS = Utils.findRequiredViewAsType(source, R.id.new_photo_local_grid_bottom_VS, "field 'mBottomBarVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NewPhotoLocalGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoRv = null;
    target.newPhotoLocalGridEmptyView = null;
    target.mScrollBar = null;
    target.mPopDateView = null;
    target.mPopDateTV1 = null;
    target.mPopDateTV2 = null;
    target.mTopDateBar = null;
    target.notificationVS = null;
    target.mBottomBarVS = null;

    // The superclass is released last, after this class's own fields, which reverses the
    // constructor's order.
    super.unbind();
  }
}
