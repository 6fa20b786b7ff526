package com.seltanex.soltefen.views.pig2019.events;

/**
 * Asks the first tab of the main screen to scroll to the top.
 */
public class PigTab1ScrollToTopEvent {
}
