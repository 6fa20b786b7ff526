/*
 * Binds the family_letter_collection_activity layout: a RelativeLayout root with nine child views,
 * made up of image views, text views, a nested RelativeLayout, a FrameLayout and a RecyclerView.
 * inflate builds the tree and passes its root to bind, which finds each child by id in
 * alphabetical order. bind returns a binding only if all nine exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyLetterCollectionActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, a subclass of ImageView, so the inflated view under back_btn must
   * be that class or a subclass; a plain ImageView there fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView backBtn;

  /**
   * A TextView, not a Button type; the binding attaches no click handling, so any listener comes
   * from the caller.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ImageView familyLetterCollectionEmpty;

  /**
   * Bound as a container only; views inside it are reachable through this class only if they carry
   * one of the nine looked-up ids.
   */
  @NonNull
  public final RelativeLayout familyLetterCollectionHeader;

  @NonNull
  public final FrameLayout familyLetterCollectionLoading;

  @NonNull
  public final TextView familyLetterCollectionNoPermission;

  @NonNull
  public final RecyclerView familyLetterCollectionRv;

  @NonNull
  public final TextView familyLetterCollectionSubTitle;

  @NonNull
  public final TextView titleTv;

  private FamilyLetterCollectionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull TextView btnAdd,
      @NonNull ImageView familyLetterCollectionEmpty,
      @NonNull RelativeLayout familyLetterCollectionHeader,
      @NonNull FrameLayout familyLetterCollectionLoading,
      @NonNull TextView familyLetterCollectionNoPermission,
      @NonNull RecyclerView familyLetterCollectionRv,
      @NonNull TextView familyLetterCollectionSubTitle, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnAdd = btnAdd;
    this.familyLetterCollectionEmpty = familyLetterCollectionEmpty;
    this.familyLetterCollectionHeader = familyLetterCollectionHeader;
    this.familyLetterCollectionLoading = familyLetterCollectionLoading;
    this.familyLetterCollectionNoPermission = familyLetterCollectionNoPermission;
    this.familyLetterCollectionRv = familyLetterCollectionRv;
    this.familyLetterCollectionSubTitle = familyLetterCollectionSubTitle;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; a true attachToParent
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.family_letter_collection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the subtree under rootView, so a view that sits in a nested container
   * such as the header is still found.
   */
  @NonNull
  public static FamilyLetterCollectionActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // back_btn is checked first; if it is missing, the exception names it even when later ids
      // are missing too.
      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_empty;
      ImageView familyLetterCollectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionEmpty == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_header;
      RelativeLayout familyLetterCollectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionHeader == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_loading;
      FrameLayout familyLetterCollectionLoading = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLoading == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_no_permission;
      TextView familyLetterCollectionNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionNoPermission == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_rv;
      RecyclerView familyLetterCollectionRv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionRv == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_sub_title;
      TextView familyLetterCollectionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionSubTitle == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Every local is non-null at this point; the RelativeLayout cast is the last check and
      // throws ClassCastException for a root of another type.
      return new FamilyLetterCollectionActivityBinding((RelativeLayout) rootView, backBtn, btnAdd,
          familyLetterCollectionEmpty, familyLetterCollectionHeader, familyLetterCollectionLoading,
          familyLetterCollectionNoPermission, familyLetterCollectionRv,
          familyLetterCollectionSubTitle, titleTv);
    }
    // Example: with title_tv absent, the first eight lookups pass, id remains R.id.title_tv, and
    // the message ends in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
