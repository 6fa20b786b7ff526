/*
 * Declares one boolean query, canPlay, for implementers to answer.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

public interface ScrollStateSource {
    public boolean canPlay();
}
