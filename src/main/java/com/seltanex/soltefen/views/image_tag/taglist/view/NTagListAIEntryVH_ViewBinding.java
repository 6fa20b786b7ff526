/*
 * Binds NTagListAIEntryVH's card views and routes clicks on two of them to clickAiEntry. Each
 * listener is a debouncing one that forwards the clicked view. The two clickable views are also
 * kept in this binding's own fields, so unbind can detach their listeners after it clears the
 * holder's fields.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.PressTextView;

public class NTagListAIEntryVH_ViewBinding implements Unbinder {
  public NTagListAIEntryVH target;

  public View vRootView;

  public View readTextClickView;

  @UiThread
  public NTagListAIEntryVH_ViewBinding(final NTagListAIEntryVH target, View source) {
    this.target = target;

    View view;
    // vRoot is both a field and a click source, so the found view is assigned directly and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, 2131365621, "field 'vRoot' and method 'clickAiEntry'");
    target.vRoot = view;
    vRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAiEntry(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, 2131365783, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, 2131363082, "field 'descTextView'", TextView.class);
    // readTextView is cast to PressTextView for its field, and the uncast instance gets the same
    // clickAiEntry handler as the root.
    view = Utils.findRequiredView(source, 2131365098, "field 'readTextView' and method 'clickAiEntry'");
    target.readTextView = Utils.castView(view, 2131365098, "field 'readTextView'", PressTextView.class);
    readTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAiEntry(p0);
      }
    });
    target.avatarImageView = Utils.findRequiredViewAsType(source, 2131362187, "field 'avatarImageView'", ImageView.class);
    target.avatarCardView = Utils.findRequiredViewAsType(source, 2131362185, "field 'avatarCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    NTagListAIEntryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns any later unbind into an IllegalStateException.
    this.target = null;

    target.vRoot = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.readTextView = null;
    target.avatarImageView = null;
    target.avatarCardView = null;

    // Both listeners set in the constructor are removed here. Without this, the views would keep
    // calling clickAiEntry on the holder after unbind.
    vRootView.setOnClickListener(null);
    vRootView = null;
    readTextClickView.setOnClickListener(null);
    readTextClickView = null;
  }
}
