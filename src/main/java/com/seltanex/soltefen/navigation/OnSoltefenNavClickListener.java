/*
 * Callback contract that reports a navigation switch as the index being left and the index being
 * selected.
 */
package com.seltanex.soltefen.navigation;

public interface OnSoltefenNavClickListener {
    void soltefenNavChange(int fromIndex, int toIndex);
}
