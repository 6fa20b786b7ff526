/*
 * Binds the album RecyclerView of FriendCircleAlbumActivity to its field and clears it again on
 * unbind, on top of the bindings made by the parent binding class.
 */
package com.seltanex.soltefen.views.babycircle.mainpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FriendCircleAlbumActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FriendCircleAlbumActivity target;

  public FriendCircleAlbumActivity_ViewBinding(FriendCircleAlbumActivity target) {
    // When no view is given, the window's decor view is used as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FriendCircleAlbumActivity_ViewBinding(FriendCircleAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.albumRV = Utils.findRequiredViewAsType(source, R.id.album_rv, "field 'albumRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendCircleAlbumActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumRV = null;

    super.unbind();
  }
}
