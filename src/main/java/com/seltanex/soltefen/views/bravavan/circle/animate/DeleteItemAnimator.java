package com.seltanex.soltefen.views.bravavan.circle.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the request/invitation card lists: a card that is dealt with and removed fades
 * out (the default), or with {@code slideOut} slides out to the right while fading. The other
 * item changes animate as in {@link DefaultItemAnimator}.
 */
public class DeleteItemAnimator extends DefaultItemAnimator {

    private final boolean mSlideOut;

    public DeleteItemAnimator() {
        this(false);
    }

    public DeleteItemAnimator(boolean slideOut) {
        mSlideOut = slideOut;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        if (!mSlideOut) {
            return super.animateRemove(holder);
        }
        final View view = holder.itemView;
        dispatchRemoveStarting(holder);
        view.animate()
                .translationX(view.getWidth())
                .alpha(0f)
                .setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // The holder may be reused, so it goes back to its resting state.
                        view.setTranslationX(0f);
                        view.setAlpha(1f);
                        dispatchRemoveFinished(holder);
                    }
                })
                .start();
        return false;
    }
}
