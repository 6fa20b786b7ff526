/*
 * Wraps an already inflated constraint layout holding a card, two images, a plain view and two
 * text views, and exposes them as final fields. This class has no inflate, so bind is its only
 * factory besides the constructor, and the caller must supply a view tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding2 implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CardView cardView;

  public final ImageView firstImage;

  public final View plainView;

  public final ImageView secondImage;

  public final TextView firstText;

  public final TextView secondText;

  public CardHeaderBinding2(ConstraintLayout rootLayout, CardView cardView, ImageView firstImage, View plainView, ImageView secondImage, TextView firstText, TextView secondText) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.plainView = plainView;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * The six children are looked up one after another, and each lookup runs only if the one before
   * it succeeded. A null at any step falls through to the shared error path, with i still holding
   * that step's id. The plainView lookup has no cast, so any View type satisfies it. The other
   * five casts throw ClassCastException if the view found there has another type.
   */
  public static CardHeaderBinding2 bind(View view) {
    // i tracks the id being looked up so a missing view can be reported by name
    int i = 2131362727;
    CardView cardView = (CardView)ViewBindings.findChildViewById(view, 2131362727);
    if (cardView != null) {
      i = 2131362986;
      ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131362986);
      if (firstImage != null) {
        i = 2131365305;
        View plainView = ViewBindings.findChildViewById(view, 2131365305);
        if (plainView != null) {
          i = 2131365639;
          ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131365639);
          if (secondImage != null) {
            i = 2131365783;
            TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131365783);
            if (firstText != null) {
              i = 2131366304;
              TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131366304);
              if (secondText != null)
                return new CardHeaderBinding2((ConstraintLayout)view, cardView, firstImage, plainView, secondImage, firstText, secondText);
            }
          }
        }
      }
    }
    // getResourceName turns the id into its package:type/name form for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }
}
