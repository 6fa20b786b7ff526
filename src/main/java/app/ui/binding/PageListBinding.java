/*
 * Gives typed access to the 35 required child views of a page layout rooted in a ConstraintLayout,
 * among them containers, buttons, loading widgets, a CenterSnapRecyclerView and a ViewPager2. One
 * inflate overload uses no parent and no attaching; the other takes a parent and an attach flag.
 * Both build the view from a fixed layout resource and always finish in bind. bind looks up each
 * child by id in a fixed sequence and builds the binding only when every lookup succeeds;
 * otherwise it throws, naming the first missing id. The resulting object holds nothing but final
 * references, so it can be kept for as long as its views are in use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.R;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.CenterSnapRecyclerView;
import com.noober.background.view.BLTextView;

/**
 * Through the ViewBinding interface, generic callers reach only the root via getRoot; every other
 * view is reached through the public final fields below.
 */
public final class PageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final ImageView bottomDivider;

  /**
   * btnAdd and btnPrint are typed as BLTextView, not plain TextView. The typed assignment in bind
   * therefore requires the layout to declare those ids with that class or a subclass.
   */
  @NonNull
  public final BLTextView btnAdd;

  @NonNull
  public final BLTextView btnPrint;

  @NonNull
  public final ImageView btnPrintCollect;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView commTitle;

  /**
   * The three frames and the three images below are resolved by separate lookups. bind enforces no
   * relation between them, so each one must exist in the layout on its own.
   */
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * loadingProgress is the only lookup in bind whose id comes from the imported library R class
   * instead of an integer literal; the view found there must be a TextView.
   */
  @NonNull
  public final TextView loadingProgress;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final View loadingMask;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView commTextOnboarding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ImageView previewImage;

  /**
   * recyclerView is typed as the CenterSnapRecyclerView subclass, so a plain RecyclerView at that
   * id fails the typed assignment in bind.
   */
  @NonNull
  public final CenterSnapRecyclerView recyclerView;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ConstraintLayout selectLayout;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * viewPager is looked up last, so it is reported missing only when all 34 earlier lookups have
   * succeeded.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor takes 36 parameters in field order, and bind passes them by position. Swapping
   * two parameters of the same type, such as the three FrameLayouts or the many ImageViews, would
   * exchange the references without any compile error.
   */
  public PageListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerText,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayout bodyContainer,
      @NonNull ImageView bottomDivider, @NonNull BLTextView btnAdd, @NonNull BLTextView btnPrint,
      @NonNull ImageView btnPrintCollect, @NonNull ImageView btnSetting,
      @NonNull TextView commTitle, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout centerFrame, @NonNull FrameLayout rightFrame,
      @NonNull ImageView leftImage, @NonNull ImageView centerImage,
      @NonNull ImageView rightImage, @NonNull LinearLayout footerContainer,
      @NonNull TextView loadingProgress, @NonNull ProgressBar loadingProgressBar,
      @NonNull View loadingMask, @NonNull TextView loadingText,
      @NonNull ConstraintLayout loadingLayout, @NonNull TextView countText,
      @NonNull TextView commTextOnboarding, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout menuContainer, @NonNull ConstraintLayout overlayLayout,
      @NonNull ImageView previewImage, @NonNull CenterSnapRecyclerView recyclerView,
      @NonNull ImageView selectIcon, @NonNull ConstraintLayout selectLayout,
      @NonNull TextView selectText, @NonNull ConstraintLayout topContainer,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull ViewPager2 viewPager) {
    // Fields are assigned as given, with no null checks; the @NonNull annotations only document
    // the contract bind upholds.
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.bannerContainer = bannerContainer;
    this.bodyContainer = bodyContainer;
    this.bottomDivider = bottomDivider;
    this.btnAdd = btnAdd;
    this.btnPrint = btnPrint;
    this.btnPrintCollect = btnPrintCollect;
    this.btnSetting = btnSetting;
    this.commTitle = commTitle;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.footerContainer = footerContainer;
    this.loadingProgress = loadingProgress;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingMask = loadingMask;
    this.loadingText = loadingText;
    this.loadingLayout = loadingLayout;
    this.countText = countText;
    this.commTextOnboarding = commTextOnboarding;
    this.contentLayout = contentLayout;
    this.menuContainer = menuContainer;
    this.overlayLayout = overlayLayout;
    this.previewImage = previewImage;
    this.recyclerView = recyclerView;
    this.selectIcon = selectIcon;
    this.selectLayout = selectLayout;
    this.selectText = selectText;
    this.topContainer = topContainer;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params from its layout attributes; whoever later
   * adds it to a container must supply them.
   */
  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root instead of parent. That root is
    // the view bind must search.
    View root = inflater.inflate(2131558528, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here; the one-argument
    // overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also validates the freshly inflated layout, so a resource missing any of the 35
    // children makes inflate throw.
    return bind(root);
  }

  @NonNull
  public static PageListBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one not found is reported by its resource name.
    int id;
    missingId: {
      id = 2131361955;
      // findChildViewById returns a generic type, so each assignment also checks the view's class.
      // A view of the wrong class at an id raises ClassCastException, not the missing-view
      // exception.
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = 2131362300;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = 2131362301;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = 2131362504;
      ImageView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362508;
      BLTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = 2131362509;
      BLTextView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = 2131362549;
      ImageView btnPrintCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintCollect == null) {
        break missingId;
      }

      id = 2131362577;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = 2131363053;
      TextView commTitle = ViewBindings.findChildViewById(rootView, id);
      if (commTitle == null) {
        break missingId;
      }

      id = 2131363773;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = 2131363775;
      FrameLayout centerFrame = ViewBindings.findChildViewById(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      id = 2131363777;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = 2131363784;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131363785;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = 2131363786;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = 2131363826;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // This id comes from the imported library R class, and the lookup expects a TextView there.
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = 2131364269;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131364270;
      View loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = 2131364272;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131364273;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = 2131364482;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364489;
      TextView commTextOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (commTextOnboarding == null) {
        break missingId;
      }

      id = 2131364511;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364733;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = 2131364853;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131365005;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131365116;
      // If the view at this id is a plain RecyclerView and not the CenterSnapRecyclerView
      // subclass, the typed assignment throws ClassCastException.
      CenterSnapRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365150;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = 2131365151;
      ConstraintLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = 2131365152;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = 2131365777;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131366365;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131366366;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131366354;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when every child exists.
      return new PageListBinding((ConstraintLayout) rootView, bannerText, bannerContainer,
          bodyContainer, bottomDivider, btnAdd, btnPrint, btnPrintCollect, btnSetting, commTitle,
          leftFrame, centerFrame, rightFrame, leftImage, centerImage, rightImage, footerContainer,
          loadingProgress, loadingProgressBar, loadingMask, loadingText, loadingLayout, countText,
          commTextOnboarding, contentLayout, menuContainer, overlayLayout, previewImage,
          recyclerView, selectIcon, selectLayout, selectText, topContainer, dividerTop,
          dividerBottom, viewPager);
    }
    // For example, if bannerText is found but bannerContainer is absent, id still holds
    // bannerContainer's value, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
