/*
 * Binds a large constraint layout that holds images, a card, text and press-text views, two
 * constraint Groups, a PAG animation view, a zoomable PhotoView, a linear progress view and a
 * RecyclerView. The one-argument inflate forwards to the three-argument form with no parent. That
 * form inflates the layout and calls bind, which resolves all twenty children in one nested chain.
 * bind either returns a holder of final references or throws for the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.mv.widget.LinearProgressView;
import com.seltanex.soltefen.widgets.PressTextView;

import org.libpag.PAGView;

import uk.co.senab.photoview.PhotoView;

public final class MvPreviewBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView firstImage;

  public final CardView cardView;

  public final ImageView secondImage;

  public final TextView firstText;

  /**
   * A Group is a ConstraintLayout helper rather than a drawn container; it lists the ids it
   * references, so visibility changes applied to it reach those views.
   */
  public final Group firstGroup;

  public final PressTextView firstPressText;

  public final TextView secondText;

  public final TextView thirdText;

  public final Group secondGroup;

  public final PressTextView secondPressText;

  public final View plainView;

  public final TextView fourthText;

  public final TextView fifthText;

  /**
   * PAGView plays libpag animation files; this binding only holds the reference and never starts
   * or stops playback.
   */
  public final PAGView pagView;

  public final PhotoView photoView;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final LinearProgressView progressView;

  public final RecyclerView recyclerView;

  public final TextView sixthText;

  /**
   * The constructor does no null checks; only bind guarantees that every field is non-null.
   */
  public MvPreviewBinding(ConstraintLayout rootLayout, ImageView firstImage, CardView cardView, ImageView secondImage, TextView firstText, Group firstGroup, PressTextView firstPressText, TextView secondText, TextView thirdText, Group secondGroup, PressTextView secondPressText, View plainView, TextView fourthText, TextView fifthText, PAGView pagView, PhotoView photoView, ImageView thirdImage, ImageView fourthImage, LinearProgressView progressView, RecyclerView recyclerView, TextView sixthText) {
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.cardView = cardView;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.firstGroup = firstGroup;
    this.firstPressText = firstPressText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.secondGroup = secondGroup;
    this.secondPressText = secondPressText;
    this.plainView = plainView;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.pagView = pagView;
    this.photoView = photoView;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.sixthText = sixthText;
  }

  /**
   * The twenty lookups run from the outermost if inward, each guarded by a null check, so the
   * final return is reached only when every child exists. The ids are tried in ascending numeric
   * order; when several are absent, this order decides which one the message names.
   */
  public static MvPreviewBinding bind(View view) {
    // i tracks the id being looked up so a missing view can be reported by name
    int i = 2131362344;
    ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131362344);
    if (firstImage != null) {
      i = 2131362727;
      CardView cardView = (CardView)ViewBindings.findChildViewById(view, 2131362727);
      if (cardView != null) {
        i = 2131362986;
        ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131362986);
        if (secondImage != null) {
          i = 2131363174;
          TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131363174);
          if (firstText != null) {
            i = 2131363190;
            Group firstGroup = (Group)ViewBindings.findChildViewById(view, 2131363190);
            if (firstGroup != null) {
              i = 2131363645;
              PressTextView firstPressText = (PressTextView)ViewBindings.findChildViewById(view, 2131363645);
              if (firstPressText != null) {
                i = 2131363686;
                TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131363686);
                if (secondText != null) {
                  i = 2131363687;
                  TextView thirdText = (TextView)ViewBindings.findChildViewById(view, 2131363687);
                  if (thirdText != null) {
                    i = 2131363688;
                    Group secondGroup = (Group)ViewBindings.findChildViewById(view, 2131363688);
                    if (secondGroup != null) {
                      i = 2131363690;
                      PressTextView secondPressText = (PressTextView)ViewBindings.findChildViewById(view, 2131363690);
                      if (secondPressText != null) {
                        i = 2131363692;
                        // Unlike the other lookups, this one has no cast, so a non-null result of
                        // any view type is accepted.
                        View plainView = ViewBindings.findChildViewById(view, 2131363692);
                        if (plainView != null) {
                          i = 2131363695;
                          TextView fourthText = (TextView)ViewBindings.findChildViewById(view, 2131363695);
                          if (fourthText != null) {
                            i = 2131363696;
                            TextView fifthText = (TextView)ViewBindings.findChildViewById(view, 2131363696);
                            if (fifthText != null) {
                              i = 2131364832;
                              PAGView pagView = (PAGView)ViewBindings.findChildViewById(view, 2131364832);
                              if (pagView != null) {
                                i = 2131364943;
                                PhotoView photoView = (PhotoView)ViewBindings.findChildViewById(view, 2131364943);
                                if (photoView != null) {
                                  i = 2131365004;
                                  ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(view, 2131365004);
                                  if (thirdImage != null) {
                                    i = 2131365006;
                                    ImageView fourthImage = (ImageView)ViewBindings.findChildViewById(view, 2131365006);
                                    if (fourthImage != null) {
                                      i = 2131365045;
                                      LinearProgressView progressView = (LinearProgressView)ViewBindings.findChildViewById(view, 2131365045);
                                      if (progressView != null) {
                                        i = 2131365117;
                                        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, 2131365117);
                                        if (recyclerView != null) {
                                          i = 2131365149;
                                          TextView sixthText = (TextView)ViewBindings.findChildViewById(view, 2131365149);
                                          // For example, if recyclerView is found but sixthText is
                                          // null, control leaves every nested block with i still
                                          // holding the sixthText id, and the message names that
                                          // resource.
                                          if (sixthText != null)
                                            return new MvPreviewBinding((ConstraintLayout)view, firstImage, cardView, secondImage, firstText, firstGroup, firstPressText, secondText, thirdText, secondGroup, secondPressText, plainView, fourthText, fifthText, pagView, photoView, thirdImage, fourthImage, progressView, recyclerView, sixthText);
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
                  }
                }
              }
            }
          }
        }
      }
    }
    // The name is resolved only on failure, so a successful bind never reads from Resources.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into layout params, so the
   * returned view has no params until a parent assigns them when it is added.
   */
  public static MvPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and then calling addView makes the returned root the
   * inflated layout itself; inflate with attach set to true would return parent instead. parent
   * must be non-null when attachToParent is true.
   */
  public static MvPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131558518, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }
}
