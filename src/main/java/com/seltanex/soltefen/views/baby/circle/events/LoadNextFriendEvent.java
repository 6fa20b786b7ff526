/*
 * Payload-free signal that BabyCirclePresenter answers by requesting the next friends page for the
 * view's baby.
 */
package com.seltanex.soltefen.views.baby.circle.events;

public class LoadNextFriendEvent {
}
