/*
 * A single callback with no arguments and no result, which the implementer fills in to run one
 * action.
 */
package com.seltanex.soltefen.views.ai.add_baby;

public interface ActionCallback {
    void onAction();
}
