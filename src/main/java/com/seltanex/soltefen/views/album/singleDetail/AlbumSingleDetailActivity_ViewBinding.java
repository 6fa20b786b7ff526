// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.album.singleDetail;

import android.view.View;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AlbumSingleDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AlbumSingleDetailActivity target;

  @UiThread
  public AlbumSingleDetailActivity_ViewBinding(AlbumSingleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumSingleDetailActivity_ViewBinding(AlbumSingleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
    AlbumSingleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
