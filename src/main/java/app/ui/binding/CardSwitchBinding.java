/*
 * Binds a layout that is already inflated, with a CardView root holding an icon, two text views
 * and a switch; bind looks them up in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;

public final class CardSwitchBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView mSubTitleTV;

  @NonNull
  public final TextView mTitleTV;

  /**
   * Same instance as rootView, because bind fills it by casting the root itself.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final SwitchButton sb;

  public CardSwitchBinding(@NonNull CardView rootView, @NonNull ImageView ivLeft,
      @NonNull TextView mSubTitleTV, @NonNull TextView mTitleTV, @NonNull CardView root,
      @NonNull SwitchButton sb) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.mSubTitleTV = mSubTitleTV;
    this.mTitleTV = mTitleTV;
    this.root = root;
    this.sb = sb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A root that is not a CardView fails with ClassCastException only after the first three lookups
   * succeed, since the cast sits between them.
   */
  @NonNull
  public static CardSwitchBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      // This lookup and the next use literal ids rather than R.id fields; if either view is
      // absent, getResourceName below still turns its id into a name.
      id = 2131362176;
      TextView mSubTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (mSubTitleTV == null) {
        break missingId;
      }

      id = 2131362177;
      TextView mTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTV == null) {
        break missingId;
      }

      CardView root = (CardView) rootView;

      id = R.id.sb;
      SwitchButton sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      return new CardSwitchBinding((CardView) rootView, ivLeft, mSubTitleTV, mTitleTV, root, sb);
    }
    // For example, with sb absent, id is R.id.sb here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
