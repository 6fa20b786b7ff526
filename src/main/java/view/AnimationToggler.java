/*
 * Shows and hides one view with optional in and out animations. currentVisibility holds the target
 * state, 0 (View.VISIBLE) or 8 (View.GONE): show and hide change it at once and start an
 * animation, and one shared listener attached to both animations applies the real visibility at
 * animation start and end, then passes each event to the optional listener field. The static
 * accessors let that anonymous listener read the toggler's fields.
 */
package view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationToggler {

   /**
    * Starting at 8 makes the first hide() a no-op and lets the first show() run.
    */
   public int currentVisibility = 8;
   /**
    * Applied by hide() and after an out animation ends.
    */
   public int hiddenVisibility = 8;
   public Animation inAnimation;
   public Animation.AnimationListener listener;
   /**
    * When true, the view's animation is cleared after each animation ends.
    */
   public boolean enabled = true;
   public Animation outAnimation;
   public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
         if(getOutAnimation(AnimationToggler.this) == animation) {
            // The view stays visible while the out animation runs and hides only once it ends,
            // unless show() was called in the meantime.
            if(AnimationToggler.this.currentVisibility == 8) {
               getView(AnimationToggler.this).setVisibility(getHiddenVisibility(AnimationToggler.this));
            }
         } else {
            // Any animation other than the out one marks the view shown when it ends.
            assignCurrentVisibility(AnimationToggler.this, 0);
         }

         if(getListener(AnimationToggler.this) != null) {
            getListener(AnimationToggler.this).onAnimationEnd(animation);
         }

         if(getInAnimation(AnimationToggler.this) == animation) {
            getOnShowCallback(AnimationToggler.this);
         }

         if(getOutAnimation(AnimationToggler.this) == animation) {
            getOnHideCallback(AnimationToggler.this);
         }

         if(isEnabled(AnimationToggler.this)) {
            getView(AnimationToggler.this).clearAnimation();
         }

      }

      @Override
      public void onAnimationRepeat(Animation animation) {
         if(getListener(AnimationToggler.this) != null) {
            getListener(AnimationToggler.this).onAnimationRepeat(animation);
         }

      }

      @Override
      public void onAnimationStart(Animation animation) {
         // The in animation makes the view visible as it starts, so it is seen while animating;
         // any other animation marks the state hidden.
         if(getInAnimation(AnimationToggler.this) == animation) {
            getView(AnimationToggler.this).setVisibility(0);
         } else {
            assignCurrentVisibility(AnimationToggler.this, 8);
         }

         if(getListener(AnimationToggler.this) != null) {
            getListener(AnimationToggler.this).onAnimationStart(animation);
         }

         if(getInAnimation(AnimationToggler.this) == animation) {
            getOnShowCallback(AnimationToggler.this);
         }

         if(getOutAnimation(AnimationToggler.this) == animation) {
            getOnHideCallback(AnimationToggler.this);
         }

      }
   };
   public View view;

   public AnimationToggler(View view, int inAnimationRes, int outAnimationRes) {
      this.view = view;
      // An id of 0 or less leaves that animation null, so the matching show or hide changes
      // visibility at once and no listener events fire.
      if(inAnimationRes > 0) {
         this.inAnimation = AnimationUtils.loadAnimation(view.getContext(), inAnimationRes);
      }

      if(outAnimationRes > 0) {
         this.outAnimation = AnimationUtils.loadAnimation(view.getContext(), outAnimationRes);
      }

      this.enabled = true;
      this.attachListeners();
   }

   public AnimationToggler(View view, Animation inAnimation, Animation outAnimation) {
      this.view = view;
      this.inAnimation = inAnimation;
      this.outAnimation = outAnimation;
      this.enabled = true;
      this.attachListeners();
   }

   public static Animation getInAnimation(AnimationToggler toggler) {
      return toggler.inAnimation;
   }

   public static Animation getOutAnimation(AnimationToggler toggler) {
      return toggler.outAnimation;
   }

   public static Animation.AnimationListener getListener(AnimationToggler toggler) {
      return toggler.listener;
   }

   public static AnimationToggler.AnimationCallback getOnShowCallback(AnimationToggler toggler) {
      return null;
   }

   public static AnimationToggler.AnimationCallback getOnHideCallback(AnimationToggler toggler) {
      return null;
   }

   public static boolean isEnabled(AnimationToggler toggler) {
      return toggler.enabled;
   }

   public static View getView(AnimationToggler toggler) {
      return toggler.view;
   }

   public static int getHiddenVisibility(AnimationToggler toggler) {
      return toggler.hiddenVisibility;
   }

   public static void assignCurrentVisibility(AnimationToggler toggler, int visibility) {
      toggler.currentVisibility = visibility;
   }

   /**
    * Android keeps one listener per Animation, so a listener set on these objects earlier is
    * replaced; both constructors call this after setting the fields.
    */
   public final void attachListeners() {
      if(this.inAnimation != null) {
         this.inAnimation.setAnimationListener(this.animationListener);
      }

      if(this.outAnimation != null) {
         this.outAnimation.setAnimationListener(this.animationListener);
      }

   }

   public void hide() {
      // The state is set before the animation starts, so a second hide() during the out animation
      // does nothing; with no out animation, hiddenVisibility applies at once.
      if(this.currentVisibility != 8) {
         this.setCurrentVisibility(8);
         if(this.outAnimation != null) {
            this.view.startAnimation(this.outAnimation);
         } else {
            this.view.setVisibility(this.hiddenVisibility);
         }
      }

   }

   public void setCurrentVisibility(int visibility) {
      this.currentVisibility = visibility;
   }

   public void show() {
      // Mirrors hide(): a second call while shown is a no-op, and without an in animation the view
      // becomes visible at once.
      if(this.currentVisibility != 0) {
         this.setCurrentVisibility(0);
         if(this.inAnimation != null) {
            this.view.startAnimation(this.inAnimation);
         } else {
            this.view.setVisibility(0);
         }
      }

   }

   public interface AnimationCallback {
   }
}
