/*
 * Callback pair through which a lifecycle owner reports that it has resumed or paused.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

/**
 * description:生命周期状态改变回调
 */

public interface LifeRecycleStateListener {

    void onResume();

    void onPause();
}
