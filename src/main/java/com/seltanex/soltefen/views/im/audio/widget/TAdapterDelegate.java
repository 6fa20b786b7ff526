/*
 * Contract for picking a view holder class per position and type.
 */
package com.seltanex.soltefen.views.im.audio.widget;

public interface TAdapterDelegate {
    boolean enabled(int type);

    Class<? extends TViewHolder> viewHolderAtPosition(int pisition);

    int getViewTypeCount();
}
