package com.seltanex.soltefen.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the app's ViewPager page transformers. Each frame it puts the page back to its rest
 * state, hides pages that are fully off screen (unless {@link #hideOffscreenPages()} says no),
 * then lets the subclass animate it in {@link #onTransform}.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Called for each visible page.
     *
     * @param page     the page view
     * @param position -1 is one page to the left, 0 the centre, 1 one page to the right
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
        onPostTransform(page, position);
    }

    /** Whether pages beyond one page from the centre are made invisible. */
    protected boolean hideOffscreenPages() {
        return true;
    }

    /**
     * Whether the pager scrolls its pages itself. When false the transformer cancels the
     * scroll translation, so pages stack in place.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    /** Puts the page back to its rest state before the subclass transforms it. */
    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();

        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);

        if (hideOffscreenPages()) {
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            page.setAlpha(1f);
        }
    }

    /** Hook after the subclass's transform; nothing by default. */
    protected void onPostTransform(View page, float position) {
    }
}
