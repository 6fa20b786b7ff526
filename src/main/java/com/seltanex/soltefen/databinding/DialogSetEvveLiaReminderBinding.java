/*
 * Wraps the view tree of R.layout.dialog_set_daily_shoot_reminder, whose root is a ShadowView, and
 * keeps direct references to five of its child views. Both inflate methods end in bind, and bind
 * can also take a root that was inflated elsewhere. bind looks up every child before it calls the
 * private constructor, so any binding it returns has all fields set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.loopeer.shadow.ShadowView;

public final class DialogSetEvveLiaReminderBinding implements ViewBinding {
  /**
   * Returned by getRoot already typed as ShadowView, so callers need no cast.
   */
  private final ShadowView rootView;

  public final PressTextView btnGo;

  public final ImageView ivImg;

  public final View line;

  public final TextView tvContent;

  public final TextView tvTitle;

  private DialogSetEvveLiaReminderBinding(ShadowView rootView, PressTextView btnGo,
      ImageView ivImg, View line, TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivImg = ivImg;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public ShadowView getRoot() {
    return rootView;
  }

  public static DialogSetEvveLiaReminderBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static DialogSetEvveLiaReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, which is what bind needs. A non-null parent still supplies layout params. Attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.dialog_set_daily_shoot_reminder, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end throws ClassCastException if rootView is not a ShadowView.
   */
  public static DialogSetEvveLiaReminderBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that came back
    // null. The break skips the return and falls through to the throw.
    missingId: {
      id = R.id.btn_go;
      PressTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSetEvveLiaReminderBinding((ShadowView) rootView, btnGo, ivImg, line,
          tvContent, tvTitle);
    }
    // getResourceName gives the full name, for example com.seltanex.soltefen:id/tv_title when only
    // the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
