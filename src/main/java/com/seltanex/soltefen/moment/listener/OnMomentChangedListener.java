/*
 * Callback contract for moment data: receivers learn of a change, an update and the end of a sync
 * through three separate calls.
 */
package com.seltanex.soltefen.moment.listener;

public interface OnMomentChangedListener {
    void onMomentChanged();
    void onMomentUpdate();
    void onMomentSyncDone();
}
