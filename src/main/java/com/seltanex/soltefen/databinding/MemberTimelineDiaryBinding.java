/*
 * Gives typed access to six views of the member timeline diary layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and hand its root to bind. bind looks up
 * five children by id in field order, throws naming the first one absent, and passes them with the
 * root to the private constructor. memberTimelineDiaryRoot is not looked up; it is the root view
 * itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class MemberTimelineDiaryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout. memberTimelineDiaryRoot holds this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  /**
   * Found under the id member_timeline_album_card, which this layout must define for bind to
   * succeed.
   */
  @NonNull
  public final CardView memberTimelineAlbumCard;

  @NonNull
  public final TextView memberTimelineDiaryContentTopTitle;

  @NonNull
  public final LinearLayout memberTimelineDiaryContentView;

  @NonNull
  public final TextView memberTimelineDiaryMoreBtn;

  /**
   * Assigned from the root cast in bind, not from a child search. It is always the same object
   * getRoot returns, and no missing-view error can name it.
   */
  @NonNull
  public final ConstraintLayout memberTimelineDiaryRoot;

  /**
   * Arguments are matched by position. The two ConstraintLayouts and the two TextViews could be
   * swapped without a compile error, so keep this order aligned with the call in bind.
   */
  private MemberTimelineDiaryBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottom,
      @NonNull CardView memberTimelineAlbumCard,
      @NonNull TextView memberTimelineDiaryContentTopTitle,
      @NonNull LinearLayout memberTimelineDiaryContentView,
      @NonNull TextView memberTimelineDiaryMoreBtn,
      @NonNull ConstraintLayout memberTimelineDiaryRoot) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.memberTimelineAlbumCard = memberTimelineAlbumCard;
    this.memberTimelineDiaryContentTopTitle = memberTimelineDiaryContentTopTitle;
    this.memberTimelineDiaryContentView = memberTimelineDiaryContentView;
    this.memberTimelineDiaryMoreBtn = memberTimelineDiaryMoreBtn;
    this.memberTimelineDiaryRoot = memberTimelineDiaryRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTimelineDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, so its layout_
    // attributes take effect only once it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberTimelineDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, while a given parent
    // still supplies layout params; addView below does the attaching. attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.member_timeline_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberTimelineDiaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // If bottom and the card are found but the top title is missing, the break leaves id as
    // R.id.member_timeline_diary_content_top_title. The content view and the more button are then
    // never searched.
    missingId: {
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_card;
      CardView memberTimelineAlbumCard = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumCard == null) {
        break missingId;
      }

      id = R.id.member_timeline_diary_content_top_title;
      TextView memberTimelineDiaryContentTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineDiaryContentTopTitle == null) {
        break missingId;
      }

      id = R.id.member_timeline_diary_content_view;
      LinearLayout memberTimelineDiaryContentView = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineDiaryContentView == null) {
        break missingId;
      }

      id = R.id.member_timeline_diary_more_btn;
      TextView memberTimelineDiaryMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineDiaryMoreBtn == null) {
        break missingId;
      }

      // Needs no null check, since the root is never null. Throws ClassCastException if the
      // layout's root is another class, and id is left unchanged.
      ConstraintLayout memberTimelineDiaryRoot = (ConstraintLayout) rootView;

      return new MemberTimelineDiaryBinding((ConstraintLayout) rootView, bottom,
          memberTimelineAlbumCard, memberTimelineDiaryContentTopTitle, memberTimelineDiaryContentView,
          memberTimelineDiaryMoreBtn, memberTimelineDiaryRoot);
    }
    // The message names the entry in package:id/name form, for example ending in
    // id/member_timeline_diary_content_top_title for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
