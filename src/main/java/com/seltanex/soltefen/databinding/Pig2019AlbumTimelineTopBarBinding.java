/*
 * Binds the views of R.layout.pig_2019_album_timeline_top_bar to typed fields, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves twelve child IDs in a fixed order and passes them, with the root, to
 * the private constructor. A binding exists only when every child was found; otherwise bind
 * throws, so each public field is non-null once construction succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

public final class Pig2019AlbumTimelineTopBarBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot typed as LinearLayout;
   * bind casts the given view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final TextView memberTimelineHeaderBirthdayTv;

  @NonNull
  public final TextView memberTimelineHeaderLetterBtn;

  @NonNull
  public final TextView memberTimelineHeaderNameTv;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarAdd;

  @NonNull
  public final NotificationHintView pig2019TimelineTopBarNhv;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageRedPoint;

  @NonNull
  public final View viewGun;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * null and each field is assigned once.
   */
  private Pig2019AlbumTimelineTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutName,
      @NonNull ConstraintLayout llBottom, @NonNull LinearLayout llMessage,
      @NonNull TextView memberTimelineHeaderBirthdayTv,
      @NonNull TextView memberTimelineHeaderLetterBtn,
      @NonNull TextView memberTimelineHeaderNameTv,
      @NonNull ImageView pig2019AlbumMemberAvatarAdd,
      @NonNull NotificationHintView pig2019TimelineTopBarNhv, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageRedPoint, @NonNull View viewGun) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutName = layoutName;
    this.llBottom = llBottom;
    this.llMessage = llMessage;
    this.memberTimelineHeaderBirthdayTv = memberTimelineHeaderBirthdayTv;
    this.memberTimelineHeaderLetterBtn = memberTimelineHeaderLetterBtn;
    this.memberTimelineHeaderNameTv = memberTimelineHeaderNameTv;
    this.pig2019AlbumMemberAvatarAdd = pig2019AlbumMemberAvatarAdd;
    this.pig2019TimelineTopBarNhv = pig2019TimelineTopBarNhv;
    this.tvMessage = tvMessage;
    this.tvMessageRedPoint = tvMessageRedPoint;
    this.viewGun = viewGun;
  }

  /**
   * Returns the root that was passed to bind, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller must place getRoot() itself.
   */
  @NonNull
  public static Pig2019AlbumTimelineTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added with
   * parent.addView; when it is false, parent may be null and only shapes the layout params.
   */
  @NonNull
  public static Pig2019AlbumTimelineTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the parent
    // while still returning the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.pig_2019_album_timeline_top_bar, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root in both cases;
    // addView appends it as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, whether by inflate or elsewhere; the root
   * must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static Pig2019AlbumTimelineTopBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the ID that
      // failed; for example, if layout_name is absent, iv_avatar has already been found and the
      // break leaves id = R.id.layout_name.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_birthday_tv;
      TextView memberTimelineHeaderBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderBirthdayTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_letter_btn;
      TextView memberTimelineHeaderLetterBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderLetterBtn == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_name_tv;
      TextView memberTimelineHeaderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderNameTv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_add;
      ImageView pig2019AlbumMemberAvatarAdd = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarAdd == null) {
        break missingId;
      }

      id = R.id.pig_2019_timeline_top_bar_nhv;
      NotificationHintView pig2019TimelineTopBarNhv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019TimelineTopBarNhv == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_red_point;
      TextView tvMessageRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedPoint == null) {
        break missingId;
      }

      id = R.id.view_gun;
      View viewGun = ViewBindings.findChildViewById(rootView, id);
      if (viewGun == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. Because the cast comes after the
      // lookups, a root that is missing a child reports that child instead of failing the cast.
      return new Pig2019AlbumTimelineTopBarBinding((LinearLayout) rootView, ivAvatar, layoutName,
          llBottom, llMessage, memberTimelineHeaderBirthdayTv, memberTimelineHeaderLetterBtn,
          memberTimelineHeaderNameTv, pig2019AlbumMemberAvatarAdd, pig2019TimelineTopBarNhv,
          tvMessage, tvMessageRedPoint, viewGun);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException instead of a null result, so callers never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
