/*
 * Gives typed access to the views of the family_letter_collection_letter_item layout: a
 * RelativeLayout root plus twenty-seven descendants found by id. Those descendants are twelve
 * ImageViews, eight TextViews, one FrameLayout, four RelativeLayouts and two LinearLayouts. Both
 * inflate methods create the view tree and pass it to bind. bind looks the children up one by one
 * in a fixed order and either builds the holder through the private constructor or throws a
 * NullPointerException naming the first id it could not find. All fields are final, so a holder
 * always refers to the one tree it was bound to.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyLetterCollectionLetterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as familyLetterCollectionLetterRoot, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six bravavanHomeTime images are required like every other field. bind looks them up first,
   * in 1, 2, 3 order with bottom before top, and fails if any is absent.
   */
  @NonNull
  public final ImageView bravavanHomeTimeIv1Bottom;

  @NonNull
  public final ImageView bravavanHomeTimeIv1Top;

  @NonNull
  public final ImageView bravavanHomeTimeIv2Bottom;

  @NonNull
  public final ImageView bravavanHomeTimeIv2Top;

  @NonNull
  public final ImageView bravavanHomeTimeIv3Bottom;

  @NonNull
  public final ImageView bravavanHomeTimeIv3Top;

  /**
   * Each field's declared type must match the view in the layout. bind assigns the lookup result
   * to that type, so a mismatch throws ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView bravavanLetterAvatarIv1;

  @NonNull
  public final ImageView bravavanLetterAvatarIv2;

  @NonNull
  public final ImageView bravavanLetterAvatarIv3;

  /**
   * The only FrameLayout among the fields; the TextView bravavanLetterAvatarMoreTv is a separate
   * required lookup.
   */
  @NonNull
  public final FrameLayout bravavanLetterAvatarMore;

  @NonNull
  public final TextView bravavanLetterAvatarMoreTv;

  @NonNull
  public final RelativeLayout bravavanLetterAvatarRoot;

  @NonNull
  public final RelativeLayout familyLetterCollectionLetterBg;

  @NonNull
  public final TextView familyLetterCollectionLetterCannotReadTv1;

  @NonNull
  public final TextView familyLetterCollectionLetterCannotReadTv2;

  @NonNull
  public final TextView familyLetterCollectionLetterCannotReadTv3;

  @NonNull
  public final RelativeLayout familyLetterCollectionLetterCannotTimeRoot;

  @NonNull
  public final ImageView familyLetterCollectionLetterContentAudio;

  @NonNull
  public final LinearLayout familyLetterCollectionLetterContentCanReadRoot;

  @NonNull
  public final RelativeLayout familyLetterCollectionLetterContentCannotReadRoot;

  @NonNull
  public final TextView familyLetterCollectionLetterContentTime;

  @NonNull
  public final TextView familyLetterCollectionLetterContentTv;

  @NonNull
  public final ImageView familyLetterCollectionLetterPostmark;

  /**
   * Unlike the other fields, this one is not found by id. bind sets it to the root view itself, so
   * it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout familyLetterCollectionLetterRoot;

  @NonNull
  public final ImageView familyLetterCollectionLetterStateIv;

  @NonNull
  public final TextView familyLetterCollectionLetterSubTitleTv;

  @NonNull
  public final TextView familyLetterCollectionLetterTitleTv;

  @NonNull
  public final LinearLayout familyLetterCollectionLetterTitleZone;

  /**
   * Arguments are positional and many share a type, so their order must match the call in bind
   * exactly. Swapping two ImageViews would compile and bind the wrong views to the fields.
   */
  private FamilyLetterCollectionLetterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bravavanHomeTimeIv1Bottom, @NonNull ImageView bravavanHomeTimeIv1Top,
      @NonNull ImageView bravavanHomeTimeIv2Bottom, @NonNull ImageView bravavanHomeTimeIv2Top,
      @NonNull ImageView bravavanHomeTimeIv3Bottom, @NonNull ImageView bravavanHomeTimeIv3Top,
      @NonNull ImageView bravavanLetterAvatarIv1, @NonNull ImageView bravavanLetterAvatarIv2,
      @NonNull ImageView bravavanLetterAvatarIv3, @NonNull FrameLayout bravavanLetterAvatarMore,
      @NonNull TextView bravavanLetterAvatarMoreTv,
      @NonNull RelativeLayout bravavanLetterAvatarRoot,
      @NonNull RelativeLayout familyLetterCollectionLetterBg,
      @NonNull TextView familyLetterCollectionLetterCannotReadTv1,
      @NonNull TextView familyLetterCollectionLetterCannotReadTv2,
      @NonNull TextView familyLetterCollectionLetterCannotReadTv3,
      @NonNull RelativeLayout familyLetterCollectionLetterCannotTimeRoot,
      @NonNull ImageView familyLetterCollectionLetterContentAudio,
      @NonNull LinearLayout familyLetterCollectionLetterContentCanReadRoot,
      @NonNull RelativeLayout familyLetterCollectionLetterContentCannotReadRoot,
      @NonNull TextView familyLetterCollectionLetterContentTime,
      @NonNull TextView familyLetterCollectionLetterContentTv,
      @NonNull ImageView familyLetterCollectionLetterPostmark,
      @NonNull RelativeLayout familyLetterCollectionLetterRoot,
      @NonNull ImageView familyLetterCollectionLetterStateIv,
      @NonNull TextView familyLetterCollectionLetterSubTitleTv,
      @NonNull TextView familyLetterCollectionLetterTitleTv,
      @NonNull LinearLayout familyLetterCollectionLetterTitleZone) {
    this.rootView = rootView;
    this.bravavanHomeTimeIv1Bottom = bravavanHomeTimeIv1Bottom;
    this.bravavanHomeTimeIv1Top = bravavanHomeTimeIv1Top;
    this.bravavanHomeTimeIv2Bottom = bravavanHomeTimeIv2Bottom;
    this.bravavanHomeTimeIv2Top = bravavanHomeTimeIv2Top;
    this.bravavanHomeTimeIv3Bottom = bravavanHomeTimeIv3Bottom;
    this.bravavanHomeTimeIv3Top = bravavanHomeTimeIv3Top;
    this.bravavanLetterAvatarIv1 = bravavanLetterAvatarIv1;
    this.bravavanLetterAvatarIv2 = bravavanLetterAvatarIv2;
    this.bravavanLetterAvatarIv3 = bravavanLetterAvatarIv3;
    this.bravavanLetterAvatarMore = bravavanLetterAvatarMore;
    this.bravavanLetterAvatarMoreTv = bravavanLetterAvatarMoreTv;
    this.bravavanLetterAvatarRoot = bravavanLetterAvatarRoot;
    this.familyLetterCollectionLetterBg = familyLetterCollectionLetterBg;
    this.familyLetterCollectionLetterCannotReadTv1 = familyLetterCollectionLetterCannotReadTv1;
    this.familyLetterCollectionLetterCannotReadTv2 = familyLetterCollectionLetterCannotReadTv2;
    this.familyLetterCollectionLetterCannotReadTv3 = familyLetterCollectionLetterCannotReadTv3;
    this.familyLetterCollectionLetterCannotTimeRoot = familyLetterCollectionLetterCannotTimeRoot;
    this.familyLetterCollectionLetterContentAudio = familyLetterCollectionLetterContentAudio;
    this.familyLetterCollectionLetterContentCanReadRoot = familyLetterCollectionLetterContentCanReadRoot;
    this.familyLetterCollectionLetterContentCannotReadRoot = familyLetterCollectionLetterContentCannotReadRoot;
    this.familyLetterCollectionLetterContentTime = familyLetterCollectionLetterContentTime;
    this.familyLetterCollectionLetterContentTv = familyLetterCollectionLetterContentTv;
    this.familyLetterCollectionLetterPostmark = familyLetterCollectionLetterPostmark;
    this.familyLetterCollectionLetterRoot = familyLetterCollectionLetterRoot;
    this.familyLetterCollectionLetterStateIv = familyLetterCollectionLetterStateIv;
    this.familyLetterCollectionLetterSubTitleTv = familyLetterCollectionLetterSubTitleTv;
    this.familyLetterCollectionLetterTitleTv = familyLetterCollectionLetterTitleTv;
    this.familyLetterCollectionLetterTitleZone = familyLetterCollectionLetterTitleZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object as familyLetterCollectionLetterRoot, typed as RelativeLayout by the cast in
    // bind.
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionLetterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionLetterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The explicit addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.family_letter_collection_letter_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterCollectionLetterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a break that skips the constructor call. The
    // block can only end by return or by break, so the code after it runs only on a missing view.
    missingId: {
      // Lookups follow this fixed order and stop at the first null, so only one id is ever
      // reported. If both bravavan_home_time_iv1_bottom and the postmark were missing, the message
      // would name only bravavan_home_time_iv1_bottom.
      id = R.id.bravavan_home_time_iv1_bottom;
      // ViewBindings.findChildViewById returns null for an id not present under rootView, and the
      // check below turns that into a break.
      ImageView bravavanHomeTimeIv1Bottom = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv1Bottom == null) {
        break missingId;
      }

      id = R.id.bravavan_home_time_iv1_top;
      ImageView bravavanHomeTimeIv1Top = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv1Top == null) {
        break missingId;
      }

      id = R.id.bravavan_home_time_iv2_bottom;
      ImageView bravavanHomeTimeIv2Bottom = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv2Bottom == null) {
        break missingId;
      }

      id = R.id.bravavan_home_time_iv2_top;
      ImageView bravavanHomeTimeIv2Top = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv2Top == null) {
        break missingId;
      }

      id = R.id.bravavan_home_time_iv3_bottom;
      ImageView bravavanHomeTimeIv3Bottom = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv3Bottom == null) {
        break missingId;
      }

      id = R.id.bravavan_home_time_iv3_top;
      ImageView bravavanHomeTimeIv3Top = ViewBindings.findChildViewById(rootView, id);
      if (bravavanHomeTimeIv3Top == null) {
        break missingId;
      }

      // Reaching this lookup means all six time images were found.
      id = R.id.bravavan_letter_avatar_iv1;
      ImageView bravavanLetterAvatarIv1 = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarIv1 == null) {
        break missingId;
      }

      id = R.id.bravavan_letter_avatar_iv2;
      ImageView bravavanLetterAvatarIv2 = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarIv2 == null) {
        break missingId;
      }

      id = R.id.bravavan_letter_avatar_iv3;
      ImageView bravavanLetterAvatarIv3 = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarIv3 == null) {
        break missingId;
      }

      id = R.id.bravavan_letter_avatar_more;
      FrameLayout bravavanLetterAvatarMore = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarMore == null) {
        break missingId;
      }

      // Looked up after its FrameLayout counterpart, so if both are missing the error names
      // bravavan_letter_avatar_more.
      id = R.id.bravavan_letter_avatar_more_tv;
      TextView bravavanLetterAvatarMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarMoreTv == null) {
        break missingId;
      }

      id = R.id.bravavan_letter_avatar_root;
      RelativeLayout bravavanLetterAvatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (bravavanLetterAvatarRoot == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_bg;
      RelativeLayout familyLetterCollectionLetterBg = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterBg == null) {
        break missingId;
      }

      // The three cannot-read TextViews are looked up in 1, 2, 3 order, so a layout missing tv2
      // and tv3 reports tv2.
      id = R.id.family_letter_collection_letter_cannot_read_tv1;
      TextView familyLetterCollectionLetterCannotReadTv1 = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterCannotReadTv1 == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_cannot_read_tv2;
      TextView familyLetterCollectionLetterCannotReadTv2 = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterCannotReadTv2 == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_cannot_read_tv3;
      TextView familyLetterCollectionLetterCannotReadTv3 = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterCannotReadTv3 == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_cannot_time_root;
      RelativeLayout familyLetterCollectionLetterCannotTimeRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterCannotTimeRoot == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_content_audio;
      ImageView familyLetterCollectionLetterContentAudio = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterContentAudio == null) {
        break missingId;
      }

      // The can-read LinearLayout and the cannot-read RelativeLayout are both required, so the
      // layout must contain both ids for bind to succeed.
      id = R.id.family_letter_collection_letter_content_can_read_root;
      LinearLayout familyLetterCollectionLetterContentCanReadRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterContentCanReadRoot == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_content_cannot_read_root;
      RelativeLayout familyLetterCollectionLetterContentCannotReadRoot = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterContentCannotReadRoot == null) {
        break missingId;
      }

      // The content time and content text are TextViews. A view with either id but another type
      // fails with ClassCastException instead of the missing-view message.
      id = R.id.family_letter_collection_letter_content_time;
      TextView familyLetterCollectionLetterContentTime = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterContentTime == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_content_tv;
      TextView familyLetterCollectionLetterContentTv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterContentTv == null) {
        break missingId;
      }

      // The postmark is the last lookup before the root cast at the next step.
      id = R.id.family_letter_collection_letter_postmark;
      ImageView familyLetterCollectionLetterPostmark = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterPostmark == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so no id is assigned here and id keeps
      // the postmark's id until the next lookup. A root that is not a RelativeLayout throws
      // ClassCastException at this line, before the remaining lookups run.
      RelativeLayout familyLetterCollectionLetterRoot = (RelativeLayout) rootView;

      // The last four lookups run only after the root cast has succeeded.
      id = R.id.family_letter_collection_letter_state_iv;
      ImageView familyLetterCollectionLetterStateIv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterStateIv == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_sub_title_tv;
      TextView familyLetterCollectionLetterSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterSubTitleTv == null) {
        break missingId;
      }

      id = R.id.family_letter_collection_letter_title_tv;
      TextView familyLetterCollectionLetterTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterTitleTv == null) {
        break missingId;
      }

      // Last required lookup; passing it means all twenty-seven ids were found.
      id = R.id.family_letter_collection_letter_title_zone;
      LinearLayout familyLetterCollectionLetterTitleZone = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionLetterTitleZone == null) {
        break missingId;
      }

      // The root is cast a second time here and passed as rootView, while the earlier cast value
      // goes in as familyLetterCollectionLetterRoot, so both fields hold the same object.
      return new FamilyLetterCollectionLetterItemBinding((RelativeLayout) rootView,
          bravavanHomeTimeIv1Bottom, bravavanHomeTimeIv1Top, bravavanHomeTimeIv2Bottom,
          bravavanHomeTimeIv2Top, bravavanHomeTimeIv3Bottom, bravavanHomeTimeIv3Top,
          bravavanLetterAvatarIv1, bravavanLetterAvatarIv2, bravavanLetterAvatarIv3,
          bravavanLetterAvatarMore, bravavanLetterAvatarMoreTv, bravavanLetterAvatarRoot,
          familyLetterCollectionLetterBg, familyLetterCollectionLetterCannotReadTv1,
          familyLetterCollectionLetterCannotReadTv2, familyLetterCollectionLetterCannotReadTv3,
          familyLetterCollectionLetterCannotTimeRoot,
          familyLetterCollectionLetterContentAudio,
          familyLetterCollectionLetterContentCanReadRoot,
          familyLetterCollectionLetterContentCannotReadRoot,
          familyLetterCollectionLetterContentTime, familyLetterCollectionLetterContentTv,
          familyLetterCollectionLetterPostmark, familyLetterCollectionLetterRoot,
          familyLetterCollectionLetterStateIv, familyLetterCollectionLetterSubTitleTv,
          familyLetterCollectionLetterTitleTv, familyLetterCollectionLetterTitleZone);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/name string for the message. For example, the string ends in
    // id/bravavan_letter_avatar_iv2 if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
