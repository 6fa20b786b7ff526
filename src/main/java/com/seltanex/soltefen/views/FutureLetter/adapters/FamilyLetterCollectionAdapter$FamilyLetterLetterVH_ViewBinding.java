/*
 * Binds a letter row holder to its view. The constructor fills the holder's single-view fields and
 * four view arrays from the row layout, then attaches a debounced click and a long click to the
 * row root, which call clickLetter and longClickLetter. unbind nulls every holder field, detaches
 * both listeners from the root and drops it. After that the holder must not be bound again through
 * this object.
 */
package com.seltanex.soltefen.views.FutureLetter.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterLetterVH_ViewBinding implements Unbinder {
  private FamilyLetterCollectionAdapter.FamilyLetterLetterVH target;

  private View rootView;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterLetterVH_ViewBinding(
      final FamilyLetterCollectionAdapter.FamilyLetterLetterVH target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when the id is missing from source or the view is
    // not of the given class. A layout that lacks any of these ids therefore fails while the
    // holder is being built, not later during bindData.
    target.moreRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_more, "field 'moreRoot'", ViewGroup.class);
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_more_tv, "field 'moreTV'", TextView.class);
    target.stateIV = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_state_iv, "field 'stateIV'", ImageView.class);
    target.postmarkIV = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_postmark, "field 'postmarkIV'", ImageView.class);
    target.canReadRoot = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_content_can_read_root, "field 'canReadRoot'", ViewGroup.class);
    target.canReadContentTV = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_content_tv, "field 'canReadContentTV'", TextView.class);
    target.canReadContentIV = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_content_audio, "field 'canReadContentIV'", ImageView.class);
    target.canReadContentTimeTV = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_content_time, "field 'canReadContentTimeTV'", TextView.class);
    target.cannotReadRoot = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_content_cannot_read_root, "field 'cannotReadRoot'", ViewGroup.class);
    target.cannotTimeRoot = Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_cannot_time_root, "field 'cannotTimeRoot'", ViewGroup.class);
    View view;
    // The same root view receives both listeners. The holder has no field for the root, so the
    // reference is kept here; unbind needs it to remove the listeners.
    view = Utils.findRequiredView(source, R.id.family_letter_collection_letter_root, "method 'clickLetter' and method 'longClickLetter'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLetter(p0);
      }
    });
    // The long click is not debounced, unlike the click. Its boolean result is passed straight
    // back, so longClickLetter decides whether Android treats the gesture as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickLetter(p0);
      }
    });
    // arrayFilteringNull drops null entries. Every entry comes from a required lookup that throws
    // when the view is missing, so avatarIVs always holds three images in iv1, iv2, iv3 order.
    // This is why bindData can safely index avatarIVs[0].
    target.avatarIVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_iv1, "field 'avatarIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_iv2, "field 'avatarIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_letter_avatar_iv3, "field 'avatarIVs'", ImageView.class));
    // The order is fixed: titleTVs[0] is the title and titleTVs[1] is the subtitle. The adapter
    // overwrites titleTVs[0] for letters written by other members.
    target.titleTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_title_tv, "field 'titleTVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_sub_title_tv, "field 'titleTVs'", TextView.class));
    // The three text views keep their tv1, tv2, tv3 order, and setCannotReadContent receives the
    // whole array.
    target.cannotReadContentTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_cannot_read_tv1, "field 'cannotReadContentTVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_cannot_read_tv2, "field 'cannotReadContentTVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.family_letter_collection_letter_cannot_read_tv3, "field 'cannotReadContentTVs'", TextView.class));
    // The six images are ordered as top then bottom for each of positions 1, 2 and 3, so the array
    // has six entries.
    target.cannotReadTimeIVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv1_top, "field 'cannotReadTimeIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv1_bottom, "field 'cannotReadTimeIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv2_top, "field 'cannotReadTimeIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv2_bottom, "field 'cannotReadTimeIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv3_top, "field 'cannotReadTimeIVs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bravavan_home_time_iv3_bottom, "field 'cannotReadTimeIVs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterLetterVH target = this.target;
    // A second unbind fails fast here, before any holder field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreRoot = null;
    target.moreTV = null;
    target.stateIV = null;
    target.postmarkIV = null;
    target.canReadRoot = null;
    target.canReadContentTV = null;
    target.canReadContentIV = null;
    target.canReadContentTimeTV = null;
    target.cannotReadRoot = null;
    target.cannotTimeRoot = null;
    target.avatarIVs = null;
    target.titleTVs = null;
    target.cannotReadContentTVs = null;
    target.cannotReadTimeIVs = null;

    // Removing both listeners before dropping the reference stops the root view from calling
    // methods on a holder whose views are now null.
    rootView.setOnClickListener(null);
    rootView.setOnLongClickListener(null);
    rootView = null;
  }
}
