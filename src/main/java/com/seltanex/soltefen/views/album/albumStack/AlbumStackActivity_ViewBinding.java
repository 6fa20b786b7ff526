/*
 * Binds the deck view of AlbumStackActivity from its layout and clears it in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.seltanex.soltefen.views.album.albumStack;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.appeaser.deckview.views.DeckView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AlbumStackActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AlbumStackActivity target;

  @UiThread
  public AlbumStackActivity_ViewBinding(AlbumStackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumStackActivity_ViewBinding(AlbumStackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.deckview = Utils.findRequiredViewAsType(source, R.id.deckview, "field 'deckview'", DeckView.class);
  }

  @Override
  public void unbind() {
    AlbumStackActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deckview = null;

    super.unbind();
  }
}
