package com.seltanex.soltefen.views.home.MainHome.event;

/**
 * Asks the timeline to open its date picker, to jump to the chosen date.
 */
public class ToBabyDateJumpDialog {
}
