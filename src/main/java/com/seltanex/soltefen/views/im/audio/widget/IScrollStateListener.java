package com.seltanex.soltefen.views.im.audio.widget;

/**
 * Callbacks to reuse binned views and to report when scrolling and flinging stop.
 */
public interface IScrollStateListener {

    /**
     * reclaim all binned views which can be reused.
     */
    void reclaim();

    /**
     * all items are stationary other than scroll/fling.
     */
    void onImmutable();
}
