/*
 * Wires a letter row's views into its holder: single views first, then the row root's click and
 * long-click listeners, then four arrays built from fixed id lists. unbind clears every holder
 * field, removes both listeners from the root kept in letterRootView, and refuses to run twice.
 * The array sizes set here are 3 avatars, 2 titles, 3 sealed-content texts and 6 time images. The
 * holder's bindBean writes index 0 of avatarIVs and titleTVs directly, so those arrays must keep
 * at least one entry.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterLetterVH_ViewBinding implements Unbinder {
  public FamilyLetterCollectionAdapter.FamilyLetterLetterVH target;

  /**
   * The row root has no holder field; it is kept here only so unbind can detach the click and
   * long-click listeners.
   */
  public View letterRootView;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterLetterVH_ViewBinding(
      final FamilyLetterCollectionAdapter.FamilyLetterLetterVH target, View source) {
    this.target = target;

    View view;
    target.moreRoot = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionMoreRoot, "field 'moreRoot'", ViewGroup.class);
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionMoreTV, "field 'moreTV'", TextView.class);
    target.stateIV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionStateIV, "field 'stateIV'", ImageView.class);
    target.postmarkIV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionPostmarkIV, "field 'postmarkIV'", ImageView.class);
    target.canReadRoot = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCanReadRoot, "field 'canReadRoot'", ViewGroup.class);
    target.canReadContentTV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCanReadContentTV, "field 'canReadContentTV'", TextView.class);
    target.canReadContentIV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCanReadContentIV, "field 'canReadContentIV'", ImageView.class);
    target.canReadContentTimeTV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCanReadTimeTV, "field 'canReadContentTimeTV'", TextView.class);
    target.cannotReadRoot = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadRoot, "field 'cannotReadRoot'", ViewGroup.class);
    target.cannotTimeRoot = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotTimeRoot, "field 'cannotTimeRoot'", ViewGroup.class);
    // The root is fetched as a plain View with no cast, because only its listeners are set.
    view = Utils.findRequiredView(source, R.id.familyLetterCollectionLetterRoot, "method 'clickLetter' and method 'longClickLetter'");
    letterRootView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches clickLetter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLetter(v);
      }
    });
    // The holder's result is returned unchanged. Because longClickLetter returns true, Android
    // treats the long press as consumed and does not also fire the click listener.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.longClickLetter(v);
      }
    });
    // arrayFilteringNull keeps the listed views in order and drops nulls. findRequiredViewAsType
    // throws rather than returning null, so all three avatars end up at indices 0 to 2.
    target.avatarIVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionAvatarIV1, "field 'avatarIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionAvatarIV2, "field 'avatarIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionAvatarIV3, "field 'avatarIVs'", ImageView.class));
    target.titleTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionTitleTV1, "field 'titleTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionTitleTV2, "field 'titleTVs'", TextView.class));
    target.cannotReadContentTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadContentTV1, "field 'cannotReadContentTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadContentTV2, "field 'cannotReadContentTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadContentTV3, "field 'cannotReadContentTVs'", TextView.class));
    // Six time images, indexed 0 to 5 in the order of their ids.
    target.cannotReadTimeIVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV1, "field 'cannotReadTimeIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV2, "field 'cannotReadTimeIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV3, "field 'cannotReadTimeIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV4, "field 'cannotReadTimeIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV5, "field 'cannotReadTimeIVs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionCannotReadTimeIV6, "field 'cannotReadTimeIVs'", ImageView.class));
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterLetterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any views means a second unbind fails at the check above and
    // never reaches letterRootView, which is null by then.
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

    // Both listeners are removed before the reference is dropped, so the row view no longer holds
    // callbacks into the holder.
    letterRootView.setOnClickListener(null);
    letterRootView.setOnLongClickListener(null);
    letterRootView = null;
  }
}
