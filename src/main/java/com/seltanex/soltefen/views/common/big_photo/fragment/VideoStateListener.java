/*
 * Relays events from a fragment's video player to the page and its host activity. Loading changes
 * toggle the activity's paging state, errors in the error state are tracked, and play-state
 * changes drive the fragment's progress bar. Callbacks not overridden here are inherited
 * unchanged.
 */
package com.seltanex.soltefen.views.common.big_photo.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.PlaybackException;

import com.h3c.video.PlayerState;
import com.h3c.video.views.NoOpPlayerListener;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;

import analytics.EventTracker;

public class VideoStateListener extends NoOpPlayerListener {
    public final BigPhotoShowerFragment fragment;

    public VideoStateListener(BigPhotoShowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof BigPhotoShowerActivity) {
            ((BigPhotoShowerActivity) activity).updatePagingState(isLoading);
        }
    }

    @Override
    public void onError(PlayerState state, PlaybackException error) {
        // Tracked only when the player is in its error state and an exception is present.
        if (state == PlayerState.THVideoErr && error != null) {
            EventTracker.trackFailureReasons("video-state-error", error.getErrorCodeName(), error.getMessage());
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Returns once the fragment's views are unbound.
        if (fragment.mPB == null) return;
        if (fragment.isVideo) {
            // On video pages, the bar is visible while isPlaying is true and gone otherwise.
            fragment.mPB.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
    }
}
