/*
 * Binds the views of the layout_get_gender layout after inflate adds them straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate attaches the
 * layout to parent and hands parent to bind. bind looks up the three LinearLayout and three
 * AppCompatTextView children by id and keeps them in final fields. A binding is built only when
 * every lookup succeeds; otherwise bind throws, naming the id that was missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutGetGenderBinding implements ViewBinding {
  /**
   * Holds the view bind was given; after inflate this is the parent passed in, not a separately
   * inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutBoy;

  @NonNull
  public final LinearLayout layoutGirl;

  @NonNull
  public final LinearLayout layoutUnknow;

  @NonNull
  public final AppCompatTextView rdBoy;

  @NonNull
  public final AppCompatTextView rdGirl;

  @NonNull
  public final AppCompatTextView rdUnknow;

  private LayoutGetGenderBinding(@NonNull View rootView, @NonNull LinearLayout layoutBoy,
      @NonNull LinearLayout layoutGirl, @NonNull LinearLayout layoutUnknow,
      @NonNull AppCompatTextView rdBoy, @NonNull AppCompatTextView rdGirl,
      @NonNull AppCompatTextView rdUnknow) {
    this.rootView = rootView;
    this.layoutBoy = layoutBoy;
    this.layoutGirl = layoutGirl;
    this.layoutUnknow = layoutUnknow;
    this.rdBoy = rdBoy;
    this.rdGirl = rdGirl;
    this.rdUnknow = rdUnknow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGetGenderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent because parent is non-null, so the
    // new views become children of parent and bind is given parent to search.
    inflater.inflate(R.layout.layout_get_gender, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGetGenderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when a lookup returns null and the block is left, id
    // still names the missing view; lookups run in field order, so the first missing one is the
    // one reported.
    missingId: {
      id = R.id.layoutBoy;
      LinearLayout layoutBoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoy == null) {
        break missingId;
      }

      id = R.id.layoutGirl;
      LinearLayout layoutGirl = ViewBindings.findChildViewById(rootView, id);
      if (layoutGirl == null) {
        break missingId;
      }

      id = R.id.layoutUnknow;
      LinearLayout layoutUnknow = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnknow == null) {
        break missingId;
      }

      id = R.id.rdBoy;
      AppCompatTextView rdBoy = ViewBindings.findChildViewById(rootView, id);
      if (rdBoy == null) {
        break missingId;
      }

      id = R.id.rdGirl;
      AppCompatTextView rdGirl = ViewBindings.findChildViewById(rootView, id);
      if (rdGirl == null) {
        break missingId;
      }

      id = R.id.rdUnknow;
      AppCompatTextView rdUnknow = ViewBindings.findChildViewById(rootView, id);
      if (rdUnknow == null) {
        break missingId;
      }

      return new LayoutGetGenderBinding(rootView, layoutBoy, layoutGirl, layoutUnknow, rdBoy,
          rdGirl, rdUnknow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
