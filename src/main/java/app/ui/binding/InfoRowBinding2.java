/*
 * Gives typed access to the title, icon, subtitle and value views of the info_row2 layout. inflate
 * builds the tree and hands it to bind, which finds the four children by id. bind stops at the
 * first absent child and reports it by name; otherwise it wraps the children together with the
 * root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class InfoRowBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final ImageView icon;

  public final TextView subtitleText;

  public final TextView valueText;

  public InfoRowBinding2(ConstraintLayout rootView, TextView titleText,
      ImageView icon, TextView subtitleText, TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form here, so callers must state a parent and whether to attach;
   * parent may be null only when attachToParent is false.
   */
  public static InfoRowBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoRowBinding2 bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go title_text, icon, subtitle_text, value_text; on a break, id still holds the
    // failed one for the message built after the block.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all four lookups found a view; the root cast can still throw
      // ClassCastException.
      return new InfoRowBinding2((ConstraintLayout) rootView, titleText, icon, subtitleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
