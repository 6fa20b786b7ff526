/*
 * Holds direct references to the views of the backup layout so callers can use them without
 * repeated id lookups. Both inflate methods create the layout from R.layout.backup and pass its
 * top view to bind. bind looks up each required child by id, stops at the first one it cannot
 * find, and otherwise builds the instance through the private constructor. Every field is final
 * and set once there, so a binding never changes after bind returns. The top view must be a
 * ScrollView, and it fills both the root and the scrollView field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class BackupBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts it to ScrollView, so any
   * other root class fails with a ClassCastException once bind reaches that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnBackUp;

  @NonNull
  public final TextView btnBackUpDoneSend;

  @NonNull
  public final TextView btnBackUpViaPC;

  @NonNull
  public final TextView btnBackUpViaPC2;

  @NonNull
  public final TextView btnBackUpViaPC3;

  @NonNull
  public final TextView btnBackUping;

  /**
   * The four LinearLayout fields are only references; nothing here sets their visibility, so which
   * of them shows is left to the caller.
   */
  @NonNull
  public final LinearLayout layoutBackupNow;

  @NonNull
  public final LinearLayout layoutBackuping;

  @NonNull
  public final LinearLayout layoutDone;

  @NonNull
  public final LinearLayout layoutUnDone;

  /**
   * Same object as rootView, assigned by casting the root in bind rather than by an id lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBackUpDoneContent;

  /**
   * These count and storage text views keep whatever text the layout gives them; nothing in this
   * class fills them in.
   */
  @NonNull
  public final TextView tvDiaryCount;

  @NonNull
  public final TextView tvPhotosCount;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageNum;

  @NonNull
  public final TextView tvVideoCount;

  /**
   * Only stores the references; bind has already checked that none is null, which is what backs
   * the NonNull annotations.
   */
  private BackupBinding(@NonNull ScrollView rootView, @NonNull TextView btnBackUp,
      @NonNull TextView btnBackUpDoneSend, @NonNull TextView btnBackUpViaPC,
      @NonNull TextView btnBackUpViaPC2, @NonNull TextView btnBackUpViaPC3,
      @NonNull TextView btnBackUping, @NonNull LinearLayout layoutBackupNow,
      @NonNull LinearLayout layoutBackuping, @NonNull LinearLayout layoutDone,
      @NonNull LinearLayout layoutUnDone, @NonNull ScrollView scrollView,
      @NonNull TextView tvBackUpDoneContent, @NonNull TextView tvDiaryCount,
      @NonNull TextView tvPhotosCount, @NonNull TextView tvStorage,
      @NonNull TextView tvStorageNum, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.btnBackUp = btnBackUp;
    this.btnBackUpDoneSend = btnBackUpDoneSend;
    this.btnBackUpViaPC = btnBackUpViaPC;
    this.btnBackUpViaPC2 = btnBackUpViaPC2;
    this.btnBackUpViaPC3 = btnBackUpViaPC3;
    this.btnBackUping = btnBackUping;
    this.layoutBackupNow = layoutBackupNow;
    this.layoutBackuping = layoutBackuping;
    this.layoutDone = layoutDone;
    this.layoutUnDone = layoutUnDone;
    this.scrollView = scrollView;
    this.tvBackUpDoneContent = tvBackUpDoneContent;
    this.tvDiaryCount = tvDiaryCount;
    this.tvPhotosCount = tvPhotosCount;
    this.tvStorage = tvStorage;
    this.tvStorageNum = tvStorageNum;
    this.tvVideoCount = tvVideoCount;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the root XML element have no parent to
   * build parameters from; use the three-argument form when they matter.
   */
  @NonNull
  public static BackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, because attaching through it would return the parent
    // instead of the layout's top view; the parent is passed only so it can build the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.backup, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of a backup layout, because it becomes the root and is cast to
   * ScrollView; a view found further down the tree would fail the lookups or the cast.
   */
  @NonNull
  public static BackupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the view that
      // failed; if btnBackUpViaPC2 is missing, the four earlier lookups succeed, id holds
      // R.id.btnBackUpViaPC2, and the exception names that resource.
      id = R.id.btnBackUp;
      // The result type comes from the variable, so a view that has this id but another class
      // fails with a ClassCastException instead of the missing-view message.
      TextView btnBackUp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUp == null) {
        break missingId;
      }

      id = R.id.btnBackUpDoneSend;
      TextView btnBackUpDoneSend = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUpDoneSend == null) {
        break missingId;
      }

      id = R.id.btnBackUpViaPC;
      TextView btnBackUpViaPC = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUpViaPC == null) {
        break missingId;
      }

      id = R.id.btnBackUpViaPC2;
      TextView btnBackUpViaPC2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUpViaPC2 == null) {
        break missingId;
      }

      id = R.id.btnBackUpViaPC3;
      TextView btnBackUpViaPC3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUpViaPC3 == null) {
        break missingId;
      }

      id = R.id.btnBackUping;
      TextView btnBackUping = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUping == null) {
        break missingId;
      }

      id = R.id.layoutBackupNow;
      LinearLayout layoutBackupNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackupNow == null) {
        break missingId;
      }

      id = R.id.layoutBackuping;
      LinearLayout layoutBackuping = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackuping == null) {
        break missingId;
      }

      id = R.id.layoutDone;
      LinearLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.layoutUnDone;
      LinearLayout layoutUnDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnDone == null) {
        break missingId;
      }

      // There is no lookup for scrollView: the root itself is used, so this step cannot break out
      // of the block.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvBackUpDoneContent;
      TextView tvBackUpDoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBackUpDoneContent == null) {
        break missingId;
      }

      id = R.id.tvDiaryCount;
      TextView tvDiaryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryCount == null) {
        break missingId;
      }

      id = R.id.tvPhotosCount;
      TextView tvPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosCount == null) {
        break missingId;
      }

      id = R.id.tvStorage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tvStorageNum;
      TextView tvStorageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageNum == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is passed twice, once as
      // rootView and once as scrollView.
      return new BackupBinding((ScrollView) rootView, btnBackUp, btnBackUpDoneSend, btnBackUpViaPC,
          btnBackUpViaPC2, btnBackUpViaPC3, btnBackUping, layoutBackupNow, layoutBackuping,
          layoutDone, layoutUnDone, scrollView, tvBackUpDoneContent, tvDiaryCount, tvPhotosCount,
          tvStorage, tvStorageNum, tvVideoCount);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package-qualified resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so a caller that wants to survive a layout lacking a
    // required view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
