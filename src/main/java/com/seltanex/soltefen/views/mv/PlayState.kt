/*
 * Lists the playback states a play can pass through, from Idle to Completed.
 */
package com.seltanex.soltefen.views.mv

enum class PlayState {
    Idle, Playing, Pause, Resume, Completed
}
