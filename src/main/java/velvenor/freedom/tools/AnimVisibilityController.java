package velvenor.freedom.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides a view with an "in" and an "out" animation. The view is made visible when the
 * in animation starts and gets the hide visibility (GONE unless set otherwise) when the out
 * animation ends; without an animation the change is immediate. getVisible() tells the state the
 * controller is going to (VISIBLE, or the hide visibility), which starts as the view's own
 * visibility; show() and hide() do nothing when the view is already in (or going to) that state.
 */
public class AnimVisibilityController {

    /** Told when the in (or out) animation starts and ends. */
    public interface OnSolteFenAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private View mView;
    private Animation mAnimationIn;
    private Animation mAnimationOut;
    private Animation.AnimationListener mAddedListener;
    private OnSolteFenAnimationListener mInListener;
    private OnSolteFenAnimationListener mOutListener;
    private int mVisibilityWhenHide = View.GONE;
    private int mVisible;
    private boolean mStopAnimation = true;

    // One listener serves both animations and tells them apart by instance.
    private final Animation.AnimationListener mListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation == mAnimationIn) {
                // visible before the in animation runs, or it would run on a hidden view
                mView.setVisibility(View.VISIBLE);
            }
            if (mAddedListener != null) {
                mAddedListener.onAnimationStart(animation);
            }
            if (animation == mAnimationIn && mInListener != null) {
                mInListener.onAnimationStart();
            }
            if (animation == mAnimationOut && mOutListener != null) {
                mOutListener.onAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation == mAnimationOut && mVisible != View.VISIBLE) {
                mView.setVisibility(mVisibilityWhenHide);
            }
            if (mAddedListener != null) {
                mAddedListener.onAnimationEnd(animation);
            }
            if (animation == mAnimationIn && mInListener != null) {
                mInListener.onAnimationEnd();
            }
            if (animation == mAnimationOut && mOutListener != null) {
                mOutListener.onAnimationEnd();
            }
            if (mStopAnimation) {
                mView.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (mAddedListener != null) {
                mAddedListener.onAnimationRepeat(animation);
            }
        }
    };

    public AnimVisibilityController(View view, Animation animationIn, Animation animationOut) {
        mView = view;
        mAnimationIn = animationIn;
        mAnimationOut = animationOut;
        mVisible = view != null && view.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        bindListener();
    }

    /** Animations from resources; an id of 0 (or less) means no animation that way. */
    public AnimVisibilityController(View view, int resIn, int resOut) {
        mView = view;
        mVisible = view != null && view.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        if (resIn > 0) {
            mAnimationIn = AnimationUtils.loadAnimation(view.getContext(), resIn);
        }
        if (resOut > 0) {
            mAnimationOut = AnimationUtils.loadAnimation(view.getContext(), resOut);
        }
        bindListener();
    }

    private void bindListener() {
        if (mAnimationIn != null) {
            mAnimationIn.setAnimationListener(mListener);
        }
        if (mAnimationOut != null) {
            mAnimationOut.setAnimationListener(mListener);
        }
    }

    public void addAnimationListener(Animation.AnimationListener listener) {
        mAddedListener = listener;
    }

    public void addAnimationInListener(OnSolteFenAnimationListener listener) {
        mInListener = listener;
    }

    public void addAnimationOutListener(OnSolteFenAnimationListener listener) {
        mOutListener = listener;
    }

    /** INVISIBLE keeps the view's space while hidden; the default is GONE. */
    public void setVisibilityWhenHide(int visibilityWhenHide) {
        mVisibilityWhenHide = visibilityWhenHide;
    }

    public void setStopAnimation(boolean stopAnimation) {
        mStopAnimation = stopAnimation;
    }

    public int getVisible() {
        return mVisible;
    }

    /** Puts the view in the given visibility at once, without animation. */
    public void setVisible(int visible) {
        mVisible = visible;
        if (mView != null) {
            mView.clearAnimation();
            mView.setVisibility(visible);
        }
    }

    public AnimVisibilityController setView(View view) {
        mView = view;
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        if (mVisible == View.VISIBLE) {
            return;
        }
        mVisible = View.VISIBLE;
        if (mAnimationIn != null) {
            mView.startAnimation(mAnimationIn);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides with the out animation; does nothing while the controller's state is hidden. */
    public void hide() {
        if (mVisible != View.VISIBLE) {
            return;
        }
        mVisible = mVisibilityWhenHide;
        if (mAnimationOut != null) {
            mView.startAnimation(mAnimationOut);
        } else {
            mView.setVisibility(mVisibilityWhenHide);
        }
    }

    /** Stops any animation and hides the view at once. */
    public void hideImmediately() {
        if (mAnimationIn != null) {
            mAnimationIn.cancel();
            mAnimationIn.reset();
        }
        if (mAnimationOut != null) {
            mAnimationOut.cancel();
            mAnimationOut.reset();
        }
        mView.setVisibility(mVisibilityWhenHide);
        mVisible = mVisibilityWhenHide;
    }
}
