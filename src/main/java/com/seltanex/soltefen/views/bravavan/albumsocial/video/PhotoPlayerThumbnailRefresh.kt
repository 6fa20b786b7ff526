/*
 * After a 200 ms pause, updates current page playback, then reports the thumbnail switch.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import kotlinx.coroutines.delay

suspend fun PhotoPlayerActivity.refreshThumbnailAfterDelay() {
    delay(200)
    currentFragment()?.updatePlaybackState()
    onThumbnailSwitched()
}
