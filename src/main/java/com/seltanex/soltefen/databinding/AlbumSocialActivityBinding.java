/*
 * Gives typed access to the views of the album_social_activity layout. Either inflate overload
 * builds the layout and passes its root to bind, which looks up each required child by id in a
 * fixed order. It returns a fully populated instance only when all of them are present; otherwise
 * it throws a NullPointerException naming the first id it could not find. Six fields are ViewStubs
 * whose content stays uninflated until a caller inflates them, and the root FrameLayout is
 * reachable both through getRoot and through simpleFragmentFrameworkRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.widgets.ShopEnterDragView;

public final class AlbumSocialActivityBinding implements ViewBinding {
  /**
   * Same object as simpleFragmentFrameworkRoot, because bind passes the root view into both
   * constructor slots.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewStub removes itself from its parent when inflated, so afterwards this field, like the
   * other stub fields, still points at the detached stub; the inflated view comes from the stub's
   * inflate() return value.
   */
  @NonNull
  public final ViewStub albumDeletePhotoVs;

  @NonNull
  public final ViewStub albumSocialAddTagMenuVs;

  @NonNull
  public final ViewStub albumSocialMultiActionTitleBarVs;

  @NonNull
  public final ViewStub albumSocialMultiBarVs;

  @NonNull
  public final ViewStub albumSocialMultiBottomBarVs;

  @NonNull
  public final ShopEnterDragView albumSocialShopEnterIv;

  @NonNull
  public final ViewStub eventCoverSettingViewVs;

  @NonNull
  public final FrameLayout simpleFragmentFrameworkRoot;

  @NonNull
  public final ViewPagerScroll simpleFragmentFrameworkVp;

  private AlbumSocialActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub albumDeletePhotoVs, @NonNull ViewStub albumSocialAddTagMenuVs,
      @NonNull ViewStub albumSocialMultiActionTitleBarVs, @NonNull ViewStub albumSocialMultiBarVs,
      @NonNull ViewStub albumSocialMultiBottomBarVs, @NonNull ShopEnterDragView albumSocialShopEnterIv,
      @NonNull ViewStub eventCoverSettingViewVs, @NonNull FrameLayout simpleFragmentFrameworkRoot,
      @NonNull ViewPagerScroll simpleFragmentFrameworkVp) {
    this.rootView = rootView;
    this.albumDeletePhotoVs = albumDeletePhotoVs;
    this.albumSocialAddTagMenuVs = albumSocialAddTagMenuVs;
    this.albumSocialMultiActionTitleBarVs = albumSocialMultiActionTitleBarVs;
    this.albumSocialMultiBarVs = albumSocialMultiBarVs;
    this.albumSocialMultiBottomBarVs = albumSocialMultiBottomBarVs;
    this.albumSocialShopEnterIv = albumSocialShopEnterIv;
    this.eventCoverSettingViewVs = eventCoverSettingViewVs;
    this.simpleFragmentFrameworkRoot = simpleFragmentFrameworkRoot;
    this.simpleFragmentFrameworkVp = simpleFragmentFrameworkVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root
    // element's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attachToRoot stays false so the call
    // returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.album_social_activity, parent, false);
    // True requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id that
    // failed, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.album_delete_photo_vs;
      // findChildViewById searches the root's descendants but not the root itself, and casts the
      // match to the declared type, so a view of another class throws ClassCastException.
      ViewStub albumDeletePhotoVs = ViewBindings.findChildViewById(rootView, id);
      if (albumDeletePhotoVs == null) {
        break missingId;
      }

      id = R.id.album_social_add_tag_menu_vs;
      ViewStub albumSocialAddTagMenuVs = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAddTagMenuVs == null) {
        break missingId;
      }

      id = R.id.album_social_multi_action_title_bar_vs;
      ViewStub albumSocialMultiActionTitleBarVs = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiActionTitleBarVs == null) {
        break missingId;
      }

      id = R.id.album_social_multi_bar_vs;
      ViewStub albumSocialMultiBarVs = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBarVs == null) {
        break missingId;
      }

      id = R.id.album_social_multi_bottom_bar_vs;
      ViewStub albumSocialMultiBottomBarVs = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialMultiBottomBarVs == null) {
        break missingId;
      }

      id = R.id.album_social_shop_enter_iv;
      ShopEnterDragView albumSocialShopEnterIv = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialShopEnterIv == null) {
        break missingId;
      }

      id = R.id.event_cover_settingView_vs;
      ViewStub eventCoverSettingViewVs = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverSettingViewVs == null) {
        break missingId;
      }

      // The root fills this role itself, so it is taken by cast rather than by lookup; a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout simpleFragmentFrameworkRoot = (FrameLayout) rootView;

      id = R.id.simple_fragment_framework_vp;
      ViewPagerScroll simpleFragmentFrameworkVp = ViewBindings.findChildViewById(rootView, id);
      if (simpleFragmentFrameworkVp == null) {
        break missingId;
      }

      return new AlbumSocialActivityBinding((FrameLayout) rootView, albumDeletePhotoVs,
          albumSocialAddTagMenuVs, albumSocialMultiActionTitleBarVs, albumSocialMultiBarVs,
          albumSocialMultiBottomBarVs, albumSocialShopEnterIv, eventCoverSettingViewVs,
          simpleFragmentFrameworkRoot, simpleFragmentFrameworkVp);
    }
    // For example, if album_social_add_tag_menu_vs is absent, id still holds that resource and
    // getResourceName returns a name such as
    // com.seltanex.soltefen:id/album_social_add_tag_menu_vs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
