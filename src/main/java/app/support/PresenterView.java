package app.support;

import android.content.Context;

/**
 * Screen side of a presenter (see {@link SoftDataHolder}, {@link RxPresenter}): the activity or
 * fragment the presenter reports to, which the presenter introduces itself to through
 * {@link #setPresenter}. Sub-interfaces add the calls of each screen.
 */
public interface PresenterView {

    /** Hands the screen its presenter; presenters call this from their constructor. */
    void setPresenter(Object presenter);

    /**
     * Context of the screen. An activity is its own context; fragments and views provide theirs
     * through their own {@code getContext()}.
     */
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }
}
