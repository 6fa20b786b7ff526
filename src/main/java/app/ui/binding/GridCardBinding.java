/*
 * Binds a card-style layout that holds a space, a card, a styled inner constraint layout, five
 * images and four text views. inflate creates the tree from its layout resource, optionally
 * attaches it to parent, and then delegates to bind. bind resolves all twelve children in a fixed
 * chain and either returns one holder or throws, naming the first id it could not find. The holder
 * only keeps references to the views and sets no listeners on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class GridCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Space bottomSpace;

  public final CardView cardView;

  public final BLConstraintLayout innerLayout;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  /**
   * styledText is the only text view typed as BLTextView; the other three are plain TextView, and
   * bind casts each one to match.
   */
  public final BLTextView styledText;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public GridCardBinding(ConstraintLayout rootLayout, Space bottomSpace, CardView cardView, BLConstraintLayout innerLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, BLTextView styledText, TextView firstText, TextView secondText, TextView thirdText) {
    this.rootLayout = rootLayout;
    this.bottomSpace = bottomSpace;
    this.cardView = cardView;
    this.innerLayout = innerLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.styledText = styledText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * The twelve lookups run in a fixed order, and i is set before each one so the failure message
   * names the exact child that was absent. When all are found, the root view itself is cast to
   * ConstraintLayout and passed as the first constructor argument.
   */
  public static GridCardBinding bind(View view) {
    // i tracks the id being looked up so a missing view can be reported by name
    int i = R.id.bottom;
    // This first lookup reads i instead of repeating the id, so changing the starting value of i
    // also changes which child is searched for.
    Space bottomSpace = (Space)ViewBindings.findChildViewById(view, i);
    if (bottomSpace != null) {
      i = 2131362727;
      CardView cardView = (CardView)ViewBindings.findChildViewById(view, 2131362727);
      if (cardView != null) {
        i = 2131362855;
        BLConstraintLayout innerLayout = (BLConstraintLayout)ViewBindings.findChildViewById(view, 2131362855);
        if (innerLayout != null) {
          i = 2131363955;
          ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131363955);
          if (firstImage != null) {
            i = 2131363956;
            ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131363956);
            if (secondImage != null) {
              i = 2131363957;
              ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(view, 2131363957);
              if (thirdImage != null) {
                i = 2131363958;
                ImageView fourthImage = (ImageView)ViewBindings.findChildViewById(view, 2131363958);
                if (fourthImage != null) {
                  i = 2131363991;
                  ImageView fifthImage = (ImageView)ViewBindings.findChildViewById(view, 2131363991);
                  if (fifthImage != null) {
                    i = 2131365964;
                    BLTextView styledText = (BLTextView)ViewBindings.findChildViewById(view, 2131365964);
                    if (styledText != null) {
                      i = 2131366064;
                      TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131366064);
                      if (firstText != null) {
                        i = 2131366068;
                        TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131366068);
                        if (secondText != null) {
                          i = 2131366071;
                          TextView thirdText = (TextView)ViewBindings.findChildViewById(view, 2131366071);
                          if (thirdText != null)
                            return new GridCardBinding((ConstraintLayout)view, bottomSpace, cardView, innerLayout, firstImage, secondImage, thirdImage, fourthImage, fifthImage, styledText, firstText, secondText, thirdText);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The view is inflated with attach set to false even when attaching, so parent only supplies
   * layout params during inflation and addView attaches the view afterwards. parent must be
   * non-null when attachToParent is true, because addView is called on it. bind runs after the
   * view is attached, so if a child is missing the exception is thrown with the view already
   * added.
   */
  public static GridCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131559342, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }
}
