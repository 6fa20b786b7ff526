/*
 * Holds typed references to the views of the layout_soltefen_dialog layout: a BLConstraintLayout
 * root, two BLTextView buttons, a line view, a LinearLayout, an image and two text views. Both
 * inflate overloads turn the layout resource into a view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and builds the instance only when all seven are
 * found. The public fields are final, so they keep pointing at the same views for the life of the
 * binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class LayoutSoltefenDialogBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout so getRoot can return it without a cast; bind casts the passed
   * view to this type.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView btnLeft;

  @NonNull
  public final BLTextView btnRight;

  @NonNull
  public final View centerHorizontalLine;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which passes views it has found in one tree.
   */
  private LayoutSoltefenDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView btnLeft, @NonNull BLTextView btnRight,
      @NonNull View centerHorizontalLine, @NonNull LinearLayout flContent,
      @NonNull ImageView ivImg, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.centerHorizontalLine = centerHorizontalLine;
    this.flContent = flContent;
    this.ivImg = ivImg;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoltefenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoltefenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout's own root
    // rather than parent; parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.layout_soltefen_dialog, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoltefenDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves it naming the
    // first view not found, and every lookup after that one is skipped.
    missingId: {
      id = R.id.btn_left;
      // findChildViewById searches below rootView and returns null when no descendant has the id
      // or when rootView is not a ViewGroup.
      BLTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      BLTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.center_horizontal_line;
      View centerHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalLine == null) {
        break missingId;
      }

      id = R.id.fl_content;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is reached only after all seven children are found; a root of another type
      // throws ClassCastException here.
      return new LayoutSoltefenDialogBinding((BLConstraintLayout) rootView, btnLeft, btnRight,
          centerHorizontalLine, flContent, ivImg, tvMessage, tvTitle);
    }
    // If btn_left is found but btn_right is not, id still holds R.id.btn_right, so getResourceName
    // gives its package:id/btn_right name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
