/*
 * Inflates or binds the dialog_choose_sticker layout and holds typed references to its FrameLayout
 * root and four looked-up descendants: an ImageView, a LinearLayout, a MagicIndicator and a
 * ViewPager. The root is exposed twice, through getRoot and as stickerDialogParentRoot, because
 * bind assigns the root itself to that field instead of searching for it. bind checks the four
 * child ids in order and throws NullPointerException naming the first absent one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogChooseStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Refers to the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout stickerDialogParentRoot;

  @NonNull
  public final LinearLayout stickerDialogRoot;

  /**
   * Typed with the MagicIndicator library class, so that library must be present for this binding
   * class to load.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private DialogChooseStickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull FrameLayout stickerDialogParentRoot, @NonNull LinearLayout stickerDialogRoot,
      @NonNull MagicIndicator tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.stickerDialogParentRoot = stickerDialogParentRoot;
    this.stickerDialogRoot = stickerDialogRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_choose_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseStickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This step has no lookup. The cast throws ClassCastException here if the root is not a
      // FrameLayout, but only after ivClose was found, so a missing ivClose is reported first.
      FrameLayout stickerDialogParentRoot = (FrameLayout) rootView;

      id = R.id.sticker_dialog_root;
      LinearLayout stickerDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (stickerDialogRoot == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The last lookup. A miss here still reports view_pager even though the earlier views were
      // found.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four looked-up views are non-null at this point.
      return new DialogChooseStickerBinding((FrameLayout) rootView, ivClose,
          stickerDialogParentRoot, stickerDialogRoot, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
