/*
 * Binds the letter header layout, a LinearLayout root carrying twenty named descendants: a member
 * list, several text fields, a privacy Spinner, edit icons, two dividers and grouping layouts.
 * inflate builds the tree detached from any parent and adds it only on request, then bind finds
 * each descendant by id in one fixed sequence. bind returns a binding only when all twenty are
 * found; otherwise it throws with the first absent id, so a caller never gets a partly filled
 * object. Six ids also appear in the diary header binding: both time texts, privacy_layout, both
 * header icons and time_layout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RichLetterHeaderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to LinearLayout, so a root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name keeps its capitals to match the RVMembers id it is looked up by.
   */
  @NonNull
  public final RecyclerView RVMembers;

  @NonNull
  public final TextView bravavanDiaryIconTV;

  @NonNull
  public final TextView bravavanDiaryTime1TV;

  @NonNull
  public final TextView bravavanDiaryTime2TV;

  /**
   * A Spinner here, whereas the diary header binding exposes a TextView under a different privacy
   * id.
   */
  @NonNull
  public final Spinner diaryActivityPrivacyBtn;

  @NonNull
  public final AppCompatImageView ivConsigneeEdit;

  @NonNull
  public final FrameLayout layoutInsurance;

  @NonNull
  public final FrameLayout layoutMoreCount;

  @NonNull
  public final LinearLayout layoutTo;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  /**
   * Typed as a plain View, so callers need their own cast to use any subtype methods.
   */
  @NonNull
  public final View richDiaryHeaderDivider;

  @NonNull
  public final View richDiaryHeaderDivider1;

  @NonNull
  public final AppCompatImageView richDiaryHeaderEditIV;

  @NonNull
  public final AppCompatImageView richDiaryHeaderPrivacyIV;

  @NonNull
  public final AppCompatImageView richLetterOfflineEditIV;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfflineDays;

  /**
   * Private and free of checks, because bind only calls it once every argument has been found
   * non-null.
   */
  private RichLetterHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RVMembers, @NonNull TextView bravavanDiaryIconTV,
      @NonNull TextView bravavanDiaryTime1TV, @NonNull TextView bravavanDiaryTime2TV,
      @NonNull Spinner diaryActivityPrivacyBtn, @NonNull AppCompatImageView ivConsigneeEdit,
      @NonNull FrameLayout layoutInsurance, @NonNull FrameLayout layoutMoreCount,
      @NonNull LinearLayout layoutTo, @NonNull LinearLayout offlineLayout,
      @NonNull LinearLayout privacyLayout, @NonNull View richDiaryHeaderDivider,
      @NonNull View richDiaryHeaderDivider1, @NonNull AppCompatImageView richDiaryHeaderEditIV,
      @NonNull AppCompatImageView richDiaryHeaderPrivacyIV,
      @NonNull AppCompatImageView richLetterOfflineEditIV, @NonNull LinearLayout timeLayout,
      @NonNull TextView tvMoreCount, @NonNull TextView tvName, @NonNull TextView tvOfflineDays) {
    this.rootView = rootView;
    this.RVMembers = RVMembers;
    this.bravavanDiaryIconTV = bravavanDiaryIconTV;
    this.bravavanDiaryTime1TV = bravavanDiaryTime1TV;
    this.bravavanDiaryTime2TV = bravavanDiaryTime2TV;
    this.diaryActivityPrivacyBtn = diaryActivityPrivacyBtn;
    this.ivConsigneeEdit = ivConsigneeEdit;
    this.layoutInsurance = layoutInsurance;
    this.layoutMoreCount = layoutMoreCount;
    this.layoutTo = layoutTo;
    this.offlineLayout = offlineLayout;
    this.privacyLayout = privacyLayout;
    this.richDiaryHeaderDivider = richDiaryHeaderDivider;
    this.richDiaryHeaderDivider1 = richDiaryHeaderDivider1;
    this.richDiaryHeaderEditIV = richDiaryHeaderEditIV;
    this.richDiaryHeaderPrivacyIV = richDiaryHeaderPrivacyIV;
    this.richLetterOfflineEditIV = richLetterOfflineEditIV;
    this.timeLayout = timeLayout;
    this.tvMoreCount = tvMoreCount;
    this.tvName = tvName;
    this.tvOfflineDays = tvOfflineDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichLetterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not applied until the
    // caller adds the view to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichLetterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says, so the returned view is always the inflated
    // LinearLayout and never the parent.
    View root = inflater.inflate(R.layout.rich_letter_header_layout, parent, false);
    // A true flag with a null parent would throw on this dereference, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichLetterHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id and then searches; a null result breaks out with that id intact. Lookups
    // follow field order, so for a layout missing both tvName and tvOfflineDays the message names
    // tvName.
    missingId: {
      id = R.id.RVMembers;
      RecyclerView RVMembers = ViewBindings.findChildViewById(rootView, id);
      if (RVMembers == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_iconTV;
      TextView bravavanDiaryIconTV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryIconTV == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_time1TV;
      TextView bravavanDiaryTime1TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryTime1TV == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_time2TV;
      TextView bravavanDiaryTime2TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryTime2TV == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view of another type carrying this id fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      id = R.id.diary_activity_privacyBtn;
      Spinner diaryActivityPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.ivConsigneeEdit;
      AppCompatImageView ivConsigneeEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivConsigneeEdit == null) {
        break missingId;
      }

      id = R.id.layoutInsurance;
      FrameLayout layoutInsurance = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsurance == null) {
        break missingId;
      }

      id = R.id.layoutMoreCount;
      FrameLayout layoutMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreCount == null) {
        break missingId;
      }

      id = R.id.layoutTo;
      LinearLayout layoutTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTo == null) {
        break missingId;
      }

      // The offline group is required: offline_layout, rich_letter_offline_editIV and
      // tvOfflineDays all have to be present, so a layout without that section cannot be bound.
      id = R.id.offline_layout;
      LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      // Both dividers are required, although they are bound only as plain Views.
      id = R.id.rich_diary_header_divider;
      View richDiaryHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderDivider == null) {
        break missingId;
      }

      id = R.id.rich_diary_header_divider1;
      View richDiaryHeaderDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderDivider1 == null) {
        break missingId;
      }

      id = R.id.rich_diary_header_editIV;
      AppCompatImageView richDiaryHeaderEditIV = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderEditIV == null) {
        break missingId;
      }

      id = R.id.rich_diary_header_privacyIV;
      AppCompatImageView richDiaryHeaderPrivacyIV = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderPrivacyIV == null) {
        break missingId;
      }

      id = R.id.rich_letter_offline_editIV;
      AppCompatImageView richLetterOfflineEditIV = ViewBindings.findChildViewById(rootView, id);
      if (richLetterOfflineEditIV == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tvMoreCount;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOfflineDays;
      TextView tvOfflineDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineDays == null) {
        break missingId;
      }

      // Arguments have to follow the constructor's parameter order. Several neighbours share a
      // type, so swapping two TextViews or two LinearLayouts would still compile but bind the
      // wrong views.
      return new RichLetterHeaderLayoutBinding((LinearLayout) rootView, RVMembers,
          bravavanDiaryIconTV, bravavanDiaryTime1TV, bravavanDiaryTime2TV, diaryActivityPrivacyBtn,
          ivConsigneeEdit, layoutInsurance, layoutMoreCount, layoutTo, offlineLayout, privacyLayout,
          richDiaryHeaderDivider, richDiaryHeaderDivider1, richDiaryHeaderEditIV,
          richDiaryHeaderPrivacyIV, richLetterOfflineEditIV, timeLayout, tvMoreCount, tvName,
          tvOfflineDays);
    }
    // Reached only through a break; the message gives the resolved resource name rather than the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
