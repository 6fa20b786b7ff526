/*
 * Binds a linear layout that holds three styled text views. inflate builds the view tree from a
 * layout resource and passes it to bind. bind looks up each required child by id in a fixed order
 * and wraps the children with the root in a holder whose fields are never reassigned. Callers read
 * the public fields, or getRoot, once binding succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class BlLinearTextBinding implements ViewBinding {
  public final BLLinearLayout rootLayout;

  public final BLTextView firstText;

  public final BLTextView secondText;

  public final BLTextView thirdText;

  public BlLinearTextBinding(BLLinearLayout rootLayout, BLTextView firstText, BLTextView secondText, BLTextView thirdText) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Lookups stop at the first child that is absent, so the exception names only that one. For
   * example, if the first and second are found but the third is null, i still holds the third id
   * when the name is resolved. If view is not a BLLinearLayout, the root cast throws
   * ClassCastException instead.
   */
  public static BlLinearTextBinding bind(View view) {
    // i tracks the id being looked up so a missing view can be reported by name
    int i = 2131362430;
    BLTextView firstText = (BLTextView)ViewBindings.findChildViewById(view, 2131362430);
    if (firstText != null) {
      i = 2131362432;
      BLTextView secondText = (BLTextView)ViewBindings.findChildViewById(view, 2131362432);
      if (secondText != null) {
        i = 2131362434;
        BLTextView thirdText = (BLTextView)ViewBindings.findChildViewById(view, 2131362434);
        if (thirdText != null)
          return new BlLinearTextBinding((BLLinearLayout)view, firstText, secondText, thirdText);
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static BlLinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131558761, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public BLLinearLayout getRoot() {
    return this.rootLayout;
  }
}
