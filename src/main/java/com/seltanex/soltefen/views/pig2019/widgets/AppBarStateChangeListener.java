package com.seltanex.soltefen.views.pig2019.widgets;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE. Because of this, a first offset of 0 still reports EXPANDED, and the first
     * full collapse still reports COLLAPSED.
     */
    public State state = State.IDLE;

    /**
     * 折叠状态
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;

        /**
         * Builds a new array on each call.
         */
        public static State[] allStates() {
            return new State[]{EXPANDED, COLLAPSED, IDLE};
        }
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs on every callback, before the state checks, so subclasses see every offset,
        // including ones that do not change the state.
        this.onOffsetUpdated(appBarLayout, verticalOffset);
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, verticalOffset);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, verticalOffset);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, verticalOffset);
            }
            state = State.IDLE;
        }
    }

    /**
     * Called when the {@link AppBarLayout}'s state changes.
     *
     * @param appBarLayout The {@link AppBarLayout}
     * @param verticalOffset The current vertical offset.
     * @param state The new state. This will be either {@link State#EXPANDED},
     *         {@link State#COLLAPSED}, or {@link State#IDLE}.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public abstract void onOffsetUpdated(AppBarLayout appBarLayout, int verticalOffset);
}
